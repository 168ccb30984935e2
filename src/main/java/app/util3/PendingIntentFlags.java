/*
 * Builds PendingIntent flag values through one shared instance, adding FLAG_IMMUTABLE on API level
 * 31 and above; each static helper passes its base flag to applyMutability.
 */
package app.util3;

import android.app.PendingIntent;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

public final class PendingIntentFlags {

    @NotNull
    public static final PendingIntentFlags INSTANCE = new PendingIntentFlags();

    private PendingIntentFlags() {
    }

    /**
     * Bitwise OR keeps the base flag: on API 31, FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT |
     * FLAG_IMMUTABLE, while below 31 it is returned unchanged.
     */
    private final int applyMutability(int value) {
        if (Build.VERSION.SDK_INT >= 31) {
            return value | PendingIntent.FLAG_IMMUTABLE;
        }
        return value;
    }

    /**
     * Gives 0 below API 31 and only FLAG_IMMUTABLE from 31 on.
     */
    public static final int noFlags() {
        return INSTANCE.applyMutability(0);
    }

    public static final int cancelCurrentFlag() {
        return INSTANCE.applyMutability(PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public static final int oneShotFlag() {
        return INSTANCE.applyMutability(PendingIntent.FLAG_ONE_SHOT);
    }

    public static final int updateCurrentFlag() {
        return INSTANCE.applyMutability(PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
