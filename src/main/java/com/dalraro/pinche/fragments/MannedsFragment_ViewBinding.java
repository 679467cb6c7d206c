/*
 * Looks up the UltimateRecyclerView and SwipeRefreshLayout by id and stores them in the
 * MannedsFragment fields. unbind() clears both and then the target, so a second unbind throws.
 * Create it on the UI thread once the layout is inflated.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

public class MannedsFragment_ViewBinding<T extends MannedsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MannedsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", UltimateRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
