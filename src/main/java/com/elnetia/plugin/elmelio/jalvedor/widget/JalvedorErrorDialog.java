/*
 * Shows a non-cancelable error dialog for a jalvedor error code and an optional message.
 * newInstance packs both into the fragment arguments, and onCreate reads them back. onCreateDialog
 * builds an AlertDialog with the custom layout, picks its buttons and shows it, and only then
 * fills the title and text through bindContent. Code 4200 gets a Later button and a Deposit button
 * that navigates to the deposit screen; every other code gets a single OK button.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.gift.navigation.Destination;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;
import route.RouteFactory;
import ui.dialog.SafeDialogFragment;

/**
 * Modal dialog that maps a jalvedor error code to a title and text. Codes 10, -1000 to -1003 and
 * 42001 always use fixed strings. The other codes show the passed message when it is non-empty and
 * a fixed fallback otherwise. Unknown codes get the generic submission failure.
 */
public class JalvedorErrorDialog extends SafeDialogFragment {

    // argument keys for the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate from the arguments. They stay 0 and null when no arguments were set, and
     * 0 then takes the generic failure branch.
     */
    private int errorCode;
    private String message;
    private TextView titleView;
    private TextView contentView;

    /**
     * Must run after the dialog is shown, because the custom layout's views exist only once the
     * dialog has been created.
     */
    private void bindContent(Dialog dialog) {
        // Both ids must exist in spr_jalvedor_info_dialog, or setText below throws on null.
        titleView = (TextView) dialog.findViewById(com.appsflyer.R.id.title);
        contentView = (TextView) dialog.findViewById(com.appsflyer.R.id.content);

        // With 4100 and a null message, this shows the submission-failed title and the
        // insufficient-cash fallback; TextUtils.isEmpty treats null and "" alike.
        if (errorCode == 4100) {
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__submission_failed));
            contentView.setText(!TextUtils.isEmpty(message) ? message
                    : dialog.getContext().getString(R.string.app_common__failed_cash_not_enough));
        } else if (errorCode == 4300 ||
                errorCode == 4400 ||
                errorCode == 4220) {
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__submission_failed));
            contentView.setText(!TextUtils.isEmpty(message) ? message
                    : dialog.getContext().getString(R.string.common_feedback__order_did_not_go_through_for_some_reason));
        } else if (errorCode == 4200) {
            titleView.setText(dialog.getContext().getString(R.string.common_functions__balance_insufficient));
            contentView.setText(!TextUtils.isEmpty(message) ? message
                    : dialog.getContext().getString(R.string.common_feedback__your_account_balance_is_insufficient_tip));
        } else if (errorCode == 10) {
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__request_pending));
            contentView.setText(dialog.getContext().getString(R.string.common_feedback__your_order_has_been_submitted_awaiting_for_confirmation));
        } else if (errorCode == -1000) {
            // -1000 clears the title and shows only the connection hint.
            titleView.setText("");
            contentView.setText(getResources().getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again));
        } else if (errorCode == -1001) {
            titleView.setText(getResources().getString(R.string.component_jalvedor__what_is_a_banker));
            contentView.setText(getResources().getString(R.string.component_jalvedor__banker_is_a_selection_tip));
        } else if (errorCode == -1002) {
            titleView.setText(getResources().getString(R.string.common_functions__note));
            contentView.setText(getResources().getString(R.string.component_jalvedor__there_cannot_be_over_15_selections_tip));
        } else if (errorCode == 4210) {
            titleView.setText(getResources().getString(R.string.component_jalvedor__gift_unavailable));
            contentView.setText(!TextUtils.isEmpty(message) ? message :
                    getResources().getString(R.string.component_jalvedor__gift_unavailable_tip));
        } else if (errorCode == -1003) {
            // Only this branch touches word_FD, so it is made visible for -1003 alone.
            dialog.findViewById(R.id.word_FD).setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.component_jalvedor__what_is_this));
            contentView.setText(getResources().getString(R.string.component_jalvedor__ticket_wins_if_a_certain_number_selections_tip));
        } else if (errorCode == 42001) {
            // setText with a resource id resolves the string itself, like the getString calls
            // above.
            titleView.setText(R.string.component_jalvedor__insufficient_sportycoins);
            contentView.setText(R.string.component_jalvedor__coins_insufficient_content);
        } else {
            // Every unlisted code, including the default 0, lands here with the same text as 4300,
            // 4400 and 4220.
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__submission_failed));
            contentView.setText(!TextUtils.isEmpty(message) ? message
                    : dialog.getContext().getString(R.string.common_feedback__order_did_not_go_through_for_some_reason));
        }
    }

    public JalvedorErrorDialog() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param errorCode errorCode
     * @param message message
     *
     * @return A new instance of fragment JalvedorErrorDialog.
     */
    public static JalvedorErrorDialog newInstance(int errorCode, String message) {
        // Values go through the arguments Bundle rather than fields, so the fragment framework can
        // restore them when it recreates the fragment.
        JalvedorErrorDialog fragment = new JalvedorErrorDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, errorCode);
        args.putString(ARG_PARAM2, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the public constructor is used without newInstance, in which case the fields
        // keep their defaults.
        if (getArguments() != null) {
            errorCode = getArguments().getInt(ARG_PARAM1);
            message = getArguments().getString(ARG_PARAM2);
        }
        // With this and the builder's setCancelable(false), back presses and outside taps do not
        // close the dialog; only the buttons do.
        this.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.spr_jalvedor_info_dialog);
        // 4200 is the only code with two buttons.
        if (errorCode == 4200) {
            builder.setNegativeButton(getString(R.string.common_functions__later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getString(R.string.common_functions__deposit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Navigates first, then closes the dialog.
                    ServiceLocator.getPiService().navigate(
                            RouteFactory.create(Destination.DEPOSIT));
                    dialog.dismiss();
                }
            });
        } else {
            builder.setPositiveButton(getString(R.string.common_functions__ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Code 10 means the order is pending. OK then also closes the host, but only
                    // when the host is JalvedorActivity.
                    if (errorCode == 10) {
                        if (getActivity() instanceof JalvedorActivity) {
                            getActivity().finish();
                        }
                    }
                    dialog.dismiss();
                }
            });
        }
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        // Either button may be null here, so each style is applied only when the button exists.
        TextView negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextAppearance(alertDialog.getContext(), R.style.CustomTabAppearance);
        }

        TextView positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextAppearance(alertDialog.getContext(), R.style.CustomTabAppearance);
        }
        // show() creates the dialog's views, which bindContent then looks up.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

        bindContent(alertDialog);
        return alertDialog;
    }
}
