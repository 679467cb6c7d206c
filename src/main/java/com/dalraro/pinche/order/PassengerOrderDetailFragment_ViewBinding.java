/*
 * Binds the R.id.header_container LinearLayout into PassengerOrderDetailFragment and clears it on
 * unbind.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PassengerOrderDetailFragment_ViewBinding<T extends PassengerOrderDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PassengerOrderDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks header_container or it is not a LinearLayout.
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderContainer = null;

    this.target = null;
  }
}
