/*
 * Shows the user's promotion progress and lets them submit an upgrade. getData fetches the upgrade
 * counts once and fills the avatar, the level badge, the invite and self-order progress rows and
 * the rule text. Tapping the submit view posts the upgrade request. On success it shows a toast
 * and closes the screen.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.UserUpgradeCountBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.LevelUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;
import com.dravira.dravira.view.EasyView;

public class PromotionActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.tv_ustatus)
    TextView tvUstatus;
    @BindView(R.id.tv_ustatus1)
    EasyView tvUstatus1;
    @BindView(R.id.tv_ostatus)
    TextView tvOstatus;
    @BindView(R.id.tv_ostatus1)
    EasyView tvOstatus1;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_submit)
    EasyView tvSubmit;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_promotion);
        ButterKnife.bind(this);
        translateStatusBar();
        showToolbar("晋升任务", true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        reqData();
    }

    public static void goAction(Activity activity) {
        Intent it = new Intent(activity, PromotionActivity.class);
        activity.startActivity(it);
    }

    public void reqData() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetUserUpgradeCount);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                // The whole reply is parsed straight into UserUpgradeCountBean, with no nested
                // field to extract first.
                UserUpgradeCountBean userUpgradeCountBean = JSON.parseObject(data, UserUpgradeCountBean.class);
                Glide.with(PromotionActivity.this).load(userUpgradeCountBean.getWXHeadImg()).into(ivHead);
                // LevelUtil turns the identity type into a level image, which Glide loads into
                // ivLevel.
                Glide.with(PromotionActivity.this).load(LevelUtil.getBgFromLevel(userUpgradeCountBean.getIdentityType())).into(ivLevel);
                // Progress reads current over required; for example, 3 invited out of 5 needed
                // shows as (3/5).
                tvUstatus.setText("邀请新用户（" + userUpgradeCountBean.getUcount() + "/" + userUpgradeCountBean.getAucount() + ")");
                // Status 1 marks the task complete, changing the badge text and filling it green;
                // other values keep the badge's layout text and color.
                if (userUpgradeCountBean.getUstatus() == 1) {
                    tvUstatus1.setText("已完成");
                    tvUstatus1.setSolidColor(Color.parseColor("#31D344"));
                }
                tvOstatus.setText("完成自购订单笔数（" + userUpgradeCountBean.getOcount() + "/" + userUpgradeCountBean.getAocount() + ")");
                if (userUpgradeCountBean.getOstatus() == 1) {
                    tvOstatus1.setText("已完成");
                    tvOstatus1.setSolidColor(Color.parseColor("#31D344"));
                }
                tvRule.setText(userUpgradeCountBean.getContents());
            }
        }, true, true);
    }

    /**
     * Sends only the unionid; on success it shows a toast and finishes the activity, returning to
     * the previous screen.
     */
    public void reqSubmit() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.UserUpgrade);
        params.put("unionid", SpUtil.getUnionid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                Toast.makeText(PromotionActivity.this, "升级成功", Toast.LENGTH_SHORT).show();
                PromotionActivity.this.finish();
            }
        }, true, true);
    }


    /**
     * Bound by ButterKnife.bind in initView; each tap sends a new upgrade request.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        reqSubmit();
    }
}
