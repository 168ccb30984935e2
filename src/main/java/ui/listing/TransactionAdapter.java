/*
 * Feeds a paging list of transactions into rows showing type, signed amount, status and creation
 * time; tapping a row opens that transaction's details. When showFixStatus is on, one extra row
 * goes in front, and item count, view type and bind position are all shifted by one, so that row
 * binds as position -1. G ignores the view type, so the extra row uses the same row layout.
 * setNoMore and setFooterVisible pass footer state to LoadMoreController and redraw the whole
 * list.
 */
package ui.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.binding.TransactionListItemBinding;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.TransactionDetailsActivity;
import com.elnetia.plugin.elmelio.data.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import java.util.Locale;

import loadmore.LoadMoreController;
import loadmore.LoadMoreViewHolder;

/**
 * Rows of transactions (statements): the type, the signed amount, the status and the time. The
 * selected position is the search option the rows came from (0 recent, 1 older history). The
 * older-history list pages on (the footer reads the no-more text after the last page) and, when a
 * payment waits to be fixed, starts with the row that says so.
 */
public class TransactionAdapter extends LoadMoreController<Transaction> {
    private static final int ROW = 0;
    private static final int FIX_STATUS = 1;
    /**
     * Locale.US keeps the digits and layout of the dd/MM/yyyy HH:mm pattern fixed whatever the
     * device's locale.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    private boolean showFooter;
    private int selectedPosition;
    private boolean showFixStatus;

    public TransactionAdapter(Context context, List<Transaction> transactions) {
        super(context, transactions);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDisplayMode(int displayMode) {
        this.selectedPosition = displayMode;
    }

    /**
     * The list is replaced in place without any change notification, so the caller has to trigger
     * the redraw.
     */
    public void setData(List<Transaction> transactions) {
        k.clear();
        k.addAll(transactions);
    }

    public void setShowFixStatus(boolean showFixStatus) {
        this.showFixStatus = showFixStatus;
    }

    public void setNoMore(boolean noMore) {
        setShowNoMore(noMore);
        notifyDataSetChanged();
    }

    public void setFooterVisible(boolean footerVisible) {
        setShowLoading(footerVisible);
        notifyDataSetChanged();
    }

    @Override
    protected int D(int position) {
        // Every position reports ROW here; FIX_STATUS is assigned only in getItemViewType.
        return ROW;
    }

    @Override
    protected LoadMoreViewHolder G(ViewGroup parent, int viewType) {
        return new Holder(TransactionListItemBinding.inflate(LayoutInflater.from(j), parent, false));
    }

    @Override
    public int getItemCount() {
        // Whatever count the base reports, plus one for the fix-status row when it is shown.
        return super.getItemCount() + (showFixStatus ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showFixStatus) {
            // Adapter position 0 is the fix-status row; adapter position 3 asks the base about
            // position 2.
            return position == 0 ? FIX_STATUS : super.getItemViewType(position - 1);
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(LoadMoreViewHolder holder, int position) {
        // This applies the same shift as getItemViewType, so the fix-status row arrives in b as
        // -1.
        holder.b(showFixStatus ? position - 1 : position);
    }

    private final class Holder extends LoadMoreViewHolder {
        final TransactionListItemBinding binding;

        Holder(TransactionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /** Position -1 is the fix-status row. */
        @Override
        public void b(int position) {
            // Clearing the other fields keeps a recycled holder from showing a previous
            // transaction's amount, status and time.
            if (position < 0) {
                binding.type.setText(R.string.p05_deposit_not_arrived);
                binding.balance.setText(null);
                binding.status.setText(null);
                binding.time.setText(null);
                return;
            }
            // t is captured by the click listener below, so each bind replaces the listener with
            // one for this row's trade.
            Transaction t = k.get(position);
            binding.type.setText(t.bizTypeName);
            // An amountSign of 2 prefixes "-", and any other value prefixes "+", before the
            // formatted amount.
            binding.balance.setText((t.amountSign == 2 ? "-" : "+") + AmountFormatter.format(t.amount));
            binding.status.setText(t.status_refine);
            // createTime is read as milliseconds since the epoch and formatted in the device's
            // default time zone.
            binding.time.setText(timeFormat.format(new Date(t.createTime)));
            // A row opens its transaction's details, as the transaction list's rows do.
            binding.getRoot().setOnClickListener(v -> ActivityNavigator.startActivity(j, TransactionDetailsActivity.newIntent(j, t.tradeId, 0)));
        }
    }
}
