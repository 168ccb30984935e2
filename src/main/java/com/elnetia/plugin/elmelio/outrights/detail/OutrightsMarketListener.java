/*
 * Callback that receives the Market passed in when a market is selected.
 */
package com.elnetia.plugin.elmelio.outrights.detail;

import com.elnetia.plugin.elmelio.data.Market;

public interface OutrightsMarketListener {

    void onMarketSelected(Market market);

}
