/*
 * Shows the user's commission summary in a list header, with a paged list of withdrawal records
 * below it. Each onStart reloads both the account, which fills the header and keeps the bean for
 * the cash button, and the first page of records. The adapter's load-more callback fetches further
 * pages into the same list. The cash button opens WithdrawCashActivity with the sure amount
 * divided by 100, or "0" before the account has loaded.
 */
package com.dravira.dravira.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.CommissionAdapter;
import com.dravira.dravira.bean.UsersAccountBean;
import com.dravira.dravira.bean.WithdrawalsBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.CommissionHeadView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommissionDetailActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    CommissionAdapter commissionAdapter;
    private int page = 1;
    /**
     * Backing list shared with commissionAdapter; it is changed in place, so the adapter sees the
     * updates after notifyDataSetChanged.
     */
    List<WithdrawalsBean> list = new ArrayList<>();
    CommissionHeadView commissionHeadView;
    /**
     * Stays null until reqUsersAccount succeeds, which is why onClick checks it.
     */
    private UsersAccountBean usersAccountBean;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_commission_detail);
        showToolbar("佣金明细", true);
        ButterKnife.bind(this);
        translateStatusBar();
        commissionHeadView = new CommissionHeadView(this);
        commissionAdapter = new CommissionAdapter(R.layout.item_commission, list);
        // The header is part of the adapter, so its click target is wired in setListener through
        // getTvGetCash.
        commissionAdapter.addHeaderView(commissionHeadView);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(commissionAdapter);
    }

    @Override
    protected void setListener() {
        commissionHeadView.getTvGetCash().setOnClickListener(this);
        commissionAdapter.setOnLoadMoreListener(this, rvContent);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart rather than getData, so coming back to this screen refreshes the balance
        // and resets the list to page 1.
        reqUsersAccount();
        reqWithdrawalsList(false);
    }

    public void reqWithdrawalsList(final boolean isLoadMore) {
        // Load more moves to the next page and a refresh goes back to page 1; e.g. after two
        // load-mores page is 3, and the next onStart resets it to 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetWithdrawalsList);
        params.put("page", page);
        params.put("page_size", 20);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    String withdrawalsList = new JSONObject(data).getString("Withdrawals_list");
                    List<WithdrawalsBean> withdrawalsBeanList = JSON.parseArray(withdrawalsList, WithdrawalsBean.class);
                    // A refresh replaces the list, while load more appends to it.
                    if (!isLoadMore) {
                        list.clear();
                    }
                    list.addAll(withdrawalsBeanList);
                    commissionAdapter.notifyDataSetChanged();
                    // A page shorter than the requested 20 means there are no more records: 20
                    // rows keeps load-more on, 7 rows ends it.
                    if (withdrawalsBeanList.size() < 20) {
                        commissionAdapter.loadMoreEnd();
                    } else {
                        commissionAdapter.loadMoreComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, false, true);

    }

    public void reqUsersAccount() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetUsersAccount);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                UsersAccountBean usersAccountBean = JSON.parseObject(data, UsersAccountBean.class);
                showUsersAccountBean(usersAccountBean);
            }
        }, false, true);
    }

    private void showUsersAccountBean(UsersAccountBean usersAccountBean) {
        this.usersAccountBean = usersAccountBean;
        commissionHeadView.setData(usersAccountBean);
    }

    public static void goAction(Context context) {
        Intent it = new Intent(context, CommissionDetailActivity.class);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_cash) {
            if (usersAccountBean != null) {
                // The amount is parsed as an integer string and divided by 100 exactly with
                // BigDecimal; e.g. "12345" becomes "123.45" and "500" becomes "5". A non-integer
                // string makes Long.parseLong throw.
                WithdrawCashActivity.goAction(this, BigDecimal.valueOf(Long.parseLong(usersAccountBean.getSureAmount())).divide(new BigDecimal(100)) + "");
            } else {
                WithdrawCashActivity.goAction(this, "0");
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        reqWithdrawalsList(true);
    }
}
