/*
 * One market settings row; the adapter shows at most its first two options.
 */
package app.galvetra.ui;

import com.elnetia.plugin.elmelio.data.GalveTraOptions;

import java.util.List;

public class MarketItem {
    List<GalveTraOptions> options;

    public MarketItem(List<GalveTraOptions> options) {
        this.options = options;
    }
}
