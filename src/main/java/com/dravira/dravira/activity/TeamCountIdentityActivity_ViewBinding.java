package com.dravira.dravira.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravira.dravira.R;

public class TeamCountIdentityActivity_ViewBinding implements Unbinder {
  private TeamCountIdentityActivity target;

  @UiThread
  public TeamCountIdentityActivity_ViewBinding(TeamCountIdentityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamCountIdentityActivity_ViewBinding(TeamCountIdentityActivity target, View source) {
    this.target = target;

    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvPlat = Utils.findRequiredViewAsType(source, R.id.tv_plat, "field 'tvPlat'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tv_general, "field 'tvGeneral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamCountIdentityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGold = null;
    target.tvPlat = null;
    target.tvDiamond = null;
    target.tvGeneral = null;
  }
}
