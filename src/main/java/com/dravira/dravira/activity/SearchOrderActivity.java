/*
 * Order search screen: the user enters an order number, and a paged list of order details is
 * fetched for the stored unionid. search starts at page 1 and replaces the list. The adapter's
 * load-more calls reqData(true) to append the next page. Pages hold 20 rows, and a shorter page
 * ends loading.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
* @desc 搜索订单的详细
* */
public class SearchOrderActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private int grade = 0;

    private int page = 1;
    /**
     * Backing list handed to OrderDetailAdapter; reqData edits it in place and then notifies the
     * adapter.
     */
    List<OrderDetailBean> list = new ArrayList<>();
    OrderDetailAdapter adapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_order_search);
        ButterKnife.bind(this);
        showToolbar("订单明细", true);
        translateStatusBar();
        adapter = new OrderDetailAdapter(list);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        // Needs the adapter that initView creates.
        adapter.setOnLoadMoreListener(this, rvContent);
    }

    @Override
    protected void getData() {

    }


    /**
     * page is raised before a load-more request and restored in onFailure, so a retry asks for the
     * same page number.
     */
    public void reqData(final boolean isloadMore) {
        if (isloadMore) {
            page++;
        } else {
            page = 1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetOrderDetail);
        params.put("unionid", SpUtil.getUnionid(this));
        params.put("page", page);
        params.put("page_size", 20);
        // Surrounding spaces are trimmed from the order number; an empty box is still sent.
        params.put("orderno", etSearch.getText().toString().trim());
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // OrderList holds a JSON array string that fastjson parses into beans.
                    String orderList = jsonObject.getString("OrderList");
                    List<OrderDetailBean> orderDetailBeanList = JSON.parseArray(orderList, OrderDetailBean.class);
                    if (!isloadMore) {
                        list.clear();
                    }
                    list.addAll(orderDetailBeanList);
                    // This 20 must match page_size above. Example: 20 rows allow another
                    // load-more, while 7 rows end it.
                    if (orderDetailBeanList.size() < 20) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorStr) {
                super.onFailure(errorStr);
                // Called on every failure, including a failed fresh search. A load-more retry asks
                // for the same page again.
                if (isloadMore) page--;
                adapter.loadMoreFail();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, false, true);
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, SearchOrderActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onLoadMoreRequested() {
        reqData(true);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Starts a fresh query for page 1 using the current order number.
     */
    public void search(View view) {
        reqData(false);
    }
}
