/*
 * Binds the title bar and list header views of a NearByOnerActivity layout into its fields. Taps
 * on the back area, the end-address filter and the sort control all go to one shared
 * onClick(View), which receives the tapped view. Each clickable view is also kept here so that
 * unbind can remove its listener. unbind then nulls the seven target fields and throws on a second
 * call.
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

public class NearByOnerActivity_ViewBinding<T extends NearByOnerActivity> implements Unbinder {
  protected T target;

  /**
   * Views with listeners are held separately so that unbind can still detach them after the
   * target's fields are nulled.
   */
  private View viewLlBack;

  private View viewAllEndAddress;

  private View viewSort;

  @UiThread
  public NearByOnerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, and it is what findRequiredView reports if
    // R.id.ll_back is absent.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ownerNum = Utils.findRequiredViewAsType(source, R.id.owner_num, "field 'ownerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_end_address, "field 'allEndAddress' and method 'onClick'");
    target.allEndAddress = Utils.castView(view, R.id.all_end_address, "field 'allEndAddress'", LinearLayout.class);
    viewAllEndAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "field 'sort' and method 'onClick'");
    target.sort = Utils.castView(view, R.id.sort, "field 'sort'", LinearLayout.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitleAll = Utils.findRequiredViewAsType(source, R.id.ll_title_all, "field 'llTitleAll'", LinearLayout.class);
    // ivTitleClick is cast as a LinearLayout, not an ImageView. The view with that id in the
    // layout must be a LinearLayout, or the type check throws.
    target.ivTitleClick = Utils.findRequiredViewAsType(source, R.id.iv_title_click, "field 'ivTitleClick'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.tvTitleName = null;
    target.ownerNum = null;
    target.allEndAddress = null;
    target.sort = null;
    target.llTitleAll = null;
    target.ivTitleClick = null;

    // Listeners are detached after the target fields are cleared, using the views kept in this
    // binding.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewAllEndAddress.setOnClickListener(null);
    viewAllEndAddress = null;
    viewSort.setOnClickListener(null);
    viewSort = null;

    this.target = null;
  }
}
