/*
 * Opens the statistics page for the room held in ContestHolder when the click happens, not at
 * construction, so it follows whichever preview is current.
 */
package preview;

import android.view.View;

import shared.ContestHolder;

/** The card's statistics button: the previewed event's statistics page. */
public class PreviewClickListener implements View.OnClickListener {
    private final TeamPreviewPresenter presenter;

    public PreviewClickListener(TeamPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.openStatistics(view.getContext(), ContestHolder.get().teamPreviewData.room, "EventStatisticsPage");
    }
}
