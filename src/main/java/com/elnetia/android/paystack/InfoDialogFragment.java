package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link InfoDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InfoDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreate, and used as the context for the AlertDialog builder.
     */
    private Activity hostActivity;

    private String message;

    private void bindViews(Dialog dialog) {
        dialog
                .findViewById(R.id.di_tv_conform)
                .setOnClickListener(this);

        // This view exists only after the dialog has been shown, so bindViews must run after
        // show().
        TextView info = dialog.findViewById(R.id.di_tv_info);
        info.setText(message);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param message  message.
     * @return A new instance of fragment InfoDialogFragment.
     */
    public static InfoDialogFragment newInstance(String message) {
        InfoDialogFragment fragment = new InfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("param1", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.di_tv_conform) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no activity, the fragment dismisses itself, and hostActivity stays null.
        if (getActivity() == null) {
            dismiss();
        } else {
            hostActivity = getActivity();
        }
        if (getArguments() != null) {
            // The message is stored under "param1", the key newInstance uses.
            message = getArguments().getString("param1");
        }
        // Not cancelable, so only the confirm view closes it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(hostActivity);
        dialogBuilder.setView(R.layout.dialog_info);
        dialogBuilder.setCancelable(false);
        Dialog dialog = dialogBuilder.create();
        // The AlertDialog installs the setView layout only once it is shown. Before that,
        // findViewById returns null.
        dialog.show();
        bindViews(dialog);
        return dialog;
    }
}
