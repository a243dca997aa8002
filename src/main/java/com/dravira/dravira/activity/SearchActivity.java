/*
 * Search screen for goods. Until a search runs it shows the six newest saved search terms; after
 * that it shows a paged goods list from the server. A search can start from the search button, a
 * history item, a sort tab or the price toggle. Each of these calls reqSearch, which sends
 * keyword, sort_type and page, then either replaces or appends to goodsSimpleBeanList. Sort tabs
 * set sort_type through sortMap, and the price view flips it between 3 and 4. Search terms are
 * kept in a local LitePal History table.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.GoodsListAdapter;
import com.dravira.dravira.adapter.SearchHistoryAdapter;
import com.dravira.dravira.bean.GoodsSimpleBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.MbjApplication;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.sql.bean.History;
import com.dravira.dravira.util.KeyBoardUtils;
import com.dravira.dravira.util.RecyclerViewToTopUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.EasyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

/*
* @desc  搜索 相关商品页面
* */
public class SearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, TabLayout.OnTabSelectedListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;   //搜索框
    @BindView(R.id.iv_return_top)
    ImageView ivReturnTop; //回到顶部
    @BindView(R.id.tab_sort)
    TabLayout tabSort; //筛选商品的tab
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.btn_back)
    ImageButton btnBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_tabIndicator1)
    View iv_tabIndicator1;
    @BindView(R.id.iv_tabIndicator2)
    View iv_tabIndicator2;
    @BindView(R.id.iv_tabIndicator3)
    View iv_tabIndicator3;
    @BindView(R.id.iv_tabIndicator4)
    View iv_tabIndicator4;
    /**
     * Backing list shared with goodsListAdapter. reqSearch changes it in place and then notifies
     * the adapter, so it must never be replaced by a new list.
     */
    List<GoodsSimpleBean> goodsSimpleBeanList; //商品列表
    @BindView(R.id.tv_clear_history)
    EasyView tvClearHistory;
    @BindView(R.id.v_goods)
    LinearLayout vGoods; //商品内容
    @BindView(R.id.v_history)
    View vHistory; //历史

    @BindView(R.id.v_price)
    View vPrice; //价格
    /**
     * Maps each sort tab's label to the sort_type value sent to the server. onTabSelected looks
     * values up by label, so these keys must match the texts added in initTab exactly.
     */
    private Map<String, Integer> sortMap = new HashMap<>();
    /**
     * 1-based number of the last requested page. It is reset to 1 on a fresh search and raised by
     * one for each load-more.
     */
    private int page = 1;
    /**
     * Set only when a search runs, not while typing, so paging and re-sorting reuse the last
     * searched term.
     */
    private String keyword;
    private static final int PAGE_SIZE = 20;
    /**
     * Starts at 0, the value mapped to the first tab.
     */
    private int sort_type = 0; //排序类型

    SearchHistoryAdapter searchHistoryAdapter; //本地历史记录适配器
    GoodsListAdapter goodsListAdapter; //商品列表适配器

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife binds, and binding must happen before init,
        // which uses the bound views.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        translateStatusBar();
        init();
    }

    @Override
    protected void setListener() {
        // Hands the goods list and the return-to-top button to RecyclerViewToTopUtil.
        RecyclerViewToTopUtil.listen(rvContent, ivReturnTop);
    }

    @Override
    protected void getData() {

    }

    /**
     * The history list uses this activity for both item and child clicks. The goods list uses it
     * for child clicks and load-more, but has its own item listener. The method ends by loading
     * saved history so the history view is filled at start.
     */
    private void init() {
        initTab();
        goodsSimpleBeanList = new ArrayList<>();
        searchHistoryAdapter = new SearchHistoryAdapter(R.layout.item_search_history);
        searchHistoryAdapter.setOnItemChildClickListener(this);
        searchHistoryAdapter.setOnItemClickListener(this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(searchHistoryAdapter);
        goodsListAdapter = new GoodsListAdapter(R.layout.item_goods, goodsSimpleBeanList);
        goodsListAdapter.setOnLoadMoreListener(this, rvContent);
        goodsListAdapter.setOnItemChildClickListener(this);
        // A separate listener is needed because this activity's own onItemClick casts items to
        // History; goods rows would fail that cast.
        goodsListAdapter.setOnItemClickListener(goodsListItemClickListener);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(goodsListAdapter);
        notifyHistory();
    }

    /**
     * Indicators are numbered 1 to 4, and any other value hides all four. Example: the 单价 tab at
     * position 2 arrives as 3, so only the third indicator shows.
     */
    private void resetTabIndicator(int showIndex) {
        iv_tabIndicator1.setVisibility(View.INVISIBLE);
        iv_tabIndicator2.setVisibility(View.INVISIBLE);
        iv_tabIndicator3.setVisibility(View.INVISIBLE);
        iv_tabIndicator4.setVisibility(View.INVISIBLE);
        if (showIndex == 1) {
            iv_tabIndicator1.setVisibility(View.VISIBLE);
        }
        if (showIndex == 2) {
            iv_tabIndicator2.setVisibility(View.VISIBLE);
        }
        if (showIndex == 3) {
            iv_tabIndicator3.setVisibility(View.VISIBLE);
        }
        if (showIndex == 4) {
            iv_tabIndicator4.setVisibility(View.VISIBLE);
        }
    }

    //排序tab
    private void initTab() {
        tabSort.addTab(tabSort.newTab().setText("综合"));
        tabSort.addTab(tabSort.newTab().setText("销量"));
        tabSort.addTab(tabSort.newTab().setText("单价"));
        tabSort.addTab(tabSort.newTab().setText("佣金"));
        sortMap.put("综合", 0);
        sortMap.put("销量", 6);
        sortMap.put("单价", 3);
        sortMap.put("佣金", 2);
        // The listener is attached after the tabs are added. TabLayout selects the first tab as it
        // is added, and that selection does not trigger a search before any keyword exists.
        tabSort.addOnTabSelectedListener(this);
    }

    public void notifyHistory() {
        // Reads at most six History rows, newest addTime first. Older rows stay in the table but
        // are not shown.
        List<History> historyList = LitePal.limit(6).order("addTime desc").find(History.class);
        searchHistoryAdapter.replaceData(historyList);
        if (historyList.isEmpty()) {//没了记录就隐藏掉清除按钮
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, SearchActivity.class);
        activity.startActivity(it);
    }

    private BaseQuickAdapter.OnItemClickListener goodsListItemClickListener = new BaseQuickAdapter.OnItemClickListener() {   //商品列表点击进入详情页
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position indexes the adapter's current data, which is goodsSimpleBeanList.
            GoodsSimpleBean goodsSimpleBean = (GoodsSimpleBean) adapter.getData().get(position);
            GoodsDetalActivity.goAction(SearchActivity.this, goodsSimpleBean.getGoods_id());
        }
    };


    @OnClick({R.id.btn_back, R.id.tv_clear_history, R.id.tv_search, R.id.v_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                // The typed text becomes the keyword as-is. An empty box still runs a search; it
                // just isn't saved to history.
                keyword = etSearch.getText().toString();
                saveSearchHistory();
                reqSearch(false);
                KeyBoardUtils.closeKeyboard(etSearch);
                break;
            case R.id.tv_clear_history: //清除历史记录
                // Deletes every History row, then reloads so the list empties and the clear button
                // hides.
                LitePal.deleteAll(History.class);
                notifyHistory();
                break;
            case R.id.v_price: //切换价格升降序
                // Only swaps 3 and 4; from any other sort_type the request repeats with the
                // current sort. vPrice is visible only on the 单价 tab, which sets 3.
                if (sort_type == 3) {
                    sort_type = 4;
                } else if (sort_type == 4) {
                    sort_type = 3;
                }
                reqSearch(false);
                break;
        }
    }


    /**
     * Every non-empty search adds a new row, even when the same text was saved before. The
     * timestamp is what notifyHistory orders by.
     */
    public void saveSearchHistory() {//保存历史记录
        String searchInfo = etSearch.getText().toString();
        if (TextUtils.isEmpty(searchInfo)) {
            return;
        }
        History history = new History();
        history.setAddTime(System.currentTimeMillis());
        history.setMsg(searchInfo);
        history.save();
    }

    /*
    * 发起搜索，刷新或加载一页
    * */
    public void reqSearch(final boolean isLoadMore) {
        // Example: after pages 1 and 2 have loaded, a load-more asks for page 3. Any fresh search
        // goes back to page 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetDdkGoodsSearch);
        params.put("sort_type", sort_type);
        params.put("page", page);
        params.put("page_size", PAGE_SIZE);
        params.put("keyword", keyword);
        // The rate stored in SpUtil goes out with every search.
        params.put("rate", SpUtil.getRate(this));
        HttpHepler.getInstance().post(MbjApplication.getContext(), UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // goods_list arrives as a JSON array string and is parsed into beans with
                    // fastjson.
                    String goods_list = jsonObject.getString("goods_list");
                    List<GoodsSimpleBean> goodsSimpleBeans = JSON.parseArray(goods_list, GoodsSimpleBean.class);

                    // A fresh result replaces the list and swaps the history view for the goods
                    // view; a load-more only appends.
                    if (!isLoadMore) {
                        goodsSimpleBeanList.clear();
                        vGoods.setVisibility(View.VISIBLE);
                        vHistory.setVisibility(View.GONE);

                    }
                    goodsSimpleBeanList.addAll(goodsSimpleBeans);
                    goodsListAdapter.notifyDataSetChanged();

                    // A short page marks the end. With PAGE_SIZE 20, a page of 20 items allows
                    // another load-more, while a page of 13 ends loading.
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
                // Only load-more reports failure to the adapter, and its retry asks for the same
                // page again. A failed fresh search keeps the current list and view.
                if (isLoadMore) {
                    page--;
                    goodsListAdapter.loadMoreFail();
                }
            }


        }, false, false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the share icon on a goods row is handled here, although the history adapter also
        // routes its child clicks to this method.
        if (view.getId() == R.id.iv_share) {
            GoodsSimpleBean goodsSimpleBean = (GoodsSimpleBean) adapter.getData().get(position);
            boolean isLogin = SpUtil.getIsLogin(this);
            // Logged-in users go straight to sharing. Others are sent to login with this class
            // name and the goods id.
            if (isLogin) {
                GoodsShareActivity.goAction(this, goodsSimpleBean.getGoods_id());
            } else {
                LoginActivity.goAction(this, getClass().getName(), goodsSimpleBean.getGoods_id());
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {//加载更多
        reqSearch(true);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions start at 0 and indicators at 1.
        resetTabIndicator(tab.getPosition() + 1);
        String tabText = tabSort.getTabAt(tabSort.getSelectedTabPosition()).getText().toString();
        // Every tab label must be a key of sortMap; a missing one returns null, which cannot be
        // unboxed into the int.
        sort_type = sortMap.get(tabText);
        if ("单价".equals(tab.getText().toString())) {
            vPrice.setVisibility(View.VISIBLE);
        } else {
            vPrice.setVisibility(View.INVISIBLE);
        }
        // Each tab change restarts at page 1 with the last keyword.
        reqSearch(false);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Runs the stored term without writing it into the search box or saving a new history row.
        keyword = ((History) adapter.getData().get(position)).getMsg();
        reqSearch(false);
        KeyBoardUtils.closeKeyboard(etSearch);
    }
}
