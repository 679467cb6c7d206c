/*
 * Runs LoginCheckTask against update answers set on TestSupport.SERVER and records which of its
 * three callbacks fires. The test expects "update" only for version 99 with the last argument 1;
 * version 99 with 0, and version 1 with 1, both give "none".
 */
package com.dalraro.pinche.common.update;

import static org.junit.Assert.assertEquals;

import com.dalraro.pinche.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The launch-time update check against the backend stand-in's apk/update answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTaskTest {

    /**
     * Gathers callback names in a list and returns the first. If no callback fires within ten
     * seconds, the idleUntil result is not checked and answers.get(0) throws
     * IndexOutOfBoundsException, which fails the test.
     */
    private String check() {
        List<String> answers = new ArrayList<>();
        new LoginCheckTask(RuntimeEnvironment.getApplication(), new LoginCheckTask.LoginCheckCallback() {
            @Override
            public void shouldUpdate() {
                answers.add("update");
            }

            @Override
            public void noNeedUpdate() {
                answers.add("none");
            }

            @Override
            public void checkFailed() {
                answers.add("failed");
            }
        }).execute();
        TestSupport.idleUntil(() -> !answers.isEmpty(), 10000);
        return answers.get(0);
    }

    @Test
    public void forcedUpdateOnlyWhenNewerAndMust() {
        TestSupport.SERVER.setUpdate(0, "", null, 0);
        assertEquals("none", check());
        TestSupport.SERVER.setUpdate(99, "<p>新版本</p>", null, 0);
        assertEquals("none", check());
        TestSupport.SERVER.setUpdate(99, "<p>新版本</p>", null, 1);
        assertEquals("update", check());
        // The must flag alone is not enough: with version 1 it still answers "none".
        TestSupport.SERVER.setUpdate(1, "", null, 1);
        assertEquals("none", check());
    }
}
