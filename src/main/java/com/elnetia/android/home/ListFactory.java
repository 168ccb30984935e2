/*
 * Copies an array into a read-only list, rejecting null elements.
 */
package com.elnetia.android.home;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListFactory {
    public static List of(Object[] items) {
        ArrayList list = new ArrayList(items.length);
        for (Object item : items) {
            // requireNonNull throws NullPointerException at the first null, so no list is returned
            // then; an empty array yields an empty list.
            list.add(Objects.requireNonNull(item));
        }
        return Collections.unmodifiableList(list);
    }
}
