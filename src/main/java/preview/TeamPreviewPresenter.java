package preview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrimex.fantasy.activities.EventLiveInfoWebViewActivity;
import com.dorrimex.fantasy.api.data.Event;

/** The team preview card's logic: its four role rows, the statistics pages, fitting the rows in the card. */
public class TeamPreviewPresenter {
    /** The roles of a football team, in the card's row order. */
    public static final String[] ROLE_IDS = {"goalkeeper", "defender", "midfielder", "forward"};

    /** Opens the event's live statistics ("EventStatisticsPage") or live tracker page. */
    public void openStatistics(Context context, Event event, String type) {
        Intent intent = new Intent(context, EventLiveInfoWebViewActivity.class);
        intent.putExtra("eventId", event.eventId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /** Shrinks the rows evenly when they need more height than the card leaves them. */
    public void fitRows(ViewGroup card, View statusContainer, View liveStatus, LinearLayout playerRows) {
        int available = card.getHeight() - statusContainer.getHeight() - liveStatus.getHeight();
        int needed = playerRows.getHeight();
        float scale = needed > 0 && available > 0 && needed > available ? (float) available / needed : 1f;
        if (playerRows.getScaleY() != scale) {
            playerRows.setPivotY(0);
            playerRows.setScaleX(scale);
            playerRows.setScaleY(scale);
        }
    }
}
