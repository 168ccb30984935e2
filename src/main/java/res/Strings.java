/*
 * Holds the string id of the empty-state message as a constant.
 */
package res;

import com.elnetia.android.gp.R;

public final class Strings {
    public static final int emptyMessage = R.string.empty_message;
}
