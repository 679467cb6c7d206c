/*
 * Binds the fragment's header views. The constructor looks up each id in the inflated view, checks
 * its type and assigns it to the matching fragment field; unbind clears those fields and its own
 * reference.
 */
package com.dalraro.pinche.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class FindCarFragment_ViewBinding<T extends FindCarFragment> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType fails when an id is missing or has another view type, and names
   * the field in the message.
   */
  @UiThread
  public FindCarFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mTvCf = Utils.findRequiredViewAsType(source, R.id.tv_cf, "field 'mTvCf'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mCfLayout = Utils.findRequiredViewAsType(source, R.id.cf_layout, "field 'mCfLayout'", RelativeLayout.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
    target.mTvMd = Utils.findRequiredViewAsType(source, R.id.tv_md, "field 'mTvMd'", TextView.class);
    target.mTextView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'mTextView5'", TextView.class);
    target.mTvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mTvCarBrand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIv1 = null;
    target.mTvCf = null;
    target.mTvData = null;
    target.mTvPrice = null;
    target.mCfLayout = null;
    target.mIv2 = null;
    target.mTvMd = null;
    target.mTextView5 = null;
    target.mTvCarBrand = null;

    // Dropping the target last marks the binding as cleared.
    this.target = null;
  }
}
