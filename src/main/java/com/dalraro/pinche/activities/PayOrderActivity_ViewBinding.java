/*
 * Binds the back area and title text of a PayOrderActivity layout into its ll_back and mTitleName
 * fields, and nulls them on unbind. A missing or wrongly typed view makes the constructor throw.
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

public class PayOrderActivity_ViewBinding<T extends PayOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeat unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_back = null;
    target.mTitleName = null;

    this.target = null;
  }
}
