/*
 * Shows a fixed notice layout in a dialog whose only action, the btnSure button, dismisses it. The
 * decor view is made transparent so only the layout's own background shows.
 */
package com.dravira.dravira.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dravira.dravira.R;

/**
 * 微信是否已绑定
 */
public class DlgWxHasBind extends Dialog {
    public DlgWxHasBind(@NonNull Context context) {
        super(context);
    }
    TextView btnSure;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_has_bind);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // The lookup must follow setContentView, since the button exists only after that layout is
        // inflated.
        btnSure = (TextView) findViewById(R.id.btnSure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
