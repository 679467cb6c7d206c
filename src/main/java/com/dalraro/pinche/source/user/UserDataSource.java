/*
 * Defines the user data operations shared by the remote, local and combined sources, each
 * asynchronous operation answering through its own callback interface with a success and a failure
 * method.
 */
package com.dalraro.pinche.source.user;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface UserDataSource {

    /**
     * Failure methods with an int code receive either a server error code or -1 for transport and
     * parse errors in the remote implementation.
     */
    interface LoadBannerCallback {
        void loadSuccess(@NonNull List<BannerBean> bannerBeen);

        void loadFailed(String message, int errorCode);
    }

    interface UploadHeaderCallback {
        void uploadSuccess();

        void uploadFailed(String message, int errorcode);
    }

    interface CarValidateCallback {
        void validateSuccess();

        void validateFailed(String message);
    }


    interface RealNameValidateCallback {
        void validateSuccess();

        void validateFailed(String message);
    }

    interface LoginCallback {
        void loginSuccess(String token);

        void loginFailed(String message,int errorCode);
    }

    interface LoginCodeCallback {
        void loadSuccess();

        void loadFailed(String message,int errorCode);
    }

    interface UserDataCallback {
        void loadSuccess(UserBean userBean);

        void loadFailed(String message);
    }

    /**
     * Carries no payload, so an observer must query again to see what changed.
     */
    interface UserDataContentObserver {
        void onChange();
    }

    /**
     * Observer registry implemented by the repository; notice calls onChange on each registered
     * observer.
     */
    interface UserDataProvider {
        void addObserver(@NonNull UserDataContentObserver userDataContentObserver);

        void removeObserver(@NonNull UserDataContentObserver userDataContentObserver);

        void notice();
    }

    void getBanner(@NonNull LoadBannerCallback loadBannerCallback);

    void uploadHeader(@NonNull File file, @NonNull UploadHeaderCallback uploadHeaderCallback);

    void carValidate(@NonNull CarValidateBean carValidateBean, @NonNull CarValidateCallback carValidateCallback);

    void realNameValidate(@NonNull RealNameValidateBean realNameValidateBean, @NonNull RealNameValidateCallback realNameValidateCallback);


    void getUserData(@NonNull UserDataCallback userDataCallback);

    void deleteUserData();

    void saveUserData(UserBean userBean);

    /**
     * Synchronous, unlike the other operations: both concrete sources read the token from stored
     * preferences.
     */
    String getToken();

    void login(@NonNull String username, @NonNull String password, @NonNull LoginCallback loginCallback);

    void getLoginCode(@NonNull String mobile, @NonNull LoginCodeCallback loginCodeCallback);
}
