/*
 * Scales each carousel item by its distance from the centre, linearly from full size at 0 down to
 * minScale at one item width or more; the Builder only sets minScale.
 */
package com.dravira.dravira.view.discretescrollview.transform;

import android.view.View;

import com.dravira.dravira.view.discretescrollview.DiscreteScrollItemTransformer;

/**
 * 中间的条目原大，两边的按距离缩小到 minScale。
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {
    private float minScale = 0.8f;

    @Override
    public void transformItem(View item, float position) {
        // Example with the default 0.8: position 0.5 gives 1 − 0.2 × 0.5 = 0.9, and any position
        // at 1 or beyond stays at 0.8.
        float scale = 1f - (1f - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
