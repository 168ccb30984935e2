package com.elnetia.plugin.webcontainer.jsbridge;

/**
 * Base of a native plugin the web pages' JS bridge calls by name (registered through
 * JSPluginService.addJSPlugin).
 */
public abstract class LDJSPlugin {
}
