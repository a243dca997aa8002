/*
 * Home screen: a goods list whose header view holds the banner, four nav entries, sort tabs and a
 * price toggle. onViewCreated wires the header and the adapter, then requests the banner and the
 * first page. reqGoods is shared by pull-to-refresh, load-more, tab changes and the price toggle.
 * The page counter, the sort type and the goods list are state shared between these callbacks and
 * the request handlers. Banner auto-scroll follows the fragment's resume, pause and hidden state.
 */
package com.dravira.dravira.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.activity.GetThemeListGetTwoActivity;
import com.dravira.dravira.activity.GoodsDetalActivity;
import com.dravira.dravira.activity.GoodsShareActivity;
import com.dravira.dravira.activity.Html5Activity;
import com.dravira.dravira.activity.LoginActivity;
import com.dravira.dravira.activity.PrefectureActivity;
import com.dravira.dravira.activity.SearchActivity;
import com.dravira.dravira.adapter.GoodsListAdapter;
import com.dravira.dravira.bean.BannerBean;
import com.dravira.dravira.bean.GoodsSimpleBean;
import com.dravira.dravira.cmmon.BaseFragment;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.DepthPageTransformer;
import com.dravira.dravira.view.HomePageHeadView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：轮播图、导航、排序和商品列表
 */
public class HomePageFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener, View.OnClickListener {

    /**
     * ButterKnife fills these in onCreateView and clears them when unbinder.unbind runs.
     */
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    Unbinder unbinder;

    /**
     * The header is built in onViewCreated. onResume, onPause and onHiddenChanged assume it
     * already exists.
     */
    HomePageHeadView headView;
    GoodsListAdapter goodsListAdapter;
    /**
     * The adapter holds this same list object, so reqGoods changes it in place and then notifies
     * the adapter. Assigning a new list would disconnect it from the adapter.
     */
    List<GoodsSimpleBean> goodsSimpleBeanList = new ArrayList<>();
    /**
     * reqBanner replaces this list, and the banner click handler indexes whichever list is
     * current.
     */
    List<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * A page with fewer than 20 items is treated as the last page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * The page number starts at 1. reqGoods increments it before loading more, and it goes back on
     * a failed load-more.
     */
    private int page = 1;
    /**
     * The value is 0 at start, 3 or 4 from the price toggle, and otherwise whatever
     * headView.getSortType returns for the selected tab.
     */
    private int sort_type = 0; //排序类型，默认综合

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headView = new HomePageHeadView(getActivity());
        headView.setOnSortTabSelectedListener(this);
        headView.getPriceView().setOnClickListener(this);
        headView.getNav1().setOnClickListener(this);
        headView.getNav2().setOnClickListener(this);
        headView.getNav3().setOnClickListener(this);
        headView.getNav4().setOnClickListener(this);
        headView.getBanner().setPageTransformer(new DepthPageTransformer());
        headView.getBanner().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The banner opens with an empty title, and position indexes the most recently
                // loaded banner list.
                Html5Activity.goAction(getActivity(), "", bannerBeanList.get(position).getUrls());
            }
        });
        goodsListAdapter = new GoodsListAdapter(R.layout.item_goods, goodsSimpleBeanList);
        goodsListAdapter.addHeaderView(headView);
        // Load-more triggers when rvContent scrolls to the end and calls onLoadMoreRequested.
        goodsListAdapter.setOnLoadMoreListener(this, rvContent);
        goodsListAdapter.setOnItemClickListener(this);
        goodsListAdapter.setOnItemChildClickListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(goodsListAdapter);
        refreshLayout.setOnRefreshListener(this);
        // The banner and the first goods page load independently, with no ordering between them.
        reqBanner();
        reqGoods(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden through a transaction still gets onResume, so the banner only restarts
        // while the fragment is visible.
        if (!isHidden()) {
            headView.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        headView.stopBanner();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            headView.stopBanner();
        } else {
            headView.startBanner();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    //轮播图
    public void reqBanner() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetBanner);
        HttpHepler.getInstance().post(getActivity(), UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    // A banner response without banner_list throws JSONException, which is only
                    // printed, leaving the old banner in place.
                    bannerBeanList = JSON.parseArray(new JSONObject(data).getString("banner_list"), BannerBean.class);
                    headView.setData(bannerBeanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false, false);
    }

    /*
     * 商品列表，刷新或加载一页
     * */
    public void reqGoods(final boolean isLoadMore) {
        // Example: on page 1, a load-more asks for page 2, and if that fails page returns to 1. A
        // refresh always asks for page 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetDdkGoodsSearch);
        params.put("sort_type", sort_type);
        params.put("page", page);
        params.put("page_size", PAGE_SIZE);
        // The rate comes from SpUtil and is sent with every page request.
        params.put("rate", SpUtil.getRate(getActivity()));
        HttpHepler.getInstance().post(getActivity(), UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    String goods_list = new JSONObject(data).getString("goods_list");
                    List<GoodsSimpleBean> goodsSimpleBeans = JSON.parseArray(goods_list, GoodsSimpleBean.class);
                    // The list is cleared only inside the success handler, so a failed refresh
                    // keeps the old items on screen.
                    if (!isLoadMore) {
                        goodsSimpleBeanList.clear();
                    }
                    goodsSimpleBeanList.addAll(goodsSimpleBeans);
                    goodsListAdapter.notifyDataSetChanged();
                    // Example: a page of 20 items calls loadMoreComplete so more can load; a page
                    // of 13 calls loadMoreEnd, and load-more stops.
                    if (goodsSimpleBeans.size() < PAGE_SIZE) {
                        goodsListAdapter.loadMoreEnd();
                    } else {
                        goodsListAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorStr) {
                super.onFailure(errorStr);
                // A failed refresh has nothing to roll back because page is already 1; its spinner
                // is still stopped in onFinish.
                if (isLoadMore) {
                    page--;
                    goodsListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The response can arrive after onDestroyView has unbound the views, which leaves
                // refreshLayout null.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, false, false);
    }

    @OnClick(R.id.tv_search)
    public void onSearchClicked() {
        SearchActivity.goAction(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (v == headView.getPriceView()) {
            // 单价升降序切换
            sort_type = sort_type == 3 ? 4 : 3;
            reqGoods(false);
        } else if (v == headView.getNav1()) {
            PrefectureActivity.goAction(getActivity());
        } else if (v == headView.getNav2()) {
            GetThemeListGetTwoActivity.goAction(getActivity());
        } else if (v == headView.getNav3()) {
            Html5Activity.goAction(getActivity(), "新人必看", UrlConfigs.URL_Newcomer);
        } else if (v == headView.getNav4()) {
            Toast.makeText(getActivity(), "暂未开放", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab change takes the sort from the header and resets the list to page 1.
        sort_type = headView.getSortType();
        // 只有“单价”显示升降序切换
        headView.getPriceView().setVisibility("单价".equals(tab.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
        reqGoods(false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list, which is the same list as
        // goodsSimpleBeanList.
        GoodsSimpleBean goodsSimpleBean = (GoodsSimpleBean) adapter.getData().get(position);
        GoodsDetalActivity.goAction(getActivity(), goodsSimpleBean.getGoods_id());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 分享需要登录，登录后回到分享页面
        if (view.getId() == R.id.iv_share) {
            GoodsSimpleBean goodsSimpleBean = (GoodsSimpleBean) adapter.getData().get(position);
            // When logged out, the target class name and goods id go to LoginActivity so it can
            // open the share page after login.
            if (SpUtil.getIsLogin(getActivity())) {
                GoodsShareActivity.goAction(getActivity(), goodsSimpleBean.getGoods_id());
            } else {
                LoginActivity.goAction(getActivity(), GoodsShareActivity.class.getName(), goodsSimpleBean.getGoods_id());
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this at the end of the list; reqGoods(true) moves to the next page.
        reqGoods(true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current sort type.
        reqGoods(false);
    }
}
