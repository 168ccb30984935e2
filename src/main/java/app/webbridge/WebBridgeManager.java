/*
 * Builds a name-keyed table of the JS plugins registered with the plugin service at construction,
 * then serves plugin lookups and the bridge script, which is the bundled core script asset
 * followed by each plugin's build string, joined with commas. resolvePluginName maps a method name
 * through the first plugin method table that holds it.
 */
package app.webbridge;

import android.content.Context;
import android.webkit.WebView;

import app.util.ActivityNavigator;

import com.elnetia.android.App;
import com.elnetia.plugin.webcontainer.BundleContextFactory;
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;
import com.elnetia.plugin.webcontainer.utils.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class WebBridgeManager {
    private boolean initialized = false;
    private WebView webView = null;

    /**
     * Keyed by the plugin service's own map keys, so names are unique; stays empty when the
     * service or its plugin map is absent.
     */
    private HashMap<String, PluginEntry> plugins = new HashMap<>();

    public WebBridgeManager(String bridgeScheme, WebView webViewInstance) {
        // Must be set before loadPlugins runs, because a null WebView makes it skip every plugin
        // and leave the table empty.
        this.webView = webViewInstance;
        loadPlugins();
    }

    private void loadPlugins() {
        if (BundleContextFactory.getInstance().getJSPluginServiceImpl() == null) {
            return;
        }

        HashMap<String, LDJSPlugin> jsPlugins = BundleContextFactory.getInstance().getJSPluginServiceImpl()
                .getJSPlugins();
        if (jsPlugins == null) {
            return;
        }

        Set<String> keys = jsPlugins.keySet();
        for (String key : keys) {
            LDJSPlugin plugin = jsPlugins.get(key);
            if (plugin == null || webView == null) {
                continue;
            }
            PluginEntry pluginEntry = new PluginEntry();
            pluginEntry.name = key;
            pluginEntry.className = plugin.getClass().getName();
            pluginEntry.plugin = plugin;
            plugins.put(pluginEntry.name, pluginEntry);
        }
    }

    public LDJSPlugin getPlugin(String pluginName) {
        PluginEntry pluginEntry = plugins.get(pluginName);
        // Unknown names yield null rather than an exception.
        if (pluginEntry == null) {
            return null;
        }
        return pluginEntry.plugin;
    }

    public String getBridgeScript() {
        String script = "";
        Context context = App.getInstance();

        try {
            InputStream istream = context.getAssets().open("LDJSBridgeCore.js.txt");
            byte[] bytes = Tools.inputStreamToBytes(istream);

            StringBuffer scriptBuffer = new StringBuffer();
            // A null read yields the empty string, as does an IOException while opening or reading
            // the asset.
            if (bytes == null) {
                return script;
            }

            scriptBuffer.append(new String(bytes, ActivityNavigator.getCharset()).trim());

            if (BundleContextFactory.getInstance().getJSPluginServiceImpl() != null) {
                List<String> mappBuildStrings = BundleContextFactory.getInstance().getJSPluginServiceImpl()
                        .getMappBuildStrings();
                if (mappBuildStrings != null) {
                    // Join the core script and plugin snippets with single commas
                    for (String sb : mappBuildStrings) {
                        // A comma is added only when the buffer does not already end in one: core
                        // "a," with snippets "b" and "c," builds "a,b,c,", and the trim below
                        // gives "a,b,c".
                        if(scriptBuffer.charAt(scriptBuffer.length()-1)!=',') {
                            scriptBuffer.append(',');
                        }
                        scriptBuffer.append(sb.trim());
                    }
                }
            }

            // Drops the single trailing comma that the core script or the last snippet may leave.
            if(scriptBuffer.charAt(scriptBuffer.length()-1)==',') {
                scriptBuffer.setLength(scriptBuffer.length() - 1);
            }

            script = scriptBuffer.toString();
        } catch (IOException e) {}

        return script;
    }

    public String resolvePluginName(String name) {
        String pluginName = null;
        // HashMap order is unspecified, so if several plugins hold the same method name, which one
        // answers is not fixed; with no match the input name comes back unchanged.
        for (String key : plugins.keySet()) {
            PluginEntry plugin = plugins.get(key);
            if (plugin.getMethod(name) != null) {
                pluginName = plugin.getMethod(name).name;
                break;
            }
        }
        return pluginName != null ? pluginName : name;
    }


    /**
     * Inner class, so each entry holds a reference to its manager; methods maps a method name to
     * its PluginMethod.
     */
    public class PluginEntry {
        public String name;
        public String className;
        public HashMap<String, PluginMethod> methods = new HashMap<>();
        public LDJSPlugin plugin = null;

        public PluginMethod getMethod(String methodName) {
            return methods.get(methodName);
        }
    }

    public class PluginMethod {
        public String name;
    }
}
