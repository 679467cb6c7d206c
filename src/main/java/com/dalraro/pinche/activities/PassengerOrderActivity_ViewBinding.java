/*
 * Binds the back area, the title text, the right-hand title action and the title bar of a
 * PassengerOrderActivity layout into its fields, without click handlers, and clears them in
 * unbind.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PassengerOrderActivity_ViewBinding<T extends PassengerOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PassengerOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
    // share is the R.id.iv_title_click view typed as a LinearLayout, so the layout must declare
    // that id on a LinearLayout.
    target.share = Utils.findRequiredViewAsType(source, R.id.iv_title_click, "field 'share'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mTitleName = null;
    target.share = null;
    target.title = null;

    this.target = null;
  }
}
