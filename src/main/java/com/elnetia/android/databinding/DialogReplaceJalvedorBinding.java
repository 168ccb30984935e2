/*
 * Wraps the dialog_replace_jalvedor root and its continue and cancel buttons. bind is the only
 * entry point, so the caller inflates the layout and the constructor does the id lookups.
 */
package com.elnetia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.elnetia.android.gp.R;

/** Binding of the Code Hub's replace-the-slip dialog (layout dialog_replace_jalvedor). */
public final class DialogReplaceJalvedorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button continueButton;
    public final Button cancelButton;

    private DialogReplaceJalvedorBinding(View root) {
        // Throws ClassCastException unless the given root is a LinearLayout.
        rootView = (LinearLayout) root;
        continueButton = root.findViewById(R.id.continue_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogReplaceJalvedorBinding bind(View root) {
        return new DialogReplaceJalvedorBinding(root);
    }
}
