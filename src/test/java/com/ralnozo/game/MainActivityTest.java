/*
 * Checks that the activity starts with all three plugins found by name, and that a Power call gets
 * a resolved answer back.
 */
package com.ralnozo.game;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class MainActivityTest extends BridgeTest {

    @Test
    public void startsTheBridgeWithThePluginsRegistered() throws Exception {
        for (String plugin : new String[] {"Back", "Orient", "Power"}) {
            assertNotNull(plugin, activity.getBridge().getPlugin(plugin));
        }
        assertResolved(call("Power", "isPowerSaveMode", "{}"));
    }
}
