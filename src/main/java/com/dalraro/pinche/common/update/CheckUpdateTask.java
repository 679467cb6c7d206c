/*
 * Runs one update check: shows a spinner on the UI thread, fetches the update JSON in the
 * background, then either hands the message and download link to UpdateDialog or toasts that the
 * app is current. The server's is_must value is translated from the Constants modes (0/1) into
 * UpdateChecker modes (1/2).
 */
package com.dalraro.pinche.common.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalraro.pinche.common.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class CheckUpdateTask extends AsyncTask<Void,Void,String> {
    private static final String url = Constants.UPDATE_URL;
    private Context mContext;
    private int mType;
    private MaterialDialog dialog;
    CheckUpdateTask(Context context,int type){
        this.mContext=context;
        this.mType=type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown before the request starts and dismissed in onPostExecute whatever the result.
        dialog = new MaterialDialog.Builder(mContext)
                .title("自动更新")
                .content("检查更新中")
                .progress(true, 0)
                .progressIndeterminateStyle(true).show();
    }

    @Override
    protected String doInBackground(Void... params) {
        return HttpUtils.get(url);
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
        // A null or empty body, as HttpUtils returns on failure, ends the check silently with no
        // toast.
        if (!TextUtils.isEmpty(result)){
            parseJson(result);
        }
    }

    private void parseJson(String result){
        try{
            JSONObject obj = new JSONObject(result);
            // All four keys are required; a missing one throws JSONException and the check ends
            // with only a log entry.
            String updateMessage = obj.getString(Constants.APK_UPDATE_CONTENT);
            String apkUrl = obj.getString(Constants.APK_DOWNLOAD_URL);
            int is_must = obj.getInt(Constants.APK_MODE);
            int apkCode = obj.getInt(Constants.APK_VERSION_CODE);
            int versionCode = AppUtils.getVersionCode(mContext);
            // E.g. server code 12 over installed 11 prompts; installed 12 or higher shows the
            // up-to-date toast.
            if (apkCode>versionCode){
                switch (is_must){
                    case Constants.APK_MODE_FOCUS:
                        showDialog(mContext,updateMessage,apkUrl,UpdateChecker.MODE_FOCUS);
                        break;
                    default:
                        showDialog(mContext,updateMessage,apkUrl,UpdateChecker.MODE_DIALOG);
                        break;
                }
            }else {
                Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }catch (JSONException e){
            Log.e(Constants.TAG,"parse json error");
        }
    }

    private void showDialog(Context context,String content,String apkUrl,int type){
        UpdateDialog.show(context, content, apkUrl, type);
    }
}
