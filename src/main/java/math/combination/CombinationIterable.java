/*
 * Enumerates every k-element combination of the indices 0..n-1 in lexicographic order, each as an
 * int array of ascending indices. Each iterator owns one array that next() advances in place, so a
 * caller that keeps a result must copy it. For n=4, k=2 the sequence is [0,1], [0,2], [0,3],
 * [1,2], [1,3], [2,3].
 */
package math.combination;

import androidx.annotation.NonNull;

import java.util.Iterator;

public class CombinationIterable implements Iterable<int[]> {

    private int low;
    private int high;

    /**
     * The arguments are interchangeable: (2, 4) and (4, 2) both give low=2, high=4.
     */
    public CombinationIterable(int n, int k) {
        if (n < k) {
            this.low = n;
            this.high = k;
        } else {
            this.low = k;
            this.high = n;
        }
    }

    @NonNull
    @Override
    public Iterator<int[]> iterator() {
        return new CombinationIterator();
    }

    private class CombinationIterator implements Iterator<int[]> {

        private int[] combination;
        private boolean hasMore;
        private int index;

        private CombinationIterator() {
            // With size zero there is nothing to yield, and the array stays null.
            this.hasMore = low > 0;
            this.index = low - 1;
            if (low > 0) {
                combination = new int[low];
                for (int i = 0; i < low; i++) {
                    combination[i] = i;
                }
                // Step the last element back so the first next() yields the first combination
                combination[low - 1]--;
            }
        }

        @Override
        public boolean hasNext() {
            return hasMore;
        }

        @Override
        public int[] next() {
            while (true) {
                // Bumps the rightmost slot that can still grow; a slot already at high-1 makes the
                // search back up one position, and after a bump each later slot restarts from its
                // left neighbour, so [0,3] becomes [1,2].
                if (combination[index] < high - 1) {
                    combination[index]++;
                    if (index == low - 1) {
                        // The last combination begins at high-low, such as [2,3] for n=4, k=2, and
                        // reaching it ends iteration.
                        hasMore = combination[0] != (high - low);
                        return combination;
                    }
                    index = index + 1;
                    combination[index] = combination[index - 1];
                    continue;
                }
                index--;
            }
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

    }

}
