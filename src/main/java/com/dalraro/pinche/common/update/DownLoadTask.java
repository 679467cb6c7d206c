/*
 * Downloads from the first URL passed to execute on a background thread and writes the bytes to a
 * fixed file. Percent progress is forwarded to an optional callback on the UI thread. On success,
 * an install view is launched from the application context. doInBackground returns null on any
 * failure, and onPostExecute then does nothing, so the caller gets neither 100 nor an installer.
 */
package com.dalraro.pinche.common.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK into the app's files dir, reporting progress 0-100, then asks the
 * system installer to open it. Needs the manifest provider "<package>.fileprovider".
 */
class DownLoadTask extends AsyncTask<String, Integer, File> {

    interface ProgressUpdateCallback {
        void onProgress(int progress);
    }

    private final Context mContext;
    private ProgressUpdateCallback mCallback;

    DownLoadTask(Context context) {
        // Keeps the application context, so the task does not hold an activity. The same context
        // later starts the installer.
        mContext = context.getApplicationContext();
    }

    void setProgressUpdateCallback(ProgressUpdateCallback callback) {
        mCallback = callback;
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        // Same fixed name every time, so each download overwrites the previous file.
        File file = new File(mContext.getFilesDir(), "update.apk");
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // -1 when the server sends no length. No progress is then reported until the final
            // 100.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int last = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    // done is a long so done * 100 cannot overflow on large files. For example,
                    // 4,096,000 of 8,192,000 bytes gives 50.
                    int progress = (int) (done * 100 / total);
                    // 100 is sent once, after the file is complete.
                    if (progress != last && progress < 100) {
                        last = progress;
                        publishProgress(progress);
                    }
                }
            }
            // Closed here so the file is complete before it is returned. The finally block closes
            // the streams again through closeQuietly.
            out.close();
            in.close();
            return file;
        } catch (Exception e) {
            Log.e(Constants.TAG, "download error", e);
            return null;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Swallows close failures so cleanup in the finally block cannot replace the returned result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            Log.e(Constants.TAG, "close error", e);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mCallback != null) {
            mCallback.onProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // A failed download ends here with no final progress and no installer.
        if (file == null) {
            return;
        }
        if (mCallback != null) {
            mCallback.onProgress(100);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the activity is started from an application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
