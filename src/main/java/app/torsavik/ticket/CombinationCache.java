/*
 * Computes the index combinations for choosing n of m only once per (m, n) pair and keeps them in
 * a process-wide cache. A lock guards the cache, so concurrent callers share one list.
 */
package app.torsavik.ticket;

import android.util.SparseArray;

import java.util.ArrayList;

import math.combination.CombinationIterable;

public class CombinationCache {
    private static final SparseArray<ArrayList<int[]>> cache = new SparseArray<>();

    private static int computeKey(int m, int n) {
        // For example, 7 choose 3 gives the key 703.
        return (m * 100) + n;
    }

    public static ArrayList<int[]> getCombinations(int m, int n) {
        int key = computeKey(m, n);
        ArrayList<int[]> combinations;
        synchronized (cache) {
            combinations = cache.get(key);
            if (combinations == null) {
                combinations = new ArrayList<>();
                for (int[] comb : new CombinationIterable(m, n)) {
                    combinations.add(comb.clone());
                }
                cache.put(key, combinations);
            }
        }
        // The cached list itself is returned, so all callers share it and must not modify it.
        return combinations;
    }
}
