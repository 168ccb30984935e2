/*
 * Callback for outcome buttons: onOutcomeSelected passes the button, a date-compatibility flag and
 * its selection, while onOutcomeUpdated passes only a selection.
 */
package com.elnetia.plugin.elmelio.outrights.detail;

import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import app.jalvedor.BetSelection2;

public interface OutcomeClickListener {

    void onOutcomeSelected(OutcomeButton outcomeButton,
                           boolean dateCompatible,
                           BetSelection2 betSelection);

    void onOutcomeUpdated(BetSelection2 betSelection);

}
