/*
 * A password-style transformation that replaces every character except spaces and the last four
 * with a mask character, leaving the underlying text unchanged.
 */
package com.elnetia.android.paystack;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class MaskingTransformationMethod extends PasswordTransformationMethod {

    private char maskChar;

    public MaskingTransformationMethod(char maskChar) {
        this.maskChar = maskChar;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {

        private CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public char charAt(int index) {
            if (source.charAt(index) == ' ')
                return source.charAt(index);

            // Masks when more than four characters remain from this index to the end. For "1234
            // 5678" with '*', this gives "**** 5678". A mask character of '0' turns masking off.
            if (maskChar != '0' && (source.length() - index) > 4) {
                return maskChar;
            }

            return source.charAt(index);
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Builds the text through charAt, so copied ranges match what is drawn.
            StringBuilder masked = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                masked.append(charAt(i));
            }
            return masked.toString();
        }
    }
}
