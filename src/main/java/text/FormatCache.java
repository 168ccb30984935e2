/*
 * Holds a static boolean and an array of four per-thread DecimalFormat slots, both set once in the
 * static initializer.
 */
package text;

import java.text.DecimalFormat;

public final class FormatCache {
  private static final boolean flag;

  final private static ThreadLocal<DecimalFormat>[] formatCache;

  static {
    // The static block is the only place that assigns this field, so isEnabled always returns
    // false.
    flag = false;
    int cacheSize = 4;

    @SuppressWarnings("unchecked")
    ThreadLocal<DecimalFormat>[] impl = new ThreadLocal[cacheSize];
    // Each slot gets its own ThreadLocal with no initial value, so get returns null on any thread
    // until that thread sets a DecimalFormat.
    for (int i = 0; i < cacheSize; i++)
      impl[i] = new ThreadLocal<>();
    formatCache = impl;
  }

  public static final boolean isEnabled() {
    return flag;
  }
}
