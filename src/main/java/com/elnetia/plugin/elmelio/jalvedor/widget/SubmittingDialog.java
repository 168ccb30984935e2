/*
 * Shows a non-cancelable, full-screen dialog whose ProgressButton spins in loading state while a
 * submission runs. newInstance stores the sim-mode flag in the fragment arguments, and onCreate
 * reads it back, so the flag survives the fragment being recreated. onCreateDialog builds the
 * window and then styles the button with colours chosen by that flag.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;
import com.elnetia.android.widget.ProgressButton;

import ui.dialog.SafeDialogFragment;

public class SubmittingDialog extends SafeDialogFragment {

    private boolean simMode;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the flag must
     * travel in the arguments, not through constructor parameters.
     */
    public SubmittingDialog() {
        simMode = false;
    }

    public static SubmittingDialog newInstance(boolean simMode) {
        SubmittingDialog fragment = new SubmittingDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("sim_mode", simMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the dialog is built with the plain constructor there are no arguments, and simMode
        // stays false.
        if (getArguments() != null) {
            simMode = getArguments().getBoolean("sim_mode");
        }
        // Back presses and touches outside the dialog do not dismiss it. The owner has to dismiss
        // it explicitly once submission ends.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window _window = dialog.getWindow();
        if (_window != null) {
            // A transparent background lets the full-screen layout show through without the
            // default dialog frame.
            _window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.spr_jalvedor_submitting_dialog);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.spr_TranslucentFullScreenTheme);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // MATCH_PARENT in both directions stretches the window over the whole screen so it blocks
        // all input underneath.
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        // This must run after setContentView, because the button is looked up inside the dialog's
        // content.
        styleSubmitButton(dialog);

        return dialog;
    }

    private void styleSubmitButton(Dialog dialog) {
        // The cast requires the view with id submitting in spr_jalvedor_submitting_dialog to be a
        // ProgressButton.
        ProgressButton button = (ProgressButton) dialog.findViewById(R.id.submitting);

        // In sim mode the button uses the sim primary colour with black spinner and text.
        // Otherwise it uses the brand colour with absolute_type1.
        int mainBgColorRes = simMode
                ? R.color.sim_theme_primary
                : R.color.brand_secondary_variable_type3;
        int textLoadingColorRes = simMode
                ? R.color.black
                : R.color.absolute_type1;
        button.setProgressBarColor(ContextCompat.getColor(requireContext(), textLoadingColorRes));
        button.setBackgroundColor(ContextCompat.getColor(requireContext(), mainBgColorRes));
        button.setTextColor(ContextCompat.getColor(requireContext(), textLoadingColorRes));
        // The button starts in loading state at once, so the dialog shows progress from the moment
        // it appears.
        button.setLoading(true);
    }
}
