/*
 * Binds a row with a ticket's type label and ticket number, both taken from the Ticket that the
 * group's round maps from the first bet's id.
 */
package app.bet.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import torsavik.ticket.BetGroup;

import com.elnetia.android.torsavik.api.data.Ticket;

import java.util.List;

public class TicketTypeViewHolder extends BaseListViewHolder {

  TextView typeView;
  TextView numberView;

  public TicketTypeViewHolder(View view, List<BetGroup> items) {
    super(view, items);
    typeView = view.findViewById(ViewIds.ticket_type);
    numberView = view.findViewById(ViewIds.ticket_number);
  }

  private String getTicketNumber(BetGroup betGroup) {
    Ticket ticket = getTicket(betGroup);
    return ticket.ticketNumber;
  }

  /**
   * Looks up the ticket by the first bet's betId. Both callers dereference the result, so that id
   * must be present in the round's mapping.
   */
  private Ticket getTicket(BetGroup betGroup) {
    String betId = betGroup.getFirstBet().betId;
    return betGroup.round.getLookupTicketByBetIdMapping().get(betId);
  }

  private String getTypeLabel(BetGroup betGroup) {
    Context ctx = itemView.getContext();
    Ticket ticket = getTicket(betGroup);
    String label;
    // Single tickets get the plain label, and flexible ones reuse the multiple label. Multiple and
    // any other type append " (xN)" when the group holds N > 1 bets; for example, 3 bets gives "
    // (x3)". Other types also show the first bet's formatted selection count after " - ".
    switch (ticket.type) {
      case "single":
        label = ctx.getString(StringRes.ticket_type_single);
        break;
      case "multiple":
        label = ctx.getString(StringRes.ticket_type_multiple);
        if (betGroup.bets.size() > 1) {
          label += " (x" + betGroup.bets.size() + ")";
        }
        break;
      case "flexible":
        label = ctx.getString(StringRes.ticket_type_multiple);
        break;
      default:
        String size = JalveDorNavigator.formatSelectionCount(betGroup.getFirstBet().betDetails.size(), ctx);
        label = ctx.getString(StringRes.ticket_type_other) + " - " + size;
        if (betGroup.bets.size() > 1) {
          label += " (x" + betGroup.bets.size() + ")";
        }
        break;
    }
    return label;
  }

  @Override
  public void bind(int position) {
    BetGroup betGroup = getItem(position);
    typeView.setText(getTypeLabel(betGroup));
    numberView.setText(itemView.getContext().getString(StringRes.ticket_number_format,
        getTicketNumber(betGroup)));
  }
}
