/*
 * Opens the live tracker for the room of the TeamPreviewData given at construction. Unlike the
 * statistics button, it keeps pointing at that data even if the shared preview changes.
 */
package preview;

import android.view.View;

import model.TeamPreviewData;

/** The live card's button: the previewed event's live tracker. */
public class StatisticsClickListener implements View.OnClickListener {
    private final TeamPreviewPresenter presenter;
    private final TeamPreviewData data;

    public StatisticsClickListener(TeamPreviewPresenter presenter, TeamPreviewData data) {
        this.presenter = presenter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        presenter.openStatistics(view.getContext(), data.room, "EventLiveTracker");
    }
}
