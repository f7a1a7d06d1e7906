/*
 * Exposes a Capacitor plugin named Back that takes over the system back action: while JavaScript
 * has "back" listeners, each press becomes a "back" event; otherwise the activity's normal back
 * handling runs. Its exit method sends the app's task to the background.
 */
package com.ralnozo.game;

import androidx.activity.OnBackPressedCallback;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Back")
public class BackPlugin extends Plugin {

    @Override
    public void load() {
        getActivity().getOnBackPressedDispatcher().addCallback(
            getActivity(),
            new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (hasListeners("back")) {
                        notifyListeners("back", new JSObject());
                        return;
                    }
                    // Let the default back handling run once without this callback
                    setEnabled(false);
                    getActivity().getOnBackPressedDispatcher().onBackPressed();
                    // Re-enabling means the next press is intercepted again, so listeners added
                    // later still receive it.
                    setEnabled(true);
                }
            }
        );
    }

    @PluginMethod
    public void exit(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            getActivity().moveTaskToBack(true);
            call.resolve();
        });
    }
}
