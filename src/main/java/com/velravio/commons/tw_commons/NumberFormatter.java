package com.velravio.commons.tw_commons;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Shows the games' amounts, which are kept as longs scaled by 10000 (125000 is 12.50). */
public final class NumberFormatter {
    private NumberFormatter() { }

    private static String format(String pattern, long value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US))
                .format(BigDecimal.valueOf(value).movePointLeft(4));
    }

    /** With grouping and two decimals: 12345000 is "1,234.50". */
    public static String long2String(long value) {
        return format("#,##0.00", value);
    }

    /** Without trailing zeros: 100000 is "10", 125000 is "12.5". */
    public static String long2NormalString(long value) {
        return format("#,##0.##", value);
    }
}
