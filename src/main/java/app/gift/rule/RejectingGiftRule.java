/*
 * Rule that turns every gift down: stake validation, availability and bet type support all return
 * false, and applying to the slip does nothing. Unlike the other rules, updateAvailability does
 * not write gift.available.
 */
package app.gift.rule;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;

public class RejectingGiftRule extends GiftRule {

    @Override
    public boolean validateStake(Gift gift, int betType, boolean isSingleEntry, String totalStake) {
        return false;
    }

    @Override
    public void applyToSlip(SelectedGiftData gift) {
    }

    @Override
    public boolean updateAvailability(Gift gift, int betType, boolean isSingleEntry, String totalStake) {
        return false;
    }

    @Override
    public boolean supportsBetType(int betType) {
        return false;
    }
}
