package common;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.gp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The Instant Virtuals screens' shared helpers: ticket times and the failure prompt. */
public final class InstantWinHelper {
    private InstantWinHelper() {
    }

    /** A ticket without a create time (0 or less) has no date to show. */
    public static boolean isBlankTime(long time) {
        return time <= 0;
    }

    /** The calendar day of the time, e.g. "16/12/2026", so tickets of one day compare equal. */
    public static String formatDate(long time) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(time));
    }

    /** Tells that the data could not be loaded; its one button runs the listener. */
    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.p14_load_failed)
                .setCancelable(false)
                .setPositiveButton(R.string.p14_ok, listener)
                .show();
    }
}
