package com.elnetia.plugin.webcontainer

import app.util.Router
import com.elnetia.plugin.webcontainer.jsbridge.LDJSPlugin
import com.elnetia.plugin.webcontainer.jsbridge.service.JSPluginService

/**
 * Keeps the plugins and JS mappings registered by BundleContextFactory; URLs open through the
 * app's Router.
 */
class JSPluginServiceImpl : JSPluginService {
    private val plugins = HashMap<String, LDJSPlugin>()
    private val mappings = ArrayList<String>()

    override fun addJSPlugin(pluginName: String, plugin: LDJSPlugin) {
        plugins[pluginName] = plugin
    }

    /** Each mapping becomes "jsPath:[plugin,method,sync,returnValue]," for the bridge script. */
    override fun addJsMapping(pluginName: String, nativeMethod: String, jsPath: String, sync: Boolean, returnValue: Boolean) {
        mappings.add("\"$jsPath\":[\"$pluginName\",\"$nativeMethod\",$sync,$returnValue],")
    }

    override fun getJSPlugins(): HashMap<String, LDJSPlugin> = plugins

    override fun getMappBuildStrings(): List<String> = mappings

    override fun openUrl(url: String?): Boolean = Router.getInstance().navigate(url)
}
