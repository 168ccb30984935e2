/*
 * Filters edits to a money amount field: only digits and one point pass, at most two decimals, a
 * lone "0" only before a point, and no value above Integer.MAX_VALUE. Each check returns "" to
 * drop the input, the slice being replaced to leave the field unchanged, or that slice followed by
 * the input.
 */
package app.deposit;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import app.util.ActivityNavigator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrencyInputFilter implements InputFilter {

    Pattern p;

    {
        p = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * True for a range that lies outside dest or is reversed, which subSequence would reject with
     * an exception.
     */
    private boolean isInvalidRange(Spanned dest, int dstart, int dend) {

        return dstart < 0 || dend < 0 || dend > dest.length() || dstart > dend;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceString = source.toString();
        String destText = dest.toString();

        //just empty entry
        if (TextUtils.isEmpty(sourceString)) {
            return "";
        }

        Matcher moo = p.matcher(source);

        //already has a point
        boolean hasPoint = destText.contains(".");
        if (hasPoint) {
            //invalid character
            if (!moo.matches()) {
                return "";
            }
            //don't allow multiple points
            if (".".equals(sourceString)) {
                return "";
            }

            //dont add this characters if results in values having more than 2 digits
            int posOfPoint = destText.indexOf(".");
            if (posOfPoint == -1) {
                return "";
            }
            int diff = dend - posOfPoint;
            String decimals = destText.substring(posOfPoint);
            int len = decimals.length() - 1;
            if (len > 2) {
                return "";
            }else if(len == 2){
                // With two decimals present, input inside them is refused: for "12.34" the point
                // is at 2, so dstart 3 or 4 is rejected.
                if(posOfPoint == dstart - 1 || posOfPoint == dstart - 2){
                    return "";
                }
            }
            // At the end of "12.34", dend 5 minus point 2 gives 3, so the empty slice is returned
            // and no third decimal is added.
            if (diff > 2) {
                if(isInvalidRange(dest, dstart, dend)){
                    return "";
                }
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!moo.matches()) {
                return "";
            }
            if (".".equals(source.toString()) && TextUtils.isEmpty(destText)) {
                return "";
            }
            // "0" followed by "5" is refused, while "0." passes.
            if (!".".equals(source.toString()) && "0".equals(destText)) {
                return "";
            }
        }

        //reject replacement positions outside the current text
        if(isInvalidRange(dest, dstart, dend)){
            return "";
        }

        // The check assumes the input is appended at the end; a trailing point is cut, so "12." is
        // checked as "12".
        String newAmount = destText + sourceString;
        if (!newAmount.isEmpty() && ".".equals(newAmount.substring(newAmount.length() - 1))) {
            newAmount = newAmount.substring(0, newAmount.length() - 1);
        }
        if (!ActivityNavigator.isValidAmount(newAmount)) {
            return "";
        }

        if (Double.parseDouble(newAmount) > Integer.MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return dest.subSequence(dstart, dend) + sourceString;
    }
}
