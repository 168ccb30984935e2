/*
 * Fills one caller-supplied Dialog with a shared layout and shows it. Each public helper chooses
 * the button labels, title, message, button background and listeners, then hands everything to
 * showDialog. Because every call replaces the dialog's content view, reusing one Dialog instance
 * shows only the most recent message. Helpers that pass false for showCancel hide the second
 * button, so the cancel text and listener they pass are ignored.
 */
package com.velravio.sportysoccer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velravio.commons.VelraVioManager;
import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.ex.ErrorData;

public class DialogFragmentHelper {
    /**
     * Title and message come from the ErrorData itself, so network and server errors each supply
     * their own wording.
     */
    public static void showError(
            ErrorData error, View.OnClickListener positiveListener,
            Context mContext, Dialog mBalanceDialog, View.OnClickListener crossListener) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), null, error.getErrorTitle(mContext), error.getErrorMessage(mContext), positiveListener, null, false,
                mBalanceDialog, R.drawable.sg_err_btn_bg, crossListener);

    }

    /**
     * Same error styling as showError, but with a title and message given directly by the caller.
     */
    public static void showErrorMessage(String title,String message,
            View.OnClickListener positiveListener,
            Context mContext, Dialog mBalanceDialog, View.OnClickListener crossListener) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), null, title, message, positiveListener, null, false,
                mBalanceDialog, R.drawable.sg_err_btn_bg, crossListener);

    }

    /**
     * Shows fixed login-error texts with a single OK button.
     */
    public static void showIllegalSession(View.OnClickListener positiveListener,
                                          Context mContext, Dialog mBalanceDialog, View.OnClickListener crossListener) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), null, mContext.getString(R.string.sg_common_feedback_login_error),
                mContext.getString(R.string.sg_sporty_soccer_illegal_session_msg), positiveListener, null, false,
                mBalanceDialog, R.drawable.sg_err_btn_bg, crossListener);

    }

    /**
     * The currency is trimmed and then followed by one space, so a currency of " NGN " and an
     * amount of "100" become the format arguments "NGN " and "100". The cross icon also runs
     * negativeListener, so closing the dialog acts like Cancel.
     */
    public static void showBet(String amount, View.OnClickListener positiveListener,View.OnClickListener negativeListener,
                               Context mContext, Dialog mBalanceDialog) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), mContext.getString(R.string.sg_common_functions__cancel),
                mContext.getString(R.string.sg_sporty_soccer_bet_confirm),
                mContext.getString(R.string.sg_sporty_soccer_place_bet, VelraVioManager.getInstance().getCountryCurrency().trim() + " ",amount),
                positiveListener, negativeListener, true,
                mBalanceDialog, R.drawable.sg_pos_dia_bg, negativeListener);

    }

    /**
     * The caller supplies the title, but the message is a fixed string. As in showBet, the cross
     * icon shares the negative listener.
     */
    public static void showRealMoneyMode(String title,View.OnClickListener positiveListener,View.OnClickListener negativeListener,
                                         Context mContext, Dialog mBalanceDialog) {
        showDialog(mContext.getString(R.string.sg_common_functions_go), mContext.getString(R.string.sg_common_functions__later),
                title, mContext.getString(R.string.sg_sporty_soccer_real_money_msg),
                positiveListener, negativeListener, true,
                mBalanceDialog, R.drawable.sg_pos_dia_bg, negativeListener);

    }

    /**
     * Uses the positive background rather than the error background, with a single OK button.
     */
    public static void showTutorialWelcome(Context mContext, Dialog mBalanceDialog,View.OnClickListener positiveListener, View.OnClickListener crossListener) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), null, mContext.getString(R.string.sg_sporty_soccer_get_ready),
                mContext.getString(R.string.sg_sporty_soccer_tutorial_msg), positiveListener, null, false,
                mBalanceDialog, R.drawable.sg_pos_dia_bg, crossListener);

    }

    /**
     * The message format gets the literal "14" as its argument, and the cross icon runs the Close
     * listener.
     */
    public static void showReminderForfeit(View.OnClickListener positiveListener,View.OnClickListener negativeListener,
                                         Context mContext, Dialog mBalanceDialog) {
        showDialog(mContext.getString(R.string.sg_common_functions_continue), mContext.getString(R.string.sg_common_functions_close),
                mContext.getString(R.string.sg_sporty_soccer_unfinished_game),
                mContext.getString(R.string.sg_sporty_soccer_unfinished_game_msg, String.valueOf(14)),
                positiveListener, negativeListener, true,
                mBalanceDialog, R.drawable.sg_err_btn_bg, negativeListener);

    }

    /**
     * Single OK button with fixed texts, styled with the error background.
     */
    public static void showAutoForfeit(View.OnClickListener positiveListener,
                                        Context mContext, Dialog mBalanceDialog, View.OnClickListener crossListener) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), null,
                mContext.getString(R.string.sg_sporty_soccer_unfinished_game_settled),
                mContext.getString(R.string.sg_sporty_soccer_you_last_game_was_unifinished_over_14_days_and_has_been_settled_automatically),
                positiveListener, null, false,
                mBalanceDialog, R.drawable.sg_err_btn_bg, crossListener);

    }

    /**
     * Uses the exit background drawable and has only an OK button.
     */
    public static void showExitGameWarning(View.OnClickListener positiveListener,
                                         Context mContext, Dialog mBalanceDialog, View.OnClickListener crossListener) {
        showDialog(mContext.getString(R.string.sg_common_functions__ok), null, mContext.getString(R.string.sg_common_functions_exit_game),
                mContext.getString(R.string.sg_sporty_soccer_leave_game_msg), positiveListener,
        null, false, mBalanceDialog, R.drawable.sg_exit_btn_bg, crossListener);

    }

    /**
     * Builds and shows the dialog. Any exception, such as a view id missing from the layout, is
     * printed, and the dialog is then not shown.
     */
    public static void showDialog(String confirmButtonText, String cancelButtonText,
                                        String title, String message, View.OnClickListener confirmClickListener,
                                        View.OnClickListener cancelClickListener, boolean showCancel, Dialog mBalanceDialog,
                                        int backgroundDrawable, View.OnClickListener crossClickListener) {

        try {
            // Setting the content view replaces anything a previous call put into this dialog, so
            // the view lookups below always refer to the new layout.
            mBalanceDialog.setContentView(R.layout.sg_ss_layout_tutoral_welcome);
            // The window is stretched to full width and made transparent so the layout's own
            // background shapes the dialog.
            mBalanceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBalanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back presses and touches outside the dialog cannot dismiss it, so one of the buttons
            // or the cross icon must handle closing.
            mBalanceDialog.setCancelable(false);

            TextView titleView = mBalanceDialog.findViewById(R.id.ss_title);
            TextView messageView = mBalanceDialog.findViewById(R.id.ss_message);
            Button confirmButton = mBalanceDialog.findViewById(R.id.sg_positive_button);
            Button cancelButton = mBalanceDialog.findViewById(R.id.negative_button);
            confirmButton.setText(confirmButtonText);
            titleView.setText(title);
            messageView.setText(message);
            View crossIcon = mBalanceDialog.findViewById(R.id.dialog_cross);
            // The listener is set even when it is null, which leaves the cross icon without a
            // click action.
            crossIcon.setOnClickListener(crossClickListener);
            confirmButton.setBackground(ContextCompat.getDrawable(mBalanceDialog.getContext(), backgroundDrawable));
            confirmButton.setOnClickListener(confirmClickListener);

            // When showCancel is true, the cancel text and listener are applied only at this
            // point; otherwise the button is removed from the layout with GONE.
            if (showCancel) {
                cancelButton.setText(cancelButtonText);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(cancelClickListener);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            mBalanceDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

}
