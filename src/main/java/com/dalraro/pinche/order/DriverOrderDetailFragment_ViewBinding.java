/*
 * Binds DriverOrderDetailFragment's mWell field to the viewPager view in the ButterKnife style.
 * The constructor looks the view up as a CustomViewPager and fails if it is missing or of another
 * type. unbind clears the field and the target, so a second unbind throws IllegalStateException.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;
import com.dalraro.pinche.widgets.CustomViewPager;

public class DriverOrderDetailFragment_ViewBinding<T extends DriverOrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DriverOrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mWell = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mWell'", CustomViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWell = null;

    this.target = null;
  }
}
