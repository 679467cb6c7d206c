/*
 * Fills each view field of a NotifyAdapter.MessageHolder by looking up its id in the row view, and
 * unbind sets those fields back to null. Utils.findRequiredViewAsType and findRequiredView throw
 * when the id is missing or the view is of the wrong class, so a layout without one of these ids
 * fails when the binding is built.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;
import com.marshalchen.ultimaterecyclerview.swipe.SwipeLayout;

public class NotifyAdapter$MessageHolder_ViewBinding<T extends NotifyAdapter.MessageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyAdapter$MessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'mTime'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mDesc'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
    target.mDelete = Utils.findRequiredView(source, R.id.action_delete, "field 'mDelete'");
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after target was cleared, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mContainer = null;
    target.mDelete = null;
    target.mSwipeLayout = null;

    // Clearing target is what makes a later unbind throw.
    this.target = null;
  }
}
