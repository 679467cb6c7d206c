/*
 * Checks silently for a required update, without any dialog, and reports one of three outcomes to
 * a LoginCheckCallback on the UI thread. doInBackground reduces the server JSON to a code (1 must
 * update, 2 no update required, 0 failed) and onPostExecute maps that code to the callback.
 */
package com.dalraro.pinche.common.update;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dalraro.pinche.common.AppUtils;

import org.json.JSONObject;

public class LoginCheckTask extends AsyncTask<Void, Void, Integer> {
    private final LoginCheckCallback callback;
    private Context mContext;
    public LoginCheckTask(Context context, LoginCheckCallback loginCheckCallback){
        this.mContext=context;
        this.callback = loginCheckCallback;
    }
    @Override
    protected Integer doInBackground(Void... params) {
        String jsonResult = HttpUtils.get(Constants.UPDATE_URL);
        int result;
        try{
            JSONObject obj = new JSONObject(jsonResult);

            int is_must = obj.getInt(Constants.APK_MODE);
            int apkCode = obj.getInt(Constants.APK_VERSION_CODE);
            int versionCode = AppUtils.getVersionCode(mContext);
            // A newer optional update (is_must 0) also yields 2, so only forced updates reach
            // shouldUpdate.
            if (apkCode>versionCode){
                switch (is_must) {
                    case Constants.APK_MODE_FOCUS:
                        result = 1;
                        break;
                    default:
                        result = 2;
                        break;
                }
            } else {
                result = 2;
            }
        }catch (Exception e){
            Log.e(Constants.TAG,"parse json error");
            result = 0;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer flag) {
        super.onPostExecute(flag);
        // With no callback the result is dropped.
        if (callback!=null){
            switch (flag){
                case 1:
                    callback.shouldUpdate();
                    break;
                case 2:
                    callback.noNeedUpdate();
                    break;
                default:
                    callback.checkFailed();
                    break;
            }
        }
    }

    public interface LoginCheckCallback{
        public void shouldUpdate();
        public void noNeedUpdate();
        public void checkFailed();
    }
}
