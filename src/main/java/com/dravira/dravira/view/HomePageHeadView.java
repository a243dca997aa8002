/*
 * Home page header that holds an image banner, four sort tabs, a price view and four navigation
 * views, and hands them to the caller through getters. Each tab title maps to a sort code in
 * sortMap, which getSortType reads for the selected tab. Tab selection is passed on to an optional
 * outside listener and moves the visible indicator to that tab. The banner pages through
 * bannerBeanList, which setData refills in place; startBanner and stopBanner switch auto-paging on
 * and off.
 */
package com.dravira.dravira.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.NetworkImageHolderView;
import com.dravira.dravira.bean.BannerBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageHeadView extends FrameLayout implements TabLayout.OnTabSelectedListener {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.tab_sort)
    TabLayout tabSort;
    @BindView(R.id.v_price)
    View vPrice;
    @BindView(R.id.iv_tabIndicator1)
    View iv_tabIndicator1;
    @BindView(R.id.iv_tabIndicator2)
    View iv_tabIndicator2;
    @BindView(R.id.iv_tabIndicator3)
    View iv_tabIndicator3;
    @BindView(R.id.iv_tabIndicator4)
    View iv_tabIndicator4;
    @BindView(R.id.v_nav1)
    View vNav1;
    @BindView(R.id.v_nav2)
    View vNav2;
    @BindView(R.id.v_nav3)
    View vNav3;
    @BindView(R.id.v_nav4)
    View vNav4;

    /**
     * The banner is given this exact list in initBanner, so setData changes its contents in place
     * and then notifies the banner.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Keys must match the tab titles added in init exactly. getSortType unboxes the lookup, so a
     * title missing here throws NullPointerException.
     */
    private Map<String, Integer> sortMap = new HashMap<>();
    /**
     * Null until setOnSortTabSelectedListener is called; onTabSelected skips it while null.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public HomePageHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomePageHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomePageHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TabLayout getTabSort() {
        return tabSort;
    }

    /**
     * Takes a raw List, whose elements are added unchecked to the BannerBean list.
     */
    public void setData(List bannerBeanList) {
        this.bannerBeanList.clear();
        this.bannerBeanList.addAll(bannerBeanList);
        banner.notifyDataSetChanged();
    }

    private void init() {
        View.inflate(getContext(), R.layout.layout_homepage_head, this);
        ButterKnife.bind(this);
        tabSort.addTab(tabSort.newTab().setText("综合"));
        tabSort.addTab(tabSort.newTab().setText("销量"));
        tabSort.addTab(tabSort.newTab().setText("单价"));
        tabSort.addTab(tabSort.newTab().setText("佣金"));


        sortMap.put("综合", 0);
        sortMap.put("销量", 6);
        sortMap.put("单价", 3);
        sortMap.put("佣金", 2);
        // TabLayout selects the first tab added on its own. Because this listener is registered
        // after the tabs, that first selection does not pass through onTabSelected.
        tabSort.addOnTabSelectedListener(this);
        initBanner();
    }

    public View getPriceView() {
        return vPrice;
    }

    /**
     * Reads the selected tab's title and looks up its code: with the third tab (position 2, 单价)
     * selected, this returns 3.
     */
    public int getSortType() {
        String str = tabSort.getTabAt(tabSort.getSelectedTabPosition()).getText().toString();
        return sortMap.get(str);
    }

    public View getNav1() {
        return vNav1;
    }

    public View getNav2() {
        return vNav2;
    }

    public View getNav3() {
        return vNav3;
    }

    public View getNav4() {
        return vNav4;
    }

    public void initBanner() {
        banner.
                setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerBeanList);
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator_focused, R.mipmap.ic_page_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    public ConvenientBanner getBanner() {
        return banner;
    }

    public void setOnSortTabSelectedListener(TabLayout.OnTabSelectedListener onSortTabSelectedListener) {
        this.tabSelectedListener = onSortTabSelectedListener;
    }

    /**
     * index is 1-based, one past the tab position: position 0 gives 1 and shows the first
     * indicator. Any other value leaves all four hidden.
     */
    private void resetTabIndicator(int index) {
        iv_tabIndicator1.setVisibility(INVISIBLE);
        iv_tabIndicator2.setVisibility(INVISIBLE);
        iv_tabIndicator3.setVisibility(INVISIBLE);
        iv_tabIndicator4.setVisibility(INVISIBLE);
        if (index == 1) {
            iv_tabIndicator1.setVisibility(VISIBLE);
        }
        if (index == 2) {
            iv_tabIndicator2.setVisibility(VISIBLE);
        }
        if (index == 3) {
            iv_tabIndicator3.setVisibility(VISIBLE);
        }
        if (index == 4) {
            iv_tabIndicator4.setVisibility(VISIBLE);
        }
    }

    /**
     * The outside listener runs before the indicator moves.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(tab);
        }
        resetTabIndicator(tab.getPosition() + 1);
    }

    /**
     * Unselect and reselect events are not passed to the outside listener.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Auto-pages every 3000 ms.
     */
    public void startBanner() {
        banner.startTurning(3000);
    }

    public void stopBanner() {
        banner.stopTurning();
    }
}
