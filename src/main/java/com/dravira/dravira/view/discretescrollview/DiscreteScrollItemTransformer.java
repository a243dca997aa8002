package com.dravira.dravira.view.discretescrollview;

import android.view.View;

/**
 * 按条目离中心的距离变换条目
 */
public interface DiscreteScrollItemTransformer {
    /**
     * @param position 离中心的距离，以条目宽度为单位：0 在中心，-1 左边一个，1 右边一个
     */
    void transformItem(View item, float position);
}
