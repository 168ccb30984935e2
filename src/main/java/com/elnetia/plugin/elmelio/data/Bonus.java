/*
 * Holds one bonus band. Equality, hashing and ordering all use only qualifyingSelections, so bands
 * that share a selection count but differ in min, max or ratio count as equal and sort together.
 */
package com.elnetia.plugin.elmelio.data;

public class Bonus implements Comparable<Bonus> {
    public long min;
    public long max;
    public int qualifyingSelections;
    public long ratio;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Bonus that = (Bonus) o;

        return qualifyingSelections == that.qualifyingSelections;
    }

    @Override
    public int hashCode() {
        return qualifyingSelections;
    }

    @Override
    public int compareTo(Bonus another) {
        // Sorts in ascending order of count. For example, 3 against 5 gives -2, so the 3-selection
        // band comes first.
        return qualifyingSelections - another.qualifyingSelections;
    }
}
