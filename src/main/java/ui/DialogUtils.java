package ui;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.gp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Small dialogs built from a message and callbacks. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** An OK/Cancel dialog with the message; each button runs its callback (null: just closes). */
    public static Dialog createConfirmDialog(Activity activity, String message, boolean cancelable,
                                             Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.common_functions__ok, (d, w) -> {
                    if (onConfirm != null) onConfirm.invoke();
                })
                .setNegativeButton(R.string.common_functions__cancel, (d, w) -> {
                    if (onCancel != null) onCancel.invoke();
                })
                .create();
    }
}
