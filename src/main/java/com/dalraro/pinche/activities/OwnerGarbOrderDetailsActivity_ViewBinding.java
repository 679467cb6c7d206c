/*
 * Binds four title-bar views of an OwnerGarbOrderDetailsActivity layout into its fields without
 * attaching any click handlers, and clears them in unbind.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class OwnerGarbOrderDetailsActivity_ViewBinding<T extends OwnerGarbOrderDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OwnerGarbOrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    // The field named share is the R.id.iv_title_click container, typed as a LinearLayout. The
    // layout must declare that id on a LinearLayout, or the lookup throws.
    target.share = Utils.findRequiredViewAsType(source, R.id.iv_title_click, "field 'share'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Nulling target marks the binding as spent, so a repeat unbind throws here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleName = null;
    target.mBack = null;
    target.share = null;
    target.title = null;

    this.target = null;
  }
}
