package com.dalraro.pinche.fragments;

import com.dalraro.pinche.BasePresenter;
import com.dalraro.pinche.BaseView;
import com.dalraro.pinche.source.user.RealNameValidateBean;

/**
 * The presenter receives name and idsn. The view gets per-field errors, the validation result and
 * the current validation state.
 */
public interface AuthValidationContract {
    interface View extends BaseView{
        void validateSuccess();
        void validateFailed(String msg);
        void idsnError();
        void nameError();
        void showUnValidation(RealNameValidateBean bean);
        void showValidation();
    }
    interface Presenter extends BasePresenter{
        void apply(String name, String idsn);
        void setIDSN(String text);
        void setName(String text);
        void reValidation();
    }
}
