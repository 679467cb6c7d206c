/*
 * Binds views for AdDialog. The constructor finds the ad image and the cancel view in the source
 * view and stores the image in the dialog's mIVAD field. It routes clicks on the image and the
 * cancel view to onAdClicked and onCancelClicked through debouncing listeners. unbind reverses all
 * of this and may run only once per binding.
 */
package com.dalraro.pinche.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class AdDialog_ViewBinding<T extends AdDialog> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View ivAdView;

  private View actionCancelView;

  @UiThread
  public AdDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted text names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIVAD' and method 'onAdClicked'");
    target.mIVAD = Utils.castView(view, R.id.iv_ad, "field 'mIVAD'", ImageView.class);
    ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "method 'onCancelClicked'");
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws instead of failing on the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVAD = null;

    ivAdView.setOnClickListener(null);
    ivAdView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;

    this.target = null;
  }
}
