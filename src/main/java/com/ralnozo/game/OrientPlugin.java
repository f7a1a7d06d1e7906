/*
 * Lets JavaScript choose the activity's screen orientation from a mode string, applying it on the
 * UI thread and resolving the call only after the request is made.
 */
package com.ralnozo.game;

import android.content.pm.ActivityInfo;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Orient")
public class OrientPlugin extends Plugin {

    @PluginMethod
    public void set(PluginCall call) {
        // A missing mode becomes "auto", which, like any unrecognised value, ends in sensor
        // landscape; "land" fixes landscape and "free" allows any rotation.
        String mode = call.getString("mode", "auto");
        int orientation;
        if ("land".equals(mode)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if ("free".equals(mode)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        getActivity().runOnUiThread(() -> {
            getActivity().setRequestedOrientation(orientation);
            call.resolve();
        });
    }
}
