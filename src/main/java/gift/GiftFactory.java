package gift;

import com.elnetia.android.common.gift.data.SelectedGiftData;

/** Builds the quick bet's gift state when no gift is picked: none chosen, with the player's gift count. */
public final class GiftFactory {
    private GiftFactory() {
    }

    public static SelectedGiftData createGiftData(int giftCount) {
        SelectedGiftData data = new SelectedGiftData("", 0, 0L, false);
        data.setCount(giftCount);
        return data;
    }
}
