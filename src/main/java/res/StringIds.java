/*
 * Holds string ids for a generic error, a connection check, loading, retry and try-later messages.
 * defaultError points at the generic try-again-later feedback string.
 */
package res;

import com.elnetia.android.gp.R;

public final class StringIds {
    public static final int defaultError = R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you;
    public static final int checkConnectionTryAgain = R.string.check_connection_try_again;
    public static final int loadingWithDot = R.string.loading_with_dot;
    public static final int retry = R.string.retry;
    public static final int tryAgainLater = R.string.try_again_later;
}
