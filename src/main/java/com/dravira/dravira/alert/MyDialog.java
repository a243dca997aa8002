/*
 * Loading dialog: a transparent window holding one message text that the caller changes with
 * setMessage.
 */
package com.dravira.dravira.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.dravira.dravira.R;

/**
 * 加载框
 */
public class MyDialog extends Dialog {
    private TextView tvMsg;

    public MyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside the dialog are blocked from closing it; the back key can still
        // cancel it.
        setCanceledOnTouchOutside(false);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
    }

    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }
}
