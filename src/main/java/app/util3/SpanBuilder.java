/*
 * Adds chainable append helpers to SpannableStringBuilder: each skips empty input, notes the
 * length before appending, appends through the overridden append and then sets its styling spans
 * over exactly the added range. Spans use SPAN_INCLUSIVE_EXCLUSIVE, so later appends at the end
 * stay outside an existing styled run. Every helper returns this, so calls chain in the order the
 * text should appear.
 */
package app.util3;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpanBuilder extends SpannableStringBuilder {


    /**
     * Callback run when a clickable span from this builder is tapped.
     */
    public interface ClickAction {
        void perform();
    }

    public SpanBuilder() {
        super();
    }

    public SpanBuilder(CharSequence text) {
        super(text);
    }

    @NotNull
    @Override
    public SpanBuilder append(@Nullable CharSequence text) {
        // TextUtils.isEmpty covers both null and zero length, so such input adds nothing and the
        // builder is returned unchanged.
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        // The base append returns the base type, so this is returned explicitly to keep the
        // SpanBuilder type in chains.
        super.append(text);
        return this;
    }

    @NotNull
    public SpanBuilder appendObject(@Nullable Object object) {
        if (object == null) {
            return this;
        }
        // Passes through the overridden append, so an object whose toString is empty adds nothing.
        return append(object.toString());
    }

    @NotNull
    public SpanBuilder appendBold(@Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        // Start offset of the new text, with length() after the append as the end: with 5
        // characters present and "abc" appended, bold covers 5 to 8.
        int begin = length();

        append(text);

        setSpan(new StyleSpan(Typeface.BOLD), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendWithIndent(@Nullable CharSequence text,
                                        int indent) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();

        append(text);

        // LeadingMarginSpan.Standard(first, rest) leaves the first line of each paragraph in the
        // range unindented and indents the following lines by indent pixels, a hanging indent.
        final int totalIndent = indent;
        final int firstIndent = 0;

        setSpan(new LeadingMarginSpan.Standard(firstIndent, totalIndent),
                begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Always appends the text but adds bold only when condition holds; appendList uses this for
     * each item.
     */
    public SpanBuilder appendBoldIf(boolean condition, @Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }

        int begin = length();

        append(text);

        if (condition) {
            setSpan(new StyleSpan(Typeface.BOLD), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @NotNull
    public SpanBuilder appendSizedBold(boolean bold,
                                       int size,
                                       @Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();

        append(text);

        // AbsoluteSizeSpan(int) takes the size in pixels; bold, if requested, is a separate span
        // over the same range.
        setSpan(new AbsoluteSizeSpan(size), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (bold) {
            setSpan(new StyleSpan(Typeface.BOLD), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpanBuilder appendColored(@Nullable CharSequence text,
                                     int color) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();

        append(text);

        // color is a packed ARGB int, so an alpha of 0 makes the text invisible.
        setSpan(new ForegroundColorSpan(color), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendColoredWithBackground(@Nullable CharSequence text,
                                                   int color,
                                                   int backgroundColor) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();

        append(text);

        // Both spans share one range, so text color and background start and end together.
        setSpan(new ForegroundColorSpan(color), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setSpan(new BackgroundColorSpan(backgroundColor), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendColoredBold(@Nullable CharSequence text,
                                         int color,
                                         boolean bold) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();

        append(text);

        setSpan(new ForegroundColorSpan(color), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (bold) {
            setSpan(new StyleSpan(Typeface.BOLD), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @NotNull
    public SpanBuilder appendUnderlinedClickable(@Nullable CharSequence text,
                                                 int color, final ClickAction action) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();
        append(text);

        setSpan(new UnderlineSpan(), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The tap handler checks action for null, so a null action still gives styled text that
        // does nothing when tapped.
        setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (action != null) {
                    action.perform();
                }
            }
        }, begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        setSpan(new ForegroundColorSpan(color), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendUnderlinedClickableNoLine(@Nullable CharSequence text,
                                                       int color,
                                                       final ClickAction action) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();
        append(text);

        setSpan(new UnderlineSpan(), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (action != null) {
                    action.perform();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // ClickableSpan's default drawing applies the link color and underline; clearing
                // the underline after super keeps only the link color change.
                ds.setUnderlineText(false);
            }

        }, begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        setSpan(new ForegroundColorSpan(color), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendColoredSized(@Nullable CharSequence text,
                                          int color,
                                          int size) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();
        append(text);
        setSpan(new ForegroundColorSpan(color), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        setSpan(new AbsoluteSizeSpan(size), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendSized(@Nullable CharSequence text, int size) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();
        append(text);
        setSpan(new AbsoluteSizeSpan(size), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @NotNull
    public SpanBuilder appendList(@Nullable CharSequence[] items,
                                  @NotNull boolean[] conditions,
                                  int indent) {
        // A null or empty array adds nothing and sets no margin span.
        if (items == null) {
            return this;
        }
        if (items.length == 0) {
            return this;
        }
        int begin = length();
        for (int i = 0; i < items.length; i++) {
            // conditions may be shorter than items, and missing entries mean not bold; items are
            // joined with no separator, so any line breaks come from the items themselves.
            // Example: items {"a\n", "b\n"} with conditions {true} give a bold "a" line and a
            // plain "b" line.
            appendBoldIf(i < conditions.length ? conditions[i] : false, items[i]);
        }

        // One margin span covers the whole list, so every paragraph in it gets the same hanging
        // indent.
        setSpan(new LeadingMarginSpan.Standard(0, indent), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Underline only, with no color or click handling.
     */
    public SpanBuilder appendUnderlined(@Nullable CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        int begin = length();
        append(text);
        setSpan(new UnderlineSpan(), begin, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    
}
