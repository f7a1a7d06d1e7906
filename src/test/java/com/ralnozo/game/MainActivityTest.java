package com.ralnozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainActivityTest extends BridgeTest {

    @Test
    public void startsTheBridgeWithThePluginsRegistered() throws Exception {
        for (String plugin : new String[] {"Back", "Orient", "Power"}) {
            assertNotNull(plugin, activity.getBridge().getPlugin(plugin));
        }
        String id = call("Power", "isPowerSaveMode", "{}");
        assertEquals(1, replies(id).size());
        assertTrue(replies(id).get(0), replies(id).get(0).contains("\"success\":true"));
    }
}
