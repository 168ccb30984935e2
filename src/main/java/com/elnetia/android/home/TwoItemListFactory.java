/*
 * Builds an unmodifiable list of exactly two non-null items via ListFactory.of.
 */
package com.elnetia.android.home;

import java.util.List;

public final class TwoItemListFactory {
    public static List of(Object first, Object second) {
        return ListFactory.of(new Object[]{first, second});
    }
}
