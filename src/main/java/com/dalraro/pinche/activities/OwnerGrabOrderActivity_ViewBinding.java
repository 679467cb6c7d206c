/*
 * Connects OwnerGrabOrderActivity's six @BindView fields to views found by id under the source
 * view, and clears them again on unbind. Utils.findRequiredViewAsType fails with an error naming
 * the field when an id is missing or has the wrong view type. A binding can be unbound only once.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class OwnerGrabOrderActivity_ViewBinding<T extends OwnerGrabOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OwnerGrabOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.order_radiogroup, "field 'mGroup'", RadioGroup.class);
    target.mPassenger = Utils.findRequiredViewAsType(source, R.id.order_wei, "field 'mPassenger'", RadioButton.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.order_wan, "field 'mCar'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound/unbound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitleName = null;
    target.mGroup = null;
    target.mPassenger = null;
    target.mCar = null;
    target.mViewPager = null;

    this.target = null;
  }
}
