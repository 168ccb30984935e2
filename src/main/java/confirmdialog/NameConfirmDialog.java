package confirmdialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

/**
 * Asks the user to confirm that the account name matches before a deposit. The continue button
 * only reports the click; the caller dismisses the dialog when it has acted on it.
 */
public class NameConfirmDialog extends DialogFragment {

    private View.OnClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = getLayoutInflater().inflate(R.layout.fragment_confirm_account_info, null);
        contentView.findViewById(R.id.btn_continue).setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(contentView).create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
