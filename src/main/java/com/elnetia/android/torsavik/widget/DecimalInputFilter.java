/*
 * Limits typed text to a decimal number with a capped count of integer and fractional digits, by
 * vetting each edit before it is applied. The constructor builds one regex from the two limits.
 * filter first tests the text already in the field against that regex, then decides from whether a
 * dot is present and what is being typed. Returning null keeps the typed text as is, and returning
 * an empty string drops it.
 */
package com.elnetia.android.torsavik.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    Pattern pattern;
    int maxIntegerDigits;
    /**
     * The default of 2 is replaced by the only constructor, so it never takes effect.
     */
    private int maxDecimals = 2;
    private String decimalPoint = ".";

    public DecimalInputFilter(int maxIntegerDigits, int maxDecimals) {
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxDecimals = maxDecimals;
        // decimalPoint is already "." here because field initializers run before the constructor
        // body. With limits 3 and 2 the pattern becomes [0-9]{0,2}+((\.[0-9]{0,1})?)||(\.)?, so
        // "12" and "12.5" match and "123" does not. A match means the current text is at least one
        // digit short of each limit.
        pattern = Pattern.compile("[0-9]{0," +(maxIntegerDigits -1) + "}+((\\" + decimalPoint + "[0-9]{0," +(maxDecimals - 1)+ "})?)||(\\" + decimalPoint + ")?");
    }

    private static boolean isNumeric(String str) {
        // Takes an optional minus sign, digits and an optional dot-led fraction. An empty string
        // fails, so an empty source never counts as numeric.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = pattern.matcher(dest);
        // The index is -1 when there is no dot. The count is how far the edit end sits past the
        // dot, e.g. dest "1.25" with dend 4 gives 3.
        int index_of_dest_dot = dest.toString().indexOf(decimalPoint);
        int count_of_dest_after_dot = dend - index_of_dest_dot;
        if (!matcher.matches()) {
            if (dest.toString().contains(".")) {//if decimal already exist,then can not add new decimal.

                 // && binds tighter than ||, so the edit is dropped in any of these cases: the
                 // fraction, dot included, is over 2 chars and the integer part is over the limit;
                 // or the input holds a dot or is not numeric; or the edit ends more than
                 // maxDecimals past a dot that is not the first character.
                 if(dest.toString().substring(dest.toString().indexOf(".")).length() > 2
                         && dest.toString().substring(0, dest.toString().indexOf(".")).length() > this.maxIntegerDigits
                         || source.toString().contains(".") || !isNumeric(source.toString())
                         || (count_of_dest_after_dot > maxDecimals && index_of_dest_dot > 0)) {
                     return "";
                 }
                return null;
            } else {//if decimal not exist,then only can enter numbers.
                // Without a dot, text with fewer integer digits than the limit still takes the
                // input.
                if(Pattern.compile("[0-9]{0," +(maxIntegerDigits - 1) + "}").matcher(dest).matches()) {
                    return null;
                } else if (!dest.toString().contains(".") && source.toString().equalsIgnoreCase(".")) {
                    return null;
                } else {
                    return "";
                }
            }
        } else {
            // Text that matched is below both limits, so only a second dot, or input that is
            // neither numeric nor holds a dot, is refused.
            if (dest.toString().contains(".") && source.toString().contains(".")) {//if decimal already exist,then can not add new decimal.
                return "";
            } else {//if decimal not exist,then only can enter numbers or decimal.
                if (isNumeric(source.toString()) || source.toString().contains(".")) {
                    return null;
                } else {
                    return "";
                }
            }
        }
    }
}
