package ui.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TransactionListItemBinding;
import app.util.AmountFormatter;

import com.elnetia.plugin.elmelio.data.Transaction;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of transactions (statements): the type, the signed amount, the status and the time. The
 * selected position is the search option the rows came from (0 recent, 1 older history).
 */
public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Holder> {
    private final Context context;
    private final List<Transaction> transactions;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US);
    private boolean showFooter;
    private int selectedPosition;

    public TransactionAdapter(Context context, List<Transaction> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(TransactionListItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Transaction t = transactions.get(position);
        holder.binding.type.setText(t.bizTypeName);
        holder.binding.balance.setText((t.amountSign == 2 ? "-" : "+") + AmountFormatter.format(t.amount));
        holder.binding.status.setText(t.status_refine);
        holder.binding.time.setText(timeFormat.format(new Date(t.createTime)));
    }

    @Override
    public int getItemCount() {
        return transactions == null ? 0 : transactions.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TransactionListItemBinding binding;

        Holder(TransactionListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
