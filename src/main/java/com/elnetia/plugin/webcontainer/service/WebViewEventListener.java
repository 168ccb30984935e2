package com.elnetia.plugin.webcontainer.service;

/**
 * Listens to the web container's pages; BundleContextFactory holds the one the app sets. No
 * caller asks it anything yet, so it has no members.
 */
public interface WebViewEventListener {
}
