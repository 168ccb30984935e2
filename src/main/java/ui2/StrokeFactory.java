package ui2;

import graphics.ColorBrush;

/**
 * Builds a stroke of the given width drawn with a solid colour brush.
 */
public final class StrokeFactory {
    public static final StrokeSpec Stroke(float width, long color) {
        // the trailing nulls fill the synthetic constructor markers
        return new StrokeSpec(width, new ColorBrush(color, null), null);
    }
}
