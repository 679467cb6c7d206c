/*
 * Looks up the one TextView by id and stores it in mTextView1. unbind() clears it and the target,
 * so a second unbind throws.
 */
package com.dalraro.pinche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PassengerAndCarFragment_ViewBinding<T extends PassengerAndCarFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PassengerAndCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTextView1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView1 = null;

    this.target = null;
  }
}
