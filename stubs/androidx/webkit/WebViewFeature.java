// Stand-in for androidx.webkit's WebViewFeature. The served androidx.webkit asks the device's Chromium WebView,
// which Robolectric lacks; this answers for the WebView that WebViewCompat stands for here.
package androidx.webkit;

public class WebViewFeature {

    public static final String DOCUMENT_START_SCRIPT = "DOCUMENT_START_SCRIPT";

    public static boolean isFeatureSupported(String feature) {
        // A fixed answer; androidx.webkit asks the installed WebView.
        return DOCUMENT_START_SCRIPT.equals(feature);
    }
}
