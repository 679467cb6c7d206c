/*
 * Binds NotifyFragment's swipe refresh layout, clear-message text and recycler view from a root
 * view into the fragment's fields, and unbind clears those fields again. Each lookup is required,
 * so a missing id or a wrong view type fails at bind time. unbind may run only once; a second call
 * throws IllegalStateException.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class NotifyFragment_ViewBinding<T extends NotifyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.tv_clear_message, "field 'clearMessage'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.clearMessage = null;
    target.mRecyclerView = null;

    // Dropping the target is what makes a repeated unbind fail.
    this.target = null;
  }
}
