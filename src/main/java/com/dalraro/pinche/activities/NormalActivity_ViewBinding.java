/*
 * Connects NormalActivity's annotated fields to views found in the source view, and routes clicks
 * on the xinxi view to delete(). The constructor must run before any bound field is read; unbind()
 * then nulls the same fields and removes the listener so the activity keeps no view references.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class NormalActivity_ViewBinding<T extends NormalActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the xinxi view so unbind() can remove its click listener; the target field alone would
   * already be nulled by then.
   */
  private View view2131690283;

  @UiThread
  public NormalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so a layout change shows up here at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mToolbar'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
    target.mIvTitleClick = Utils.findRequiredViewAsType(source, R.id.iv_title_click, "field 'mIvTitleClick'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.xinxi, "field 'mXinxi' and method 'delete'");
    target.mXinxi = Utils.castView(view, R.id.xinxi, "field 'mXinxi'", TextView.class);
    view2131690283 = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one double tap starts only one
    // delete request or fragment swap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.mLlTitleAll = Utils.findRequiredViewAsType(source, R.id.ll_title_all, "field 'mLlTitleAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind(), so calling unbind() a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTitleName = null;
    target.mIvTitleClick = null;
    target.mXinxi = null;
    target.mLlTitleAll = null;

    view2131690283.setOnClickListener(null);
    view2131690283 = null;

    this.target = null;
  }
}
