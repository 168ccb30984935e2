/*
 * Hosts a Dialog built by a DialogFactory inside a DialogFragment. The factory and the optional
 * back listener are plain fields set by the static creators, not saved state, so a recreated
 * fragment loses them.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Shows the Dialog its DialogFactory builds from the fragment's Context. With a BackPressListener,
 * the back key goes to that listener instead of cancelling the dialog.
 */
public class SimpleDialogFragment extends DialogFragment {

    public interface DialogFactory {
        Dialog createDialog(Context context);
    }

    public interface BackPressListener {
        void onBackPressed();
    }

    private DialogFactory factory;
    private BackPressListener backPressListener;

    public static SimpleDialogFragment newInstance(DialogFactory factory) {
        SimpleDialogFragment fragment = new SimpleDialogFragment();
        fragment.factory = factory;
        return fragment;
    }

    public static SimpleDialogFragment newInstanceWithBackPress(DialogFactory factory, BackPressListener listener) {
        SimpleDialogFragment fragment = newInstance(factory);
        fragment.backPressListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (factory == null) {
            // Recreated without its factory: there is nothing to show.
            dismissAllowingStateLoss();
            // The default dialog is returned only because the method must return a non-null Dialog
            // while the dismissal takes effect.
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = factory.createDialog(requireContext());
        if (backPressListener != null) {
            dialog.setOnKeyListener((d, keyCode, event) -> {
                // Only the release of the back key calls the listener, and returning true consumes
                // the key so the dialog is not cancelled.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    backPressListener.onBackPressed();
                    return true;
                }
                // The press of the back key is consumed as well, so back never cancels the dialog.
                // Other keys return false and keep their default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        return dialog;
    }
}
