/*
 * Holds the short names shown for each start permission. A permission with no entry in the map has
 * no name to show.
 */
package com.melranor.base;

import android.Manifest;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the permissions as the player reads them in the permission dialogs.
 */
public class TinaPermissions {
    public static final Map<String, String> NoticeMap = new HashMap<String, String>();

    static {
        NoticeMap.put(Manifest.permission.READ_PHONE_STATE, "电话");
        NoticeMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
    }
}
