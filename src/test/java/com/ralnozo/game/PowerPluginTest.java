/*
 * Checks the Power plugin against Robolectric's PowerManager. isPowerSaveMode answers the current
 * flag. A listener gets powerSaveChange only when the state differs from the last one the web
 * layer learned, whether by event or by answer. A change broadcast while the activity is paused is
 * held back and sent on resume.
 */
package com.ralnozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.List;

import org.junit.Test;

public class PowerPluginTest extends BridgeTest {

    /**
     * Setting the flag without a broadcast changes the state silently, as some tests need.
     */
    private void deviceSaves(boolean saver, boolean broadcast) throws Exception {
        shadowOf((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).setIsPowerSaveMode(saver);
        if (broadcast) {
            activity.sendBroadcast(new Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED));
        }
        settle();
    }

    private String listen() throws Exception {
        return call("Power", "addListener", "{\"eventName\":\"powerSaveChange\"}");
    }

    @Test
    public void isPowerSaveModeResolvesTheDevicesState() throws Exception {
        for (boolean saver : new boolean[] {true, false}) {
            deviceSaves(saver, false);
            String id = call("Power", "isPowerSaveMode", "{}");
            assertTrue(replies(id).get(0).contains("\"powerSave\":" + saver));
        }
    }

    @Test
    public void broadcastWhileResumedSendsOnlyAChangedState() throws Exception {
        String listener = listen();
        deviceSaves(true, true);
        // An identical second broadcast must add no event, so only one is expected.
        deviceSaves(true, true);
        List<String> events = replies(listener);
        assertEquals(1, events.size());
        assertTrue(events.get(0).contains("\"powerSave\":true"));
    }

    @Test
    public void changeMissedWhilePausedIsSentOnResume() throws Exception {
        String listener = listen();
        controller.pause();
        deviceSaves(true, true);
        // Nothing reaches the page while paused, even though the broadcast was sent.
        assertEquals(0, replies(listener).size());
        controller.resume();
        // Lets the work queued by resume run before the events are counted.
        settle();
        assertEquals(1, replies(listener).size());
        assertTrue(replies(listener).get(0).contains("\"powerSave\":true"));
    }

    @Test
    public void stateAnsweredByIsPowerSaveModeIsNotSentAgainOnResume() throws Exception {
        String listener = listen();
        controller.pause();
        deviceSaves(true, false);
        // This answer tells the page the new state, so resume has nothing newer to send.
        call("Power", "isPowerSaveMode", "{}");
        controller.resume();
        settle();
        assertEquals(0, replies(listener).size());
    }
}
