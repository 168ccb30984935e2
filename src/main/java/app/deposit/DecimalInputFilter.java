/*
 * Filters edits to a numeric field, letting through digits and one point, limiting the digits
 * typed after the point to a set count, and refusing values above a set maximum. Rejected input
 * returns ""; over-limit input returns the replaced slice, so the field stays as it was.
 */
package app.deposit;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private final double maxValue;
    private final int decimalDigits;

    Pattern p;

    {
        p = Pattern.compile("([0-9]|\\.)*");
    }

    /**
     * Defaults to a maximum of Integer.MAX_VALUE and two decimals.
     */
    public DecimalInputFilter() {
        this(Integer.MAX_VALUE, 2);
    }

    public DecimalInputFilter(double maxValue, int decimalDigits) {
        this.maxValue = maxValue;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceString = source.toString();
        String destText = dest.toString();

    //just empty entry
        if(TextUtils.isEmpty(sourceString)) {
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

            //dont add this characters if results in values having more than decimalDigits decimals
            int posOfPoint = destText.indexOf(".");
            // At the end of "1.25", dend 4 minus point 1 gives 3, which is over two decimals, so
            // nothing is added; edits before the point give a small or negative diff and pass.
            int diff = dend -posOfPoint;
            if (diff > decimalDigits) {
                return dest.subSequence(dstart, dend);
            }

        } else {
            if(!moo.matches()){
                return "";
            }
            // An empty field cannot start with a point or a zero.
            if( (".".equals(sourceString) || "0".equals(sourceString)) && TextUtils.isEmpty(destText)){
                return "";
            }
        }

        String newAmount = destText + sourceString;
        try {
            // Pasting ".." after "5" yields "5..", which throws, so the edit is dropped.
            if (Double.parseDouble(newAmount) > maxValue) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return "";
        }

        return dest.subSequence(dstart, dend) + sourceString;
    }
}
