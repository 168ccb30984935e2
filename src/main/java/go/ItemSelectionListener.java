/*
 * Spinner listener bound to one search live panel and one market rule. An item selection is
 * passed, with both bound values and every spinner argument, to a static panel method. A cleared
 * selection goes to a shared handler along with this listener.
 */
package go;

import android.view.View;
import android.widget.AdapterView;

import com.elnetia.plugin.elmelio.search.widget.searchlivepanel.SearchLivePanel;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import app.britera.MarketRuleSpinnerAdapter.SpinnerEventsListener;
import app.britera.SpinnerSelectionHandler;

public final class ItemSelectionListener implements SpinnerEventsListener {
   public final SearchLivePanel panel;
   public final RegularMarketRule rule;

   public ItemSelectionListener(SearchLivePanel panel, RegularMarketRule rule) {
      this.panel = panel;
      this.rule = rule;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      SearchLivePanel.onRuleItemSelected(this.panel, this.rule, parent, view, position, id);
   }

   @Override
   public void onNothingSelected(AdapterView parent) {
      SpinnerSelectionHandler.handle(this, parent);
   }
}
