/*
 * Shows the car-owner validation screen as either a validated panel or an editable form of name,
 * ID number, brand, color and plate number. It is the view for a presenter set through
 * setPresenter. Text edits and picker results go into the presenter as they happen, and the submit
 * button passes all shown field values back to it. Brand and plate number come from activities
 * started for a result and handled in onActivityResult, while color comes from a dialog fragment.
 * Screen analytics are reported on resume and pause, and each resume asks the presenter to start.
 */
package com.dalraro.pinche.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalraro.pinche.App;
import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.CarBrandSelectorActivity;
import com.dalraro.pinche.activities.CarNumberActivity;
import com.dalraro.pinche.certification.ColorSelector;
import com.dalraro.pinche.common.BaseFragment;
import com.dalraro.pinche.common.ErrorManager;
import com.dalraro.pinche.source.user.CarValidateBean;

public class CarValidationFragment extends BaseFragment implements CarValidationContract.View {
   /**
    * These request codes let onActivityResult tell the plate-number picker's result from the brand
    * picker's, so the two must differ.
    */
   private static final int CAR_NUMBER_REQUEST_CODE = 20;
   private static final int CAR_BRAND_REQUEST_CODE = 21;

   @BindView(R.id.container_success) ViewGroup mContainerSuccess;
   @BindView(R.id.container_edit) ViewGroup mContainerEdit;
   @BindView(R.id.et_name) EditText mName;
   @BindView(R.id.et_idsn) EditText mIDSN;
   @BindView(R.id.tv_car_brand) TextView mCarBrand;
   @BindView(R.id.tv_car_color) TextView mCarColor;
   @BindView(R.id.tv_car_number) TextView mCarNumber;
   @BindView(R.id.iv_idsn_alert) ImageView mIdsnAlert;
   @BindView(R.id.action_submit) Button mSubmit;
   /**
    * Returned by ButterKnife.bind in onCreateView and released in onDestroy, which clears the
    * bound view fields.
    */
   private Unbinder mBind;
   /**
    * Set only through setPresenter; onResume, the text watchers and the click handlers all use it,
    * so it must be set before the fragment resumes.
    */
   private CarValidationContract.Presenter mPresenter;
   private static CarValidationFragment INSTANCE;
   private Context mContext;

   public CarValidationFragment() {
   }

   public static CarValidationFragment getInstance() {
      if (INSTANCE == null) {
         INSTANCE = new CarValidationFragment();
      }

      return INSTANCE;
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      // This context builds the picker intents and the toast for a successful submit.
      this.mContext = context;
   }

   public void onResume() {
      super.onResume();
      AVAnalytics.onFragmentStart("设置-车主认证");
      Tracker tracker = ((App)this.getContext().getApplicationContext()).getDefaultTracker();
      tracker.setScreenName("设置-车主认证");
      tracker.send((new HitBuilders.ScreenViewBuilder()).build());
      // start runs on every resume, including the return from a picker activity.
      this.mPresenter.start();
   }

   public void onPause() {
      super.onPause();
      AVAnalytics.onFragmentEnd("设置-车主认证");
   }

   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_car_validation, container, false);
      // Binding must happen here, before onViewCreated adds watchers to the bound EditText fields.
      this.mBind = ButterKnife.bind(this, view);
      return view;
   }

   public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Each change to the name field is copied into the presenter after it happens, so the
      // presenter's bean follows the typed text.
      this.mName.addTextChangedListener(new TextWatcher() {
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         public void afterTextChanged(Editable s) {
            CarValidationFragment.this.mPresenter.setName(s.toString());
         }
      });
      // The ID field is copied the same way as it is typed, without the upper-casing that submit
      // applies.
      this.mIDSN.addTextChangedListener(new TextWatcher() {
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         public void afterTextChanged(Editable s) {
            CarValidationFragment.this.mPresenter.setIDSN(s.toString());
         }
      });
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The brand picker returns brand and type separately. Both go to the presenter, and the
      // label shows brand and type joined with a space.
      if (requestCode == CAR_BRAND_REQUEST_CODE && resultCode == CarBrandSelectFragment.CAR_BRAND_RESULT_CODE) {
         String carBrand = data.getStringExtra("car_brand");
         String carType = data.getStringExtra("car_type");
         this.mPresenter.setType(carType);
         this.mPresenter.setBrand(carBrand);
         this.mCarBrand.setText(carBrand + " " + carType);
      }

      // The plate picker returns one string under its RESULT_DATA key, and that string goes to the
      // presenter and the label unchanged.
      if (requestCode == CAR_NUMBER_REQUEST_CODE && resultCode == CarNumberActivity.RESULT_CODE) {
         String carNo = data.getStringExtra(CarNumberActivity.RESULT_DATA);
         this.mPresenter.setNumber(carNo);
         this.mCarNumber.setText(carNo);
      }

   }

   public void onDestroy() {
      super.onDestroy();
      // unbind nulls the bound views. finish then resets the presenter's edit flag, so the next
      // load shows the validated panel again if validation passed.
      this.mBind.unbind();
      this.mPresenter.finish();
   }

   @OnClick({R.id.action_retry})
   public void onRetryClicked() {
      // reValidation makes the presenter reload in edit mode, which leads to showUnValidation with
      // the stored values.
      this.mPresenter.reValidation();
   }

   public void showValidation() {
      this.mContainerSuccess.setVisibility(View.VISIBLE);
      this.mContainerEdit.setVisibility(View.GONE);
   }

   public void empty(String msg) {
      Toast.makeText(this.getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
   }

   /**
    * Switches to the edit form and fills only the fields whose stored value is non-empty, so an
    * empty value leaves what the form already shows.
    */
   public void showUnValidation(CarValidateBean carValidateBean) {
      this.mContainerSuccess.setVisibility(View.GONE);
      this.mContainerEdit.setVisibility(View.VISIBLE);
      String cardId = carValidateBean.getIdsn();
      String name = carValidateBean.getName();
      String brand = carValidateBean.getBrand();
      String color = carValidateBean.getColor();
      String number = carValidateBean.getNumber();
      String type = carValidateBean.getType();
      if (name != null && !name.isEmpty()) {
         this.mName.setText(name);
      }

      if (cardId != null && !cardId.isEmpty()) {
         this.mIDSN.setText(cardId);
      }

      if (brand != null && !brand.isEmpty()) {
         // Brand and type are joined with a space, the same format onActivityResult writes and
         // that the presenter's submit splits at the first space.
         this.mCarBrand.setText(brand + " " + type);
      }

      if (color != null && !color.isEmpty()) {
         this.mCarColor.setText(color);
      }

      if (number != null && !number.isEmpty()) {
         this.mCarNumber.setText(number);
      }

   }

   public void showCarNumberSelector() {
      Intent intent = new Intent(this.mContext, CarNumberActivity.class);
      this.startActivityForResult(intent, CAR_NUMBER_REQUEST_CODE);
   }

   public void showCarBrandSelector() {
      Intent intent = new Intent(this.mContext, CarBrandSelectorActivity.class);
      this.startActivityForResult(intent, CAR_BRAND_REQUEST_CODE);
   }

   public void showCarColorSelector() {
      // A new dialog is made on each call. Picking an item writes the color name into the label
      // and closes the dialog, and submit sends that label text.
      final ColorSelector colorSelector = new ColorSelector();
      colorSelector.setOnItemClickedListener(new ColorSelector.OnItemClickedListener() {
         public void onItemClicked(String name) {
            CarValidationFragment.this.mCarColor.setText(name);
            colorSelector.dismiss();
         }
      });
      colorSelector.show(this.getChildFragmentManager(), null);
   }

   public void validateSuccess() {
      Toast.makeText(this.mContext, "提交成功", Toast.LENGTH_SHORT).show();
      // After switching to the validated panel, finish clears the presenter's edit mode so later
      // loads keep showing this panel.
      this.mContainerSuccess.setVisibility(View.VISIBLE);
      this.mContainerEdit.setVisibility(View.GONE);
      this.mPresenter.finish();
   }

   public void validateFailed(String msg) {
      // A message containing the fixed marker text is handled as a forced sign-out: the user is
      // told and then logged out. Any other message is shown as a short toast.
      if (msg.contains("非法token")) {
         final Context appContext = this.getActivity().getApplicationContext();
         Toast.makeText(appContext, "您的账号在别处登录,请检查重新登录！", Toast.LENGTH_SHORT).show();
         // The installation is saved first. Only if that succeeds is "notify_mobile" cleared and
         // saved, and logout runs after the second save, or at once if the first fails.
         AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            public void done(AVException e) {
               if (e == null) {
                  AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                  AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                     public void done(AVException e) {
                        ErrorManager.getInstance(appContext).logout();

                     }
                  });
               } else {
                   ErrorManager.getInstance(appContext).logout();
               }

            }
         });
      } else {
         Toast.makeText(this.getContext(), "" + msg, Toast.LENGTH_SHORT).show();
      }

   }

   @OnClick({R.id.rl_car_number})
   public void onCarNumberSelected() {
      this.showCarNumberSelector();
   }

   @OnClick({R.id.rl_car_brand})
   public void onCarBrandSelected() {
      this.showCarBrandSelector();
   }

   @OnClick({R.id.rl_car_color})
   public void onCarColorSelected() {
      this.showCarColorSelector();
   }

   @OnClick({R.id.action_submit})
   public void onSubmitClicked() {
      // ID number and plate number are upper-cased before submitting. Brand is sent as the
      // combined "brand type" label text, which the presenter splits again.
      this.mPresenter.submit(this.mName.getText().toString(), this.mIDSN.getText().toString().toUpperCase(), this.mCarBrand.getText().toString(), this.mCarColor.getText().toString(), this.mCarNumber.getText().toString().toUpperCase());
   }

   public void setPresenter(BasePresenter presenter) {
      // The cast needs a CarValidationContract.Presenter; any other type throws
      // ClassCastException.
      this.mPresenter = (CarValidationContract.Presenter)presenter;
   }
}
