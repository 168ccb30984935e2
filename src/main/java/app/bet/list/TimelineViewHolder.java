/*
 * Binds a bet-group row with a header, an event line, a cash-out button and an optional bonus
 * line. Below these it shows either a vertical timeline of selections or a single market title.
 * The PellaDexHelper decides which, by checking whether the group's market id matches. The
 * timeline is rebuilt on every such bind by inflating one item per selection, and cash-out clicks
 * go to a CashOutListener without any row data.
 */
package app.bet.list;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.torsavik.ticket.ColorRes;
import app.torsavik.ticket.DimenRes;
import app.torsavik.ticket.ItemTypes;
import app.torsavik.ticket.StringRes;
import app.torsavik.ticket.ViewIds;

import com.dorrimex.android.common_ui.widgets.TimelineView;
import com.elnetia.android.widget.ViewContainer;

import torsavik.PellaDexHelper;
import torsavik.ticket.BetGroup;

import java.util.List;

public class TimelineViewHolder extends BaseListViewHolder implements View.OnClickListener {

  private final TextView titleView;
  private final TextView labelView;
  private final TextView subtitleView;
  private final TextView cashOutView;
  private final LinearLayout timelineContainer;
  private final TextView bonusView;
  private final CashOutListener cashOutListener;
  private final PellaDexHelper marketBlocker;

  public TimelineViewHolder(View view, List<BetGroup> items, CashOutListener cashOutListener,
      PellaDexHelper marketBlocker) {
    super(view, items);
    titleView = view.findViewById(ViewIds.title);
    labelView = view.findViewById(ViewIds.label);
    subtitleView = view.findViewById(ViewIds.subtitle);
    cashOutView = view.findViewById(ViewIds.cash_out);
    timelineContainer = view.findViewById(ViewIds.timeline_container);
    bonusView = view.findViewById(ViewIds.bonus);
    cashOutView.setCompoundDrawablesWithIntrinsicBounds(
        null, null,
        androidx.appcompat.content.res.AppCompatResources.getDrawable(view.getContext(), DimenRes.cash_out_icon), null
    );

    cashOutView.setOnClickListener(this);
    this.cashOutListener = cashOutListener;
    this.marketBlocker = marketBlocker;
  }

  /**
   * Clears the container first, so a recycled holder does not pile up items from earlier binds.
   */
  private void addTimelineItems(List<CharSequence> events) {
    ViewContainer container = new ViewContainer(timelineContainer);
    container.removeAllViews();

    for (int i = 0; i < events.size(); i++) {

      // marker position: 1 for the first row, 2 for the last row, 0 in between
      int position;
      // With a single event only the first branch runs, so that row is marked first and never
      // last. With two events the rows get 1, then 2.
      if (i == 0) {
        position = 1;
      } else if (i == events.size() - 1) {
        position = 2;
      } else {
        position = 0;
      }

      View item = createTimelineItem(events.get(i), position);
      container.addView(item);
    }
  }

  private View createTimelineItem(CharSequence title, int position) {
    View item = LayoutInflater.from(itemView.getContext()).inflate(ItemTypes.timeline_item, null);
    TextView titleView = item.findViewById(ViewIds.timeline_item_title);
    titleView.setText(title);

    int lightColor = ContextCompat.getColor(itemView.getContext(), ColorRes.timeline_line);

    final TimelineView timelineView = item.findViewById(ViewIds.timeline_view);
    timelineView.initLine(position);
    timelineView.setStartLineColor(lightColor, position);
    timelineView.setEndLineColor(lightColor, position);
    timelineView.setLineWidth(10);
    timelineView.setLinePadding(0);
    timelineView.setMarkerSize(15);

    Drawable marker;
    // Middle rows (position 0) get the middle marker, and first and last rows get the edge marker.
    // Both are tinted with the same line color.
    if (position == 0) {
      marker = ContextCompat.getDrawable(itemView.getContext(), DimenRes.marker_middle);
      timelineView.setMarker(marker, lightColor);
    } else {
      marker = ContextCompat.getDrawable(itemView.getContext(), DimenRes.marker_edge);
      timelineView.setMarker(marker, lightColor);
    }

    return item;
  }

  @Override
  public void bind(int position) {
    BetGroup betGroup = getItem(position);
    // Only bet type 4 shows the cash-out button. Every other type hides it, which also resets a
    // recycled row.
    if (betGroup.betType == 4) {
      cashOutView.setVisibility(View.VISIBLE);
    } else {
      cashOutView.setVisibility(View.GONE);
    }
    BetGroup.BetInfo2 info = betGroup.buildInfo(itemView.getContext());
    titleView.setText(info.header);
    subtitleView.setText(info.eventLine);
    // A matching market draws the selections as a timeline and hides the label. Otherwise only the
    // market title shows, and the hidden timeline keeps its old children until the next timeline
    // bind.
    if (marketBlocker.isSameMarket(betGroup.detail.marketId)) {
      addTimelineItems(info.selections);
      timelineContainer.setVisibility(View.VISIBLE);
      labelView.setVisibility(View.GONE);
    } else {
      labelView.setText(info.marketTitle);
      labelView.setVisibility(View.VISIBLE);
      timelineContainer.setVisibility(View.GONE);
    }
    // Unlike the details row, the bonus appears only on the group flagged first with a positive
    // position. The count comes from the first bet, so bets must be non-empty.
    if (betGroup.position > 0 && betGroup.first) {
      bonusView.setVisibility(View.VISIBLE);
      int selectionCount = betGroup.bets.get(0).betDetails.size();
      String text =
          itemView.getContext().getString(StringRes.bonus_format, String.valueOf(betGroup.position),
              String.valueOf(selectionCount));
      bonusView.setText(text);
      bonusView.setCompoundDrawablesWithIntrinsicBounds(DimenRes.bonus_icon, 0, 0, 0);
    } else {
      bonusView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View view) {
    cashOutListener.onCashOut();
  }

  public interface CashOutListener {
    void onCashOut();
  }
}
