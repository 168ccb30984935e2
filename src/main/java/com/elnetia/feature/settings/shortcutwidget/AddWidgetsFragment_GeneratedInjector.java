package com.elnetia.feature.settings.shortcutwidget;

/** Injects the add-widget page's AppWidgetManager (its Hilt base calls it). */
public interface AddWidgetsFragment_GeneratedInjector {
    void injectAddWidgetsFragment(AddWidgetsFragment fragment);
}
