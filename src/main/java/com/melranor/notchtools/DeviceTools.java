/*
 * Compares Build.MANUFACTURER with five fixed maker names, ignoring case. The one shared instance
 * holds no state.
 */
package com.melranor.notchtools;

import android.os.Build;

/**
 * Tells the device maker apart.
 */
public class DeviceTools {
    private static DeviceTools instance;

    public static DeviceTools getInstance() {
        if (instance == null) {
            instance = new DeviceTools();
        }
        return instance;
    }

    public boolean isHuaWei() {
        return isMaker("HUAWEI");
    }

    public boolean isMiui() {
        return isMaker("Xiaomi");
    }

    public boolean isVivo() {
        return isMaker("vivo");
    }

    public boolean isOppo() {
        return isMaker("OPPO");
    }

    public boolean isMeizu() {
        return isMaker("Meizu");
    }

    private boolean isMaker(String maker) {
        // The literal is the receiver, so a null MANUFACTURER gives false rather than an
        // exception.
        return maker.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
