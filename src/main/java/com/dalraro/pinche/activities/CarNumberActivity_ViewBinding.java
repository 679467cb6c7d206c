/*
 * Wires a CarNumberActivity's toolbar, its tappable car-number prefix label and the editable
 * remainder of the number into its fields, and routes debounced taps on the prefix to
 * onCarNumberClicked. The constructor needs the content view to be in place already. unbind undoes
 * every step and throws if it is called twice.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class CarNumberActivity_ViewBinding<T extends CarNumberActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener. The target field holds the same view, cast
   * to TextView.
   */
  private View viewCarNumberSelector;

  @UiThread
  public CarNumberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler. findRequiredView throws if the
    // layout lacks the id, and castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.car_number_selector, "field 'mCarNumberFirst' and method 'onCarNumberClicked'");
    target.mCarNumberFirst = Utils.castView(view, R.id.car_number_selector, "field 'mCarNumberFirst'", TextView.class);
    viewCarNumberSelector = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before its re-enable
    // runnable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCarNumberClicked();
      }
    });
    target.mCarNulberLast = Utils.findRequiredViewAsType(source, R.id.car_number_last, "field 'mCarNulberLast'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCarNumberFirst = null;
    target.mCarNulberLast = null;

    // Removing the listener drops its reference to target, so the view no longer keeps the
    // activity reachable.
    viewCarNumberSelector.setOnClickListener(null);
    viewCarNumberSelector = null;

    this.target = null;
  }
}
