/*
 * Binds the validation fragment's layout views to its fields and wires its click handlers, and
 * unbind undoes both. The constructor looks up each required view by ID, assigns it to the
 * fragment field and, for clickable views, installs a debouncing listener that calls the matching
 * fragment method. Each clicked view is kept in a field so unbind can detach its listener before
 * clearing the fragment fields and its own target. unbind may run only once.
 */
package com.dalraro.pinche.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalraro.pinche.R;

public class CarValidationFragment_ViewBinding<T extends CarValidationFragment> implements Unbinder {
   /**
    * Non-null from construction until unbind, which uses null here to detect a second call.
    */
   protected T target;
   /**
    * Each of these fields holds one view that got a click listener, so unbind can remove it; the
    * numeric suffixes serve only as names.
    */
   private View view2131689626;
   private View view2131689740;
   private View view2131689743;
   private View view2131689746;
   private View view2131689827;

   @UiThread
   public CarValidationFragment_ViewBinding(final T target, View source) {
      this.target = target;
      // findRequiredViewAsType throws, naming the field, if the ID is missing from the layout or
      // the view has a different type.
      target.mContainerSuccess = Utils.findRequiredViewAsType(source, R.id.container_success, "field 'mContainerSuccess'", ViewGroup.class);
      target.mContainerEdit = Utils.findRequiredViewAsType(source, R.id.container_edit, "field 'mContainerEdit'", ViewGroup.class);
      target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
      target.mIDSN = Utils.findRequiredViewAsType(source, R.id.et_idsn, "field 'mIDSN'", EditText.class);
      target.mCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_car_brand, "field 'mCarBrand'", TextView.class);
      target.mCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'mCarColor'", TextView.class);
      target.mCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mCarNumber'", TextView.class);
      target.mIdsnAlert = Utils.findRequiredViewAsType(source, R.id.iv_idsn_alert, "field 'mIdsnAlert'", ImageView.class);
      // The submit button both fills a field and gets a click handler, so it is found once and
      // then cast.
      View view = Utils.findRequiredView(source, R.id.action_submit, "field 'mSubmit' and method 'onSubmitClicked'");
      target.mSubmit = Utils.castView(view, R.id.action_submit, "field 'mSubmit'", Button.class);
      this.view2131689626 = view;
      // DebouncingOnClickListener drops a click that comes right after one already handled, so a
      // quick double tap runs onSubmitClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onSubmitClicked();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_car_number, "method 'onCarNumberSelected'");
      this.view2131689740 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onCarNumberSelected();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_car_brand, "method 'onCarBrandSelected'");
      this.view2131689743 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onCarBrandSelected();
         }
      });
      view = Utils.findRequiredView(source, R.id.rl_car_color, "method 'onCarColorSelected'");
      this.view2131689746 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onCarColorSelected();
         }
      });
      // The retry view only gets a click handler and is not stored in a fragment field.
      view = Utils.findRequiredView(source, R.id.action_retry, "method 'onRetryClicked'");
      this.view2131689827 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         public void doClick(View p0) {
            target.onRetryClicked();
         }
      });
   }

   @CallSuper
   public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of running on cleared fields.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mContainerSuccess = null;
         target.mContainerEdit = null;
         target.mName = null;
         target.mIDSN = null;
         target.mCarBrand = null;
         target.mCarColor = null;
         target.mCarNumber = null;
         target.mIdsnAlert = null;
         target.mSubmit = null;
         // Listeners are removed before the view references are dropped, so these views no longer
         // call into the fragment after unbinding.
         this.view2131689626.setOnClickListener(null);
         this.view2131689626 = null;
         this.view2131689740.setOnClickListener(null);
         this.view2131689740 = null;
         this.view2131689743.setOnClickListener(null);
         this.view2131689743 = null;
         this.view2131689746.setOnClickListener(null);
         this.view2131689746 = null;
         this.view2131689827.setOnClickListener(null);
         this.view2131689827 = null;
         this.target = null;
      }
   }
}
