// Stand-in for Capacitor's JSInjector: it gives the bridge script that the web layer's pages need.
package com.getcapacitor;

public class JSInjector {

    /** Defines Capacitor.triggerEvent(name, target, data): an event of that name, with data's fields, on window or document. */
    public String getScriptString() {
        // Only triggerEvent; Capacitor's script is its whole native bridge runtime.
        return "window.Capacitor = window.Capacitor || {};\n"
                + "window.Capacitor.triggerEvent = function (name, target, data) {\n"
                + "  var event = Object.assign(new Event(name), data);\n"
                + "  (target === 'document' ? document : window).dispatchEvent(event);\n"
                + "};\n";
    }
}
