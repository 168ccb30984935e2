/*
 * Builds an immutable three-entry map from alternating keys and values through Map.ofEntries.
 */
package com.elnetia.feature.otp;

import java.util.AbstractMap;
import java.util.Map;

public final class PairMapFactory {
    /**
     * Throws when any key or value is null or when two keys are equal.
     */
    public static <K, V> Map<K, V> of(K k1, V v1, K k2, V v2, K k3, V v3) {
        return Map.ofEntries(new Map.Entry[]{
                new AbstractMap.SimpleEntry<>(k1, v1),
                new AbstractMap.SimpleEntry<>(k2, v2),
                new AbstractMap.SimpleEntry<>(k3, v3)
        });
    }
}
