package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment whose dialog is made by the creator it is given; it closes when the
 * fragment is restored without one (the creator does not survive a restart).
 */
public class CustomDialogFragment extends DialogFragment {

    public interface DialogCreator {
        Dialog createDialog(Context context);
    }

    private DialogCreator creator;

    public static CustomDialogFragment newInstance(DialogCreator creator) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.creator = creator;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (creator == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        return creator.createDialog(requireContext());
    }
}
