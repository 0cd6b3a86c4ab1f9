// Stand-in for the channel SDK's notifier interface (com.quicksdk.notifier.SwitchAccountNotifier).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
