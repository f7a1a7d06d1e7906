/*
 * Runs the app's Capacitor bridge activity, registering the Back, Orient and Power plugins before
 * the base onCreate starts the bridge.
 */
package com.ralnozo.game;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        registerPlugin(BackPlugin.class);
        registerPlugin(OrientPlugin.class);
        registerPlugin(PowerPlugin.class);
        super.onCreate(savedInstanceState);
    }
}
