/*
 * Shows the update prompt for CheckUpdateTask: in focus mode a non-cancelable progress dialog
 * tracks a DownLoadTask until it reports 100, and in dialog mode a yes/no alert lets the user
 * start that same focus flow. Nothing is shown unless the context is an Activity that is not
 * finishing.
 */
package com.dalraro.pinche.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;

class UpdateDialog {
    static void show(final Context context,final String content
            ,final String downloadUrl,int type){
        // context 可能是application
        if (!isContextValid(context)){
            return;
        }

        if (type==UpdateChecker.MODE_FOCUS){
            final MaterialDialog focusDialog = new MaterialDialog.Builder(context)
                    .title("title")
                    .content(content)
                    .progress(false,100,true)
                    .cancelable(false)
                    .show();
            // The download starts at once; the user cannot dismiss the dialog while it runs.
            DownLoadTask downLoadTask = new DownLoadTask(context);
            downLoadTask.setProgressUpdateCallback(new DownLoadTask.ProgressUpdateCallback() {
                @Override
                public void onProgress(int progress) {
                    focusDialog.setProgress(progress);
                    // Only exactly 100 closes the dialog.
                    if (progress == 100){
                        focusDialog.dismiss();
                    }
                }
            });
            downLoadTask.execute(downloadUrl);
        }else {
            AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(context)
                    .setTitle("title")
                    .setMessage(Html.fromHtml(content))
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Yes re-enters show in focus mode with the same context, which starts
                            // the download.
                            UpdateDialog.show(context, content, downloadUrl, UpdateChecker.MODE_FOCUS);
                        }
                    })
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        // No just closes the alert; no download starts.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private static boolean isContextValid(Context context){
        return context instanceof Activity && !((Activity) context).isFinishing();
    }
}
