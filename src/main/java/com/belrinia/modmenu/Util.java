/*
 * Returns true when the system rates this process as anything but foreground importance, including
 * visible or cached.
 */
package com.belrinia.modmenu;

import android.app.ActivityManager;

public class Util {

    public static boolean isAppBackground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
