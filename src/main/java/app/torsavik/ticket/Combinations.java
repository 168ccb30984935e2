/*
 * Builds every combination of a given size from a list and keeps those that a filter accepts.
 * Index combinations come from CombinationCache, so the work for each pair of list size and size
 * is done only once. Two filters are provided: one checks only the length, the other also requires
 * every entry to come from a different event.
 */
package app.torsavik.ticket;

import jalvedor.GiftEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class Combinations<T> {

    public interface CombinationFilter<T> {
        boolean accept(List<T> source, int desiredSize, List<T> combination);
    }

    public List<List<T>> combinations(List<T> entries, int size, CombinationFilter<T> filter) {
        List<List<T>> combinations = new ArrayList<>();
        if (size > entries.size()) {
            throw new IllegalArgumentException("can't generate combination");
        } else if (entries.size() == size) {
            List<T> combination = new ArrayList<>(entries);
            if (filter.accept(entries, size, combination)) {
                combinations.add(combination);
            }
        } else if (size == 1) {
            for (T n : entries) {
                combinations.add(Collections.singletonList(n));
            }
        } else {
            // For example, entries [a, b, c] with size 2 map index pairs to [a, b], [a, c] and [b,
            // c], in the cache's order, and each is then offered to the filter.
            ArrayList<int[]> combinationIndexList = CombinationCache.getCombinations(entries.size(), size);
            if (combinationIndexList != null) {
                for (int[] indexes : combinationIndexList) {
                    List<T> combination = new ArrayList<>();
                    for (int index : indexes) {
                        combination.add(entries.get(index));
                    }
                    if (filter.accept(entries, size, combination)) {
                        combinations.add(combination);
                    }
                }
            } else {
                // A null from the cache is reported as an unsupported pair of sizes.
                throw new IllegalArgumentException("unsupported combination, from: " + entries.size() + ", choose: " + size);
            }
        }
        return combinations;
    }

    /**
     * Accepts any combination whose length equals the requested size; the source list is not
     * consulted.
     */
    public static class AcceptAllFilter<T> implements CombinationFilter<T> {
        @Override
        public boolean accept(List<T> source, int desiredSize, List<T> combination) {
            return desiredSize == combination.size();
        }
    }

    public static class UniqueEventFilter extends AcceptAllFilter<GiftEntry> {
        /**
         * Returns false at the first event id already seen. Ids are compared with HashSet
         * equality, so two null ids also count as a repeat.
         */
        private boolean hasUniqueEvents(List<GiftEntry> selections) {
            HashSet<String> eventIds = new HashSet<>();
            for (GiftEntry selection : selections) {
                if (eventIds.contains(selection.eventId)) {
                    return false;
                }
                eventIds.add(selection.eventId);
            }
            return true;
        }

        @Override
        public boolean accept(List<GiftEntry> source, int desiredSize, List<GiftEntry> combination) {
            // The length check runs first, so the event check only sees combinations of the right
            // size.
            return super.accept(source, desiredSize, combination) && hasUniqueEvents(combination);
        }
    }
}
