package com.elnetia.plugin.elmelio.event.widget;

/** Hilt's injector for LiveEventHeaderView (Hilt_LiveEventHeaderView calls it on the view component). */
public interface LiveEventHeaderView_GeneratedInjector {
    void injectLiveEventHeaderView(LiveEventHeaderView liveEventHeaderView);
}
