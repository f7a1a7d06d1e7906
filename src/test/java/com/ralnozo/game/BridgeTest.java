/*
 * Builds MainActivity under Robolectric, takes the JavaScript interface the bridge exposes, and
 * posts plugin calls into it as JSON, just as the web layer would. Every script the bridge
 * evaluates on the WebView is collected, so tests can pick out the answers and events for one
 * callback id. Each call waits on settle, which drains the plugin thread and then the main looper,
 * so its effects are visible when the call returns.
 */
package com.ralnozo.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.getcapacitor.MessageHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity under Robolectric and talks to its bridge as the web layer does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BridgeTest.Scripts.class, BridgeTest.NoServiceWorkers.class})
public abstract class BridgeTest {

    // Kept so subclasses can drive lifecycle steps such as pause and resume.
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    private MessageHandler handler;
    // Last callback id handed out; JUnit makes a new instance per test, so ids start again at 1.
    private int callbacks;

    @Before
    public void start() throws Exception {
        // The collected scripts are static and shared by every test, so they are emptied before
        // each new activity starts.
        Scripts.all.clear();
        // Sets the WebView package Robolectric reports before the activity is built, since the
        // bridge is created during setup.
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        webView.versionName = "120.0.6099.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The interface the page would post to is registered as androidBridge; its shadow record
        // hands back the MessageHandler itself.
        handler = (MessageHandler) shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("androidBridge");
        // Lets any work queued during startup finish before a test begins.
        settle();
    }

    /** Posts a plugin call as the web layer does and returns its callback id once it has run. */
    protected String call(String plugin, String method, String options) throws Exception {
        // First call in a test gets "1", the next "2", and so on.
        String id = String.valueOf(++callbacks);
        // Options are spliced in as raw JSON, so they must already be a valid object; plugin and
        // method names are not escaped.
        handler.postMessage("{\"callbackId\":\"" + id + "\",\"pluginId\":\"" + plugin + "\",\"methodName\":\""
            + method + "\",\"options\":" + options + "}");
        settle();
        return id;
    }

    /** Runs the plugin thread's work, then the main looper's. */
    protected void settle() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is queued behind all earlier plugin-thread work, so once it runs, those
        // calls have been handled.
        activity.getBridge().execute(done::countDown);
        // The await result is not checked, so settle moves on after at most five seconds either
        // way.
        done.await(5, TimeUnit.SECONDS);
        // Answers go back to the page through the main thread, so the main looper is run last.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the bridge sent back to the web layer for one call, answers and events alike. */
    protected List<String> replies(String id) {
        // The closing quote in the pattern keeps id "1" from matching "10".
        return Scripts.all.stream().filter(s -> s.contains("\"callbackId\":\"" + id + "\"")).collect(Collectors.toList());
    }

    /** Asserts that the call got one answer, and that it resolved. */
    protected void assertResolved(String id) {
        List<String> answers = replies(id);
        assertEquals(1, answers.size());
        // The script itself is the failure message, so a rejected call shows its error.
        assertTrue(answers.get(0), answers.get(0).contains("\"success\":true"));
    }

    /** Keeps every script the bridge sends, where Robolectric keeps only the last. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * Static because shadows are made per WebView while tests read one shared list.
         */
        static final List<String> all = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            all.add(script);
            // Still hands on to Robolectric so its own record of the last script is kept.
            super.evaluateJavascript(script, callback);
        }
    }

    /** Robolectric's ServiceWorkerController throws; the bridge only hands it a client. */
    @Implements(ServiceWorkerController.class)
    public static class NoServiceWorkers {
        @Implementation
        protected static ServiceWorkerController getInstance() {
            return new ServiceWorkerController() {
                @Override
                public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
                    return null;
                }

                @Override
                public void setServiceWorkerClient(ServiceWorkerClient client) {
                }
            };
        }
    }
}
