/*
 * Defines the four operations each concrete gift rule implements. GiftChecker picks a subclass and
 * passes it its stored bet type, single-entry flag and stake text.
 */
package app.gift.rule;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;

public abstract class GiftRule {

    public abstract boolean validateStake(Gift gift, int betType, boolean isSingleEntry, String totalStake);

    public abstract void applyToSlip(SelectedGiftData gift);

    public abstract boolean updateAvailability(Gift gift, int betType, boolean isSingleEntry, String totalStake);

    public abstract boolean supportsBetType(int betType);
}
