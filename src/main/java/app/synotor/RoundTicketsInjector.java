/*
 * Sets the fragment's package-private roundSelection field from outside its class.
 */
package app.synotor;

import torsavik.PellaDexHelper;

public final class RoundTicketsInjector {
    public static void injectRoundSelection(RoundTicketsFragment instance,
            PellaDexHelper roundSelection) {
        instance.roundSelection = roundSelection;
    }
}
