/*
 * Extends LoadMoreController to bind OfflineWithdraw records into rows of one layout. Each row's
 * holder turns the record's status code into a status text and decides whether the cancellation
 * fee, the PIN code and the cancel button appear. It keeps the status and tradeId so the cancel
 * dialog can act on them. Confirming that dialog hands the cancellation to
 * OfflineRequestListActivity, and tapping a row navigates to the request-details route with its
 * tradeId. The amount string given to the constructor feeds the status-12 cancel message.
 */
package ui.listing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import loadmore.LoadMoreController;
import loadmore.LoadMoreViewHolder;

import app.gift.navigation.Destination;
import app.util.AmountFormatter;
import app.util.ServiceLocator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.OfflineRequestListActivity;
import com.elnetia.plugin.elmelio.data.OfflineWithdraw;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import route.RouteFactory;

public class OfflineWithdrawAdapter extends LoadMoreController<OfflineWithdraw> {
    /**
     * Doubles as the view type: D returns it for every position, and G builds a holder only when
     * the type matches it.
     */
    private final int itemLayout = R.layout.spr_offline_withdraw_list_item;
    /**
     * Static, so the static block fills this table once and every adapter shares it; b consults it
     * only for statuses other than 11, 36 and 37.
     */
    private static SparseIntArray statusMessages = new SparseIntArray();
    static {
        statusMessages.put(10, R.string.page_withdraw__request_submitted);
        statusMessages.put(12, R.string.common_functions__approved);
        statusMessages.put(20, R.string.page_withdraw__withdrawal_successed);
        statusMessages.put(30, R.string.page_withdraw__withdrawal_failed);
        statusMessages.put(35, R.string.common_functions__cancelled);
        statusMessages.put(36, R.string.page_withdraw__cancelled_cancellation_fee_vfee);
        statusMessages.put(37, R.string.page_withdraw__request_rejected_by_partner__NG);
        statusMessages.put(90, R.string.page_withdraw__request_expired);
        statusMessages.put(91, R.string.page_withdraw__pin_code_expired);
        statusMessages.put(11, R.string.page_withdraw__waiting_for_partners_approval__NG);
    }

    private String amount;
    private LayoutInflater inflater;

    public OfflineWithdrawAdapter(Activity ctx, List<OfflineWithdraw> list, String amount) {
        super(ctx, list);
        this.inflater = LayoutInflater.from(j);
        this.amount = amount;
    }

    /**
     * Divides by 10000, keeping two decimals rounded half up, then prints with US grouping:
     * 123456789 becomes 12345.6789, rounds to 12345.68 and prints as 12,345.68.
     */
    public static String formatAmount(BigDecimal amt) {
        amt = amt.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
        return String.format(Locale.US, "%,.2f", amt);
    }

    @Override
    protected int D(int position) {
        return itemLayout;
    }

    @Override
    protected LoadMoreViewHolder G(ViewGroup parent, int viewType) {
        if(viewType == itemLayout) {
            return new WithdrawViewHolder(inflater.inflate(itemLayout, null, false));
        }
        return null;
    }

    private class WithdrawViewHolder extends LoadMoreViewHolder {
        private TextView amountView, timeView, statusView, partnerCodeView, pinCodeView, cancelFeeView;
        private Button cancelButton;
        /**
         * Rewritten on every bind because holders are reused; the cancel button and the dialog
         * read these fields at click time, so they act on the item bound last.
         */
        private int status;
        private String tradeId;

        public WithdrawViewHolder(View view) {
            super(view);
            amountView = view.findViewById(R.id.withdraw_amount);
            timeView = view.findViewById(com.appsflyer.R.id.time);
            statusView = view.findViewById(R.id.status);
            partnerCodeView = view.findViewById(R.id.partner_code);
            pinCodeView = view.findViewById(R.id.pin_code);
            cancelButton = view.findViewById(R.id.cancel_btn);
            cancelFeeView = view.findViewById(R.id.cancel_fee);
        }

        /**
         * Status drives the fee view, the status text, the PIN view and the cancel button, in that
         * order. A raw 10 becomes 11 and shows the waiting text and the cancel button. A 12 takes
         * its text from statusMessages and shows both the PIN and the cancel button. A 36 shows
         * the cancelled text, plus the fee when the fee is nonzero.
         */
        @Override
        public void b(int position) {
            DateFormat format = new SimpleDateFormat("dd/MM HH:mm:ss", Locale.US);
            OfflineWithdraw item = k.get(position);

            status = item.status;
            tradeId = item.tradeId;

            // Only status 36 with a nonzero fee shows the fee view. Every other status, including
            // 10 and a zero-fee 36, hides it.
            cancelFeeView.setVisibility(View.GONE);
            if(status == 10) {
                //submitted requests are shown as waiting for partner approval
                status = 11;
            } else if(status == 36 ) {
                if(item.cancelFee != 0) {
                    cancelFeeView.setVisibility(View.VISIBLE);
                    cancelFeeView.setText(j.getString(R.string.page_withdraw__cancellation_fee_vnum__NG, AmountFormatter.format(item.cancelFee)));
                }
            } else {
                cancelFeeView.setVisibility(View.GONE);
            }

            // Any status not handled here needs an entry in statusMessages, since
            // SparseIntArray.get returns 0 for a missing key and 0 is not a string resource.
            if(status == 36) {//Cancelled
                statusView.setText(j.getString(R.string.common_functions__cancelled));
            } else if(status == 37) {//Rejected
                statusView.setText(j.getString(R.string.common_functions__rejected));
            } else if(status == 11) {
                statusView.setText(j.getString(R.string.page_withdraw__waiting_for_partners_approval__NG));
            } else {
                statusView.setText(j.getString(statusMessages.get(status)));
            }

            amountView.setText(AmountFormatter.format(item.initAmount));
            timeView.setText(format.format(new Date(item.requestTime)));

            partnerCodeView.setText(String.format(j.getString(R.string.common_functions__partner_amount), item.ptnCode));

            if(status == 12) {//Accepted
                pinCodeView.setVisibility(View.VISIBLE);
                pinCodeView.setText(String.format(j.getString(R.string.page_withdraw__pin_code_brackets), item.pin));
            } else {
                pinCodeView.setVisibility(View.GONE);
            }

            // A remapped 10 arrives here as 11, so submitted requests can be cancelled too; the
            // listener is replaced on every bind.
            if(status == 11 || status == 12) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelMessage();
                    }
                });

            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }

        /**
         * Only 11 and 12 show the cancel button, so there are two texts. Status 11 gets a plain
         * confirmation. Status 12 gets a text filled with a currency sign and formatAmount of the
         * adapter's amount, and that amount must parse as a BigDecimal.
         */
        @SuppressLint("StringFormatInvalid")
        private void showCancelMessage() {
          if(status == 11) {
            String hint = j.getString(R.string.page_withdraw__are_you_sure_you_want_to_cancel_the_request_please_ensure_tip__NG);
            showConfirmDialog(hint);
          } else if(status == 12){
            String hint = j.getString(R.string.page_withdraw__since_partner_has_accepted_your_request_you_need_to_vcurrency_vfee_tip__NG, "\u20A6", formatAmount(new BigDecimal(getAmount(OfflineWithdrawAdapter.this))));
            showConfirmDialog(hint);
          }
        }

        private void showConfirmDialog(String hint) {
            // setCancelable(false) blocks the back key and outside taps, so the user must choose
            // No or Yes.
            AlertDialog dialog = new AlertDialog.Builder(j).setMessage(hint).setCancelable(false)
                .setNegativeButton(R.string.common_functions__u_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.common_functions__u_yes, new DialogInterface.OnClickListener() {
                    // Turns on list refreshing, then calls cancelWithdraw with the tradeId and
                    // status stored at bind time; for a submitted request that status is 11, not
                    // 10.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OfflineRequestListActivity) j).setListRefreshing(true);
                        ((OfflineRequestListActivity) j).cancelWithdraw(tradeId, status);
                    }
                })
                .show();

            // getButton returns null before the dialog is shown, so the colors are applied after
            // show().
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0d9737"));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0d9737"));
        }
        /**
         * Uses the tradeId of the item at the tapped position, not the holder's field, and passes
         * it in a Bundle under the key tradeId to the request-details route.
         */
        @Override
        protected void c (View view, int position) {
            String tradeId = k.get(position).tradeId;

            Bundle bundle = new Bundle();
            bundle.putString("tradeId", tradeId);
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.REQUEST_DETAILS), bundle);
        }

    }

    static String getAmount(OfflineWithdrawAdapter adapter) {
        return adapter.amount;
    }

    static SparseIntArray getStatusMessages() {
        return statusMessages;
    }
}
