/*
 * Reports whether a network is currently connected, using the application context from
 * MbjApplication so callers need no Context. A missing service and no active network both count as
 * offline.
 */
package com.dravira.dravira.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravira.dravira.cmmon.MbjApplication;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * @return 是否有可用的网络连接
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MbjApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
