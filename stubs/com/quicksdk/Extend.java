// Stand-in for the channel SDK's channel queries (com.quicksdk.Extend): no channel is here, so no channel
// type (0) and no extras configured.
package com.quicksdk;

public class Extend {
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return 0;
    }

    public String getExtrasConfig(String key) {
        return null;
    }
}
