/*
 * Looks up two UltimateRecyclerViews, a DrawerLayout and a search EditText by id and stores them
 * in the CarBrandSelectFragment fields. unbind() clears all four and then the target, so a second
 * unbind throws. Create it on the UI thread after the layout is inflated.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.dalraro.pinche.R;

public class CarBrandSelectFragment_ViewBinding<T extends CarBrandSelectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CarBrandSelectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentRecyclerView, "field 'mContentRecyclerView'", UltimateRecyclerView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mSlidRecyclerView = Utils.findRequiredViewAsType(source, R.id.slidRecyclerView, "field 'mSlidRecyclerView'", UltimateRecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentRecyclerView = null;
    target.mDrawerLayout = null;
    target.mSlidRecyclerView = null;
    target.mSearch = null;

    this.target = null;
  }
}
