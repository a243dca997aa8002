/*
 * Shows a paged list of order records filtered by a four-tab status and a two-way grade toggle,
 * and reloads from page 1 whenever a filter changes, the user pulls to refresh or the screen opens
 * on a tab. Every load goes through reqData. It builds the request from the shared page, grade and
 * selected-tab state, then refills or extends the shared list that the adapter displays. Load-more
 * appends the next page of 20. initView must run before setListener and getData, because both use
 * the bound views, the tabs and the adapter it creates.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.OrderDetailAdapter;
import com.dravira.dravira.bean.OrderDetailBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_right)
    ImageButton ivRight;
    @BindView(R.id.rb1)
    CheckBox cb1;
    @BindView(R.id.rb2)
    CheckBox cb2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.v_cb1)
    View vCb1;
    @BindView(R.id.v_cb2)
    View vCb2;
    @BindView(R.id.tab_sort)
    TabLayout tabSort;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_tabIndicator1)
    View iv_tabIndicator1;
    @BindView(R.id.iv_tabIndicator2)
    View iv_tabIndicator2;
    @BindView(R.id.iv_tabIndicator3)
    View iv_tabIndicator3;
    @BindView(R.id.iv_tabIndicator4)
    View iv_tabIndicator4;

    /**
     * The adapter displays `list` directly, so reqData changes that list in place and then
     * notifies the adapter; replacing the list object would leave the adapter showing the old one.
     */
    OrderDetailAdapter adapter;
    /**
     * Last page requested, counted from 1; reset to 1 for fresh loads and incremented before each
     * load-more request.
     */
    private int page = 1;
    /**
     * Maps each tab label to the status code sent to the server, 1 to 4 in tab order; reqData
     * looks it up by the selected tab's text, so the labels here and in the addTab calls must
     * match exactly.
     */
    private Map<String, Integer> sortMap = new HashMap<>();
    List<OrderDetailBean> list = new ArrayList<>();

    /**
     * Grade filter sent with every request: 0 when the first checkbox is chosen, 1 for the second.
     */
    private int grade = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        showToolbar("订单明细", true);
        translateStatusBar();
        initTab();
        adapter = new OrderDetailAdapter(list);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setOnClickListener(this);
        adapter.setOnLoadMoreListener(this, rvContent);
        swipeRefreshLayout.setOnRefreshListener(this);
        cb1.setOnClickListener(this);
        cb2.setOnClickListener(this);
        vCb1.setOnClickListener(this);
        vCb2.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // The "index" extra picks the starting tab; it defaults to 0 when the screen is started
        // through the one-argument goAction.
        int index = getIntent().getIntExtra("index", 0);
        tabSort.getTabAt(index).select();
        // The first tab is already selected once it is added, so selecting it again only fires
        // onTabReselected, which does nothing. Index 0 therefore needs this explicit load, while
        // any other index loads through onTabSelected.
        if (index == 0) {
            reqData(false);
        }
    }

    private void initTab() {
        tabSort.addTab(tabSort.newTab().setText("已付款"));
        tabSort.addTab(tabSort.newTab().setText("已收货"));
        tabSort.addTab(tabSort.newTab().setText("已生效"));
        tabSort.addTab(tabSort.newTab().setText("已失效"));
        sortMap.put("已付款", 1);
        sortMap.put("已收货", 2);
        sortMap.put("已生效", 3);
        sortMap.put("已失效", 4);
        // Registered after the tabs are added, so the automatic selection of the first tab sends
        // no request during initView.
        tabSort.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                SearchOrderActivity.goAction(this);
                break;
            // Tapping a checkbox or its companion view does the same thing: it keeps exactly one
            // of the pair checked, sets grade and reloads from page 1.
            case R.id.rb1:
                cb1.setChecked(true);
                cb2.setChecked(false);
                this.grade = 0;
                reqData(false);
                break;

            case R.id.rb2:
                cb1.setChecked(false);
                cb2.setChecked(true);
                this.grade = 1;
                reqData(false);
                break;
            case R.id.v_cb1:
                cb1.setChecked(true);
                cb2.setChecked(false);
                this.grade = 0;
                reqData(false);
                break;

            case R.id.v_cb2:
                cb1.setChecked(false);
                cb2.setChecked(true);
                this.grade = 1;
                reqData(false);
                break;
            default:
                break;
        }
    }

    /**
     * With isloadMore true it fetches page+1 and appends; with false it restarts at page 1 and
     * replaces the list.
     */
    public void reqData(final boolean isloadMore) {
        if (isloadMore) {
            page++;
        } else {
            page = 1;
        }
        // Page this request asked for; the callbacks compare it with the live page. Example: a
        // load-more sends page 3, the user refreshes so page becomes 1, and when the page-3 reply
        // arrives it is dropped because 3 != 1.
        final int reqPage = page;
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetOrderDetail);
        params.put("unionid", SpUtil.getUnionid(this));
        params.put("page", page);
        params.put("page_size", 20);
        params.put("grade", grade);
        // Status comes from the selected tab's label via sortMap; the third tab (position 2), for
        // example, sends status 3.
        params.put("status", sortMap.get(tabSort.getTabAt(tabSort.getSelectedTabPosition()).getText().toString()).intValue());
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                // A load-more that answers after a refresh or filter change has restarted at page
                // 1 belongs to the old list.
                if (isloadMore && reqPage != page) return;
                try {
                    JSONObject object = new JSONObject(data);
                    String orderList = object.getString("OrderList");
                    List<OrderDetailBean> orderDetailBeanList = JSON.parseArray(orderList, OrderDetailBean.class);
                    if (!isloadMore) {
                        list.clear();
                    }
                    list.addAll(orderDetailBeanList);
                    // Fewer than 20 items means there are no further pages, so the footer stops
                    // offering load-more; a full page of 20 keeps it enabled.
                    if (orderDetailBeanList.size() < 20) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a parsable OrderList is treated like a failed request, so
                    // the page number is rolled back and the footer shows failure.
                    onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(String errorStr) {
                super.onFailure(errorStr);
                // Runs for failed fresh loads as well as failed load-more requests. A load-more
                // retry asks for the same page again.
                if (isloadMore && reqPage == page) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the pull-to-refresh spinner whatever started the request, including
                // load-more and filter reloads.
                swipeRefreshLayout.setRefreshing(false);
            }
        }, false, true);
    }


    /**
     * Hides all four indicator views, then shows the one numbered showIndex (1 to 4); any other
     * value leaves them all hidden.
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

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, OrderDetailActivity.class);
        activity.startActivity(it);
    }

    /**
     * index is the zero-based tab position to open on; getData selects it.
     */
    public static void goAction(Activity activity, int index) {
        Intent it = new Intent(activity, OrderDetailActivity.class);
        it.putExtra("index", index);
        activity.startActivity(it);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any newly selected tab reloads from page 1, and tab position p lights indicator p+1, so
        // position 0 shows iv_tabIndicator1.
        reqData(false);
        resetTabIndicator(tab.getPosition() + 1);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Called by the adapter when the list scrolls to its footer; fetches and appends the next
        // page.
        reqData(true);
    }

    @Override
    public void onRefresh() {
        reqData(false);
    }

    /**
     * When checked, this forces cb1 on and cb2 off, sets grade to 0 and reloads from page 1;
     * unchecking does nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            cb2.setChecked(false);
            cb1.setChecked(true);
            this.grade = 0;
            reqData(false);
        }

    }

    private CompoundButton.OnCheckedChangeListener cb2CheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };


}
