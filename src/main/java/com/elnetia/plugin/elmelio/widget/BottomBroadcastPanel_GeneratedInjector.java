package com.elnetia.plugin.elmelio.widget;

/**
 * Hilt's injector for BottomBroadcastPanel (Hilt_BottomBroadcastPanel calls it on the view component).
 */
public interface BottomBroadcastPanel_GeneratedInjector {
    void injectBottomBroadcastPanel(BottomBroadcastPanel bottomBroadcastPanel);
}
