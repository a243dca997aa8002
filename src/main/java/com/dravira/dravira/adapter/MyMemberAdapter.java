/*
 * Binds agent members to rows. Each row gets a background picked by the isGet flag, a WeChat
 * avatar and nickname, an amount converted from cents to yuan, and a team count. A level badge
 * comes from LevelUtil, which maps the identity type to a resource that Glide loads.
 */
package com.dravira.dravira.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.MyMemberBean;
import com.dravira.dravira.util.LevelUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * @package com.dravira.dravira.adapter
 * 我的会员
 */

public class MyMemberAdapter extends BaseQuickAdapter<MyMemberBean.UsersAgent, BaseViewHolder> {

    public MyMemberAdapter(int layoutResId, @Nullable List<MyMemberBean.UsersAgent> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyMemberBean.UsersAgent item) {
        // Only isGet 0 (white) and 1 (light gray) set a background. Other values leave the view's
        // current background untouched.
        if (item.getIsGet() == 0) {
            helper.setBackgroundColor(R.id.v_root, Color.parseColor("#ffffff"));
        } else if (item.getIsGet() == 1) {
            helper.setBackgroundColor(R.id.v_root, Color.parseColor("#F4F4F4"));
        }
        Glide.with(mContext).load(item.getWXHeadImg()).into((ImageView) helper.getView(R.id.iv_head));
        // The amount is divided exactly by 100 in BigDecimal, so 1500 shows ￥15.
        helper.setText(R.id.tv_name, item.getWXNikeName())
                .setText(R.id.tv_price, "￥" + BigDecimal.valueOf(item.getAmount()).divide(new BigDecimal(100)))
                .setText(R.id.tv_bottom_num, "团队人数 " + item.getDCount() + "人");

        // Glide loads the resource that LevelUtil returns for the identity type into the badge
        // view.
        Glide.with(mContext)
                .load(LevelUtil.getResourceFromLevel(item.getIdentityType()))
                .into((ImageView) helper.getView(R.id.iv_level));
    }

}
