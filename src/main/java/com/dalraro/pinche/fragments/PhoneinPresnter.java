/*
 * Asks the user repository to send a login code for a phone number and reports only failures to
 * the view as a code error; a successful request changes nothing here.
 */
package com.dalraro.pinche.fragments;

import com.dalraro.pinche.source.user.UserDataRepository;
import com.dalraro.pinche.source.user.UserDataSource;

public class PhoneinPresnter implements PhoneinContract.Presenter {

    private final PhoneinContract.View mView;
    private final UserDataRepository mUserRepository;

    private static PhoneinPresnter INSTANCE;

    /**
     * Being public, this constructor can also build instances outside getInstance; each one
     * registers itself with its view.
     */
    public PhoneinPresnter(PhoneinContract.View view,
                           UserDataRepository userDataRepository) {
        this.mView = view;
        mView.setPresenter(this);
        mUserRepository = userDataRepository;
    }

    public static PhoneinPresnter getInstance(PhoneinContract.View view,
                                              UserDataRepository userDataRepository) {
        // Later calls return the first instance with its first view and repository, ignoring the
        // arguments.
        if (INSTANCE == null) {
            INSTANCE = new PhoneinPresnter(view, userDataRepository);
        }
        return INSTANCE;
    }

    @Override
    public void start() {
    }

    @Override
    public void getCode(String number) {
        mUserRepository.getLoginCode(number, new UserDataSource.LoginCodeCallback() {
            @Override
            public void loadSuccess() {

            }

            @Override
            public void loadFailed(String message, int errorCode) {
                mView.setCodeError(message);
            }
        });
    }
}
