package com.elnetia.model;

import java.util.Map;

/**
 * Exposes a key-value map held by an implementing type through one accessor.
 */
public interface MapWrapper<K, V> {
  Map<K, V> getMap();
}
