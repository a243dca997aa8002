/*
 * Shows a paged list of team members under a header view that displays the user's own data and,
 * when present, their upline. reqGetTeamUsers is the single loader: search, drill-down, load-more
 * and retry all reuse it and change only the fields it reads. Those fields are page, nikename
 * (name filter) and cunionid (whose team is listed). getData requests the team totals and the
 * first page. Tapping an eligible member or the upline replaces cunionid and reloads from page 1.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravira.dravira.R;
import com.dravira.dravira.adapter.MyMemberAdapter;
import com.dravira.dravira.bean.MyMemberBean;
import com.dravira.dravira.bean.TeamCountBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.KeyBoardUtils;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.MyMemberHeadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的会员
 */
public class MyMemberActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    MyMemberHeadView memberHeadView;
    /**
     * It is handed to the adapter at construction and refilled in place, then redrawn with
     * notifyDataSetChanged.
     */
    List<MyMemberBean.UsersAgent> list=new ArrayList<>();
    MyMemberAdapter adapter;
    private int page=1;
    /**
     * Starts as the user's own unionid and is replaced on drill-down, so later pages and searches
     * apply to whichever team is shown.
     */
    private String cunionid;
    private String nikename;
    /**
     * Stays null until the first successful member response; the upline click checks it.
     */
    MyMemberBean myMemberBean;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_member);
        showToolbar("我的会员",true);
        translateStatusBar();
        ButterKnife.bind(this);
        memberHeadView=new MyMemberHeadView(this);
        adapter=new MyMemberAdapter(R.layout.item_my_member,list);
        adapter.addHeaderView(memberHeadView);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        cunionid=SpUtil.getUnionid(this);

    }

    @Override
    protected void setListener() {
        memberHeadView.getVSearch().setOnClickListener(this);
        memberHeadView.getUpView().setOnClickListener(this);
        memberHeadView.getvTcount().setOnClickListener(this);
        // Scrolling to the end calls onLoadMoreRequested, which asks for the next page.
        adapter.setOnLoadMoreListener(this,rvContent);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        reqGetTeamCount();
        reqGetTeamUsers(false);
    }
    //请求我的团队总数
    public void reqGetTeamCount(){
        MyRequestParams params=new MyRequestParams(UrlConfigs.GetTeamCount);
        params.put("unionid",SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {

            @Override
            public void onSuccess(String data) {
                TeamCountBean teamCountBean=JSON.parseObject(data,TeamCountBean.class);
                memberHeadView.setTeamCount(teamCountBean);
            }
        },false,false);
    }
    //请求我的会员
    public void reqGetTeamUsers(boolean isLoadMore){
        // The keyboard is closed before every request, including a search from the header's text
        // field.
        if(KeyBoardUtils.isOpen(this,memberHeadView.getEtSearch())){
            KeyBoardUtils.closeKeyboard(memberHeadView.getEtSearch());
        }

    // A fresh load resets to page 1. Load-more from page 2 asks for 3, and if that fails onFailure
    // puts page back to 2, so the retry asks for 3 again.
    if (isLoadMore) {
			this.page++;
		} else {
			this.page = 1;
		}
        MyRequestParams params=new MyRequestParams(UrlConfigs.GetTeamUsers);
        // unionid is always the logged-in user, while cunionid names the team being browsed.
        params.put("unionid",SpUtil.getUnionid(this));
        if(!TextUtils.isEmpty(nikename)){
            params.put("nikename",nikename);
        }
        params.put("page",page);
        // Must match the 20 in the end-of-list check below.
        params.put("page_size",20);
        params.put("cunionid",cunionid);
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {

            @Override
            public void onSuccess(String data) {
                // The search box is cleared after each response. The name stays for later pages,
                // and drill-downs are requested without it.
                memberHeadView.clearName();
                myMemberBean=JSON.parseObject(data,MyMemberBean.class);
                if(myMemberBean.getIsUp()==1){
                    memberHeadView.showUpView();
                    memberHeadView.setHigherData(myMemberBean.getUpWXHeadImg(),myMemberBean.getUpWXNikeName(),myMemberBean.getUpPhone(),myMemberBean.getUpIdentityType());
                }else {
                    memberHeadView.hideUpView();
                }

                memberHeadView.setMyData(myMemberBean.getWXHeadImg(),myMemberBean.getWXNikeName(),myMemberBean.getIdentityType(),myMemberBean.getAmount(),myMemberBean.getDCount(),myMemberBean.getLayerIndex());
                // Only a fresh load clears the list; load-more appends.
                if(!isLoadMore){
                    list.clear();
                }
                list.addAll(myMemberBean.getUsersAgent_list());
                // With 20 items per page, a full page keeps loading open. So 40 members take a
                // third request that returns 0 items before loadMoreEnd.
                if(myMemberBean.getUsersAgent_list().size()<20){
                    adapter.loadMoreEnd();
                }else {
                    adapter.loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorStr) {
                super.onFailure(errorStr);
                // The retry asks for the same page again.
                if (isLoadMore) page--;
                adapter.loadMoreFail();
            }
        },false,true);
    }
    public static void goAction(Activity activity){
        Intent it=new Intent(activity,MyMemberActivity.class);
        activity.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.v_search) {
            // The search keeps the current cunionid, so it filters the team now on screen and
            // restarts at page 1.
            nikename = memberHeadView.getNickName();
            reqGetTeamUsers(false);

        } else if (i == R.id.v_tcount) {
            TeamCountIdentityActivity.goAction(MyMemberActivity.this);

        } else if (i == R.id.v_red_border) {
            // The upline data comes from the last response; before any response this click does
            // nothing.
            if (myMemberBean != null) {
                cunionid = myMemberBean.getUpUnionid();
                nikename = "";
                reqGetTeamUsers(false);
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        reqGetTeamUsers(true);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MyMemberBean.UsersAgent usersAgent= (MyMemberBean.UsersAgent) adapter.getData().get(position);
        // Only members with getIsGet() equal to 0 can be opened; taps on others are ignored.
        if(usersAgent.getIsGet()==0){
            cunionid=usersAgent.getUnionid();
            nikename="";
            reqGetTeamUsers(false);
        }
    }
}
