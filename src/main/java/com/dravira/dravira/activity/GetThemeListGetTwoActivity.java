/*
 * Lists exclusive themes page by page and opens ThemeDetailActivity for a tapped one. getData
 * loads page 1, and the adapter's load-more callback calls getList(true) for the following pages.
 * Each response either replaces or extends getThemeListBeanList, which the adapter displays
 * directly. setListener also ties a scroll-to-top button to the list.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.GetThemeListAdapter;
import com.dravira.dravira.bean.GetThemeListBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.RecyclerViewToTopUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeListGetTwoActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;
    GetThemeListAdapter getThemeListAdapter;
    private int page = 1;
    /**
     * Shared with getThemeListAdapter and only changed in place, so the adapter keeps seeing the
     * same list object.
     */
    List<GetThemeListBean> getThemeListBeanList;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_get_theme_list_get_two);
        ButterKnife.bind(this);
        showToolbar("专享主题", true);
        overlayStatusBar();
        getThemeListBeanList = new ArrayList<>();
        getThemeListAdapter = new GetThemeListAdapter(getThemeListBeanList);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(getThemeListAdapter);
    }

    @Override
    protected void setListener() {
        getThemeListAdapter.setOnLoadMoreListener(this);
        getThemeListAdapter.setOnItemClickListener(this);
        RecyclerViewToTopUtil.listen(rvContent, ivReturnTop);
    }

    @Override
    protected void getData() {
        getList(false);
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, GetThemeListGetTwoActivity.class);
        activity.startActivity(it);
    }

    public void getList(final boolean isLoadMore) {
        // Load more advances page and a refresh resets it to 1; e.g. two load-mores after the
        // first load request page 2 and then 3.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetThemeListGetTwo);
        params.put("page", page);
        params.put("page_size", 20);
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    String themeList = new JSONObject(data).getString("theme_listtheme_list");
                    List<GetThemeListBean> getThemeListBeans = JSON.parseArray(themeList, GetThemeListBean.class);
                    if (!isLoadMore) {
                        getThemeListBeanList.clear();
                    }
                    // Fewer than the requested 20 rows marks the end: 20 rows leaves load-more on,
                    // 12 rows ends it.
                    if (getThemeListBeans.size() < 20) {
                        getThemeListAdapter.loadMoreEnd();
                    } else {
                        getThemeListAdapter.loadMoreComplete();
                    }
                    getThemeListBeanList.addAll(getThemeListBeans);
                    getThemeListAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When parsing fails during load more, the page counter is stepped back so the
                    // next attempt asks for the same page; e.g. a failed page 3 leaves page at 2,
                    // and the retry requests 3 again.
                    if (isLoadMore) page--;
                    getThemeListAdapter.loadMoreFail();
                }
            }
        }, false, true);
    }

    @Override
    public void onLoadMoreRequested() {
        getList(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes adapter.getData(), and the chosen theme's id is passed on to the detail
        // screen.
        GetThemeListBean getThemeListBean = (GetThemeListBean) adapter.getData().get(position);
        ThemeDetailActivity.goAction(this, getThemeListBean.getId());
    }
}
