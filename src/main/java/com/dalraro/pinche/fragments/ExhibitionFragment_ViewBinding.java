/*
 * Looks up the RecyclerView and six TextViews for status, departure, destination, seats, fare and
 * the empty message, and stores them in the ExhibitionFragment fields. unbind() clears every field
 * and then the target, so a second unbind throws. Create it on the UI thread once the layout is
 * inflated.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class ExhibitionFragment_ViewBinding<T extends ExhibitionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExhibitionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class, and the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mstatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mstatus'", TextView.class);
    target.mdeparture = Utils.findRequiredViewAsType(source, R.id.tv_departure, "field 'mdeparture'", TextView.class);
    target.mdestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'mdestination'", TextView.class);
    target.eseat = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'eseat'", TextView.class);
    target.efare = Utils.findRequiredViewAsType(source, R.id.tv_fare, "field 'efare'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mstatus = null;
    target.mdeparture = null;
    target.mdestination = null;
    target.eseat = null;
    target.efare = null;
    target.empty = null;

    // Dropping the target marks the binding as used up.
    this.target = null;
  }
}
