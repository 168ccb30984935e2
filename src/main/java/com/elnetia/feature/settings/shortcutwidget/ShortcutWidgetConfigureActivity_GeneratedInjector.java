package com.elnetia.feature.settings.shortcutwidget;

/**
 * Hilt's member injector for ShortcutWidgetConfigureActivity; the app component implements it.
 */
public interface ShortcutWidgetConfigureActivity_GeneratedInjector {
    void injectShortcutWidgetConfigureActivity(ShortcutWidgetConfigureActivity activity);
}
