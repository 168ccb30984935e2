/*
 * Binds a bet-group row with its event names, an action button and an optional bonus line, and
 * forwards action clicks to a Listener. Each bind stores the clicked group on the button as its
 * tag, so the click handler reads it back without looking in the list.
 */
package app.bet.list;

import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import torsavik.ticket.BetGroup;

import java.util.List;

public class BetDetailsViewHolder extends BaseListViewHolder implements View.OnClickListener {

  private final TextView titleView;
  private final TextView actionView;
  private final Listener listener;
  private final TextView bonusView;

  public BetDetailsViewHolder(View view, List<BetGroup> items, Listener listener) {
    super(view, items);
    titleView = view.findViewById(ViewIds.event_names);
    actionView = view.findViewById(ViewIds.action);
    bonusView = view.findViewById(ViewIds.bonus);

    actionView.setCompoundDrawablesWithIntrinsicBounds(null, null,
        androidx.appcompat.content.res.AppCompatResources.getDrawable(view.getContext(), DimenRes.action_icon), null);

    actionView.setOnClickListener(this);
    this.listener = listener;
  }

  @Override
  public void bind(int position) {
    BetGroup item = getItem(position);
    titleView.setText(item.buildEventNames(itemView.getContext()));
    actionView.setTag(item);
    // A positive position shows the bonus line, built from that position and the selection count
    // of the group's first bet, so bets must be non-empty. Zero or negative hides the line, so a
    // recycled row does not keep stale text.
    if (item.position > 0) {
      bonusView.setVisibility(View.VISIBLE);
      int selectionCount = item.bets.get(0).betDetails.size();
      String text = itemView.getContext().getString(StringRes.bonus_format
          , String.valueOf(item.position), String.valueOf(selectionCount));
      bonusView.setText(text);
      bonusView.setCompoundDrawablesWithIntrinsicBounds(DimenRes.bonus_icon, 0, 0, 0);
    } else {
      bonusView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    BetGroup item = (BetGroup) view.getTag();
    listener.onActionClicked();
    listener.onItemSelected(getAbsoluteAdapterPosition(), item);
  }

  public interface Listener {
    void onActionClicked();

    void onItemSelected(int position, BetGroup item);
  }
}
