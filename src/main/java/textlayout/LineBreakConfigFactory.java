/*
 * Returns a new LineBreakConfig.Builder on each call, used to configure text line breaking.
 */
package textlayout;

import android.graphics.text.LineBreakConfig;

public final class LineBreakConfigFactory {
    public static LineBreakConfig.Builder newLineBreakConfigBuilder() {
        return new LineBreakConfig.Builder();
    }
}
