/*
 * Holds string ids for permission requests: cancel, continue, ignore and settings buttons, the
 * explanations for the app settings page and the permission rationale, and the file and
 * notification permission texts. Each field name matches its resource name.
 */
package resources;

import com.elnetia.android.gp.R;

public final class StringIds {
    public static final int btn_cancel = R.string.btn_cancel;
    public static final int btn_continue = R.string.btn_continue;
    public static final int button_name_ignore = R.string.button_name_ignore;
    public static final int button_name_settings = R.string.button_name_settings;
    public static final int expl_application_settings = R.string.expl_application_settings;
    public static final int expl_permission_rationale = R.string.expl_permission_rationale;
    public static final int str_file_permission = R.string.str_file_permission;
    public static final int str_notification_permission = R.string.str_notification_permission;
}
