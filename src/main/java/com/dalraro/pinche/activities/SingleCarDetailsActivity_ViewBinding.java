/*
 * Binds nineteen views of a SingleCarDetailsActivity layout into the activity's fields by id and
 * type, and nulls every one of them in unbind. No click handlers are attached here. Every lookup
 * is required, so a layout that lacks any of these ids, or holds a view of another type there,
 * makes the constructor throw before the later fields are set.
 */
package com.dalraro.pinche.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.dalraro.pinche.R;

public class SingleCarDetailsActivity_ViewBinding<T extends SingleCarDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SingleCarDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvCarBrandandcolor = Utils.findRequiredViewAsType(source, R.id.tv_car_brandandcolor, "field 'tvCarBrandandcolor'", TextView.class);
    target.tvFromPlace = Utils.findRequiredViewAsType(source, R.id.tv_fromPlace, "field 'tvFromPlace'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_Place, "field 'tvPlace'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    // map is AMap's MapView. The binding only stores the reference and calls none of its lifecycle
    // methods.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    // The seat, parcel and remark rows are each bound as both a container and a text view, so a
    // container can be shown or hidden separately from its text.
    target.llSeat = Utils.findRequiredViewAsType(source, R.id.ll_seat, "field 'llSeat'", LinearLayout.class);
    target.tvSeats = Utils.findRequiredViewAsType(source, R.id.tv_seats, "field 'tvSeats'", TextView.class);
    target.llParcels = Utils.findRequiredViewAsType(source, R.id.ll_parcels, "field 'llParcels'", LinearLayout.class);
    target.tvParcels = Utils.findRequiredViewAsType(source, R.id.tv_parcels, "field 'tvParcels'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.ivShare = null;
    target.ivHead = null;
    target.tvCarBrandandcolor = null;
    target.tvFromPlace = null;
    target.tvPlace = null;
    target.tvPhone = null;
    target.ivPhone = null;
    // Clearing map only drops this reference; it does not destroy the MapView.
    target.map = null;
    target.ivTime = null;
    target.tvTime = null;
    target.ivWeixin = null;
    target.textView8 = null;
    target.llSeat = null;
    target.tvSeats = null;
    target.llParcels = null;
    target.tvParcels = null;
    target.llRemark = null;
    target.tvRemark = null;

    this.target = null;
  }
}
