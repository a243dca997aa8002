/*
 * Shows a paged, pull-to-refreshable goods list from a goods search with a fixed rangeid of 1 and
 * the user's stored rate, 20 items a page. reqSearch is the single loader. Fresh loads and
 * refreshes replace goodsSimpleBeanList, load-more appends the next page, and the adapter shows
 * that same list. Tapping an item opens its goods detail. Tapping its share icon opens sharing
 * when the user is logged in, and otherwise opens the login screen with this class name and the
 * goods id.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.GoodsListAdapter;
import com.dravira.dravira.bean.GoodsSimpleBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.MbjApplication;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefectureActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    GoodsListAdapter goodsListAdapter;
    /**
     * Backing list handed to the adapter in initView; reqSearch clears and refills it in place, so
     * it must not be reassigned.
     */
    List<GoodsSimpleBean> goodsSimpleBeanList;

    private static final int PAGE_SIZE = 20;
    /**
     * Page last requested, starting at 1; incremented before a load-more and decremented again by
     * onFailure if that request fails.
     */
    private int page = 1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_prefecture);
        ButterKnife.bind(this);
        translateStatusBar();
        showToolbar("9.9专区", true);
        goodsSimpleBeanList = new ArrayList<>();
        goodsListAdapter = new GoodsListAdapter(R.layout.item_goods, goodsSimpleBeanList);
        // Load-more is tied to rvContent so the adapter can tell when this RecyclerView reaches
        // its end.
        goodsListAdapter.setOnLoadMoreListener(this, rvContent);
        goodsListAdapter.setOnItemChildClickListener(this);
        goodsListAdapter.setOnItemClickListener(goodsListItemClickListener);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(goodsListAdapter);
    }

    @Override
    protected void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void getData() {
        reqSearch(false);
    }

    @Override
    public void onLoadMoreRequested() {
        reqSearch(true);
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, PrefectureActivity.class);
        activity.startActivity(it);
    }

    /**
     * With isLoadMore true it requests the next page and appends; with false it resets to page 1
     * and replaces the list.
     */
    public void reqSearch(final boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetDdkGoodsSearch);
        params.put("page", page);
        params.put("page_size", PAGE_SIZE);
        params.put("rangeid", 1);
        params.put("rate", SpUtil.getRate(this));
        // Posts with the application context rather than this activity.
        HttpHepler.getInstance().post(MbjApplication.getContext(), UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String goods_list = jsonObject.getString("goods_list");
                    List<GoodsSimpleBean> goodsSimpleBeans = JSON.parseArray(goods_list, GoodsSimpleBean.class);
                    // The list is cleared only after the reply parses, so a failed refresh keeps
                    // showing the old items.
                    if (!isLoadMore) {
                        goodsSimpleBeanList.clear();
                    }
                    goodsSimpleBeanList.addAll(goodsSimpleBeans);
                    goodsListAdapter.notifyDataSetChanged();
                    // A short page means there are no more results, which ends load-more. For
                    // example, replies of 20, 20 and 7 items make three pages, and the footer ends
                    // after the third.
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
                // Only a failed load-more marks the footer as failed, and its retry asks for the same
                // page again; a failed fresh load leaves the current list as it is.
                if (isLoadMore) {
                    page--;
                    goodsListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, false, false);
    }

    private BaseQuickAdapter.OnItemClickListener goodsListItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes the adapter's data, which is goodsSimpleBeanList.
            GoodsSimpleBean goodsSimpleBean = (GoodsSimpleBean) adapter.getData().get(position);
            GoodsDetalActivity.goAction(PrefectureActivity.this, goodsSimpleBean.getGoods_id());
        }
    };


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Of the item's child views, only the share icon is handled.
        if (view.getId() == R.id.iv_share) {
            GoodsSimpleBean goodsSimpleBean = (GoodsSimpleBean) adapter.getData().get(position);
            if (SpUtil.getIsLogin(this)) {
                GoodsShareActivity.goAction(this, goodsSimpleBean.getGoods_id());
            } else {
                // Passes this class name and the goods id to the login screen.
                LoginActivity.goAction(this, getClass().getName(), goodsSimpleBean.getGoods_id());
            }
        }
    }

    @Override
    public void onRefresh() {
        reqSearch(false);
    }
}
