package com.elnetia.plugin.torsavik.widgets;

/**
 * Called once from TorsaVikFooterLayoutBase.injectOnce.
 */
public interface TorsaVikFooterLayoutInjector {
    void inject(TorsaVikFooterLayout torsaVikFooterLayout);
}
