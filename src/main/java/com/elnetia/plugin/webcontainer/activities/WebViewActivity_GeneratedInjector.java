package com.elnetia.plugin.webcontainer.activities;

/**
 * Entry point the activity component implements to inject WebViewActivity.
 */
public interface WebViewActivity_GeneratedInjector {
    void injectWebViewActivity(WebViewActivity webViewActivity);
}
