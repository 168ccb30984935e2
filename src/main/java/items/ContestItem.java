/*
 * Wraps a contest with its click listener for a list row; the type checks pass straight to the
 * contest.
 */
package items;

import android.view.View;

import com.dorrimex.fantasy.api.data.Contest;

/** A row of an event's contests; its join and price-breakdown buttons tell the listener. */
public class ContestItem {
    public interface Listener {
        void onClick(View view, ContestItem item);
    }

    public final Contest contest;
    public final Listener listener;
    public final double rewardAmount;

    public ContestItem(Contest contest, Listener listener) {
        this.contest = contest;
        this.listener = listener;
        // Read once from the contest when the row is built, so later changes to the contest's
        // reward do not show here.
        this.rewardAmount = contest.rewardAmount;
    }

    public boolean isPractice() {
        return contest.isPractice();
    }

    public boolean isH2H() {
        return contest.isH2H();
    }

    public boolean isGroup() {
        return contest.isGroup();
    }
}
