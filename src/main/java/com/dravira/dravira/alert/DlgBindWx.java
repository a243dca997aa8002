/*
 * Dialog with a cancel button that closes it and a confirm button that only forwards the click to
 * a listener the caller supplies. The confirm button does not dismiss the dialog itself.
 */
package com.dravira.dravira.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dravira.dravira.R;

/**
 * 提示账号还未绑定微信，“去绑定”的点击由调用方设置。
 */
public class DlgBindWx extends Dialog {
    private View.OnClickListener posBtnClickListener;

    public DlgBindWx(Context context) {
        super(context);
        setContentView(R.layout.dialog_bind_wx);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping the confirm button does nothing, and the dialog
                // stays open until the caller dismisses it.
                if (posBtnClickListener != null) {
                    posBtnClickListener.onClick(v);
                }
            }
        });
    }

    public void setPosBtnClickListener(View.OnClickListener posBtnClickListener) {
        this.posBtnClickListener = posBtnClickListener;
    }
}
