/*
 * Checks MainActivity under Robolectric through Start's helpers. Starting it must register the
 * bridge script to run at page start for exactly three brand origins and no other. A notification
 * payload must reach the page as a Capacitor event on window. The static instance must follow the
 * last live activity.
 */
package com.telvovo.social.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import com.getcapacitor.JSInjector;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRunsTheBridgeScriptAtPageStartOfTheBrandOriginsOnly() {
        MainActivity activity = Start.launch();
        WebView webView = Start.webView(activity);
        List<String> bridgeScript = List.of(new JSInjector().getScriptString());
        for (String origin : List.of("https://brand.example", "https://social.brand.example", "https://support.brand.example")) {
            // The origin is the assertion message, so a failure names the origin at fault; the
            // expected list holds one copy, so registering the script twice also fails.
            assertEquals(origin, bridgeScript, WebViewCompat.getDocumentStartScripts(webView, origin));
        }
        assertEquals(List.of(), WebViewCompat.getDocumentStartScripts(webView, "https://other.example"));
        assertSame(activity, MainActivity.getInstance());
    }

    @Test
    public void payloadFiresTheEventOnWindowInTheWebView() {
        MainActivity activity = Start.launch();
        activity.handleNotificationPayload("{\"title\":\"Hi\"}");
        // Bridge's triggerJSEvent posts the evaluation to the main looper, so the script can only
        // be read back after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.Capacitor.triggerEvent(\"onCapacitorOneSignalNotificationReceived\", \"window\", {\"title\":\"Hi\"})",
                shadowOf(Start.webView(activity)).getLastEvaluatedJavascript());
    }

    @Test
    public void aDestroyedActivityIsNoLongerTheInstance() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // Destroying the older activity must not clear the instance while a newer one is still
        // live.
        first.destroy();
        assertSame(second.get(), MainActivity.getInstance());
        second.destroy();
        assertNull(MainActivity.getInstance());
    }
}
