/*
 * Butter Knife binding for the welcome fragment: it binds the view pager and the welcome button
 * and wires a click on the button to onWelcomeClicked. unbind clears both fields and removes the
 * listener.
 */
package com.dalraro.pinche.fragments;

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

  /**
   * Kept separately so unbind can still detach the listener after target.mWelcome has been nulled.
   */
  private View welcomeView;

  @UiThread
  public WelcomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_view_pager, "field 'mViewPager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.bn_welcome, "field 'mWelcome' and method 'onWelcomeClicked'");
    target.mWelcome = view;
    welcomeView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run
    // onWelcomeClicked twice.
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
