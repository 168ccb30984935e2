package com.elnetia.plugin.elmelio.home;

/**
 * Hilt's injector for LivePanel (Hilt_LivePanel calls it on the view component).
 */
public interface LivePanel_GeneratedInjector {
    void injectLivePanel(LivePanel livePanel);
}
