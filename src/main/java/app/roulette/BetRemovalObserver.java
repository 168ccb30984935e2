/*
 * LiveData observer that removes each finished bet id from pendingIds and calls
 * onPendingIdsCleared only when that removal empties it; an id that is not present changes
 * nothing.
 */
package app.roulette;

import androidx.lifecycle.Observer;

import com.velravio.roulette.activities.RouletteActivity;

public class BetRemovalObserver implements Observer<Long> {
    public final RouletteActivity activity;

    public BetRemovalObserver(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Long finishedBetId) {
        if (activity.pendingIds.remove(finishedBetId)) {
            if (activity.pendingIds.isEmpty()) {
                activity.onPendingIdsCleared();
            }
        }
    }
}
