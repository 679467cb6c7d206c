/*
 * Connects sixteen views of the passenger order fragment's layout to that fragment's fields when
 * it is constructed, and nulls the same sixteen fields again in unbind. Each lookup is by resource
 * id, with a cast to the stated type. The bound fragment is held in target until unbind, which can
 * succeed only once.
 */
package com.dalraro.pinche.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PassengerOrderFragment_ViewBinding<T extends PassengerOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PassengerOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDeparture = Utils.findRequiredViewAsType(source, R.id.tv_details_departure, "field 'mDeparture'", TextView.class);
    target.mDtination = Utils.findRequiredViewAsType(source, R.id.tv_details_destination, "field 'mDtination'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_price, "field 'mPrice'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_details_num, "field 'mNum'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.iv_details_phone, "field 'mPhone'", ImageView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.iv_details_sex, "field 'mSex'", ImageView.class);
    target.mpinchenum = Utils.findRequiredViewAsType(source, R.id.tv_details_pinchenum, "field 'mpinchenum'", TextView.class);
    target.mOwerName = Utils.findRequiredViewAsType(source, R.id.tv_details_owername, "field 'mOwerName'", TextView.class);
    target.mPaystatus = Utils.findRequiredViewAsType(source, R.id.tv_details_paystatus, "field 'mPaystatus'", TextView.class);
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.ci_header, "field 'mCircleImageView'", CircleImageView.class);
    target.mCarinfo = Utils.findRequiredViewAsType(source, R.id.tv_details_carinfo, "field 'mCarinfo'", TextView.class);
    target.tSure = Utils.findRequiredViewAsType(source, R.id.tv_details_sure, "field 'tSure'", TextView.class);
    // The three bt_ ids and ll_passenerpay are bound as LinearLayout, so the fragment uses them as
    // containers, not Button widgets.
    target.mSure = Utils.findRequiredViewAsType(source, R.id.bt_details_sure, "field 'mSure'", LinearLayout.class);
    target.mpay = Utils.findRequiredViewAsType(source, R.id.bt_details_pay, "field 'mpay'", LinearLayout.class);
    target.mRefus = Utils.findRequiredViewAsType(source, R.id.bt_details_refuse, "field 'mRefus'", LinearLayout.class);
    target.mllPay = Utils.findRequiredViewAsType(source, R.id.ll_passenerpay, "field 'mllPay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, because of the last line below, and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is cleared here, so the fragment holds no views after
    // unbind.
    target.mDeparture = null;
    target.mDtination = null;
    target.mPrice = null;
    target.mNum = null;
    target.mPhone = null;
    target.mSex = null;
    target.mpinchenum = null;
    target.mOwerName = null;
    target.mPaystatus = null;
    target.mCircleImageView = null;
    target.mCarinfo = null;
    target.tSure = null;
    target.mSure = null;
    target.mpay = null;
    target.mRefus = null;
    target.mllPay = null;

    this.target = null;
  }
}
