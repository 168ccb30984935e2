package com.velravio.commons.tw_commons.utils;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;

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
                boolean[] kept = new boolean[end - start];
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // A second point is dropped when the field or the kept text already holds one.
                    boolean containsDecimal = c == '.' && (dest.toString().contains(".") || filteredBuilder.indexOf(".") >= 0);
                    if (containsDecimal) {
                        keepOriginal = false;
                        continue;
                    }

                    // at most two digits after an existing decimal point
                    if (dotIndex >= 0 && len > 0 && len + filteredBuilder.length() > 2)
                        return dest.subSequence(dstart, dend);
                    // Any other character is dropped, which forces the filtered result.
                    boolean isDigitOrDecimal = Character.isDigit(c) || c == '.';
                    if (isDigitOrDecimal) {
                        filteredBuilder.append(c);
                        kept[i - start] = true;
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
                        copyKeptSpans((Spanned) source, start, end, kept, sp);
                        return sp;
                    } else {
                        return filteredBuilder;
                    }
                }
            }
        };
    }

    private static void copyKeptSpans(Spanned source, int start, int end, boolean[] kept, SpannableString dest) {
        for (Object span : source.getSpans(start, end, Object.class)) {
            int st = Math.max(source.getSpanStart(span), start);
            int en = Math.min(source.getSpanEnd(span), end);
            int newSt = 0;
            int newEn = 0;
            for (int i = start; i < en; i++) {
                if (kept[i - start]) {
                    if (i < st) newSt++;
                    newEn++;
                }
            }
            dest.setSpan(span, newSt, newEn, source.getSpanFlags(span));
        }
    }
}
