/*
 * Checks the Back plugin through the bridge. A system back press goes only to a listening web
 * layer and leaves the activity open. With no listener, the press falls through to the default,
 * which finishes the activity. Exit moves the task to the back and resolves.
 */
package com.ralnozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

public class BackPluginTest extends BridgeTest {

    /**
     * Presses back through the dispatcher as the system does, then settles so any event the plugin
     * sends is recorded.
     */
    private void press() throws Exception {
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    @Test
    public void pressGoesOnlyToTheListeningWebLayer() throws Exception {
        String listener = call("Back", "addListener", "{\"eventName\":\"back\"}");
        press();
        assertEquals(1, replies(listener).size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pressWithoutListenerRunsTheDefaultOnceAndTheNextIsCaughtAgain() throws Exception {
        press();
        assertTrue(activity.isFinishing());
        // Listening after the default has run shows that later presses are caught again.
        String listener = call("Back", "addListener", "{\"eventName\":\"back\"}");
        press();
        assertEquals(1, replies(listener).size());
    }

    @Test
    public void exitMovesTheTaskToTheBackAndResolves() throws Exception {
        String id = call("Back", "exit", "{}");
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertResolved(id);
    }
}
