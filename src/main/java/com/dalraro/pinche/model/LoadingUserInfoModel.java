/*
 * Serves the signed-in user's profile through one shared instance that caches the last bean
 * alongside a dirty flag. getUserInfo hands the cached bean to the registered callback when it is
 * present and not dirty. Otherwise it builds the user_base request parameters with the token read
 * from the App object. refresh sets the dirty flag, so the next getUserInfo skips the cached path.
 */
package com.dalraro.pinche.model;

import android.content.Context;

import com.dalraro.pinche.App;
import com.dalraro.pinche.model.bean.UserInfoJsonCoverBean;
import com.dalraro.pinche.source.ServiceGenerator;

import java.util.HashMap;

/**
 * Model层加载用户的个人信息
 */
public class LoadingUserInfoModel {
    private static LoadingUserInfoModel INSTANCE;
    private boolean isDirty = false;
    private final Context mContext;
    private LoadUserInfoCallback mLoadUserInfoCallback;
    private UserInfoJsonCoverBean mUserInfoBean;

    private LoadingUserInfoModel(Context context) {
        mContext = context;
    }

    public void setLoadUserInfoCallback(LoadUserInfoCallback loadUserInfoCallback) {
        this.mLoadUserInfoCallback = loadUserInfoCallback;
    }

    /**
     * Only the context passed on the first call is kept; later calls return the existing instance
     * and ignore their argument.
     */
    public static LoadingUserInfoModel getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new LoadingUserInfoModel(context);
        }
        return INSTANCE;
    }


    /**
     * setLoadUserInfoCallback must run first, because the cached path calls the callback without a
     * null check.
     */
    public void getUserInfo() {
        if (this.mUserInfoBean != null && !isDirty) {
            mLoadUserInfoCallback.loadSuccess(mUserInfoBean);
        } else {
            APIService service = ServiceGenerator.createService(APIService.class);
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("action", "user_base");
            String token = getToken();
            parameters.put("token", token);
        }
    }

    public void refresh() {
        isDirty = true;
    }

    public String getToken() {
        App app = ((App) mContext.getApplicationContext());
        String lToken = app.getToken();
        return lToken;
    }


    public interface LoadUserInfoCallback {
        void loadSuccess(UserInfoJsonCoverBean userInfoBean);

        void loadFailed(boolean isTokenError, String pErrorMsg);
    }
}
