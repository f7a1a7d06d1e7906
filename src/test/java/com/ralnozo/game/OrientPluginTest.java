/*
 * Checks that each mode sent to Orient's set locks the matching Android orientation and resolves
 * the call.
 */
package com.ralnozo.game;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OrientPluginTest extends BridgeTest {

    private void assertSets(String options, int orientation) throws Exception {
        String id = call("Orient", "set", options);
        // The options text is the failure message, so a failing check names its mode.
        assertEquals(options, orientation, activity.getRequestedOrientation());
        assertResolved(id);
    }

    @Test
    public void setLocksEachModesOrientationAndResolves() throws Exception {
        // Run in sequence, so each check also covers switching from the lock the previous mode
        // left.
        assertSets("{\"mode\":\"land\"}", SCREEN_ORIENTATION_LANDSCAPE);
        assertSets("{\"mode\":\"free\"}", SCREEN_ORIENTATION_FULL_USER);
        assertSets("{\"mode\":\"sideways\"}", SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
