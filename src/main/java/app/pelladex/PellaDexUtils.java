/*
 * Helpers for PellaDex selections: config defaults, a mutex check that decides whether a new
 * request conflicts with an outcome, and preference-backed flags for config refresh timing and the
 * tutorial. The mutex check reads integer group lists per lookup key from the loaded config and
 * compares them as sets.
 */
package app.pelladex;

import android.text.TextUtils;

import app.eldevia.AppContainer;
import app.util.SharedPrefs;

import com.elnetia.android.torsavik.api.data.PellaDexConfig;
import com.elnetia.android.torsavik.api.data.PellaDexOutcome;
import com.elnetia.android.torsavik.api.data.PellaDexRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PellaDexUtils {

    /**
     * Falls back to "bb" here and "200" in getMaxOdds when no config is loaded yet.
     */
    public static String getMarketType() {
        PellaDexConfig config = AppContainer.getInstance().getPellaDexConfig();
        return config != null ? config.marketType : "bb";
    }

    public static String getMaxOdds() {
        PellaDexConfig config = AppContainer.getInstance().getPellaDexConfig();
        return config != null ? config.maxOdds : "200";
    }

    /**
     * Returns the distinct common elements in HashSet order, not input order; for example
     * [1,2,2,3] and [2,3,4] give 2 and 3 in some order. A null list makes this throw.
     */
    public static <T> List<T> intersect(List<T> a, List<T> b) {
        Set<T> s = new HashSet<>();
        s.addAll(new HashSet<>(a));
        s.retainAll(new HashSet<>(b));

        return new ArrayList<>(s);
    }

    /**
     * Returns true for a conflict: an existing request has the same marketId, or the two mutex
     * lists are disjoint, or one list's elements all lie in the other. If every pair passes, the
     * intersection of all existing requests' lists is checked against the request the same way.
     * Example: request [1,2] against existing [2,3] shares only 2 and neither is a subset, so
     * there is no conflict; existing [1,2,3] contains all of [1,2] and conflicts.
     */
    public static boolean conflictsWithOutcome(
        final PellaDexOutcome outcome,
        final PellaDexRequest request) {
        if (outcome == null) {
            return false;
        }

        List<PellaDexRequest> originalData = outcome.originalData;

        if (originalData == null || originalData.size() == 0) {
            return false;
        }


        // Assumes a config is loaded and that every lookupKey involved has a mapping, because
        // intersect cannot take a null list.
        HashMap<String, List<Integer>> mutexMapping = AppContainer.getInstance().getPellaDexConfig().getMutexMapping();
        List<Integer> requestMutex = mutexMapping.get(request.lookupKey);


        List<Integer> outcomeMutex = null;
        for (PellaDexRequest r : originalData) {
            if (TextUtils.equals(r.marketId, request.marketId)) {
                return true;
            }

            List<Integer> selectionMutex = mutexMapping.get(r.lookupKey);

            List<Integer> commonMutex = intersect(requestMutex, selectionMutex);
            if (commonMutex.size() == 0
                || hasSameElements(selectionMutex, commonMutex)
                || hasSameElements(requestMutex, commonMutex)) {
                return true;
            } else if (outcomeMutex == null) {
                outcomeMutex = new ArrayList<>(selectionMutex);
            } else {
                outcomeMutex = intersect(outcomeMutex, selectionMutex);
            }
        }

        List<Integer> commonMutex = intersect(outcomeMutex, requestMutex);
        return commonMutex.size() == 0 ||
            hasSameElements(outcomeMutex, commonMutex) ||
            hasSameElements(requestMutex, commonMutex);
    }

    /**
     * Sizes must also match, so duplicates count: [1,1] against [1] gives false even though both
     * sets are {1}.
     */
    public static <T> boolean hasSameElements(List<T> a, List<T> b) {
        return a.size() == b.size() &&
            new HashSet<>(a).equals(new HashSet<>(b));
    }

    /**
     * True when no config is loaded, or when more than one hour (3,600,000 ms) has passed since
     * saveFetchTimestamp. With no saved time the default 0 makes the gap huge. A check 30 minutes
     * after saving gives false; 61 minutes after gives true.
     */
    public static boolean shouldFetchConfig() {
        PellaDexConfig config = AppContainer.getInstance().getPellaDexConfig();
        if (config == null) {
            return true;
        }

        long prevFetchTime = SharedPrefs.getLong("elnetia",
            "pref_key_iv_bet_builder_config_fetch_timestamp", 0L);
        // to avoid fetching config repeatedly.
        if (System.currentTimeMillis() - prevFetchTime <= 60 * 60 * 1000) {
            return false;
        }

        return true;
    }

    /**
     * Call after fetching so that shouldFetchConfig can throttle the next fetch.
     */
    public static void saveFetchTimestamp() {
        SharedPrefs.putLong("elnetia",
            "pref_key_iv_bet_builder_config_fetch_timestamp",
            System.currentTimeMillis());
    }

    /**
     * Nothing here clears this flag, so once set, isTutorialShown stays true.
     */
    public static void setTutorialShown() {
        SharedPrefs.putBoolean("elnetia",
            "pref_key_iv_bet_builder_tutorial_show",
            true);
    }


    public static boolean isTutorialShown() {
        return SharedPrefs.getBoolean("elnetia",
            "pref_key_iv_bet_builder_tutorial_show", false);
    }
}
