// Stand-in for com.jaeger NineGridImageView (not served by any registry): only what this app calls.
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Shows up to nine images as square cells: one alone, four as 2x2, otherwise three per row. */
public class NineGridImageView<T> extends ViewGroup {
    private static final int MAX = 9;
    private final List<ImageView> imageViews = new ArrayList<>();
    private final int gap;
    private NineGridImageViewAdapter<T> adapter;
    private List<T> data;
    private int columns = 3;
    private int cellSize;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The gap is fixed at 4dp and the attributes are ignored in this stub, unlike the library,
        // which reads its gap and its other settings from XML attributes.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        if (this.adapter != adapter) {
            this.adapter = adapter;
            imageViews.clear();
            removeAllViews();
        }
    }

    public void setImagesData(List<T> list) {
        data = list;
        // A null or empty list leaves the view visible with no cells and zero height in this stub,
        // unlike the library, which hides it with GONE.
        int count = list == null ? 0 : Math.min(MAX, list.size());
        while (getChildCount() > count) removeViewAt(getChildCount() - 1);
        for (int i = 0; i < count; i++) {
            ImageView imageView = getImageView(i);
            if (i >= getChildCount()) addView(imageView);
            if (adapter != null) adapter.onDisplayImage(getContext(), imageView, list.get(i));
        }
        columns = count == 1 ? 1 : count == 4 ? 2 : 3;
        requestLayout();
    }

    private ImageView getImageView(final int index) {
        if (index < imageViews.size()) return imageViews.get(index);
        ImageView imageView = adapter != null ? adapter.generateImageView(getContext()) : new ImageView(getContext());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && data != null) adapter.onItemImageClick(getContext(), index, data);
            }
        });
        imageViews.add(imageView);
        return imageView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        cellSize = Math.max(0, (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3);
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) getChildAt(i).measure(spec, spec);
        setMeasuredDimension(width, rows * cellSize + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
