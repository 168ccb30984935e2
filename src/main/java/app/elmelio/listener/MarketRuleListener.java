/*
 * Callbacks for a market rule editor: name and code edits, open, dismiss, confirm and rule
 * selection.
 */
package app.elmelio.listener;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

public interface MarketRuleListener {

    void onNameChanged(String name);

    void onCodeChanged(String code);

    void onOpen();

    void onDismiss();

    void onConfirm();

    void onRuleSelected(RegularMarketRule rule);

}
