/*
 * Declares the paired interfaces for car-owner validation. The view shows either the validated
 * state or an editable form, opens pickers for plate number, brand and color, and reports submit
 * results. The presenter loads data, records field values and submits them.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.source.user.CarValidateBean;

public interface CarValidationContract
{
    interface View extends BaseView
    {
        void showValidation();

        void empty(String msg);

        void showUnValidation(CarValidateBean carValidateBean);

        void showCarNumberSelector();

        void showCarBrandSelector();

        void showCarColorSelector();

        void validateSuccess();

        void validateFailed(String msg);
    }

    interface Presenter extends BasePresenter
    {
        void reValidation();

        void loadData();

        void finish();

        void setNumber(String number);

        void setBrand(String brand);

        void setType(String type);

        void setName(String name);

        void setIDSN(String idsn);

        void submit(String name, String cardid, String Brand, String color, String number);
    }
}
