package com.elnetia.plugin.share.activities;

/**
 * Hilt's member injector for PreviewImageActivity; the app component implements it.
 */
public interface PreviewImageActivity_GeneratedInjector {
    void injectPreviewImageActivity(PreviewImageActivity activity);
}
