/*
 * Shared helpers that put packages on the device, launch MainActivity through its full lifecycle,
 * find its WebView and deliver pushes. A run test, driven by system properties, prints which
 * origins get the bridge script and what became of each push in a file. deliver idles the main
 * looper, so any JS that a push posts has already run when its result is read.
 */
package com.telvovo.social.twa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import com.getcapacitor.JSInjector;
import com.onesignal.notifications.PushDelivery;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start, with Robolectric as its Android host:
 * mvn -q test -Dtest=Start -Dinstalled=<packages> -Dorigins=<origins> -Dpayloads=<file, a raw push a line>
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Registers a PackageInfo with a matching ApplicationInfo for each name, so the package
     * manager reports that name as installed.
     */
    static void install(String... packageNames) {
        for (String packageName : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static WebView webView(Activity activity) {
        // Takes the first child of android.R.id.content, where BridgeActivity's setContentView
        // puts the WebView.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Delivers a push as OneSignal does, runs what it posts to the main thread, and tells what became of it. */
    static String deliver(String rawPayload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // PushDelivery's notification ids keep growing, so clearing first is what makes
        // getActiveNotifications()[0] the notification from this push.
        manager.cancelAll();
        boolean shown = PushDelivery.deliver(app, rawPayload);
        shadowOf(Looper.getMainLooper()).idle();
        return shown ? "shown: " + manager.getActiveNotifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) : "suppressed";
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        install(System.getProperty("installed", "").split(","));
        WebView webView = webView(launch());
        String bridgeScript = new JSInjector().getScriptString();
        for (String origin : System.getProperty("origins", "").split(",")) {
            // Uses contains, not equality, because other start scripts may be registered for the
            // same origin.
            boolean injected = WebViewCompat.getDocumentStartScripts(webView, origin).contains(bridgeScript);
            System.out.println(origin + ": " + (injected ? "gets the bridge script at page start" : "no bridge script"));
        }
        // Each line of the file is one raw push; without the payloads property, Paths.get is given
        // null and throws.
        for (String rawPayload : Files.readAllLines(Paths.get(System.getProperty("payloads")))) {
            String outcome = deliver(rawPayload);
            // When a push triggers no JS, the previous push's script is printed again.
            System.out.println("js: " + shadowOf(webView).getLastEvaluatedJavascript());
            System.out.println(outcome);
        }
    }
}
