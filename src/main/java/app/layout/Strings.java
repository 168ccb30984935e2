/*
 * Maps role names to string resource ids, resolved through resources when shown. The class holds
 * only constants and has no instances.
 */
package app.layout;

import com.elnetia.android.gp.R;

/** The string resources the Compose pieces show, by their role. */
public final class Strings {
    public static final int jalnoRexInfoTitle = R.string.p19_gift_grab__how_to_play;
    /**
     * The password page texts run from title to condition description; confirm is the shared
     * confirm label.
     */
    public static final int setPasswordTitle = R.string.p01_gh_pwd_title;
    public static final int setPasswordSubtitle = R.string.p02_set_password_subtitle;
    public static final int passwordHint = R.string.p01_gh_pwd_hint;
    public static final int confirm = R.string.common_functions__confirm;
    public static final int conditionTag = R.string.p01_gh_pwd_terms;
    public static final int conditionDescribe = R.string.p02_condition_describe;

    private Strings() {
    }
}
