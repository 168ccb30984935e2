/*
 * Declares the gift navigation contract as an interface. The void methods act directly on the
 * given Context with ids, flags, page numbers or links. createGiftIntent and
 * createSelectedGiftIntent only build and return an Intent, so the caller must start it. In
 * createSelectedGiftIntent, a Pair links a String with its SelectedGiftData.
 */
package app.gift.navigation;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.elnetia.android.common.gift.data.SelectedGiftData;

public interface GiftNavigator {
    void openGiftBrowser(Context context, String url);

    void openGiftCenter(Context context);

    Intent createGiftIntent(Context context, String id, String name, int type, String source, boolean enabled, String extra, boolean showAll);

    Intent createSelectedGiftIntent(Context context, Pair<String, SelectedGiftData> selectedGift);

    void openGiftDetail(Context context, String id, boolean enabled);

    void openGiftFilter(Context context, boolean first, boolean second);

    void openGiftHistory(Context context);

    void openGiftLink(Context context, String link);

    void openGiftPage(Context context, int page);

    void openGiftRedeem(Context context, String id, boolean enabled);

    void openGiftSearch(Context context, boolean first, boolean second, int type);

    void openGiftStake(Context context, String id, boolean first, boolean second, int type);
}
