package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** A dialog fragment whose dialog a builder makes from the context (the Fantasy pages' dialogs). */
public class AppDialog extends DialogFragment {
    public interface Builder {
        Dialog build(Context context);
    }

    private Builder builder;
    private Consumer<Boolean> onDismiss;

    public static AppDialog create(Builder builder) {
        AppDialog dialog = new AppDialog();
        dialog.builder = builder;
        return dialog;
    }

    /** A message with up to two buttons, each running its action and closing the dialog. */
    public static AppDialog confirm(String title, String message, String positive, String negative,
                                    Runnable onPositive, Runnable onNegative) {
        return create(context -> {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
            if (positive != null) {
                b.setPositiveButton(positive, (d, w) -> run(onPositive));
            }
            if (negative != null) {
                b.setNegativeButton(negative, (d, w) -> run(onNegative));
            }
            return b.create();
        });
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return builder.build(requireContext());
    }

    /** Shows the dialog; onShow runs once shown, onDismiss is told when it closes. The icon is the dialog's picture. */
    public void show(FragmentManager manager, String tag, Runnable onShow, Consumer<Boolean> onDismiss, int iconRes) {
        this.onDismiss = onDismiss;
        showNow(manager, tag);
        if (getDialog() instanceof AlertDialog && iconRes != 0) {
            ((AlertDialog) getDialog()).setIcon(iconRes);
        }
        run(onShow);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismiss != null) {
            onDismiss.accept(true);
        }
    }
}
