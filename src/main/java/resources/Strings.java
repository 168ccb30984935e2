/*
 * Holds two string ids: the yes button and the generic try-again-later error message.
 */
package resources;

import com.elnetia.android.gp.R;

public final class Strings {
    public static final int btn_yes = R.string.common_functions__yes;
    public static final int genericError = R.string.common_feedback__something_went_wrong_please_try_again_later_thank_you;
}
