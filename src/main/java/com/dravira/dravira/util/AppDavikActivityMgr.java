/*
 * Keeps one process-wide list of open activities so they can all be finished at once. Activities
 * must add themselves when created and remove themselves when destroyed, or the list holds stale
 * entries.
 */
package com.dravira.dravira.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的 Activity，用于一次关闭全部页面。
 */
public class AppDavikActivityMgr {
    private static AppDavikActivityMgr screenManager;
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppDavikActivityMgr getScreenManager() {
        if (screenManager == null) {
            screenManager = new AppDavikActivityMgr();
        }
        return screenManager;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 关闭所有页面
     */
    public void removeAllActivity() {
        // Loops over a copy, so removeActivity calls made while finishing cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
