// Stand-in for Capacitor's Bridge: the WebView, the plugins, and the page's calls to them.
package com.getcapacitor;

import android.app.Activity;
import android.webkit.WebView;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bridge {

    private final WebView webView;
    private final Map<String, Plugin> plugins = new HashMap<>();

    Bridge(Activity activity, List<Class<? extends Plugin>> classes) throws ReflectiveOperationException {
        webView = new WebView(activity);
        for (Class<? extends Plugin> c : classes) {
            Plugin p = c.getDeclaredConstructor().newInstance();
            p.context = activity;
            plugins.put(c.getAnnotation(CapacitorPlugin.class).name(), p);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    // What the page's `Name.method(options)` runs: that plugin's @PluginMethod.
    public void callPluginMethod(String pluginId, String methodName, PluginCall call) throws ReflectiveOperationException {
        Plugin p = plugins.get(pluginId);
        Method m = p.getClass().getMethod(methodName, PluginCall.class);
        if (!m.isAnnotationPresent(PluginMethod.class)) {
            throw new NoSuchMethodException(methodName);
        }
        // Invokes the method at once on the calling thread; Capacitor's bridge posts plugin calls
        // to a background handler thread.
        m.invoke(p, call);
    }
}
