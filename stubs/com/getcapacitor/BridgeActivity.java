// Stand-in for Capacitor's BridgeActivity (the Capacitor Android runtime is not served here):
// it creates the app's WebView, the Bridge around it, and shows the WebView.
package com.getcapacitor;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class BridgeActivity extends Activity {

    protected Bridge bridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads no page, unlike Capacitor's BridgeActivity, which loads the app's web assets.
        WebView webView = new WebView(this);
        bridge = new Bridge(webView);
        setContentView(webView);
    }
}
