/*
 * SpannableStringBuilder whose appends skip null or empty text and return the subtype for
 * chaining; appendWithSize also sizes the text it appends.
 */
package com.velravio.commons.tw_commons.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

public class EnhancedSpannableStringBuilder extends SpannableStringBuilder {
    public EnhancedSpannableStringBuilder() {
        super();
    }

    public EnhancedSpannableStringBuilder(CharSequence text) {
        super(text);
    }

    @Override
    public EnhancedSpannableStringBuilder append(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        super.append(text);
        return this;
    }

    public EnhancedSpannableStringBuilder appendWithSize(CharSequence text, int size) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        // The span covers the old length up to the new one, so appending "ab" to "xy" sizes
        // indexes 2 to 4. The size is in pixels, and text later inserted at the span's start takes
        // the size too.
        int index = length();
        append(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        setSpan(sizeSpan, index, length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }
}
