/*
 * Shows a non-cancelable alert whose title and body are chosen by an integer code, with an
 * optional message that replaces the default body for some codes. newInstance stores the code and
 * message as fragment arguments, and onCreate reads them back into fields. onCreateDialog then
 * builds the AlertDialog with buttons that depend on the code, shows it, and only then calls
 * bindContent to fill the layout's title and content views. Code 4200 gets Later and Deposit
 * buttons, and every other code gets a single OK button.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.common.fragment.BaseDialogFragment;
import com.elnetia.android.gp.R;

import destinations.Destination;

import routing.Route;

import navigation.Navigator;

public class FailedFragment extends BaseDialogFragment {
    /**
     * Stays 0 when no arguments were set. 0 matches none of the listed codes, so bindContent falls
     * through to its final branch.
     */
    private int errorCode;
    /**
     * May be null or empty. For the codes that use it, either case falls back to a resource
     * string.
     */
    private String message;
    private TextView titleView, contentView;

    /**
     * The keys param1 and param2 must match the ones read in onCreate. If they differ, errorCode
     * stays 0 and message stays null.
     */
    public static FailedFragment newInstance(int errorCode, String message) {
        FailedFragment fragment = new FailedFragment();
        Bundle args = new Bundle();
        args.putInt("param1", errorCode);
        args.putString("param2", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定内容
     */
    private void bindContent(Dialog dialog) {
        // findViewById finds these views only after the dialog has installed its layout, so
        // onCreateDialog shows the dialog before calling here.
        titleView = dialog.findViewById(com.appsflyer.R.id.title);
        contentView = dialog.findViewById(com.appsflyer.R.id.content);

        // Example: code 4100 with a null message shows the submission-failed title and the
        // cash-not-enough text. With the message "Limit reached", the body shows that message
        // instead.
        if (errorCode == 4100) {
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__submission_failed));
            contentView.setText(TextUtils.isEmpty(message)
                    ? dialog.getContext().getString(R.string.app_common__failed_cash_not_enough)
                    : message
            );
        } else if (errorCode == 4300
                || errorCode == 4400
                || errorCode == 4220) {
            // These three codes get the same title and body as the final else branch.
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__submission_failed));
            contentView.setText(TextUtils.isEmpty(message)
                    ? dialog.getContext().getString(R.string.common_feedback__order_did_not_go_through_for_some_reason)
                    : message
            );
        } else if (errorCode == 4200) {
            titleView.setText(dialog.getContext().getString(R.string.common_functions__balance_insufficient));
            contentView.setText(TextUtils.isEmpty(message)
                    ? dialog.getContext().getString(R.string.common_feedback__your_account_balance_is_insufficient_tip)
                    : message
            );
        } else if (errorCode == 10) {
            // Code 10 ignores message. Its OK button also finishes the host, as set up in
            // onCreateDialog.
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__request_pending));
            contentView.setText(dialog.getContext().getString(R.string.common_feedback__your_order_has_been_submitted_awaiting_for_confirmation));
        } else if (errorCode == -1000) {
            // Sets an empty title so no text from the layout is left showing.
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
            contentView.setText(TextUtils.isEmpty(message)
                    ? getResources().getString(R.string.component_jalvedor__gift_unavailable_tip)
                    : message);
        } else if (errorCode == -1003) {
            // Only this branch changes word_FD, so for every other code that view keeps the
            // visibility set in the layout.
            dialog.findViewById(R.id.word_FD).setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.component_jalvedor__what_is_this));
            contentView.setText(getResources().getString(R.string.component_jalvedor__ticket_wins_if_a_certain_number_selections_tip));
        } else if (errorCode == 42001) {
            // Passes resource ids straight to setText and ignores message.
            titleView.setText(R.string.component_jalvedor__insufficient_sportycoins);
            contentView.setText(R.string.component_jalvedor__coins_insufficient_content);
        } else {
            // Reached by any code not listed above, including 0 when the fragment was created
            // without arguments.
            titleView.setText(dialog.getContext().getString(R.string.common_feedback__submission_failed));
            contentView.setText(TextUtils.isEmpty(message)
                    ? dialog.getContext().getString(R.string.common_feedback__order_did_not_go_through_for_some_reason)
                    : message
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            errorCode = getArguments().getInt("param1");
            message = getArguments().getString("param2");
        }
        // Together with builder.setCancelable below, back presses and outside touches do not close
        // the dialog, so only a button dismisses it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.spr_jalvedor_info_dialog);
        // Only this code gets a negative button. Its texts come from bindContent's 4200 branch.
        if (errorCode == 4200) {
            // 特殊处理余额不足
            builder.setNegativeButton(getString(R.string.common_functions__later), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setPositiveButton(getString(R.string.common_functions__deposit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Starts navigation to the deposit destination before dismissing the dialog.
                    Navigator.getInstance().navigate(Route.of(Destination.DEPOSIT));
                    dialogInterface.dismiss();
                }
            });
        } else {
            builder.setPositiveButton(getString(R.string.common_functions__ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For code 10, OK also closes the host screen, but only when the host is a
                    // JalvedorActivity.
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

        // The negative button is set only for code 4200, and getButton can return null, so each
        // lookup is checked before it is styled.
        TextView btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if (btnNegative != null)
            btnNegative.setTextAppearance(alertDialog.getContext(), R.style.CustomTabAppearance);

        TextView btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (btnPositive != null)
            btnPositive.setTextAppearance(alertDialog.getContext(), R.style.CustomTabAppearance);

        // Showing the dialog installs the custom layout that bindContent searches. The isShowing
        // check avoids calling show a second time.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        // 绑定内容
        bindContent(alertDialog);
        return alertDialog;
    }
}
