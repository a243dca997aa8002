/*
 * Pager transform that shrinks pages vertically and fades them by their distance from the centre.
 * Y scale and alpha fall linearly from 1 at position 0 to 0.8 at plus or minus 1, and stay at 0.8
 * beyond that.
 */
package com.dravira.dravira.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 页面切换动画
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.8f;
    private static final float MAX_SCALE =1f;
    private static final float MAX_ALPHA =1f;

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void transformPage(View view, float position) {

        if (position < -1) {
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position == 0) {
            view.setScaleY(MAX_SCALE);
            view.setAlpha(MAX_ALPHA);
        } else if (position <= 1) {

            // At position 0.5 or -0.5, (1 - 0.5) * 0.2 + 0.8 gives 0.9 for both scale and alpha.
            // Only the Y scale is set, so pages keep their full width.
            float scale = (1.0f - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;

            float alpha = (1.0f - Math.abs(position)) * (MAX_ALPHA - MIN_ALPHA) + MIN_ALPHA;

            view.setScaleY(scale);
            view.setAlpha(alpha);
        } else {

            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }

}
