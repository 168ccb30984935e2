/*
 * Shows a full-screen, non-cancelable dialog whose ProgressButton is in its loading state and
 * labelled with the submitting string. onCreateDialog builds the dialog with the
 * full_screen_dialog style and then calls configureWindow, which sets up the window and content
 * view. configureProgressButton has to run after it, because the button exists only once the
 * content view is set.
 */
package com.elnetia.android.torsavik.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elnetia.android.common.fragment.BaseDialogFragment;
import com.elnetia.android.widget.ProgressButton;

import torsavik.R;

public class SubmittingFragment extends BaseDialogFragment {
    public static SubmittingFragment newInstance() {
        return new SubmittingFragment();
    }

    private void configureWindow(Dialog dialog) {
        // requestWindowFeature must come before setContentView; once content has been added, the
        // framework throws instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // set dialog background color to transparent
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.submitting_dialog);

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialog_animation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT in both directions makes the transparent window cover the whole screen.
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void configureProgressButton(Dialog dialog) {
        // Found in the submitting_dialog layout set by configureWindow, so it is null if the two
        // calls are swapped.
        ProgressButton button = dialog.findViewById(R.id.progress_button);
        button.setButtonText(R.string.submitting);
        button.setLoadingText(R.string.submitting);
        button.setLoading(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches can't dismiss it, so whoever shows it must dismiss it
        // when the submission ends.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.full_screen_dialog);

        configureWindow(dialog);
        configureProgressButton(dialog);

        return dialog;
    }
}
