// Stand-in for Capacitor's Bridge: it holds the WebView and the bridge script, and fires events in the page.
package com.getcapacitor;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public class Bridge {

    private final WebView webView;
    private final JSInjector jsInjector = new JSInjector();

    Bridge(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    private JSInjector getJSInjector() {
        return jsInjector;
    }

    /** Runs, on the main thread, JS that fires eventName on target; data is a JS value, passed as it is. */
    public void triggerJSEvent(String eventName, String target, String data) {
        String js = "window.Capacitor.triggerEvent(\"" + eventName + "\", \"" + target + "\", " + data + ")";
        new Handler(Looper.getMainLooper()).post(() -> webView.evaluateJavascript(js, null));
    }
}
