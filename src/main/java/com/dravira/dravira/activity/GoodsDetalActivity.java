/*
 * Shows one product's promotion detail. getData reads the goods id from the launch intent and
 * posts it with the stored pid to the common endpoint. showData then fills the banner, prices,
 * coupon window, stock, description, gallery and earnings labels from the parsed GoodsDetailsBean.
 * The bean is kept in a field so the buy and coupon taps can open its short promotion URL once the
 * reply has arrived. Every action checks the login flag first and sends a logged-out user to the
 * login screen instead.
 */
package com.dravira.dravira.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.GoodsDetailsBean;
import com.dravira.dravira.cmmon.BaseActivity;
import com.dravira.dravira.cmmon.MbjApplication;
import com.dravira.dravira.cmmon.UrlConfigs;
import com.dravira.dravira.util.DateUtil;
import com.dravira.dravira.util.SpUtil;
import com.dravira.dravira.util.http.HttpHepler;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.dravira.dravira.util.http.MyRequestParams;

import java.math.BigDecimal;
import java.util.List;

public class GoodsDetalActivity extends BaseActivity {
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_overplus)
    TextView tvOverplus;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.v_pic_container)
    LinearLayout vPicContainer;

    @BindView(R.id.tv_my_buy)
    TextView tvMyBuy;
    /**
     * Read from the "goodsId" extra in getData; it is 0 when the extra is absent, and that 0 is
     * still sent as goods_id.
     */
    long goodsId;
    @BindView(R.id.tv_share_buy)
    TextView tvShareBuy;
    @BindView(R.id.v_buy)
    LinearLayout vBuy;
    @BindView(R.id.v_bottom_buy)
    View vBottomBuy;
    @BindView(R.id.v_content)
    View vContent;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_detal);
        ButterKnife.bind(this);
        showToolbar("商品详情", true);
        translateStatusBar();
    }

    /**
     * Opens this screen for one product; getData reads back the same "goodsId" key, so the two
     * keys must stay identical.
     */
    public static void goAction(Activity activity, long goodsId) {
        Intent it = new Intent(activity, GoodsDetalActivity.class);
        it.putExtra("goodsId", goodsId);
        activity.startActivity(it);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getData() {
        goodsId = getIntent().getLongExtra("goodsId", 0);
        reqGoodsDetail();
    }

    public void reqGoodsDetail() {
        MyRequestParams params = new MyRequestParams(UrlConfigs.GetDdkGoodsPromotionUrlGenerate);
        params.put("goods_id", goodsId);
        params.put("pid", SpUtil.getPid(this));
        HttpHepler.getInstance().post(this, UrlConfigs.URL_COMMON, params.get(), new LoadDataHandler() {
            @Override
            public void onSuccess(String data) {
                goodsDetailsBean = JSON.parseObject(data, GoodsDetailsBean.class);
                showData(goodsDetailsBean);
            }
        }, true, true);
    }

    /**
     * Null until the first successful response; the click handlers check it because a tap can come
     * before the reply.
     */
    GoodsDetailsBean goodsDetailsBean;

    private void showData(GoodsDetailsBean goodsDetailsBean) {
        // Amounts from the detail are in hundredths and are divided by 100.00 for display: with
        // min_group_price 1990 and coupon_discount 500 the coupon, old price and price labels read
        // 5.0, ¥19.9 and ¥14.9.
        GoodsDetailsBean.GoodsPromotionUrlBean.GoodsDetailBean goods_detail = goodsDetailsBean.getGoods_promotion_url().getGoods_detail();
        List<String> goods_gallery_urls = goods_detail.getGoods_gallery_urls();
        Glide.with(this).load(goods_detail.getGoods_thumbnail_url()).into(ivBanner);
        tvCoupon.setText(goods_detail.getCoupon_discount() / 100.00 + "");
        tvOldPrice.setText("¥" + goods_detail.getMin_group_price() / 100.00);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
        tvPrice.setText("¥" + (goods_detail.getMin_group_price() - goods_detail.getCoupon_discount()) / 100.00);
        tvPeopleNum.setText(goods_detail.getSold_quantity() + "人");
        String startTime = DateUtil.getDayDian(goods_detail.getCoupon_start_time());
        String endTime = DateUtil.getDayDian(goods_detail.getCoupon_end_time());
        tvDate.setText("有效期：" + startTime + "-" + endTime);
        tvOverplus.setText("剩余优惠券：" + goods_detail.getCoupon_remain_quantity() + "/" + goods_detail.getCoupon_total_quantity());
        tvGoodsDesc.setText(goods_detail.getGoods_desc());
        // Each call appends one ImageView per gallery URL to the container without clearing it
        // first; the loads are bound to the application context rather than to this activity.
        for (String goods_gallery_url : goods_gallery_urls) {
            ImageView iv = new ImageView(this);
            Glide.with(MbjApplication.getContext()).load(goods_gallery_url).into(iv);
            vPicContainer.addView(iv);
        }
        // Earnings are shown only to logged-in users. Dividing money by 100 in BigDecimal always
        // terminates, so a money of 250 shows 2.5 and the divide cannot throw for lack of a scale.
        if (SpUtil.getIsLogin(this)) {
            tvMyBuy.setText("自买省 " + BigDecimal.valueOf(goodsDetailsBean.getMoney()).divide(new BigDecimal(100)));
            tvShareBuy.setText("分享赚：￥" + BigDecimal.valueOf(goodsDetailsBean.getMoney()).divide(new BigDecimal(100)));
        } else {
            tvMyBuy.setText("自买省 ???");
            tvShareBuy.setText("分享赚：???");
        }
        tvGoodsName.setText(goods_detail.getGoods_name());
    }


    @OnClick({R.id.tv_my_buy, R.id.v_share_buy, R.id.tv_get_quan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_buy:   //自买省
                if (SpUtil.getIsLogin(this)) {
                    // Without the detail there is no URL yet, so the tap does nothing.
                    if (goodsDetailsBean != null)
                        Html5Activity.goAction(this, "领券", goodsDetailsBean.getGoods_promotion_url().getShort_url());
                } else {
                    LoginActivity.goAction(this, this.getClass().getName(), goodsId);
                }
                break;

            case R.id.v_share_buy:     //分享赚钱
                if (SpUtil.getIsLogin(this)) {
                    // Sharing needs only the goods id, so unlike the other two actions it does not
                    // wait for the detail to load.
                    GoodsShareActivity.goAction(this, goodsId);
                } else {
                    LoginActivity.goAction(this, this.getClass().getName(), goodsId);
                }
                break;


            // Same action as tv_my_buy: both open the short promotion URL in the web page titled
            // 领券.
            case R.id.tv_get_quan:
                if (SpUtil.getIsLogin(this)) {
                    // Without the detail there is no URL yet, so the tap does nothing.
                    if (goodsDetailsBean != null)
                        Html5Activity.goAction(this, "领券", goodsDetailsBean.getGoods_promotion_url().getShort_url());
                } else {
                    LoginActivity.goAction(this, this.getClass().getName(), goodsId);
                }
                break;

        }
    }


}
