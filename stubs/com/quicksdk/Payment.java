// Stand-in for the channel SDK's billing (com.quicksdk.Payment): it logs the payment screen with what it was
// handed; nothing is ever paid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static Payment instance;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay: the channel's payment screen is shown, order=" + orderInfo + " role=" + roleInfo);
    }
}
