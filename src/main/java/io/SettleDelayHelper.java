package io;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;

/**
 * Tournaments whose bets settle late: the remote config "settle_delay_tournaments" lists their ids,
 * comma separated.
 */
public class SettleDelayHelper {

    public static boolean shouldShowDelayHint(String tournamentId) {
        String ids = FirebaseRemoteConfig.getInstance().getString("settle_delay_tournaments");
        return tournamentId != null && Arrays.asList(ids.split(",")).contains(tournamentId);
    }
}
