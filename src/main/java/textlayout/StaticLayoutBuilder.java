/*
 * Creates a StaticLayout from parameters and decides whether a fallback applies for line spacing.
 */
package textlayout;

import android.text.StaticLayout;

interface StaticLayoutBuilder {
    StaticLayout create(StaticLayoutParams params);

    boolean needsFallback(StaticLayout staticLayout, boolean useFallbackLineSpacing);
}
