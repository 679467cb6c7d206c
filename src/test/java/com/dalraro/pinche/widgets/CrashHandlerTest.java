/*
 * Checks that the app installs CrashHandler as the default uncaught-exception handler. After init,
 * the handler writes one crash record under files/crash and passes the exception on to whatever
 * handler was the default when init ran.
 */
package com.dalraro.pinche.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void appRecordsAnUncaughtExceptionThenHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        List<Throwable> handedOn = new ArrayList<>();
        // This is set before init, so init picks up this recorder as the handler to pass
        // exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        CrashHandler.getInstance().init(app);
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        worker.start();
        // The uncaught-exception handler runs on the worker thread before it ends, so join also
        // waits for the record to be written.
        worker.join();
        assertEquals("boom", handedOn.get(0).getMessage());
        File[] records = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, records.length);
        assertTrue(new String(Files.readAllBytes(records[0].toPath()), "UTF-8").contains("boom"));
    }
}
