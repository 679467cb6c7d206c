/*
 * Binds WelcomeFragment's view pager and welcome button from an inflated root and routes debounced
 * button clicks to onWelcomeClicked. unbind nulls both fields, removes the listener and throws if
 * called a second time.
 */
package com.dalraro.pinche.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  private View welcomeView;

  @UiThread
  public WelcomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.bn_welcome, "field 'mWelcome' and method 'onWelcomeClicked'");
    // The button is stored as a plain View, and the same view is kept in welcomeView so unbind can
    // detach its listener.
    target.mWelcome = view;
    welcomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWelcomeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.mWelcome = null;

    welcomeView.setOnClickListener(null);
    welcomeView = null;

    this.target = null;
  }
}
