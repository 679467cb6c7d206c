/*
 * Binds the empty-state TextView R.id.tv_empty into PassengerOrdersFragment.empty and clears it on
 * unbind.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PassengerOrdersFragment_ViewBinding<T extends PassengerOrdersFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PassengerOrdersFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no tv_empty or it is of another type.
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;

    this.target = null;
  }
}
