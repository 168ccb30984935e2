/*
 * Creates a fresh MarqueeView.DefaultMarqueeAdapter on each call; no adapter is cached or shared
 * between callers.
 */
package app.di;

import com.elnetia.plugin.elmelio.widget.MarqueeView;
import marquee.MarqueeAdapter;

public final class MarqueeModule {
    public final MarqueeAdapter createMarqueeAdapter() {
        return new MarqueeView.DefaultMarqueeAdapter();
    }
}
