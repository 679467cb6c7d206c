/*
 * Shows an alert telling the user their account was signed in elsewhere and they must sign in
 * again. Tapping the cancel text saves the current push installation in the background; if that
 * save succeeds, it blanks notify_mobile and saves again. The dialog closes at once, without
 * waiting for either save.
 */
package com.dalraro.pinche.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.SaveCallback;
import com.dalraro.pinche.R;

public class TokenDaialog {
    public static void showDialog(Context mContext) {
        AlertDialog dlg = new AlertDialog.Builder(mContext).create();
        // The window content is set only after show, because showing the AlertDialog installs its
        // default content, which would otherwise replace the custom view.
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,dialog_publish.xml文件中定义view内容
        View view = View.inflate(mContext, R.layout.dialog_publish, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView textView = (TextView) view.findViewById(R.id.t_versionupdate);
        textView.setText("您的账号在别处登录，请重新登录");
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        if (e == null) {
                            AVInstallation.getCurrentInstallation().put("notify_mobile", "");
                            // This second save runs only from the first save's callback when it
                            // reports no error.
                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                }
                            });
                        }
                    }
                });
                dlg.dismiss();
            }
        });
        window.setContentView(view);
    }
}
