/*
 * Runs the OneSignal notification service extension through Start.deliver, which reports "shown:
 * <title>" or "suppressed". Each push names a target package, and whether it shows depends on that
 * target and on which packages Start.install puts on the device.
 */
package com.telvovo.social.twa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceExtensionTest {

    /** A raw OneSignal payload whose target app id lies at custom, a, d, CUAP. */
    private static String push(String title, String targetPackage) throws Exception {
        // d and custom are nested as JSON text, not objects: push("Own", "p") gives custom =
        // {"a":{"d":"{\"CUAP\":\"p\"}"}}, so each level must be parsed again.
        String d = new JSONObject().put("CUAP", targetPackage).toString();
        String custom = new JSONObject().put("a", new JSONObject().put("d", d)).toString();
        return new JSONObject().put("title", title).put("alert", "text").put("custom", custom).toString();
    }

    @Test
    public void withAHigherAppInstalledOnlyPushesAddressedHereShow() throws Exception {
        Start.install("com.telvovo.twa");
        WebView webView = Start.webView(Start.launch());
        String own = push("Own", "com.telvovo.social.twa");
        assertEquals("shown: Own", Start.deliver(own));
        // A shown push is also handed whole to the page, so the last evaluated script ends with
        // the raw payload as its data argument.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().endsWith(", " + own + ")"));
        assertEquals("suppressed", Start.deliver(push("Other", "com.crafyholding.pips")));
    }

    @Test
    public void onTopThisAppLeavesPushesToTheirInstalledTargets() throws Exception {
        Start.install("com.crafyholding.pips");
        Start.launch();
        assertEquals("suppressed", Start.deliver(push("Pips", "com.crafyholding.pips")));
        assertEquals("shown: Fidlyn", Start.deliver(push("Fidlyn", "com.crafyholding.fidlyn")));
        // A payload with no target at all is shown, not dropped.
        assertEquals("shown: No target", Start.deliver("{\"title\":\"No target\",\"custom\":\"{}\"}"));
    }
}
