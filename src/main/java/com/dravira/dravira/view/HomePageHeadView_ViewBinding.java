package com.dravira.dravira.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dravira.dravira.R;

/**
 * All eleven views are required. A missing id throws at bind time and names the field.
 */
public class HomePageHeadView_ViewBinding implements Unbinder {
  private HomePageHeadView target;

  @UiThread
  public HomePageHeadView_ViewBinding(HomePageHeadView target) {
    this(target, target);
  }

  @UiThread
  public HomePageHeadView_ViewBinding(HomePageHeadView target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    target.tabSort = Utils.findRequiredViewAsType(source, R.id.tab_sort, "field 'tabSort'", TabLayout.class);
    target.vPrice = Utils.findRequiredView(source, R.id.v_price, "field 'vPrice'");
    target.iv_tabIndicator1 = Utils.findRequiredView(source, R.id.iv_tabIndicator1, "field 'iv_tabIndicator1'");
    target.iv_tabIndicator2 = Utils.findRequiredView(source, R.id.iv_tabIndicator2, "field 'iv_tabIndicator2'");
    target.iv_tabIndicator3 = Utils.findRequiredView(source, R.id.iv_tabIndicator3, "field 'iv_tabIndicator3'");
    target.iv_tabIndicator4 = Utils.findRequiredView(source, R.id.iv_tabIndicator4, "field 'iv_tabIndicator4'");
    target.vNav1 = Utils.findRequiredView(source, R.id.v_nav1, "field 'vNav1'");
    target.vNav2 = Utils.findRequiredView(source, R.id.v_nav2, "field 'vNav2'");
    target.vNav3 = Utils.findRequiredView(source, R.id.v_nav3, "field 'vNav3'");
    target.vNav4 = Utils.findRequiredView(source, R.id.v_nav4, "field 'vNav4'");
  }

  /**
   * Can run once. It nulls every bound field, so any later use of them throws
   * NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tabSort = null;
    target.vPrice = null;
    target.iv_tabIndicator1 = null;
    target.iv_tabIndicator2 = null;
    target.iv_tabIndicator3 = null;
    target.iv_tabIndicator4 = null;
    target.vNav1 = null;
    target.vNav2 = null;
    target.vNav3 = null;
    target.vNav4 = null;
  }
}
