/*
 * Hosts the Capacitor bridge activity and re-registers the bridge's injected JavaScript as a
 * document-start script for three fixed origins. It also forwards notification payloads into the
 * web page as a window event. A static reference to the live activity lets
 * NotificationServiceExtension reach it from outside. That reference is set in onCreate and
 * cleared in onDestroy.
 */
package com.telvovo.social.twa;

import android.os.Bundle;
import android.util.Log;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.getcapacitor.BridgeActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

public class MainActivity extends BridgeActivity {

    private final static String TAG = "MainActivity";
    private static MainActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Assigned after super.onCreate because patchJSInjection and handleNotificationPayload
        // both read this.bridge. The static field keeps the most recently created activity until
        // it is destroyed.
        instance = this;
        patchJSInjection();
    }

    @Override
    public void onDestroy() {
        // Clears the reference only when it still points to this activity, so destroying an older
        // activity after a newer one was created leaves the newer reference in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    public void handleNotificationPayload(String rawPayload) {

        Log.d(TAG, "Payload received: " + rawPayload);
        // Web listeners of onCapacitorOneSignalNotificationReceived on window get the raw payload
        // string as the event data.
        this.bridge.triggerJSEvent("onCapacitorOneSignalNotificationReceived", "window", rawPayload);
    }


    private void patchJSInjection() {
        try {
            // If the WebView lacks document-start script support, nothing extra is injected and
            // nothing is logged.
            if(WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
                // get JSInjector
                Method getJSInjectorMethod = Arrays.stream(this.bridge.getClass().getDeclaredMethods()).filter(m -> m.getName().equals("getJSInjector")).findFirst().get();
                // getJSInjector is looked up by name through reflection and made accessible before
                // it is called. If no method has that name, get() throws and the catch below logs
                // it.
                getJSInjectorMethod.setAccessible(true);
                Object jsInjector = getJSInjectorMethod.invoke(this.bridge);

                // get injector JS
                Method getScriptStringMethod = Arrays.stream(jsInjector.getClass().getDeclaredMethods()).filter(m -> m.getName().equals("getScriptString")).findFirst().get();
                String injectionJs = (String)getScriptStringMethod.invoke(jsInjector);

                Set<String> defaultAllowedRules = Arrays.stream(new String[]{
                        "https://brand.example",
                        "https://social.brand.example",
                        "https://support.brand.example"
                }).collect(Collectors.toSet());

                Log.d(TAG, "patchJSInjection: Injecting custom rules");
                // The injector script runs at document start only in pages whose origin matches
                // one of the three rules.
                WebViewCompat.addDocumentStartJavaScript(this.bridge.getWebView(), injectionJs, defaultAllowedRules);
            }
        } catch (Exception e) {
            // Any reflection or WebView failure is logged, and onCreate finishes without the extra
            // injection.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns null until onCreate has run and once that activity is destroyed, so callers must check.
     */
    public static MainActivity getInstance() {
        return instance;
    }
}
