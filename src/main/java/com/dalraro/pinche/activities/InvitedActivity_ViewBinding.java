/*
 * Binds an InvitedActivity's back bar and title view into its fields when constructed, and nulls
 * them on unbind.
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

public class InvitedActivity_ViewBinding<T extends InvitedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InvitedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mToolbar'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTitleName = null;

    this.target = null;
  }
}
