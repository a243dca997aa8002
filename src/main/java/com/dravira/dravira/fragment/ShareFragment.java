/*
 * Lists shareable goods in two tabs, loaded 20 at a time through the OneKeyForward action, with
 * pull-to-refresh, scroll-to-load-more and a share dialog per item. The selected tab lives in
 * ntype, which refresh and load-more reuse. page holds the page last requested: getList resets it
 * to 1 for a fresh load and advances it for load-more. Replies replace or extend shareBeanList,
 * which the adapter displays directly. A short page tells the adapter that no more pages follow.
 */
package com.dravira.dravira.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.ShareBeanListAdapter;
import com.dravira.dravira.alert.DlgShareChonse;
import com.dravira.dravira.bean.ShareBean;
import com.dravira.dravira.cmmon.BaseFragment;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.ShareView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.v_left)
    View vLeft;
    @BindView(R.id.v_right)
    View vRight;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    Unbinder unbinder;

    /**
     * Wraps shareBeanList itself, so getList edits that list and then calls notifyDataSetChanged.
     */
    ShareBeanListAdapter adapter;
    /**
     * Page last requested; getList changes it before sending, not when the reply arrives.
     */
    private int page = 1;
    List<ShareBean> shareBeanList = new ArrayList<>();

    /**
     * 1 for the left tab and 2 for the right; kept so refresh and load-more stay on the selected
     * tab.
     */
    private int ntype = 1;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Created on the first share tap and reused after that.
     */
    DlgShareChonse dlgShareChonse;
    ShareView vShare;

    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new ShareBeanListAdapter(shareBeanList);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setAdapter(adapter);
        // First load uses tab 1, matching ntype's starting value.
        getList(false, 1);
        adapter.setOnItemChildClickListener(this);
        vShare = new ShareView(getActivity());
        refreshLayout.setOnRefreshListener(this);
        // Registered on rvContent so that scrolling near the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvContent);//加载更多
    }

    /**
     * The ntype parameter hides the field of the same name, so callers pass the tab explicitly.
     */
    public void getList(final boolean isLoadMore, int ntype) {
        // A fresh load asks for page 1 and each load-more asks for the next, so after two
        // load-mores page is 3.
        if (!isLoadMore)
            page = 1;
        else
            page++;

        MyRequestParams myRequestParams = new MyRequestParams(UrlConfigs.OneKeyForward);
        myRequestParams.put("page", page);
        myRequestParams.put("page_size", 20);
        myRequestParams.put("pid", SpUtil.getPid(getActivity()));
        myRequestParams.put("ntype", ntype);
        HttpHepler.getInstance().post(getActivity(), UrlConfigs.URL_COMMON, myRequestParams.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The reply is an object whose goods_list member holds the array; it is read
                    // back as text and parsed into beans with fastjson.
                    String data_string = new JSONObject(data).getString("goods_list");
                    List<ShareBean> shareBeans = JSON.parseArray(data_string, ShareBean.class);
                    // Old items are cleared only once new data has arrived, so they stay on screen
                    // during a refresh or tab switch.
                    if (!isLoadMore)
                        shareBeanList.clear();
                    // A full page of 20 means more may follow; fewer, such as 7, tells the adapter
                    // it has reached the end.
                    if (shareBeans.size() < 20) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    shareBeanList.addAll(shareBeans);
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the spinner that a pull-to-refresh started.
                refreshLayout.setRefreshing(false);//加载完毕
            }
        },false,true);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // The field is set so later refreshes and load-mores use this tab; the chosen
                // tab's indicator is shown, and the other is hidden but keeps its space.
                ntype = 1;
                getList(false, 1);
                vLeft.setVisibility(View.VISIBLE);
                vRight.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_right:
                ntype = 2;
                getList(false, 2);
                vLeft.setVisibility(View.INVISIBLE);
                vRight.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // Only the item's share button is handled, and its row is fetched from the adapter's
            // data by position.
            case R.id.tv_share:
                if (dlgShareChonse == null) {
                    dlgShareChonse = new DlgShareChonse();
                }
                dlgShareChonse.show(getActivity(), getActivity().getSupportFragmentManager(), (ShareBean) adapter.getData().get(position));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Reloads page 1 of the current tab.
        getList(false, ntype);
    }

    @Override
    public void onLoadMoreRequested() {
        // Fetches the next page of the current tab.
        getList(true, ntype);
    }

}
