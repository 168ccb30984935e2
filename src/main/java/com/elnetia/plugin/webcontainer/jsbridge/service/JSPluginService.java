package com.elnetia.plugin.webcontainer.jsbridge.service;

import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin;

import java.util.HashMap;
import java.util.List;

/**
 * Registry of the JS bridge: native plugins by name, the JS paths mapped onto their methods, and
 * opening a URL or in-app route from web code.
 */
public interface JSPluginService {

    void addJSPlugin(String pluginName, LDJSPlugin plugin);

    void addJsMapping(String pluginName, String nativeMethod, String jsPath, boolean sync, boolean returnValue);

    HashMap<String, LDJSPlugin> getJSPlugins();

    /** One JS snippet per mapping, appended to the bridge core script. */
    List<String> getMappBuildStrings();

    boolean openUrl(String url);
}
