/*
 * Shows the user's own page: avatar, greeting, invite code and level icon read from SpUtil, plus
 * earnings figures and an order count fetched by reqData. The stored profile is written once when
 * the view is built. reqData runs on view creation, on every onStart and whenever a hidden
 * fragment is shown again, so the figures refresh each time the page comes back. Taps on the
 * page's rows open other screens through their goAction helpers, and two of them append the stored
 * unionid to a web address.
 */
package com.dravira.dravira.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dravira.dravira.R;
import com.dravira.dravira.activity.CommissionDetailActivity;
import com.dravira.dravira.activity.Html5Activity;
import com.dravira.dravira.activity.MyMemberActivity;
import com.dravira.dravira.activity.OrderDetailActivity;
import com.dravira.dravira.activity.PromotionActivity;
import com.dravira.dravira.activity.SettingActivity;
import com.dravira.dravira.activity.ShareActivity;
import com.dravira.dravira.activity.WithdrawCashActivity;
import com.dravira.dravira.bean.IndexCountBean;
import com.dravira.dravira.cmmon.BaseFragment;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.LevelUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.EasyView;

import java.math.BigDecimal;

public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding clears the bound view fields,
     * which reqData's reply handler checks before writing.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_sureAmount)
    TextView tvSureAmount;
    /**
     * Badge for the order count; reqData hides it when the count is zero.
     */
    @BindView(R.id.tv_num)
    EasyView tvNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must happen here, before onViewCreated writes into the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Glide.with(this).load(SpUtil.getWxHead(getContext())).into(ivHead);
        // The invite-code line is only written when a code is stored; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(SpUtil.getActiveCode(getContext())))
            tvPhone.setText("邀请码：" + SpUtil.getActiveCode(getContext()));
        tvName.setText("你好，" + SpUtil.getWxName(getContext()));
        // LevelUtil turns the stored level into an image source, which Glide loads like the
        // avatar.
        Glide.with(this).load(LevelUtil.getResourceFromLevel(SpUtil.getLevel(getContext()))).into(ivLevel);
        reqData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A show/hide fragment switch does not run onStart, so the figures are refreshed here when
        // the page becomes visible again.
        if (!hidden) {
            reqData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes again whenever the hosting activity returns to the foreground, for example
        // after leaving one of the screens opened below.
        reqData();
    }

    @OnClick({R.id.nav_help, R.id.v_order0, R.id.v_order1, R.id.v_order2, R.id.v_order3, R.id.v_order, R.id.btn_tixian, R.id.v_share, R.id.v_promote, R.id.v_commission, R.id.v_data_center, R.id.v_nav3, R.id.v_nav5, R.id.v_nav4, R.id.v_nav7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nav_help://帮助
                Html5Activity.goAction(getActivity(), "", UrlConfigs.URL_Help);
                break;
            // The four order rows pass index 0 to 3 to the same screen; v_order below uses the
            // overload that takes no index.
            case R.id.v_order0:
                OrderDetailActivity.goAction(getActivity(), 0);
                break;
            case R.id.v_order1:
                OrderDetailActivity.goAction(getActivity(), 1);
                break;
            case R.id.v_order2:
                OrderDetailActivity.goAction(getActivity(), 2);
                break;
            case R.id.v_order3:
                OrderDetailActivity.goAction(getActivity(), 3);
                break;
            case R.id.v_order://所有订单
                OrderDetailActivity.goAction(getActivity());
                break;
            case R.id.btn_tixian://提现
                // Passes the withdrawable figure as shown on screen, already divided by 100;
                // before the first reply this is the layout's initial text.
                WithdrawCashActivity.goAction(getActivity(), tvSureAmount.getText().toString());
                break;
            case R.id.v_nav3:
                // This row opens nothing and only shows a short toast.
                Toast.makeText(getActivity(), "暂未开放", Toast.LENGTH_SHORT).show();
                break;
            case R.id.v_share:
                ShareActivity.goAction(getActivity());
                break;
            case R.id.v_promote:
                PromotionActivity.goAction(getActivity());
                break;
            case R.id.v_commission:
                CommissionDetailActivity.goAction(getActivity());
                break;
            case R.id.v_data_center://数据中心
                // The unionid is appended as a raw query parameter with no URL encoding, the same
                // way as the customer-service link.
                Html5Activity.goAction(getActivity(), "数据中心", UrlConfigs.URL_DataCore + "?unionid=" + SpUtil.getUnionid(getContext()));
                break;
            case R.id.v_nav5://设置
                SettingActivity.goAction(getActivity());
                break;
            case R.id.v_nav4:
                MyMemberActivity.goAction(getActivity());
                break;
            case R.id.v_nav7://联系客服
                Html5Activity.goAction(getActivity(), "联系客服", UrlConfigs.URL_Customer + "?unionid=" + SpUtil.getUnionid(getContext()));
                break;
        }
    }

    /**
     * Posts the GetAPPIndexCount action with the stored unionid to the shared endpoint; the reply
     * fills both amounts and the order badge.
     */
    public void reqData() {
        MyRequestParams myRequestParams = new MyRequestParams(UrlConfigs.GetAPPIndexCount);
        myRequestParams.put("unionid", SpUtil.getUnionid(getContext()));
        HttpHepler.getInstance().post(getContext(), UrlConfigs.URL_COMMON, myRequestParams.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                // The view may be gone (and unbound) by the time the answer comes.
                if (tvAmount == null) return;
                IndexCountBean indexCountBean = JSON.parseObject(data, IndexCountBean.class);
                // Amounts arrive in hundredths and are divided exactly, so 1234 is shown as 12.34;
                // dividing by 100 always ends in a finite decimal, so divide without a rounding
                // mode cannot throw here.
                tvAmount.setText(BigDecimal.valueOf(indexCountBean.getAmount()).divide(new BigDecimal(100)) + "");
                tvSureAmount.setText(BigDecimal.valueOf(indexCountBean.getSureAmount()).divide(new BigDecimal(100)) + "");
                tvNum.setText(indexCountBean.getOrderCount() + "");
                // A zero count hides the badge, and any other count makes it visible again,
                // undoing an earlier hide.
                if (indexCountBean.getOrderCount() == 0) {
                    tvNum.setVisibility(View.GONE);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                }
            }
        }, false, false);

    }

}
