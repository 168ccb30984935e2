// Stand-in for RangeSeekBar (com.jaygoo.widget): small replacement written for this project, not the library's code.
package com.jaygoo.widget;

/** Told of the bar's values while they change and when a thumb is touched and released. */
public interface OnRangeChangedListener {
    /** @param isFromUser true while a thumb is dragged, false when the values were set in code */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
