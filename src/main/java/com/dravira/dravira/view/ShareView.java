/*
 * Renders a shareable product card and reports through a LoadDataHandler when its banner picture
 * has loaded or failed. Each of the three setData overloads takes a different goods record but
 * follows the same path. It starts an asynchronous Glide load of the banner and fills the coupon,
 * the struck-through original price and the discounted price from amounts in hundredths. It then
 * builds a QR code of a link with the app icon as logo and sets the goods name. The views are
 * reused across calls, so anything one overload hides stays hidden for the next.
 */
package com.dravira.dravira.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dravira.dravira.R;
import com.dravira.dravira.bean.GoodsDetailsBean;
import com.dravira.dravira.bean.ShareBean;
import com.dravira.dravira.bean.ThemeDetailBean;
import com.dravira.dravira.util.DateUtil;
import com.dravira.dravira.util.http.LoadDataHandler;
import com.xuexiang.xqrcode.XQRCode;

/**
 * Describe:分享二维码
 */

public class ShareView extends FrameLayout {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_get_quan)
    EasyView tvGetQuan;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_has_pin)
    View tv_has_pin;

    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;

    @BindView(R.id.cardview)
    CardView cardview;

    /**
     * Holds the QR bitmap made by the most recent setData, and each call replaces it.
     */
    Bitmap qrCodeWithLogo;

    public ShareView(@NonNull Context context) {
        super(context);
        init();
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_share, this);
        ButterKnife.bind(this);

    }

    /**
     * The banner is loaded through a SimpleTarget, so loadDataHandler gets onSuccess only after
     * the drawable is set, or onFailure when the picture can't be loaded. With an empty image list
     * no image is requested and the handler is never called.
     */
    public void setData(ShareBean shareBean, final LoadDataHandler loadDataHandler) {
        if (shareBean.getImgurl().size() > 0) {
            Glide.with(getContext()).load(shareBean.getImgurl().get(0)).into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                        glideAnimation) {
                    ivBanner.setImageDrawable(resource);
                    loadDataHandler.onSuccess("");

                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    loadDataHandler.onFailure("图片加载失败");
                }
            });
        }

        // Amounts are in hundredths and are divided as doubles: a coupon_discount of 500 prints as
        // 5.0, and a min_group_price of 2990 prints as ¥29.9 for the old price.
        tvCoupon.setText("" + (shareBean.getCoupon_discount() / 100.0));
        tvOldPrice.setText("¥" + (shareBean.getMin_group_price() / 100.0));
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Subtracts before dividing, so 2990 and 500 give (2990 - 500) / 100.0 = 24.9, shown as
        // ¥24.9.
        tvPrice.setText("¥" + ((shareBean.getMin_group_price() - shareBean.getCoupon_discount()) / 100.0));
        // This overload fills no sales count, date range or tv_has_pin, so it hides those three
        // views.
        tvPeopleNum.setVisibility(GONE);

        tvDate.setVisibility(GONE);

        tv_has_pin.setVisibility(GONE);

        // The logo bitmap is decoded from the app icon resource again on every call, and the QR
        // code encodes the bean's short URL.
        qrCodeWithLogo = XQRCode.createQRCodeWithLogo(shareBean.getShort_url(),
                BitmapFactory.decodeResource(getResources(), R.mipmap.iv_icon));

        ivQrcode.setImageBitmap(qrCodeWithLogo);

        tvGoodsName.setText(shareBean.getContent());
    }

    /**
     * Unlike the ShareBean overload, this one requests the thumbnail with no check, so the handler
     * always fires once Glide reports success or failure. Every field comes from goods_detail,
     * nested in goods_promotion_url, except the QR link, which is that wrapper's own short URL. It
     * never changes the visibility of the people count, date or tv_has_pin views.
     */
    public void setData(GoodsDetailsBean goodsDetailsBean, final LoadDataHandler loadDataHandler) {
        GoodsDetailsBean.GoodsPromotionUrlBean.GoodsDetailBean goods_detail =
                goodsDetailsBean.getGoods_promotion_url().getGoods_detail();

        Glide.with(getContext()).load(goods_detail.getGoods_thumbnail_url())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        ivBanner.setImageDrawable(resource);
                        loadDataHandler.onSuccess("");

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        loadDataHandler.onFailure("图片加载失败");
                    }
                });


        tvCoupon.setText("" + (goods_detail.getCoupon_discount() / 100.0));
        tvOldPrice.setText("¥" + (goods_detail.getMin_group_price() / 100.0));
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText("¥" + ((goods_detail.getMin_group_price() - goods_detail.getCoupon_discount()) / 100.0));

        // Shows the sold count as a label, so 120 becomes 120人.
        tvPeopleNum.setText(goods_detail.getSold_quantity() + "人");

        // Both coupon times pass through DateUtil.getDayDian and are joined with a hyphen into one
        // range label.
        String startTime = DateUtil.getDayDian(goods_detail.getCoupon_start_time());
        String endTime = DateUtil.getDayDian(goods_detail.getCoupon_end_time());
        tvDate.setText(startTime + "-" + endTime);

        qrCodeWithLogo = XQRCode.createQRCodeWithLogo(goodsDetailsBean.getGoods_promotion_url().getShort_url(), BitmapFactory.decodeResource(getResources(), R.mipmap.iv_icon));
        ivQrcode.setImageBitmap(qrCodeWithLogo);

        tvGoodsName.setText(goods_detail.getGoods_name());
    }

    /**
     * Used where the caller supplies the link: url, not a field of goodsListBean, becomes the QR
     * content. The banner is always requested, and the same three views are hidden as in the
     * ShareBean overload.
     */
    public void setData(ThemeDetailBean.GoodsListBean goodsListBean, String url, final LoadDataHandler
            loadDataHandler) {


        Glide.with(getContext()).load(goodsListBean.getGoods_thumbnail_url())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                            glideAnimation) {
                        ivBanner.setImageDrawable(resource);
                        loadDataHandler.onSuccess("");

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        loadDataHandler.onFailure("图片加载失败");
                    }
                });


        tvCoupon.setText("" + (goodsListBean.getCoupon_discount() / 100.0));
        tvOldPrice.setText("¥" + (goodsListBean.getMin_group_price() / 100.0));
        tvPeopleNum.setVisibility(GONE);
        tvDate.setVisibility(GONE);
        tv_has_pin.setVisibility(GONE);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvPrice.setText("¥" + ((goodsListBean.getMin_group_price() - goodsListBean.getCoupon_discount()) / 100.0));

        qrCodeWithLogo = XQRCode.createQRCodeWithLogo(url, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_icon));
        ivQrcode.setImageBitmap(qrCodeWithLogo);

        tvGoodsName.setText(goodsListBean.getGoods_name());
    }
}
