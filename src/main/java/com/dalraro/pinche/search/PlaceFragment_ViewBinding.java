/*
 * Binds the place picker's views into PlaceFragment: the toolbar, the content list, the drawer,
 * the city list and the navigation group, all cleared again by unbind.
 */
package com.dalraro.pinche.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class PlaceFragment_ViewBinding<T extends PlaceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlaceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recyclerView, "field 'mContentRecyclerView'", RecyclerView.class);
    // The drawer and the city list inside it are bound separately, so the fragment can handle each
    // one on its own.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mCityRecyclerView = Utils.findRequiredViewAsType(source, R.id.city_recyclerView, "field 'mCityRecyclerView'", RecyclerView.class);
    // Bound as a plain ViewGroup, so any layout type under R.id.navigation fits.
    target.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigation'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mContentRecyclerView = null;
    target.mDrawerLayout = null;
    target.mCityRecyclerView = null;
    target.mNavigation = null;

    this.target = null;
  }
}
