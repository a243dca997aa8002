package com.dravira.dravira.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravira.dravira.R;

public class CommissionHeadView_ViewBinding implements Unbinder {
  private CommissionHeadView target;

  @UiThread
  public CommissionHeadView_ViewBinding(CommissionHeadView target) {
    this(target, target);
  }

  @UiThread
  public CommissionHeadView_ViewBinding(CommissionHeadView target, View source) {
    this.target = target;

    target.tvSureAmount = Utils.findRequiredViewAsType(source, R.id.tv_sureAmount, "field 'tvSureAmount'", TextView.class);
    target.tvAlreadyAmount = Utils.findRequiredViewAsType(source, R.id.tv_alreadyAmount, "field 'tvAlreadyAmount'", TextView.class);
  }

  /**
   * Can run once. A second call throws because target has already been cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommissionHeadView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSureAmount = null;
    target.tvAlreadyAmount = null;
  }
}
