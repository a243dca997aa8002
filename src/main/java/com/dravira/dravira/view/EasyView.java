/*
 * A TextView whose setSolidColor replaces the background with a solid rounded rectangle, and whose
 * alpha follows the enabled state: full when enabled, half when disabled.
 */
package com.dravira.dravira.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 圆角纯色背景的 TextView，不可用时变淡。
 */
public class EasyView extends AppCompatTextView {

    public EasyView(Context context) {
        super(context);
    }

    public EasyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置背景色
     */
    public void setSolidColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Converts 4 dp to pixels; for example, 12 px on a screen with density 3.
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(drawable);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs whenever setEnabled changes the state, so the fading needs no
        // other call.
        setAlpha(isEnabled() ? 1f : 0.5f);
    }
}
