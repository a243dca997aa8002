/*
 * Shows a two-column, paged grid of goods for one theme. The theme id comes from the intent extra
 * that goAction sets. getList fetches one page at a time: with isLoadMore false it resets to page
 * 1 and replaces the list, and with isLoadMore true it takes the next page and appends it. The
 * adapter's load-more callback drives the next page. Item buttons open either a web page or a
 * share dialog, using data from the most recent response.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.ThemeDetailAdapter;
import com.dravira.dravira.alert.DlgShareChonseSigle;
import com.dravira.dravira.bean.ThemeDetailBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.RecyclerViewToTopUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import java.util.ArrayList;
import java.util.List;

public class ThemeDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Holds only the latest page's response. Each successful request overwrites it, so the URLs
     * read in onItemChildClick always come from the last page that loaded.
     */
    private ThemeDetailBean themeDetailBean;

    /**
     * This is the page number that the next request sends. getList sets it before each post.
     */
    private int page=1;
    ThemeDetailAdapter themeDetailAdapter;
    /**
     * The adapter is built on this exact list instance, so it is cleared and appended in place
     * rather than replaced.
     */
    List<ThemeDetailBean.GoodsListBean> goodsListBeanList;
    /**
     * Created the first time something is shared and reused after that.
     */
    DlgShareChonseSigle dlgShareChonse;
    private String themeId;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_theme_detail);
        ButterKnife.bind(this);
        showToolbar("主题列表", true);
        overlayStatusBar();
        goodsListBeanList = new ArrayList<>();
        themeDetailAdapter=new ThemeDetailAdapter(goodsListBeanList);
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.setAdapter(themeDetailAdapter);
    }

    @Override
    protected void setListener() {
        // setListener uses the adapter built in initView, so initView must have run first or this
        // call fails.
        themeDetailAdapter.setOnLoadMoreListener(this,rvContent);
        RecyclerViewToTopUtil.listen(rvContent,ivReturnTop);
        themeDetailAdapter.setOnItemChildClickListener(this);

    }

    @Override
    protected void getData() {
        // themeId must be read before the first getList, because every request sends it as
        // theme_id.
        themeId=getIntent().getStringExtra("themeId");
        getList(false);
    }
    public static void goAction(Activity activity,String themeId){
        Intent it=new Intent(activity,ThemeDetailActivity.class);
        it.putExtra("themeId",themeId);
        activity.startActivity(it);
    }
    public void getList(final boolean isLoadMore){
        if (isLoadMore){
            page++;
        }else{
            page=1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetThemeGoodsSearch);
        params.put("pid", SpUtil.getPid(this));
        params.put("theme_id", themeId);
        params.put("page", page);

        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {

                themeDetailBean= JSON.parseObject(data,ThemeDetailBean.class);
                // Clearing only on success keeps the old items visible until the first page's
                // replacement arrives.
                if(!isLoadMore){
                    goodsListBeanList.clear();
                }

                // 20 items is treated as a full page. A reply of 20 leaves load-more open for page
                // 2, while 7 (or 0) marks the list as ended and stops further load-more requests.
                if(themeDetailBean.getGoods_list().size()<20){
                    themeDetailAdapter.loadMoreEnd();
                }else{
                    themeDetailAdapter.loadMoreComplete();
                }

                goodsListBeanList.addAll(themeDetailBean.getGoods_list());
                themeDetailAdapter.notifyDataSetChanged();
            }


        },false,true);
    }

    @Override
    public void onLoadMoreRequested() {
        getList(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.btn_buy:
                // The buy button opens the theme-wide URL from the latest response; the tapped
                // item's own data is not used.
                Html5Activity.goAction(this,"",themeDetailBean.getWe_app_web_view_url());
                break;
            case R.id.tv_share:
                if(dlgShareChonse==null){
                    dlgShareChonse=new DlgShareChonseSigle();
                }
                // The share dialog receives the tapped item and the latest response's short URL.
                dlgShareChonse.show(this,getSupportFragmentManager(), (ThemeDetailBean.GoodsListBean) adapter.getData().get(position),themeDetailBean.getWe_app_web_view_short_url());
                break;

        }
    }
}
