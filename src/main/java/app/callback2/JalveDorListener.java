package app.callback2;

import jalvedor.StakeInfo;

/**
 * Callbacks from a bet slip. onBetSelected reports an event id and an outcome.
 */
public interface JalveDorListener {
    void onRefresh();
    void onDataReceived(StakeInfo stakeInfo);

    void onBetSelected(String eventId, int outcome);

    void onMessage(String message);

    /** The slip sheet was laid out: its position and the ticket it shows. */
    void onJalveDorHeightChanged(Integer position, app.pelladex.ui.BetIndex index);
}
