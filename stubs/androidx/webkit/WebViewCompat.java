// Stand-in for androidx.webkit's WebViewCompat. The served androidx.webkit forwards to the device's Chromium
// WebView, which Robolectric lacks; this keeps each WebView's document start scripts as that WebView would.
package androidx.webkit;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

public class WebViewCompat {

    private static final Map<WebView, List<Map.Entry<String, Set<String>>>> documentStartScripts = new WeakHashMap<>();

    public static void addDocumentStartJavaScript(WebView webView, String script, Set<String> allowedOriginRules) {
        documentStartScripts.computeIfAbsent(webView, w -> new ArrayList<>()).add(Map.entry(script, Set.copyOf(allowedOriginRules)));
    }

    /** The scripts that run at the start of a page of the given origin in this WebView. */
    public static List<String> getDocumentStartScripts(WebView webView, String origin) {
        // Origins match only as exact strings here, unlike androidx.webkit, whose rules also
        // accept wildcards.
        return documentStartScripts.getOrDefault(webView, List.of()).stream()
                .filter(script -> script.getValue().contains(origin)).map(Map.Entry::getKey).collect(Collectors.toList());
    }
}
