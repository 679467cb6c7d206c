/*
 * Drives the real-name check screen. start loads the user record and builds one
 * RealNameValidateBean, then tells the view whether to show the validated state or the entry form.
 * setName, setIDSN, apply and reValidation all work on that same bean, so one of start's callbacks
 * must have run before any of them. apply checks its input locally, writes it into the bean and
 * sends the bean to the repository, passing the result back to the view.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.common.utils.IdcardValidator;
import com.dalraro.pinche.source.user.RealNameValidateBean;
import com.dalraro.pinche.source.user.UserBean;
import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

public class AuthValidationPresenter implements AuthValidationContract.Presenter {

    private final AuthValidationContract.View mView;
    private final UserDataRepository mRepository;
    /**
     * Shared by all callers of getInstance; it is replaced whenever a different view asks.
     */
    private static AuthValidationPresenter INSTANCE;
    /**
     * Passenger record from the last successful load; the bean is filled from it.
     */
    private UserBean.PassengerValidateBean mPassenger_validate;
    private RealNameValidateBean mRealNameValidateBean;

    private AuthValidationPresenter(AuthValidationContract.View view, UserDataRepository repository) {
        this.mView = view;
        // The view gets its presenter during construction, so each new view is wired when its
        // instance is built.
        mView.setPresenter(this);
        this.mRepository = repository;
    }

    /**
     * One instance per view. Later calls with the same view return the existing instance and
     * ignore their repository argument.
     */
    public static AuthValidationPresenter getInstance(AuthValidationContract.View view, UserDataRepository userDataRepository) {
        // Views are compared by identity, so an equal but distinct view object still gets a new
        // presenter.
        if (INSTANCE == null || INSTANCE.mView != view) {
            INSTANCE = new AuthValidationPresenter(view, userDataRepository);
        }

        return INSTANCE;
    }


    @Override
    public void start() {
        mRepository.getUserData(new UserDataSource.UserDataCallback() {

            @Override
            public void loadSuccess(UserBean userBean) {
                mPassenger_validate = userBean.getPassenger_validate();
                int status = mPassenger_validate.getStatus();
                mRealNameValidateBean = new RealNameValidateBean();
                // Status 1 fills the bean with the stored name and ID number and shows the
                // validated state; any other status shows the form with an empty bean.
                if (status == 1){
                    mRealNameValidateBean.setName(mPassenger_validate.getName());
                    mRealNameValidateBean.setIdsn(mPassenger_validate.getIdsn());
                }
                // The prefilled bean is kept, so a later reValidation after a status-1 load opens
                // the form with the stored values.
                if (status != 1) {
                    mView.showUnValidation(mRealNameValidateBean);
                } else {
                    mView.showValidation();
                }
            }

            // A failed load reports the message and keeps any earlier bean, or starts an empty one,
            // so setName, setIDSN, apply and reValidation always have a bean.
            @Override
            public void loadFailed(String msg) {
                if (mRealNameValidateBean == null) {
                    mRealNameValidateBean = new RealNameValidateBean();
                }
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                mView.validateFailed(String.valueOf(msg));
            }
        });
    }

    @Override
    public void setName(String name) {
        // Before one of start's callbacks has run, the bean is null and this call throws
        // NullPointerException.
        mRealNameValidateBean.setName(name);
    }

    @Override
    public void setIDSN(String idsn) {
        mRealNameValidateBean.setIdsn(idsn);
    }

    @Override
    public void apply(String name, String idsn) {
        // The name is checked first, so when both fields are empty only nameError is reported.
        if (name ==null || name.isEmpty()){
            mView.nameError();
            return;
        }
        if (idsn == null || idsn.isEmpty()){
            mView.idsnError();
            return;
        }
        // The bean is updated before the ID check, so a number that is rejected still stays in the
        // bean and reValidation shows it.
        mRealNameValidateBean.setIdsn(idsn);
        mRealNameValidateBean.setName(name);
        IdcardValidator idcardValidator = new IdcardValidator();
        // Only a number this validator accepts is sent; any other number gets the same idsnError
        // as an empty field, and no request is made.
        boolean validate18Idcard = idcardValidator.isValidate18Idcard(idsn);
        if (validate18Idcard){
            // Both outcomes are passed to the view unchanged.
            mRepository.realNameValidate(mRealNameValidateBean, new UserDataSource.RealNameValidateCallback() {
                @Override
                public void validateSuccess() {
                    mView.validateSuccess();
                }

                @Override
                public void validateFailed(String msg) {
                    mView.validateFailed(msg);
                }
            });
        }else{
            mView.idsnError();
        }
    }

    @Override
    public void reValidation() {
        // Shows the form with whatever the bean holds now, including values from a failed apply.
        mView.showUnValidation(mRealNameValidateBean);
    }
}
