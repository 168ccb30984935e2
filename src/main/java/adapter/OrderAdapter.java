/*
 * Shows orders in a RecyclerView where each entry is either an order row or a LoadMoreItem footer,
 * told apart by its runtime type. The selection is a single position index kept in selected. The
 * row click handler moves that index and reports to AdapterItemListener the chosen order's
 * shareCode, or null when nothing is picked. setItems replaces the list, clears the selection and
 * sends that null too, so the listener sees the reset together with the new data. Taps change
 * nothing until setSelectable(true) is called.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.ROrderEntity;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils2;
import model.LoadMoreItem;
import model.OrderItem;

/**
 * The orders to pick from: each row shows the order's day, picks and stake; while selectable, a tap
 * picks the row (a second tap clears it) and tells the listener the order's share code. The
 * LoadMoreItem footer says when no more orders follow.
 */
public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface AdapterItemListener {
        void onItemClick(String shareCode);
    }

    private static final int TYPE_ORDER = 0;
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final List<OrderItem> items = new ArrayList<>();
    private AdapterItemListener itemListener;
    private boolean selectable;
    /**
     * NO_POSITION (-1) means no order is picked; at most one position is held at a time.
     */
    private int selected = RecyclerView.NO_POSITION;

    public OrderAdapter(Context context, List<OrderItem> items) {
        this.context = context;
        this.items.addAll(items);
    }

    public void setItemListener(AdapterItemListener listener) {
        this.itemListener = listener;
    }

    public void setItems(List<OrderItem> items) {
        this.items.clear();
        this.items.addAll(items);
        selected = RecyclerView.NO_POSITION;
        // Old positions would point at different orders after the swap, so the pick is dropped and
        // the listener is told there is none.
        if (itemListener != null) itemListener.onItemClick(null);
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is detected by type, so it lives in the same items list as the orders.
        return items.get(position) instanceof LoadMoreItem ? TYPE_FOOTER : TYPE_ORDER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(context);
            // setPadding takes pixels, so the footer's inset changes with screen density.
            footer.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(footer) { };
        }
        View row = LayoutInflater.from(context).inflate(R.layout.spr_item_choose_order, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrderItem item = items.get(position);
        if (item instanceof LoadMoreItem) {
            ((TextView) holder.itemView).setText(((LoadMoreItem) item).hasMore ? ""
                    : context.getString(R.string.bet_history__no_more_tickets));
            return;
        }
        ROrderEntity order = item.order;
        // A null selections list counts as zero picks instead of throwing.
        int picks = order.selections == null ? 0 : order.selections.size();
        ((TextView) holder.itemView.findViewById(R.id.tv_order_title)).setText(
                context.getString(R.string.p13_choose_bet__order_title, DateUtils2.formatDay(order.createTime), picks));
        ((TextView) holder.itemView.findViewById(R.id.tv_order_stake)).setText(
                context.getString(R.string.p13_choose_bet__stake, order.totalStake));
        ((CheckBox) holder.itemView.findViewById(R.id.cb_order_pick)).setChecked(position == selected);
        holder.itemView.setOnClickListener(v -> {
            if (!selectable) return;
            // The position is read at click time rather than captured at bind, because inserts or
            // removals since binding may have shifted it.
            int pos = holder.getBindingAdapterPosition();
            int old = selected;
            // Example: selected is 2; tapping row 2 gives NO_POSITION (cleared), while tapping row
            // 5 gives 5 and row 2 is redrawn unchecked.
            selected = pos == selected ? RecyclerView.NO_POSITION : pos;
            if (old != RecyclerView.NO_POSITION) notifyItemChanged(old);
            notifyItemChanged(pos);
            if (itemListener != null) {
                itemListener.onItemClick(selected == RecyclerView.NO_POSITION ? null : items.get(selected).order.shareCode);
            }
        });
    }
}
