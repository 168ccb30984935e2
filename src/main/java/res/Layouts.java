/*
 * Holds layout ids for a loading view and for list rows of contests, upcoming, ongoing and
 * completed events, and teams.
 */
package res;

import com.elnetia.android.gp.R;

public final class Layouts {
    public static final int loadingView = R.layout.loading_view_new;
    public static final int itemMyContest = R.layout.ft_item_my_contest;
    public static final int itemUpcomingEvent = R.layout.ft_item_upcoming_event;
    public static final int itemOngoingEvent = R.layout.ft_item_ongoing_event;
    public static final int itemEventCompleted = R.layout.ft_item_event_completed;
    public static final int itemMyTeam = R.layout.ft_item_my_team;
}
