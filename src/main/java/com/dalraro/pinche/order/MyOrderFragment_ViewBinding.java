/*
 * Binds the list, search icon, the two place TextViews and the empty-state text into
 * MyOrderFragment, and unbind sets each of them back to null.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // keep all five.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mSearch'", ImageView.class);
    target.mUpCar = Utils.findRequiredViewAsType(source, R.id.et_upcar, "field 'mUpCar'", TextView.class);
    target.mDownCar = Utils.findRequiredViewAsType(source, R.id.et_downcar, "field 'mDownCar'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target is set to null only at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSearch = null;
    target.mUpCar = null;
    target.mDownCar = null;
    target.empty = null;

    this.target = null;
  }
}
