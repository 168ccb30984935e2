/*
 * Holds shared numeric settings: a BigDecimal scale for stored amounts, plus plain int limits,
 * counts and delays.
 */
package app.config;

import java.math.BigDecimal;

public class AppConfig {
    /**
     * Dividing a stored amount by AMOUNT_SCALE gives currency units, so 25000 gives 2.5.
     */
    public static final BigDecimal TEN_THOUSAND = BigDecimal.valueOf(10000L);
    /** The unit of the stored amounts: 10000 of them make one of the currency. */
    public static final BigDecimal AMOUNT_SCALE = TEN_THOUSAND;

    /**
     * These ints are not final, so any code can change them at runtime.
     */
    public static int DEFAULT_LIMIT = 10;

    public static int MAX_RETRIES = 10;

    public static int MAX_ATTEMPTS = 10;

    public static int TIMEOUT_SECONDS = 30;

    public static int PAGE_SIZE = 5;

    public static int MIN_LENGTH = 3;

    public static int SHORT_DELAY = 8;

    public static int MEDIUM_DELAY = 13;

    public static int LONG_DELAY = 17;

    public static int EXTRA_DELAY = 22;

    public static int MAX_DELAY = 27;
}
