/*
 * Shows a confirm dialog over a LoginActivity whose positive button runs the caller's listener and
 * whose negative button, having no listener, just dismisses it.
 */
package com.dravira.dravira.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dravira.dravira.activity.LoginActivity;

public class Alert {
    public static void showLoadingAlert(Context mContext) {
    }

    public static void showDialog(LoginActivity loginActivity, String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);

        builder.setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null).create().show();
    }
}
