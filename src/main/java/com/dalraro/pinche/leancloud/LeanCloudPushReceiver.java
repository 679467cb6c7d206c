/*
 * Receives push broadcasts with a custom action and parses the JSON carried in the LeanCloud data
 * extra. It stores the payload as a MessageBean through the messages repository, giving it the
 * local id that checkMessage returns when there is one. When the app is in the foreground the bean
 * is posted on the EventBus. Otherwise a system notification is shown that opens
 * NotificationActivity with extras chosen by the notify type. Any exception, such as a missing
 * JSON field or extra, is caught and logged, so that push is dropped without a message being
 * stored or shown.
 */
package com.dalraro.pinche.leancloud;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.dalraro.pinche.R;
import com.dalraro.pinche.activities.NotificationActivity;
import com.dalraro.pinche.common.AppUtils;
import com.dalraro.pinche.source.messages.MessageBean;
import com.dalraro.pinche.source.messages.MessagesLocalDataSource;
import com.dalraro.pinche.source.messages.MessagesRepository;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LeanCloudPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action.equals("com.dalraro.pinche.push")) {
                JSONObject object = new JSONObject(intent.getExtras().getString("com.avos.avoscloud.Data"));
                // getString and getInt throw when a key is absent, so all six keys must be in the
                // payload or the handling stops here.
                String message = object.getString("alert");
                String title = object.getString("title");
                int type = object.getInt("notify_type");
                String id = object.getString("id");
                String sound = object.getString("sound");
                String data = object.getString("push");

                MessagesRepository mes = MessagesRepository.getInstance(MessagesLocalDataSource.getInstance(context));
                // The type goes in as text built by concatenation, so 11 becomes "11".
                String notify_id = mes.checkMessage(id, type + "");

                MessageBean messageBean = new MessageBean();
                messageBean.setId(id);
                messageBean.setTitle(title);
                messageBean.setType(type);
                messageBean.setAlert(message);
                messageBean.setSound(sound);
                messageBean.setExtraData(data);
                if (notify_id != null)
                    messageBean.set_id(notify_id);
                mes.addMessage(messageBean);
                Intent resultIntent = new Intent(context, NotificationActivity.class);
                // Only types 11 and 21 add extras, with fragment_type 2 and 3 respectively; any
                // other type opens NotificationActivity with no extras.
                switch (type) {
                    case 11:
                        resultIntent.putExtra("fragment_type", 2);
                        resultIntent.putExtra("key_order_id", id);
                        resultIntent.putExtra("message", messageBean);
                        break;
                    case 21:
                        resultIntent.putExtra("fragment_type", 3);
                        resultIntent.putExtra("key_order_id", id);
                        resultIntent.putExtra("message", messageBean);
                        break;
                }

                boolean appIsRunning = AppUtils.isRunningForeground(context);
                if (appIsRunning) {
                    // In the foreground, subscribers to MessageBean get the message and no system
                    // notification is built.
                    EventBus.getDefault().post(messageBean);
                } else {
                    TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                    // Adding the parent stack makes Back from the opened activity go through its
                    // declared parent instead of leaving the app.
                    stackBuilder.addParentStack(NotificationActivity.class);
                    // 向栈内添加本地Intent
                    stackBuilder.addNextIntent(resultIntent);
                    // Request code 20 is the same for every push, so with FLAG_UPDATE_CURRENT a
                    // newer push replaces the extras of the pending intent made for an earlier
                    // one.
                    PendingIntent pd = stackBuilder.getPendingIntent(20, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(AVOSCloud.applicationContext)
                                    .setSmallIcon(R.mipmap.share_icon)
                                    .setContentTitle(title)
                                    .setContentText(message)
                                    .setTicker(message);
                    mBuilder.setContentIntent(pd);
                    mBuilder.setAutoCancel(true);
                    // A fixed id means each new notification replaces the one shown before, so
                    // only one is visible at a time.
                    int mNotificationId = 10086;
                    // Gets an instance of the NotificationManager service
                    NotificationManager mNotifyMgr =
                            (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Builds the notification and issues it.
                    mNotifyMgr.notify(mNotificationId, mBuilder.build());
                }
            }
        } catch (Exception e) {
            Log.e("LeanCloudPushReceiver", "Failed to handle push", e);
        }
    }
}
