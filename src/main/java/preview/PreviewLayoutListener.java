/*
 * Registered as a global layout listener, it hands the card and its status views to
 * TeamPreviewPresenter.fitRows each time the tree lays out, so the rows are rescaled after any
 * size change.
 */
package preview;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/** On each layout of the preview card, fits its player rows into the card. */
public class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final TeamPreviewPresenter presenter;
    private final ViewGroup card;
    private final View statusContainer;
    private final View liveStatus;
    private final LinearLayout playerRows;
    private final ViewGroup[] roleGroups;

    public PreviewLayoutListener(TeamPreviewPresenter presenter, ViewGroup card, View statusContainer, View liveStatus,
                                 LinearLayout playerRows, ViewGroup[] roleGroups) {
        this.presenter = presenter;
        this.card = card;
        this.statusContainer = statusContainer;
        this.liveStatus = liveStatus;
        this.playerRows = playerRows;
        this.roleGroups = roleGroups;
    }

    @Override
    public void onGlobalLayout() {
        // fitRows changes the scale only when it differs, so repeated layout passes do not keep
        // reapplying it.
        presenter.fitRows(card, statusContainer, liveStatus, playerRows);
    }
}
