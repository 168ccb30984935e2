/*
 * Callback pair for a spin: a start signal, then an end carrying the landed color, index and slice
 * flag; DefaultImpls lets callers leave out isSlice.
 */
package com.elnetia.android.luckywheel.widget;

import com.elnetia.android.luckywheel.LuckyWheelColor;

public interface SpinListener {
    void onSpinStart();

    void onSpinEnd(LuckyWheelColor color, int index, boolean isSlice);

    final class DefaultImpls {
        // Default-argument bridge: isSlice falls back to false when bit 4 of the mask is set.
        public static void onSpinEnd$default(SpinListener listener, LuckyWheelColor color, int index, boolean isSlice, int mask, Object handler) {
            // Only a null handler is accepted.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSpinEndListener");
            }
            // Example: mask 4 passes false whatever isSlice holds, while mask 0 passes isSlice
            // through.
            listener.onSpinEnd(color, index, (mask & 4) != 0 ? false : isSlice);
        }
    }
}
