package com.elnetia.plugin.torsavik.widgets;

/**
 * Called once from TorsaVikQuickBetViewBase.injectOnce.
 */
public interface TorsaVikQuickBetViewInjector {
    void inject(TorsaVikQuickBetView torsaVikQuickBetView);
}
