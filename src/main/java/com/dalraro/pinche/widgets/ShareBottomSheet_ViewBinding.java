/*
 * Looks up the four share containers in the sheet's layout and assigns them to the fragment's
 * fields. Binding fails if an id is missing or its view is not a ViewGroup, and unbind nulls the
 * fields again.
 */
package com.dalraro.pinche.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class ShareBottomSheet_ViewBinding<T extends ShareBottomSheet> implements Unbinder {
  protected T target;

  @UiThread
  public ShareBottomSheet_ViewBinding(T target, View source) {
    this.target = target;

    // No click listeners are attached here; the fragment attaches itself in onViewCreated.
    target.mShare1Container = Utils.findRequiredViewAsType(source, R.id.share1_container, "field 'mShare1Container'", ViewGroup.class);
    target.mShare2Container = Utils.findRequiredViewAsType(source, R.id.share2_container, "field 'mShare2Container'", ViewGroup.class);
    target.mShare3Container = Utils.findRequiredViewAsType(source, R.id.share3_container, "field 'mShare3Container'", ViewGroup.class);
    target.mShare4Container = Utils.findRequiredViewAsType(source, R.id.share4_container, "field 'mShare4Container'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShare1Container = null;
    target.mShare2Container = null;
    target.mShare3Container = null;
    target.mShare4Container = null;

    this.target = null;
  }
}
