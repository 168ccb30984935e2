/*
 * Base ViewHolder for bet-group rows: it keeps the adapter's list by reference and lets subclasses
 * fill a row for a given position through bind.
 */
package app.bet.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import torsavik.ticket.BetGroup;

import java.util.List;

public abstract class BaseListViewHolder extends RecyclerView.ViewHolder {
  final List<BetGroup> items;

  public BaseListViewHolder(View view, List<BetGroup> items) {
    super(view);
    this.items = items;
  }

  protected BetGroup getItem(int position) {
    return items.get(position);
  }

  public abstract void bind(int position);
}
