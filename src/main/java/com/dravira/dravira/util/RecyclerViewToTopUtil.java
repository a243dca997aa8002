/*
 * Wires a back-to-top button to a RecyclerView. The button starts hidden, a scroll listener shows
 * it once the list has moved past about one screen, and a click jumps to the first item and hides
 * the button.
 */
package com.dravira.dravira.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表滚出第一屏后显示“回到顶部”按钮，点击回到顶部。
 */
public class RecyclerViewToTopUtil {

    public static void listen(final RecyclerView recyclerView, final View toTopView) {
        toTopView.setVisibility(View.GONE);
        toTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                toTopView.setVisibility(View.GONE);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    int count = rv.getChildCount();
                    // The number of attached children serves as one screen: with 8 rows on screen,
                    // the button appears once the first visible position is 8 or more. Layout
                    // managers that are not LinearLayoutManager leave the button as it was.
                    toTopView.setVisibility(first >= count ? View.VISIBLE : View.GONE);
                }
            }
        });
    }
}
