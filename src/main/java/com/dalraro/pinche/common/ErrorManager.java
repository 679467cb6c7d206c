/*
 * Turns server status codes into app actions: errorFilter passes only code 301 on to logout, which
 * marks the saved token as missing, broadcasts a logout action and opens the login screen.
 */
package com.dalraro.pinche.common;

import android.content.Context;
import android.content.Intent;

import com.dalraro.pinche.App;
import com.dalraro.pinche.activities.LoginActivity;

public class ErrorManager {

    private static ErrorManager INSTANCE;
    private final Context mContext;
    public ErrorManager(Context context){
        this.mContext=context;
    }
    /**
     * Keeps the first caller's context; later calls ignore theirs.
     */
    public static ErrorManager getInstance(Context mContext){
        if (INSTANCE==null)
            INSTANCE=new ErrorManager(mContext);
        return INSTANCE;
    }
    //失效退出
    public void logout() {
        ///退出后 把token改为missing
        ((App) mContext.getApplicationContext()).saveToken("missing");
        Intent intent2 = new Intent();
        intent2.setAction("com.package.ACTION_LOGOUT"); //发送退出广播
        mContext.sendBroadcast(intent2);
        Intent intent = new Intent(mContext,LoginActivity.class);//跳回到登录界面
        // Needed because the stored context need not be an Activity, and starting an Activity from
        // another kind of context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    //错误消息过滤
    public void errorFilter(int statusCode) {
        switch (statusCode) {
            case 301:
                logout();
                break;
            default:
                break;
        }
    }

}
