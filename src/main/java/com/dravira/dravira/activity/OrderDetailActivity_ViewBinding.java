package com.dravira.dravira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravira.dravira.R;

/**
 * Assigns each bound view field of the activity; unbind nulls the same fields again.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Looks views up from the window's decor view, so it needs setContentView to have run first,
    // as initView does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or has a different view
    // type.
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tabSort = Utils.findRequiredViewAsType(source, R.id.tab_sort, "field 'tabSort'", TabLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'cb2'", CheckBox.class);
    target.vCb1 = Utils.findRequiredView(source, R.id.v_cb1, "field 'vCb1'");
    target.vCb2 = Utils.findRequiredView(source, R.id.v_cb2, "field 'vCb2'");
    target.iv_tabIndicator1 = Utils.findRequiredView(source, R.id.iv_tabIndicator1, "field 'iv_tabIndicator1'");
    target.iv_tabIndicator2 = Utils.findRequiredView(source, R.id.iv_tabIndicator2, "field 'iv_tabIndicator2'");
    target.iv_tabIndicator3 = Utils.findRequiredView(source, R.id.iv_tabIndicator3, "field 'iv_tabIndicator3'");
    target.iv_tabIndicator4 = Utils.findRequiredView(source, R.id.iv_tabIndicator4, "field 'iv_tabIndicator4'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind fails at the check
    // above.
    this.target = null;

    target.ivRight = null;
    target.rg = null;
    target.tabSort = null;
    target.rvContent = null;
    target.swipeRefreshLayout = null;
    target.cb1 = null;
    target.cb2 = null;
    target.vCb1 = null;
    target.vCb2 = null;
    target.iv_tabIndicator1 = null;
    target.iv_tabIndicator2 = null;
    target.iv_tabIndicator3 = null;
    target.iv_tabIndicator4 = null;
  }
}
