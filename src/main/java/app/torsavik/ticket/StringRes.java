package app.torsavik.ticket;

import com.elnetia.android.gp.R;

/** The texts of the Instant Virtuals dialogs, by name. */
public final class StringRes {
    public static final int progressText = R.string.p14_progress_text;
}
