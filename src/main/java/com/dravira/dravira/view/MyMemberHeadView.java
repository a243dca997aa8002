/*
 * Builds a list header. Its constructors inflate the header's layout into the view and bind its
 * fields. A first block of views shows an avatar, name, phone and level icon, and a second shows
 * the user's own avatar, name, level icon, price, team size and floor. It also exposes the search
 * box and a few child views, so the host can attach listeners and read or clear the typed name.
 */
package com.dravira.dravira.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.TeamCountBean;
import com.dravira.dravira.util.LevelUtil;

import java.math.BigDecimal;

public class MyMemberHeadView extends FrameLayout {

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.tv_wx_name)
    TextView tvWxName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_level)
    ImageView ivLevel;
    @BindView(R.id.iv_my_head)
    RoundedImageView ivMyHead;
    @BindView(R.id.iv_my_level)
    ImageView ivMyLevel;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_bottom_num)
    TextView tvBottomNum;
    @BindView(R.id.tv_floor)
    TextView tvFloor;
    @BindView(R.id.tv_tcount)
    TextView tvTcount;
    @BindView(R.id.tv_dcount)
    TextView tvDcount;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.v_search)
    View vSearch;
    @BindView(R.id.v_up)
    View vUp;
    @BindView(R.id.v_red_border)
    View upView;
    @BindView(R.id.v_tcount)
    View vTcount;

    public MyMemberHeadView(@NonNull Context context) {
        super(context);
        init();
    }

    public MyMemberHeadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyMemberHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Binding must come after inflate, because ButterKnife looks up each id among the views that
     * inflate has just attached. Every constructor calls this, so the bound fields are ready once
     * construction ends.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_my_member_head, this);
        ButterKnife.bind(this);


    }


    /**
     * Fills the two count labels from the bean, and a null bean throws NullPointerException. The
     * dCount argument of setMyData goes to a different label, tvBottomNum.
     */
    public void setTeamCount(TeamCountBean teamCountBean){
        tvTcount.setText(teamCountBean.getTCount());
        tvDcount.setText(teamCountBean.getDCount());



    }



    /**
     * showUpView and hideUpView switch vUp between VISIBLE and GONE, so hiding it also gives up
     * its layout space.
     */
    public void showUpView() {
        vUp.setVisibility(View.VISIBLE);
    }

    public void hideUpView() {
        vUp.setVisibility(View.GONE);
    }


    /**
     * Both images load through Glide, so they appear asynchronously after this returns. The level
     * icon is whatever LevelUtil.getResourceFromLevel yields for identityType.
     */
    public void setHigherData(String headImg, String wxNikeName, String phone, String identityType) {
        Glide.with(getContext()).load(headImg).into(ivHead);
        tvWxName.setText(wxNikeName);
        tvPhone.setText(phone);
        Glide.with(getContext()).load(LevelUtil.getResourceFromLevel(identityType)).into(ivLevel);
    }

    public void setMyData(String headImg, String wxNikeName, String identityType,int price,String dCount,String floor) {
        Glide.with(getContext()).load(headImg).into(ivMyHead);
        tvMyName.setText(wxNikeName);

        Glide.with(getContext()).load(LevelUtil.getResourceFromLevel(identityType)).into(ivMyLevel);
        // price arrives in hundredths and BigDecimal keeps the division exact: 1250 shows as ￥12.5
        // and 1200 as ￥12, with no trailing zeros added.
        tvPrice.setText("￥" + BigDecimal.valueOf(price).divide(new BigDecimal(100)));
        // Wraps dCount and floor in fixed Chinese labels, so a floor of "3" is shown as 第3楼.
        tvBottomNum.setText("团队人数 "+dCount+"人");
        tvFloor.setText("第"+floor+"楼");
    }

    public View getVSearch() {
        return vSearch;
    }

    public EditText getEtSearch() {
        return etSearch;
    }

    /**
     * The text is trimmed, so a query of only spaces comes back as an empty string.
     */
    public String getNickName() {
        return etSearch.getText().toString().trim();
    }

    public void clearName() {
        etSearch.setText("");
    }

    /**
     * Returns the view bound to v_red_border, not vUp, which is the view that showUpView and
     * hideUpView toggle.
     */
    public View getUpView() {
        return upView;
    }

    public View getvTcount() {
        return vTcount;
    }
}
