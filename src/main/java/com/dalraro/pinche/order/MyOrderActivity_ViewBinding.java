/*
 * Binds three views into MyOrderActivity: two LinearLayouts and the title TextView, cleared again
 * by unbind.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The field called mToolbar gets the R.id.ll_back LinearLayout, not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mToolbar'", LinearLayout.class);
    target.mAllOrder = Utils.findRequiredViewAsType(source, R.id.ll_title_all, "field 'mAllOrder'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, as target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mAllOrder = null;
    target.mTitleName = null;

    this.target = null;
  }
}
