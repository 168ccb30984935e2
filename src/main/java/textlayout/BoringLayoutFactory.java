/*
 * Builds a single-line BoringLayout from text whose metrics the caller has already measured, with
 * the extra choice of fallback line spacing. Sizing comes from outerWidth, alignment and the
 * spacing multiplier and addition. The ellipsize mode and ellipsizedWidth control truncation, and
 * includePad decides whether font padding is added around the line.
 */
package textlayout;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Hands every argument to the BoringLayout constructor unchanged and in the same order.
 */
class BoringLayoutFactory {
    public static BoringLayout createBoringLayout(CharSequence source, TextPaint paint, int outerWidth, Layout.Alignment alignment, float spacingMultiplier, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean useFallbackLineSpacing) {
        return new BoringLayout(source, paint, outerWidth, alignment, spacingMultiplier, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, useFallbackLineSpacing);
    }
}
