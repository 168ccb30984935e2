/*
 * Turns one offline withdrawal record into a vertical list of status steps for a RecyclerView. The
 * constructor calls buildSteps once, which picks the step codes from the record's status and sets
 * the noPin and pinFlow flags. onBindViewHolder then maps each step to a label, an optional hint
 * and a timestamp through bindStatus and bindTimestamp, and styles the last two rows of a flow
 * that is still in progress. The steps and flags are fixed after construction, so a record with a
 * new status needs a new adapter.
 */
package app.deposit;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AmountFormatter;

import com.elnetia.android.data.OfflineDetailsData;
import com.elnetia.android.gp.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.res.DrawableLoader;

public class WithdrawStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the six child views of one step row, looked up once for each inflated row.
     */
    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        private AppCompatImageView circleIcon;
        private AppCompatImageView rectangleIcon;
        private TextView statusInfo;
        private LinearLayout hintContainer;
        private TextView hintText;
        private TextView requestTimeText;

        public StatusViewHolder(View itemView) {
            super(itemView);

            circleIcon = (AppCompatImageView) itemView.findViewById(R.id.circle);
            rectangleIcon = (AppCompatImageView) itemView.findViewById(R.id.rectangle);
            statusInfo = (TextView) itemView.findViewById(R.id.status_info);
            hintContainer = (LinearLayout) itemView.findViewById(R.id.hint_container);
            hintText = (TextView) itemView.findViewById(R.id.hint);
            requestTimeText = (TextView) itemView.findViewById(R.id.request_time);
        }
    }

    /**
     * Step codes in display order, filled only by buildSteps; its size is the item count.
     */
    private List<Integer> statusSteps;

    private OfflineDetailsData details;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Step code of the row bound most recently, so it follows scrolling rather than always being
     * the final step.
     */
    private int currentStatus;

    /**
     * Stays true for finished flows. buildSteps clears it only for the pending statuses 10 and 12,
     * which turns on the pin text and the grey styling of the last row.
     */
    private boolean noPin = true;

    /**
     * Set in the same branches that clear noPin, and exposed through hasPinFlow.
     */
    private boolean pinFlow = false;

    /**
     * Label resource for each step code; bindStatus looks up every step here, and the labels for
     * 12 and 36 are format strings.
     */
    private static SparseIntArray STATUS_TEXTS = new SparseIntArray();

    static {
        STATUS_TEXTS.put(10, R.string.page_withdraw__request_submitted);
        STATUS_TEXTS.put(12, R.string.page_withdraw__approved_pin_code_vpin__NG);
        STATUS_TEXTS.put(20, R.string.page_withdraw__withdrawal_successed);
        STATUS_TEXTS.put(30, R.string.page_withdraw__withdrawal_failed);
        STATUS_TEXTS.put(35, R.string.common_functions__cancelled);
        STATUS_TEXTS.put(36, R.string.page_withdraw__cancelled_cancellation_fee_vfee);
        STATUS_TEXTS.put(37, R.string.page_withdraw__request_rejected_by_partner__NG);
        STATUS_TEXTS.put(90, R.string.page_withdraw__request_expired);
        STATUS_TEXTS.put(91, R.string.page_withdraw__pin_code_expired);
        STATUS_TEXTS.put(11, R.string.page_withdraw__waiting_for_partners_approval__NG);
    }

    public WithdrawStatusAdapter(Context context, OfflineDetailsData details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
        buildSteps(details.status);
    }

    private void bindTimestamp(int status, StatusViewHolder viewHolder) {
        // Built on each call with a fixed pattern and Locale.US, so digits don't vary with the
        // device locale; it uses the default time zone and reads each time field as epoch
        // milliseconds.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

        if (status == 10) {
            // request submitted
            viewHolder.requestTimeText.setText(df.format(new Date(details.requestTime)));
        } else if (status == 12) {
            // pin approved
            viewHolder.requestTimeText.setText(df.format(new Date(details.approveTime)));
        } else if (status == 20 || status == 30 || status == 35 || status == 36 ||
                status == 37 || status == 91 || status == 90) {
            // finished states show the finish time
            viewHolder.requestTimeText.setText(df.format(new Date(details.finishTime)));
        } else {
            // other steps (e.g. 11) have no timestamp
            viewHolder.requestTimeText.setVisibility(View.GONE);
        }
    }

    private void buildSteps(int status) {
        if (statusSteps == null) {
            statusSteps = new ArrayList<>();
        }

        // A cancellation that charged a fee is shown as step 36 and takes the finished branch
        // below: status 35 with a nonzero fee gives [10, 12, 36], while a fee of 0 gives [10, 35].
        if (status == 35 && details.cancelFee != 0) {
            status = 36;
        }

        // Rejected, expired or fee-free cancelled requests never passed approval, so only the
        // submitted step comes before them.
        if (status == 37 || status == 90 || status == 35) {
            // 37 partner reject
            // 90 expired
            // 35 cancelled
            statusSteps.add(10);
            statusSteps.add(status);
        } else if (status == 12) {
            // pin approved
            statusSteps.add(10);
            statusSteps.add(status);
            statusSteps.add(20);
            noPin = false;
            pinFlow = true;
        } else if (status == 20 || status == 30 || status == 91 || status == 36) {
            // finished after approval, step status 12 included
            statusSteps.add(10);
            // Finished outcomes put the approval step 12 between submission and result; for
            // example, status 30 gives [10, 12, 30].
            statusSteps.add(12);
            statusSteps.add(status);
        } else if (status == 10) {
            // request submitted
            statusSteps.add(status);
            statusSteps.add(11);    // partner's approval
            // Any status not named in these branches, such as 11, leaves the list empty, so
            // getItemCount returns 0.
            noPin = false;
            pinFlow = true;
        }
    }

    private void bindStatus(int status, StatusViewHolder viewHolder) {
        // Steps 11, 36, 30/90/91/35 and 37 always show the hint container, and 12 shows it only in
        // a pending pin flow; other codes leave the container as the layout set it.
        if (status == 11) {
            viewHolder.hintContainer.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(context.getString(R.string.page_withdraw__if_the_partner_did_not_approve_your_request_within_tip__NG));
        } else if (status == 36) {
            viewHolder.hintContainer.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(context.getString(R.string.page_withdraw__your_withdrawal_and_fee_to_partner_have_been_returned_to_your_balance));
        } else if (status == 12) {
            if (!noPin) {
                viewHolder.hintContainer.setVisibility(View.VISIBLE);
                viewHolder.hintText.setText(context.getString(R.string.page_withdraw__take_the_pin_code_to_the_partner_then_expect_a_sms_tip__NG));
            }
        } else if (status == 30 || status == 90 || status == 91 || status == 35) {
            viewHolder.hintContainer.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(context.getString(R.string.page_withdraw__a_full_refund_has_been_returned_to_your_balance__NG));
        } else if (status == 37) {
            viewHolder.hintContainer.setVisibility(View.VISIBLE);
            viewHolder.hintText.setText(context.getString(R.string.page_withdraw__a_full_refund_has_been_returned_to_your_balance_please_try_to_apply_request_to_other_partners));
        }

        // Step 12 puts details.pin into its label only while the flow is pending; in a finished
        // flow it reads plain approved.
        if (status == 12) {
            if (noPin) {
                viewHolder.statusInfo.setText(context.getString(R.string.common_functions__approved));
            } else {
                viewHolder.statusInfo.setText(String.format(
                    context.getString(STATUS_TEXTS.get(status)), details.pin
                ));
            }
        } else if (status == 36) {
            // Step 36's label is filled with the cancellation fee as formatted by AmountFormatter.
            viewHolder.statusInfo.setText(String.format(
                context.getString(STATUS_TEXTS.get(status)),
                AmountFormatter.format(details.cancelFee)
            ));
        } else {
            // Every code that buildSteps can add has an entry in STATUS_TEXTS, so each of these
            // lookups finds a label.
            viewHolder.statusInfo.setText(context.getString(STATUS_TEXTS.get(status)));
        }
    }

    @Override
    public int getItemCount() {
        return statusSteps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        StatusViewHolder viewHolder = (StatusViewHolder) holder;

        // Records the bound step so that getCurrentStatus can report it.
        currentStatus = statusSteps.get(position);
        bindStatus(currentStatus, viewHolder);
        bindTimestamp(currentStatus, viewHolder);

        // In a pending flow, the last row is the step not yet reached, so it gets a grey circle
        // and no timestamp. For status 12 the steps are [10, 12, 20]: row 2 (step 20) is greyed,
        // and row 1 gets the gradient connector below.
        if (!noPin && position == getItemCount() - 1) {
            viewHolder.circleIcon.setBackgroundDrawable(
                DrawableLoader.getDrawable(context, R.drawable.normal_grey_circle)
            );
            viewHolder.requestTimeText.setVisibility(View.GONE);
        }

        if (!noPin && position == getItemCount() - 2) {
            viewHolder.rectangleIcon.setBackgroundDrawable(
                DrawableLoader.getDrawable(context, R.drawable.gradient_line)
            );
        }
        // The last row has no connector below it, in every flow.
        if (position == getItemCount() - 1) {
            viewHolder.rectangleIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the item layout's root are not
        // applied.
        return new StatusViewHolder(inflater.inflate(R.layout.offline_withdraw_status_item, null, false));
    }

    /**
     * True only when the record's status was 10 or 12 at construction.
     */
    public boolean hasPinFlow() {
        return pinFlow;
    }

    /**
     * Returns 0 until a row has been bound.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }
}
