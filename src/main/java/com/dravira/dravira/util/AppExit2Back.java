/*
 * Implements press-back-twice-to-exit: a first press shows a toast, and a second press within 2000
 * ms finishes every activity tracked by AppDavikActivityMgr.
 */
package com.dravira.dravira.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 2 秒内连按两次返回键退出应用
 */
public class AppExit2Back {
    private static long lastBackTime;

    public static void exitApp(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            // Resetting to 0 makes the next press count as a first press again.
            lastBackTime = 0;
            AppDavikActivityMgr.getScreenManager().removeAllActivity();
        }
    }
}
