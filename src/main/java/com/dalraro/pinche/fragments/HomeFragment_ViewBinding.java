/*
 * Binds five HomeFragment fields to views found by id in a source view, and clears them on unbind.
 * Construction must come before unbind, and unbind works only once.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;
import com.dalraro.pinche.widgets.MyViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPassenger = Utils.findRequiredViewAsType(source, R.id.home_publich_passenger, "field 'mPassenger'", RadioButton.class);
    target.mCar = Utils.findRequiredViewAsType(source, R.id.home_publich_car, "field 'mCar'", RadioButton.class);
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.home_radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", MyViewPager.class);
    target.mBillRule = Utils.findRequiredViewAsType(source, R.id.tv_billing_rules, "field 'mBillRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPassenger = null;
    target.mCar = null;
    target.mRadiogroup = null;
    target.mViewPager = null;
    target.mBillRule = null;

    // Dropping the target makes later unbind calls fail instead of clearing fields again.
    this.target = null;
  }
}
