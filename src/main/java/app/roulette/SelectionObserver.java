/*
 * LiveData observer that adds every id of each emitted selection to the activity's pendingIds,
 * from which BetRemovalObserver later removes finished ones.
 */
package app.roulette;

import androidx.lifecycle.Observer;

import com.velravio.roulette.activities.RouletteActivity;

import java.util.Set;

public class SelectionObserver implements Observer<Set<Long>> {
    public final RouletteActivity activity;

    public SelectionObserver(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Set<Long> selection) {
        activity.pendingIds.addAll(selection);
    }
}
