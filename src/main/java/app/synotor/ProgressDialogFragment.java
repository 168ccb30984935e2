/*
 * Shows a full-screen progress dialog that cannot be cancelled. onCreateDialog builds a themed
 * Dialog, setupWindow removes the title, makes the background transparent, sets the content layout
 * and stretches the window, and then setupLoadingButton puts the button inside into its loading
 * state.
 */
package app.synotor;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.StyleResources;
import app.torsavik.ticket.ViewIds;

import com.elnetia.android.widget.ProgressButton;

import ui.dialog.SafeDialogFragment;

public class ProgressDialogFragment extends SafeDialogFragment {

    public static ProgressDialogFragment newInstance() {
        return new ProgressDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses cannot close it, so the caller has to dismiss it when the work ends.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), StyleResources.dialogTheme);
        setupWindow(dialog);
        setupLoadingButton(dialog);
        return dialog;
    }

    private void setupWindow(Dialog dialog) {
        // requestWindowFeature has to come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(ItemTypes.dialogProgress);

        Window window = dialog.getWindow();
        window.setWindowAnimations(StyleResources.dialogAnimation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Both dimensions are MATCH_PARENT, so the transparent window covers the whole screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    private void setupLoadingButton(Dialog dialog) {
        ProgressButton btnBuyTickets = dialog.findViewById(ViewIds.progressButton);
        // The same text is used for the idle and loading states, so the label does not change when
        // loading starts.
        btnBuyTickets.setButtonText(StringRes.progressText);
        btnBuyTickets.setLoadingText(StringRes.progressText);
        btnBuyTickets.setLoading(true);
    }
}
