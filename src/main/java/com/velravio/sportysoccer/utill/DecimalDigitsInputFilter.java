/*
 * Restricts typing in a numeric text field to a limited number of integer digits and a short
 * decimal part by checking each edit against the field's current text. Android passes the inserted
 * text as source and the existing text as dest; returning an empty string rejects the insertion
 * and returning null accepts it unchanged. Every check looks at dest before the edit, so it judges
 * the state the edit starts from, not the result.
 */
package com.velravio.sportysoccer.utill;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
    public int integerDigits;
    public Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        this.integerDigits = digitsBeforeZero;
        // With arguments 5 and 3 this builds [0-9]{0,4}+((\.[0-9]{0,2})?)||(\.)?, so dest matches
        // only while it holds at least one digit fewer than each limit.
        pattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = pattern.matcher(dest);
        int indexofadot = dest.toString().indexOf(".");
        int pos = dend - indexofadot;

        if (!matcher.matches()) {
            if (dest.toString().contains(".")) {
                String decimalLnge = dest.toString().substring(dest.toString().indexOf("."));
                String intLenge = dest.toString().substring(0, dest.toString().indexOf("."));
                boolean stop = false;
                if (intLenge.length() > this.integerDigits && decimalLnge.length() > 2) {
                    stop = true;
                }
                if (stop || (source.toString().contains(".") || (!source.toString().matches("-?\\d+(\\.\\d+)?")) || ((pos > 2 && (indexofadot) > 0)))) {
                    return "";
                }
                return null;
            } else {
                Matcher matcheran = Pattern.compile("[0-9]{0," + (this.integerDigits - 1) + "}").matcher(dest);
                if (!matcheran.matches()) {
                    if (!dest.toString().contains(".") && source.toString().equalsIgnoreCase(".")) return null;
                    return "";
                } else return null;
            }
        } else {
            if (dest.toString().contains(".")) {
                if (source.toString().contains(".")) return "";
            }
            // A deletion has an empty source, which fails the number test; returning an empty
            // string then still deletes.
            if (!(source.toString().matches("-?\\d+(\\.\\d+)?")) && !source.toString().contains(".")) return "";
            return null;
        }
    }
}
