/*
 * Binds the fragment's empty-state text view by id on construction and clears it on unbind. The
 * lookup is required, and unbinding twice throws IllegalStateException.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class OwnerGrabOrderFragment_ViewBinding<T extends OwnerGrabOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OwnerGrabOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.empty = null;

    // Clearing target marks these bindings as released.
    this.target = null;
  }
}
