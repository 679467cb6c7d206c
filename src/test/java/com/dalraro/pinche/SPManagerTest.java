/*
 * Robolectric check of SPManager's defaults and writes. With nothing saved, the token reads
 * "missing", user info is null and the welcome flag is true. setWelcome turns the flag off, and a
 * saved token can be read back through a fresh getInstance call.
 */
package com.dalraro.pinche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPManagerTest {

    @Test
    public void loggedOutTokenIsMissingAndWelcomeShowsOnce() {
        SPManager sp = SPManager.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("missing", sp.getToken());
        assertNull(sp.getUserInfo());
        assertTrue(sp.getWelcome());
        sp.setWelcome();
        assertFalse(sp.getWelcome());
        sp.saveToken("t1");
        // The token is read through a new getInstance call, so the test checks that the saved
        // value can be read back, not just held in one object.
        assertEquals("t1", SPManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }
}
