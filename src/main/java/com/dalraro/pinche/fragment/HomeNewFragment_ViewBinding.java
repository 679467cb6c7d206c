/*
 * Looks up three views by id in the inflated layout and stores them in the HomeNewFragment fields.
 * unbind() clears those fields and then the target, so a second unbind throws. Create it on the UI
 * thread after the layout exists.
 */
package com.dalraro.pinche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class HomeNewFragment_ViewBinding<T extends HomeNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCity = null;
    target.ivHead = null;
    target.ivDown = null;

    this.target = null;
  }
}
