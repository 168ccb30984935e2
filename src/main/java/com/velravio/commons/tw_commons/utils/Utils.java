package com.velravio.commons.tw_commons.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class Utils {
    /**
     * Keeps only digits and one decimal point, with at most two digits after an existing point.
     */
    public static InputFilter getNumericInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder filteredBuilder = new StringBuilder(end - start);

                boolean keepOriginal = true;
                // A result of -1 means there is no point yet.
                int dotIndex = dest.toString().indexOf(".");
                // This counts the characters from the point to the edit end. In "12.34" with an
                // edit at 5, len is 3.
                int len = dend - dotIndex;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // A second point is dropped when the field already holds one.
                    boolean containsDecimal = c == '.' && dest.toString().contains(".");
                    if (containsDecimal) {
                        keepOriginal = false;
                        continue;
                    }

                    // at most two digits after an existing decimal point
                    if (len > 2 && dotIndex > 0)
                        return dest.subSequence(dstart, dend);
                    // Any other character is dropped, which forces the filtered result.
                    boolean isDigitOrDecimal = Character.isDigit(c) || c == '.';
                    if (isDigitOrDecimal) {
                        filteredBuilder.append(c);
                    } else {
                        keepOriginal = false;
                    }
                }

// if the original string was sound there is no need to create a new
// string, we can simply return null
                if (keepOriginal) {
                    // Null tells the framework to accept the source unchanged.
                    return null;
                } else {
// if the original wasn't sound but some characters were valid,
// then we can return a properly trimmed version.
// If the source is a spanned, we want to keep the spans
                    if (source instanceof Spanned) {
                        // A Spanned source keeps its spans on the filtered copy.
                        SpannableString sp = new SpannableString(filteredBuilder);
                        TextUtils.copySpansFrom((Spanned) source, start, filteredBuilder.length(), null, sp, 0);
                        return sp;
                    } else {
                        return filteredBuilder;
                    }
                }
            }
        };
    }
}
