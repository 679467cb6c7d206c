/*
 * Process-wide crash recorder. init stores the application context and puts the single instance in
 * front of whatever default handler was already set. On a crash, uncaughtException logs the error,
 * writes the thread name and stack trace to a timestamped file under the app's files directory,
 * and then calls the earlier handler.
 */
package com.dalraro.pinche.widgets;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default uncaught-exception handler: writes the stack trace to files/crash/ and logs it, then
 * hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context so this handler, which lives for the whole process, does
        // not hold on to an activity.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own successor.
        if (current != this) {
            // May be null when no default handler was set before.
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        try {
            File dir = new File(mContext.getFilesDir(), "crash");
            // The result of mkdirs is not checked; if the directory cannot be made, the FileWriter
            // throws and the catch logs the failure.
            dir.mkdirs();
            // The name has one-second resolution, so two crashes in the same second share a file,
            // and the non-appending FileWriter overwrites the earlier one. Locale.US keeps the
            // digits ASCII.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".txt")));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception e) {
            Log.e(TAG, "could not write crash file", e);
        }
        // Calling on keeps the behaviour of the handler installed before init, such as ending the
        // process; when none was recorded, this method just returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
