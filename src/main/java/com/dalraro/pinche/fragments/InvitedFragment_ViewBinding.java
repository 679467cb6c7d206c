/*
 * Looks up the WebView and share LinearLayout by id and stores them in the InvitedFragment fields.
 * unbind() clears both and then the target, so a second unbind throws.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class InvitedFragment_ViewBinding<T extends InvitedFragment> implements Unbinder {
  protected T target;

  @UiThread
  public InvitedFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'mWebView'", WebView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mShare = null;

    this.target = null;
  }
}
