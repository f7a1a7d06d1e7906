/*
 * Reports the device's battery saver state to JavaScript, either on demand through isPowerSaveMode
 * or as "powerSaveChange" events. A receiver for saver changes is registered on resume and removed
 * on pause or destroy, and each resume re-checks the state. The field sent holds the last value
 * given to JavaScript; the query and emit both update it under the instance lock, so the same
 * value is not reported twice in a row.
 */
package com.ralnozo.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import androidx.core.content.ContextCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Power")
public class PowerPlugin extends Plugin {

    private BroadcastReceiver receiver;
    /**
     * Null until a value is first reported, so the first emit always notifies.
     */
    private Boolean sent;

    @PluginMethod
    public void isPowerSaveMode(PluginCall call) {
        synchronized (this) {
            boolean saver = powerSave();
            sent = saver;
            call.resolve(state(saver));
        }
    }

    @Override
    protected void handleOnResume() {
        register();
        // No broadcasts arrive while paused, so a change made then is caught by this comparison.
        emit();
    }

    @Override
    protected void handleOnPause() {
        unregister();
    }

    @Override
    protected void handleOnDestroy() {
        unregister();
    }

    private boolean powerSave() {
        PowerManager manager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        return manager != null && manager.isPowerSaveMode();
    }

    private static JSObject state(boolean saver) {
        JSObject data = new JSObject();
        data.put("powerSave", saver);
        return data;
    }

    // Notifies listeners only when the state differs from the last one reported
    private synchronized void emit() {
        boolean saver = powerSave();
        // Example: with sent false and saver true this test fails, so listeners get powerSave
        // true.
        if (sent != null && sent == saver) {
            return;
        }
        sent = saver;
        notifyListeners("powerSaveChange", state(saver));
    }

    private void register() {
        if (receiver != null) {
            return;
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                emit();
            }
        };

        ContextCompat.registerReceiver(
            getContext(),
            receiver,
            new IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
            ContextCompat.RECEIVER_NOT_EXPORTED
        );
    }

    private void unregister() {
        if (receiver == null) {
            return;
        }
        // A failed unregister is ignored and the receiver is cleared anyway, so the next resume
        // registers a fresh one.
        try {
            getContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        receiver = null;
    }
}
