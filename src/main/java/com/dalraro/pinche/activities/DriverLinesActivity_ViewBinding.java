/*
 * Copies the back-bar LinearLayout and the title TextView from a DriverLinesActivity's view tree
 * into its fields when constructed, and nulls them again on unbind, which may run only once.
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

public class DriverLinesActivity_ViewBinding<T extends DriverLinesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DriverLinesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mToolbar'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTitleName = null;

    this.target = null;
  }
}
