package com.elnetia.plugin.elmelio.widget;

/**
 * Hilt's injector for MarqueeView (Hilt_MarqueeView calls it on the view component).
 */
public interface MarqueeView_GeneratedInjector {
    void injectMarqueeView(MarqueeView marqueeView);
}
