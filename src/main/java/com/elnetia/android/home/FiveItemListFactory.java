/*
 * Builds an unmodifiable list of exactly five non-null items by handing them to ListFactory.of.
 */
package com.elnetia.android.home;

import java.util.List;

public final class FiveItemListFactory {
    public static List of(Object first, Object second, Object third, Object fourth, Object fifth) {
        return ListFactory.of(new Object[]{first, second, third, fourth, fifth});
    }
}
