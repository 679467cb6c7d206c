/*
 * Fills the four view fields of an ActiviceHolder from its item layout by id in the constructor,
 * and unbind sets them back to null. The holder stays referenced only until unbind.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class ActiviceAdapter$ActiviceHolder_ViewBinding<T extends ActiviceAdapter.ActiviceHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ActiviceAdapter$ActiviceHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // goes into that error message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.iv_activice_image, "field 'mHeader'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_banner_time, "field 'mTime'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeader = null;
    target.mTitle = null;
    target.mTime = null;
    target.mContainer = null;

    this.target = null;
  }
}
