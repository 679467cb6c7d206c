/*
 * Drives the car-owner validation screen from the user's stored data. loadData fetches the user
 * from the repository. A driver-validation status of 1 leads to the validated panel, or in edit
 * mode to the form prefilled from a bean built from the driver info. Any other status gives the
 * form with a new empty bean. The field setters and submit write into that same bean; submit
 * checks the fields in order, sends the bean through the repository and reports the outcome to the
 * view. One instance is kept statically and reattached to new views.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.source.user.CarValidateBean;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

public class CarValidationPresenter implements CarValidationContract.Presenter {
   private CarValidationContract.View mView;
   private final UserDataRepository mRepository;
   /**
    * Created by loadData, and the setters dereference it, so they must not run before the first
    * successful load.
    */
   private CarValidateBean mCarValidateBean;
   private static CarValidationPresenter INSTANCE;
   /**
    * Set by reValidation and cleared by finish; while it is set, a validated user sees the edit
    * form instead of the validated panel.
    */
   private boolean isEdit = false;

   public CarValidationPresenter(CarValidationContract.View view, UserDataRepository repository) {
      this.mView = view;
      this.mView.setPresenter(this);
      this.mRepository = repository;
   }

   /**
    * Only the first call creates the presenter. Later calls attach the given view; the repository
    * argument is ignored.
    */
   public static CarValidationPresenter getInstance(CarValidationContract.View view, UserDataRepository repository) {
      if(INSTANCE == null) {
         INSTANCE = new CarValidationPresenter(view, repository);
      } else if(INSTANCE.mView != view) {
         INSTANCE.mView = view;
         view.setPresenter(INSTANCE);
      }

      return INSTANCE;
   }

   public void start() {
      this.loadData();
   }

   public void reValidation() {
      this.isEdit = true;
      this.loadData();
   }

   public void loadData() {
      this.mRepository.getUserData(new UserDataSource.UserDataCallback() {
         public void loadSuccess(UserBean userBean) {
            if(userBean.getDriver_validate().getStatus() == 1) {
               // The bean is built from the user data only once, and later loads reuse it, so
               // edits made through the setters survive a reload.
               if(CarValidationPresenter.this.mCarValidateBean == null) {
                  CarValidationPresenter.this.mCarValidateBean = new CarValidateBean();
                  UserBean.DriverValidateBean driverValidate = userBean.getDriver_validate();
                  String name = driverValidate.getInfo().getName();
                  String idsn = driverValidate.getInfo().getIdsn();
                  String carBrand = driverValidate.getInfo().getCar_brand();
                  String carColor = driverValidate.getInfo().getCar_color();
                  String carNumber = driverValidate.getInfo().getCar_no();
                  String carType = driverValidate.getInfo().getCar_type();
                  CarValidationPresenter.this.mCarValidateBean.setName(name);
                  CarValidationPresenter.this.mCarValidateBean.setIdsn(idsn);
                  CarValidationPresenter.this.mCarValidateBean.setBrand(carBrand);
                  CarValidationPresenter.this.mCarValidateBean.setColor(carColor);
                  CarValidationPresenter.this.mCarValidateBean.setNumber(carNumber);
                  CarValidationPresenter.this.mCarValidateBean.setType(carType);
               }

               if(CarValidationPresenter.this.isEdit) {
                  CarValidationPresenter.this.mView.showUnValidation(CarValidationPresenter.this.mCarValidateBean);
               } else {
                  CarValidationPresenter.this.mView.showValidation();
               }
            } else {
               // An unvalidated user gets a fresh empty bean on every load, so values set before
               // this load are dropped.
               CarValidationPresenter.this.mCarValidateBean = new CarValidateBean();
               CarValidationPresenter.this.mView.showUnValidation(CarValidationPresenter.this.mCarValidateBean);
            }

         }

         // A failed load reports the message, as AuthValidationPresenter does.
         public void loadFailed(String msg) {
            CarValidationPresenter.this.mView.validateFailed(String.valueOf(msg));
         }
      });
   }

   public void finish() {
      this.isEdit = false;
   }

   public void setNumber(String number) {
      this.mCarValidateBean.setNumber(number);
   }

   public void setBrand(String brand) {
      this.mCarValidateBean.setBrand(brand);
   }

   public void setType(String type) {
      this.mCarValidateBean.setType(type);
   }

   public void setName(String name) {
      this.mCarValidateBean.setName(name);
   }

   public void setIDSN(String idsn) {
      this.mCarValidateBean.setIdsn(idsn);
   }

   public void submit(String name, String cardId, String brand, String color, String number) {
      // Checks run in the order name, ID number, plate number, brand, color, and the first empty
      // one stops the submit. Empty name, ID or plate shows a message, and an empty plate also
      // opens its picker. Empty brand or color only opens the matching picker.
      if(name != null && !name.isEmpty()) {
         if(cardId != null && !cardId.isEmpty()) {
            if(number != null && !number.isEmpty()) {
               if(brand != null && !brand.isEmpty()) {
                  if(color != null && !color.isEmpty()) {
                     this.mCarValidateBean.setName(name);
                     this.mCarValidateBean.setIdsn(cardId);
                     String brandStr = brand;
                     String typeStr = "";
                     // Splits the combined label at the first space: "AAA BB CC" gives brand "AAA"
                     // and type "BB CC". A label with no space becomes the brand, with an empty
                     // type.
                     if(brand.contains(" ")) {
                        brandStr = brand.substring(0, brand.indexOf(" "));
                        typeStr = brand.substring(brand.indexOf(" ") + 1, brand.length());
                     }

                     this.mCarValidateBean.setBrand(brandStr);
                     this.mCarValidateBean.setType(typeStr);
                     this.mCarValidateBean.setColor(color);
                     this.mCarValidateBean.setNumber(number);
                     // The whole bean is sent, including fields set earlier through the setters,
                     // and the callback passes the outcome to the view.
                     this.mRepository.carValidate(this.mCarValidateBean, new UserDataSource.CarValidateCallback() {
                        public void validateSuccess() {
                           CarValidationPresenter.this.mView.validateSuccess();
                        }

                        public void validateFailed(String msg) {
                           CarValidationPresenter.this.mView.validateFailed(msg);
                        }
                     });
                  } else {
                     this.mView.showCarColorSelector();
                  }
               } else {
                  this.mView.showCarBrandSelector();
               }
            } else {
               this.mView.empty("车牌号不能为空");
               this.mView.showCarNumberSelector();
            }
         } else {
            this.mView.empty("车主身份证号不能为空！");
         }
      } else {
         this.mView.empty("车主姓名不能为空！");
      }

   }

}
