/*
 * Turns a RecyclerView into a horizontal carousel that always settles with one item centred. A
 * PagerSnapHelper picks the item nearest the centre, and its scroller is replaced so it uses the
 * configured duration. onLayout pads both sides so the end items can reach the centre. Every
 * scroll passes each child's offset from the centre to the item transformer, and once scrolling
 * stops the centred item becomes currentItem and the listener is told.
 */
package com.dravira.dravira.view.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 横向滑动、每次停在一个居中条目上的列表。
 */
public class DiscreteScrollView extends RecyclerView {
    /**
     * Duration in milliseconds of each snap animation; it is read each time a snap target is
     * found, so a change applies from the next snap on.
     */
    private int transitionTimeMillis = 300;
    /**
     * Stays NO_POSITION until a snap view is first found; applyTransform keeps trying to fill it
     * in while it is unset.
     */
    private int currentItem = NO_POSITION;
    private DiscreteScrollItemTransformer itemTransformer;
    private CurrentItemChangeListener<ViewHolder> currentItemChangeListener;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper() {
        @Override
        protected LinearSmoothScroller createSnapScroller(final LayoutManager layoutManager) {
            return new LinearSmoothScroller(getContext()) {
                @Override
                protected void onTargetFound(View targetView, State state, Action action) {
                    // Keeps the snap distance the helper computes but replaces the duration with
                    // transitionTimeMillis and uses a decelerating curve.
                    int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                    action.update(distance[0], distance[1], transitionTimeMillis, new DecelerateInterpolator());
                }
            };
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // With clipToPadding off, neighbouring items are still drawn inside the side padding
        // instead of being cut off.
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransform();
    }

    public void setCurrentItemChangeListener(CurrentItemChangeListener<ViewHolder> listener) {
        currentItemChangeListener = listener;
    }

    /**
     * @return 居中条目的位置
     */
    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 两边留白，让第一个和最后一个条目也能居中
        View child = getChildAt(0);
        if (child != null) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Example: a view 1080 pixels wide with 800-pixel items and no margins gets 140 pixels
            // of padding on each side, which puts an item's centre at 540. Only the first child is
            // measured, so the padding centres every item only when all items share one width.
            int padding = Math.max(0, (getWidth() - child.getWidth() - lp.leftMargin - lp.rightMargin) / 2);
            if (padding != getPaddingLeft()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                // 已排好的条目不随留白移动，重新把当前条目放到留白之后
                scrollToPosition(Math.max(0, currentItem));
            }
        }
        // Calling onScrolled with no movement reapplies the transform after every layout, for
        // example after the data changes.
        onScrolled(0, 0);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // currentItem changes only after scrolling has fully stopped, so the listener is not
        // called for items passed during a fling.
        if (state == SCROLL_STATE_IDLE) {
            updateCurrentItem();
        }
    }

    private void applyTransform() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (itemTransformer != null && child.getWidth() > 0) {
                float childCenter = (child.getLeft() + child.getRight()) / 2f;
                // Example: a 300-pixel item centred 300 pixels right of the view's centre gets
                // position 1; an item centred on it gets 0.
                itemTransformer.transformItem(child, (childCenter - center) / child.getWidth());
            }
        }
        if (currentItem == NO_POSITION) {
            updateCurrentItem();
        }
    }

    private void updateCurrentItem() {
        View snapView = snapHelper.findSnapView(getLayoutManager());
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        // Repeats are skipped, so the listener fires only when the centred adapter position
        // actually changes.
        if (position != NO_POSITION && position != currentItem) {
            currentItem = position;
            if (currentItemChangeListener != null) {
                currentItemChangeListener.onCurrentItemChanged(getChildViewHolder(snapView), position);
            }
        }
    }

    public interface CurrentItemChangeListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }
}
