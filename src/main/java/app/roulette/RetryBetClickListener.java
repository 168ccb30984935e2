/*
 * Dialog button handler that places one more chip of the selected value on a randomly chosen table
 * grid and raises the stake, or shows the insufficient-balance notice instead.
 */
package app.roulette;

import android.content.DialogInterface;

import com.velravio.commons.tw_commons.utils.SecureRandomUtil;
import com.velravio.roulette.activities.RouletteActivity;

public class RetryBetClickListener implements DialogInterface.OnClickListener {
    public final RouletteActivity activity;

    public RetryBetClickListener(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // Missing assets count as insufficient, while a balance equal to the chip value is enough.
        if (activity.assetsInfo == null || activity.assetsInfo.balance < activity.chipValues.get(activity.selectedChip)) {
            activity.showInsufficientBalance();
        } else {
            // nextInt(length) picks a grid index from 0 to length - 1, for example 0, 1 or 2 when
            // there are three grids.
            int tableI = SecureRandomUtil.tryGetStrong().nextInt(activity.tableGrids.length);
            activity.tableGrids[tableI].add(activity.selectedChip, activity.chipValues.get(activity.selectedChip));
            activity.stake += activity.chipValues.get(activity.selectedChip);
            activity.onStakeChanged();
        }
    }
}
