package com.dravira.dravira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravira.dravira.R;

/**
 * Binds GoodsDetalActivity's fields and click targets for ButterKnife.bind(this). Binding must run
 * after setContentView so the ids exist.
 */
public class GoodsDetalActivity_ViewBinding implements Unbinder {
  private GoodsDetalActivity target;

  /**
   * Clickable views are kept so unbind() can detach their listeners.
   */
  private View view2131231039;

  private View view2131231116;

  private View view2131231032;

  @UiThread
  public GoodsDetalActivity_ViewBinding(GoodsDetalActivity target) {
    // The root is the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetalActivity_ViewBinding(final GoodsDetalActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has another type. The text names the field in that error.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvOverplus = Utils.findRequiredViewAsType(source, R.id.tv_overplus, "field 'tvOverplus'", TextView.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.vPicContainer = Utils.findRequiredViewAsType(source, R.id.v_pic_container, "field 'vPicContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_my_buy, "field 'tvMyBuy' and method 'onViewClicked'");
    target.tvMyBuy = Utils.castView(view, R.id.tv_my_buy, "field 'tvMyBuy'", TextView.class);
    view2131231039 = view;
    // Rapid repeated clicks are collapsed, so one tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShareBuy = Utils.findRequiredViewAsType(source, R.id.tv_share_buy, "field 'tvShareBuy'", TextView.class);
    target.vBuy = Utils.findRequiredViewAsType(source, R.id.v_buy, "field 'vBuy'", LinearLayout.class);
    target.vBottomBuy = Utils.findRequiredView(source, R.id.v_bottom_buy, "field 'vBottomBuy'");
    target.vContent = Utils.findRequiredView(source, R.id.v_content, "field 'vContent'");
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    // v_share_buy is bound only for its click. It has no field in the activity.
    view = Utils.findRequiredView(source, R.id.v_share_buy, "method 'onViewClicked'");
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_quan, "method 'onViewClicked'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetalActivity target = this.target;
    // A second unbind() throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvPeopleNum = null;
    target.tvCoupon = null;
    target.tvDate = null;
    target.tvOverplus = null;
    target.tvGoodsDesc = null;
    target.vPicContainer = null;
    target.tvMyBuy = null;
    target.tvShareBuy = null;
    target.vBuy = null;
    target.vBottomBuy = null;
    target.vContent = null;
    target.tvGoodsName = null;

    // Listeners are cleared so the views no longer hold a reference back to the activity.
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
  }
}
