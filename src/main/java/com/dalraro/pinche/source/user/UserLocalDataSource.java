/*
 * Serves user data from preferences held by SPManager. The user bean is stored as a Gson JSON
 * string and read back on demand, and the token comes from the same store. getUserData,
 * saveUserData and getToken read or write that store, and getUserData answers its callback before
 * returning.
 */
package com.dalraro.pinche.source.user;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalraro.pinche.SPManager;

import java.io.File;

public class UserLocalDataSource implements UserDataSource{

    private final SPManager mSPManager;
    private final Gson mGson;
    private static UserLocalDataSource INSTANCE;

    public UserLocalDataSource(@NonNull SPManager _SPManager) {
        mSPManager = _SPManager;
        mGson = new GsonBuilder().create();
    }

    /**
     * The first SPManager passed in is kept; later arguments are ignored.
     */
    public static UserLocalDataSource getInstance(@NonNull SPManager _SPManager) {
        if (INSTANCE == null){
            INSTANCE = new UserLocalDataSource(_SPManager);
        }
        return INSTANCE;
    }

    @Override
    public void uploadHeader(@NonNull File file, @NonNull UploadHeaderCallback uploadHeaderCallback) {

    }

    @Override
    public void carValidate(@NonNull CarValidateBean carValidateBean, @NonNull CarValidateCallback carValidateCallback) {

    }



    @Override
    public void realNameValidate(@NonNull RealNameValidateBean realNameValidateBean, @NonNull RealNameValidateCallback realNameValidateCallback) {

    }


    @Override
    public void getUserData(@NonNull UserDataCallback userDataCallback) {
        String userInfo = mSPManager.getUserInfo();
        // When deserialization yields null, the caller gets loadFailed with a fixed message, never
        // a null bean; malformed stored JSON makes Gson throw, which propagates to the caller.
        UserBean userBean = mGson.fromJson(userInfo, UserBean.class);
        if (userBean != null) {
            userDataCallback.loadSuccess(userBean);
        } else {
            userDataCallback.loadFailed("登录已失效");
        }
    }

    @Override
    public void getBanner(@NonNull LoadBannerCallback loadBannerCallback) {

    }

    @Override
    public void deleteUserData() {

    }

    @Override
    public void saveUserData(UserBean userBean) {
        // Overwrites the stored JSON with the whole bean; a null bean serializes to the JSON
        // literal null, which getUserData later reads back as null and reports as failure.
        String userBase = mGson.toJson(userBean);
        mSPManager.saveUserInfo(userBase);
    }

    @Override
    public String getToken() {
        return mSPManager.getToken();
    }

    @Override
    public void login(@NonNull String username, @NonNull String password, @NonNull LoginCallback loginCallback) {

    }

    @Override
    public void getLoginCode(@NonNull String mobile, @NonNull LoginCodeCallback loginCodeCallback) {

    }
}
