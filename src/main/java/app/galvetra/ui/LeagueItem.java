/*
 * One league settings row; the adapter shows at most its first five options.
 */
package app.galvetra.ui;

import com.elnetia.plugin.elmelio.data.GalveTraOptions;

import java.util.List;

public class LeagueItem {
    List<GalveTraOptions> options;

    public LeagueItem(List<GalveTraOptions> options) {
        this.options = options;
    }
}
