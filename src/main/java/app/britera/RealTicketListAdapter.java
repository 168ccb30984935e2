/*
 * Shows a user's bet orders in a RecyclerView: an optional header row with a win-only switch, one
 * row per order, and a footer that loads more orders page by page. Each BetItem in items picks its
 * row kind through getItemType, and when headerFlag is non-zero every adapter position sits one
 * above its items index. Turning on the header switch sets winOnly, so rows for non-winning
 * tickets collapse when bound and hand their selected flag to the next order. boundItems records
 * which orders did show, so the footer can tell whether anything is visible. Fetched orders go in
 * just before the last entry of items, where the footer sits, and tapping an order toggles a
 * highlight and reports its order id.
 */
package app.britera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.OrderService;
import app.service.ApiServices;
import app.specifier.EventStatusHelper;
import app.country.CountryManager;
import app.order.BetItem;
import app.order.PagedOrderItem;
import app.order.RealOrderItem;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DateUtils2;
import app.util.DrawableTint;
import app.util.LocalizedDrawables;
import app.util.ServiceLocator;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.PrevDraveNorAcitivity;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.data.RSelection;

import app.res.DrawableLoader;
import io.OrderConverter;

import java.util.ArrayList;
import java.util.List;

public class RealTicketListAdapter extends RecyclerView.Adapter<RealTicketListAdapter.BaseViewHolder2> {

    private Activity activity;
    private List<BetItem> items;
    private boolean winOnly;
    /**
     * Orders bound as visible rows, keyed by their items index plus one. It is cleared whenever
     * the win switch changes, and if it is empty while items is not, the exhausted footer says
     * that no tickets are available.
     */
    private SparseArray<BetItem> boundItems = new SparseArray<>();
    /**
     * Orders whose selected flag was handed on by a row hidden under the win filter.
     */
    private List<RealOrderItem> carriedSelections = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    /**
     * Adapter position of the highlighted order row, or -1 when no row is highlighted. bind
     * compares it with the raw adapter position, before any header shift is applied.
     */
    private int selectedPosition = -1;
    /**
     * When true, taps on the footer's view-older link do nothing.
     */
    private boolean viewOlderEnabled;
    private boolean expanded;
    /**
     * A non-zero value adds a header row at adapter position 0, so an items index is the adapter
     * position minus one. Zero maps the two one to one.
     */
    private int headerFlag;

    public interface OnItemClickListener {
        void onItemClick(String orderId);
    }

    /**
     * The list is kept by reference, and page loads add to it in place.
     */
    public RealTicketListAdapter(Activity activity, @NonNull List<BetItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Turning the filter off clears every selected flag that hidden rows handed on, so date labels
     * go back to their own rows. The full refresh then rebinds all rows under the new mode.
     * Turning the filter on keeps any carried entries already recorded.
     */
    private void setWinOnly(boolean winOnly) {
        this.winOnly = winOnly;
        if (!winOnly) {
            for (RealOrderItem carried : carriedSelections) {
                carried.selected = false;
            }
            carriedSelections.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder2 viewHolder;
        switch (viewType) {
            // Header row holding the win-only switch.
            case -1:
                viewHolder = new ShowRecentViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.spr_show_recent_item, parent, false));
                break;

            case 1:
                viewHolder = new RealBetViewHolder(
                        LayoutInflater.from(activity)
                                .inflate(R.layout.spr_real_bet_history_item, parent, false));
                break;

            case 2:
                viewHolder = new LoadMoreViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.spr_bets_load_more_item, parent, false));
                break;
            // An unknown type is reported through the crash logger, and no holder is returned.
            default:
                ServiceLocator.getReportHelperService().logCrash(
                        "RTicketListAdapter viewHolder return null,type:" + viewType);
                return null;
        }

        return viewHolder;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Replaces the list reference and redraws every row. Later page loads add to this new list.
     */
    public void setItems(List<BetItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: 20 entries in items plus a header gives 21 rows.
        return headerFlag != 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and any other position reads the entry one index
        // back, e.g. position 5 reads items[4].
        return headerFlag != 0 ? position == 0 ? -1 :
                items.get(position - 1).getItemType() : items.get(position).getItemType();
    }

    public abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public BaseViewHolder2(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    private class ShowRecentViewHolder extends BaseViewHolder2 {

        ShowRecentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each new header holder starts with the switch off, and its bind leaves the switch
            // alone.
            ToggleButton winBtn = itemView.findViewById(R.id.win_switch);
            winBtn.setChecked(false);
            winBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // boundItems is emptied before the refresh, so it refills only with rows that
                    // stay visible under the new filter.
                    boundItems.clear();
                    if (isChecked) {
                        setWinOnly(true);
                    } else {
                        setWinOnly(false);
                    }
                }
            });
        }

        @Override
        void bind(int position) {

        }
    }

    private class LoadMoreViewHolder extends BaseViewHolder2 {

        ProgressBar loadingProgress;
        TextView loadMoreText;
        /**
         * The PagedOrderItem last bound to this footer. It carries the paging cursor, the filters
         * and the request in flight, and both click handlers do nothing until bind has set it.
         */
        PagedOrderItem pageState;
        View viewOlderView;

        LoadMoreViewHolder(@NonNull View view) {
            super(view);
            loadingProgress = view.findViewById(R.id.results_loading_progress);
            loadingProgress.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(view.getContext(),
                            R.color.text_type2_tertiary), android.graphics.PorterDuff.Mode.SRC_IN);
            loadMoreText = view.findViewById(R.id.results_load_more);
            viewOlderView = view.findViewById(R.id.view_older_order);
            viewOlderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the previous-orders screen only when a page state is known and its
                    // settle status is non-zero. That status is passed under "SETTLED".
                    if (pageState != null && pageState.settleStatus != 0 && !viewOlderEnabled) {
                        Intent intent = new Intent(activity, PrevDraveNorAcitivity.class);
                        intent.putExtra("SETTLED", pageState.settleStatus);
                        ActivityNavigator.startActivity(activity, intent);
                    }
                }
            });

            loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap loads only while more orders remain. After a failure hasMore is
                    // still true, so tapping the error text runs the request again.
                    if (pageState != null && pageState.hasMore) {
                        updateFooter();
                    }
                }
            });
        }

        // Shows the footer state and requests the next page while more orders are available
        private void updateFooter() {
            // Once no orders remain, the text shows one of three messages, checked in this order.
            if (!pageState.hasMore) {
                // no more
                loadingProgress.setVisibility(View.GONE);
                loadMoreText.setVisibility(View.VISIBLE);
                viewOlderView.setVisibility(View.GONE);
                if (pageState.noMoreTickets) {
                    loadMoreText.setText(activity.getString(R.string.bet_history__no_more_tickets));
                } else if (items.size() != 0 && boundItems.size() == 0) {
                    loadMoreText.setText(R.string.bet_history__no_tickets_available);
                } else {
                    loadMoreText.setText("");
                }
            } else {
                loadingProgress.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                viewOlderView.setVisibility(View.GONE);
                // A non-null call means a request is already in flight, so repeated binds and taps
                // do not start a second one.
                if (pageState.call == null) {
                    OrderService service = ApiServices.INSTANCE.getOrdersApiService();
                    int settled = pageState.settleStatus;
                    // A settle status of -1 is sent as 10, and any other value is sent as it is.
                    // lastId is the cursor that marks where the next page starts.
                    pageState.call = service.getOrders(
                            settled == -1 ? 10 : settled,
                            pageState.startTime,
                            pageState.endTime,
                            pageState.lastId, pageState.keyword, pageState.status
                    );
                    pageState.call.enqueue(new SimpleResponseWrapper<ROrder>() {
                        @Override
                        public void onSuccess(ROrder response) {
                            // Cleared first, so a later bind or tap can request again even when
                            // the screen is closing.
                            pageState.call = null;
                            if (activity.isFinishing()) {
                                return;
                            }
                            if (response.entityList != null) {
                                List<RealOrderItem> realOrders = OrderConverter.toOrderItems(response.entityList, pageState.lastCreateTime);
                                if (realOrders.size() > 0) {
                                    // The cursor moves to the response entity at index
                                    // realOrders.size() - 1. Its order id and create time feed the
                                    // next request.
                                    pageState.lastId = response.entityList.get(realOrders.size() - 1).orderId;
                                    pageState.lastCreateTime = response.entityList.get(realOrders.size() - 1).createTime;
                                    // New orders go in at items.size() - 1, just ahead of the last
                                    // entry, so the paging footer stays at the end.
                                    items.addAll(items.size() - 1, realOrders);
                                    notifyDataSetChanged();
                                }
                                // items.size() - 1 counts the entries other than the footer.
                                // Example: totalNum 25 with 20 orders plus the footer gives 25 >
                                // 20, so hasMore stays true.
                                pageState.hasMore = response.totalNum > (items.size() - 1);
                                // Requests a rebind at items.size() - 1, the footer's index within
                                // items.
                                notifyItemChanged(items.size() - 1);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Cleared so that the next tap on the text can retry.
                            pageState.call = null;
                            if (activity.isFinishing()) {
                                return;
                            }
                            // The text is shown again so it can carry the error and take a retry
                            // tap.
                            loadMoreText.setVisibility(View.VISIBLE);

                            String errorMsg;
                            // getBizCode and getMessage come from the response wrapper. For the
                            // two listed codes the wrapper's own message is shown; for any other
                            // code the generic tap-to-reload text is shown.
                            int code = getBizCode();
                            if (code == 19411 || code == 19413) {
                                errorMsg = getMessage();
                            }
                            else {
                                errorMsg = activity.getString(R.string.common_feedback__loading_failed_tap_to_reload);
                            }
                            loadMoreText.setText(errorMsg);
                        }

                        @Override
                        public void onResponseComplete() {
                            super.onResponseComplete();
                            // Once the response completes, the spinner and the view-older link are
                            // hidden, without the isFinishing check used above.
                            loadingProgress.setVisibility(View.GONE);
                            viewOlderView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }

        @Override
        void bind(int position) {
            // Drops the header offset to turn the footer position into an items index. An entry
            // that is not a PagedOrderItem leaves pageState unchanged.
            position = headerFlag != 0 ? position - 1 : position;
            if (items.get(position) instanceof PagedOrderItem) {
                pageState = (PagedOrderItem) items.get(position);
                updateFooter();
            }
        }
    }

    private class RealBetViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private ConstraintLayout rootLayout, titleLayout;
        private TextView typeText;
        private TextView statusText;
        private TextView dayText;
        private TextView dateText;
        private TextView yearText;
        private TextView totalStakeLabel;
        private TextView totalStakeText;
        private TextView totalReturnText;
        private TextView[] descTexts;
        private TextView flexBetText;
        private View oddsBoostView;
        private ImageView arrowIcon;
        private TextView pendingText;
        private TextView obreNorText;

        private View itemDivider;
        private View topDivider;

        private RealBetViewHolder(@NonNull View item) {
            super(item);
            // Three rows show selections, and the fourth holds the summary of the rest.
            descTexts = new TextView[4];
            rootLayout = item.findViewById(R.id.r_bet_root);
            titleLayout = item.findViewById(R.id.r_bet_title_layout);
            rootLayout.setOnClickListener(this);
            typeText = item.findViewById(R.id.r_bet_type);
            statusText = item.findViewById(R.id.r_bet_status);
            dayText = item.findViewById(R.id.r_bet_day);
            dateText = item.findViewById(R.id.r_bet_date);
            yearText = item.findViewById(R.id.r_bet_year);
            totalStakeLabel = item.findViewById(R.id.r_bet_total_stake);
            // The label text is built once per holder, using the trimmed currency symbol.
            totalStakeLabel.setText(activity.getString(R.string.bet_history__total_stake_with_stake, CountryManager.getCurrencySymbol().trim()));
            totalStakeText = item.findViewById(R.id.r_bet_total_stake_value);
            totalReturnText = item.findViewById(R.id.r_bet_total_return_value);
            descTexts[0] = item.findViewById(R.id.r_bet_match_desc1);
            descTexts[1] = item.findViewById(R.id.r_bet_match_desc2);
            descTexts[2] = item.findViewById(R.id.r_bet_match_desc3);
            descTexts[3] = item.findViewById(R.id.r_bet_match_desc4);

            pendingText = item.findViewById(R.id.r_bet_pending_desc);

            itemDivider = item.findViewById(R.id.r_bet_item_divider_line);
            topDivider = item.findViewById(R.id.r_bet_top_divider_line);
            flexBetText = item.findViewById(R.id.r_bet_flex_bet);
            oddsBoostView = item.findViewById(R.id.r_bet_odds_boost);
            arrowIcon = item.findViewById(R.id.arrow);
            obreNorText = item.findViewById(R.id.r_bet_one_cut_bet);
            obreNorText.setCompoundDrawablesWithIntrinsicBounds(LocalizedDrawables.INSTANCE.getOneBetCutIcon(item.getContext()), null, null, null);
        }

        /**
         * Hides every optional view before a bind, since a recycled holder may still show rows
         * from its previous order. Day and date become INVISIBLE rather than GONE, so they keep
         * their space.
         */
        private void resetViews() {
            for (TextView text : descTexts) {
                text.setVisibility(View.GONE);
            }
            pendingText.setVisibility(View.GONE);
            dateText.setVisibility(View.INVISIBLE);
            dayText.setVisibility(View.INVISIBLE);
            yearText.setVisibility(View.GONE);
            itemDivider.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
        }

        @Override
        void bind(int position) {
            // The highlight is decided before the header shift, because selectedPosition stores
            // adapter positions.
            if (selectedPosition == position) {
                int color = ContextCompat.getColor(itemView.getContext(),
                        R.color.background_type1_tertiary);
                rootLayout.setBackgroundColor(color);
            } else rootLayout.setBackgroundColor(Color.TRANSPARENT);

            // Example: without a header, adapter position 3 becomes 4 and the order is items[3].
            // With a header, 3 stays 3 and the order is items[2]. In both cases position then
            // points at the entry after the order.
            position = headerFlag == 0 ? position + 1 : position;
            // the order sits one index before the adjusted position
            int index = position - 1;
            if (items.get(index) instanceof RealOrderItem) {
                RealOrderItem rItem = (RealOrderItem) items.get(index);
                ROrderEntity ticket = rItem.orderEntity;

                // Under the win filter, any ticket whose winningStatus is not 20 collapses.
                if (winOnly && ticket.winningStatus != 20) {
                    // winning only
                    setItemVisible(false);
                    // If this hidden order shows the date labels and the next entry is an order
                    // that does not, the flag moves forward so the next visible row shows the
                    // date. The move is recorded so setWinOnly(false) can undo it.
                    if (position < items.size() && items.get(position) instanceof RealOrderItem) {
                        RealOrderItem rItemLast = (RealOrderItem) items.get(position);
                        if (rItem.selected && !rItemLast.selected) {
                            rItemLast.selected = true;
                            carriedSelections.add(rItemLast);
                        }
                    }
                    return;
                }
                // Only orders that stay visible are recorded, keyed by items index plus one.
                boundItems.put(position, rItem);
                setItemVisible(true);
                // Restores the size a collapsed bind may have set, then clears leftovers from
                // recycling.
                resetViews();

                if (ticket.oddsBoosted) {
                    oddsBoostView.setVisibility(View.VISIBLE);
                } else {
                    oddsBoostView.setVisibility(View.GONE);
                }

                dayText.setText(DateUtils2.formatDay(ticket.createTime));
                // The selected flag decides whether this row shows its day and date labels. The
                // year shows only for expanded orders.
                dayText.setVisibility(rItem.selected ? View.VISIBLE : View.INVISIBLE);
                dateText.setText(DateUtils2.formatDate(ticket.createTime));
                dateText.setVisibility(rItem.selected ? View.VISIBLE : View.INVISIBLE);
                yearText.setText(DateUtils2.formatYear(ticket.createTime));
                yearText.setVisibility(rItem.expanded ? View.VISIBLE : View.GONE);

                // The first order never gets a top divider. Later orders get one only along with
                // the date labels, while the bottom divider shows only without them.
                if (index == 0) {
                    topDivider.setVisibility(View.GONE);
                } else {
                    topDivider.setVisibility(rItem.selected ? View.VISIBLE : View.GONE);
                }
                itemDivider.setVisibility(rItem.selected ? View.GONE : View.VISIBLE);

                // Defaults for any winningStatus the switch does not list: an empty status, a "--"
                // return, a dark title bar and no icon.
                String status = "";
                String totalReturnAmount = "--";
                String totalReturnColor = "#0d9737";
                String totalTitleColor = "#1b1e25";
                Drawable drawableStart = null;

                switch (ticket.winningStatus) {
                    case 0:  /* running */
                        status = activity.getString(R.string.component_wap_share_bet__running);
                        break;

                    case 20:  /* won */
                        status = activity.getString(R.string.bet_history__won);
                        totalReturnAmount = AmountFormatter.format(ticket.totalWinnings);
                        drawableStart = DrawableTint.tintResource(activity, R.drawable.spr_dravenor_win_cup, -1);
                        totalTitleColor = "#0d9737";
                        break;

                    case 5:  /* partial win */
                        status = activity.getString(R.string.bet_history__partial_win);
                        totalReturnAmount = AmountFormatter.format(ticket.totalWinnings);
                        break;

                    case 30:  /* lost */
                        status = activity.getString(R.string.bet_history__lost);
                        totalReturnAmount = "0.00";
                        totalTitleColor = "#9ca0ab";
                        drawableStart = null;
                        break;

                    case 40:  /* void */
                        status = activity.getString(R.string.bet_history__void);
                        totalReturnAmount = AmountFormatter.format(ticket.totalWinnings);
                        break;

                    case 90:  /* pending */
                        status = activity.getString(R.string.component_wap_share_bet__pending);
                        drawableStart = DrawableLoader.getDrawable(activity, R.drawable.spr_pending_icon_10dp);
                        pendingText.setVisibility(View.VISIBLE);
                        break;
                }

                statusText.setText(status);
                statusText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);

                Drawable drawable = DrawableTint.tintResource(activity, R.drawable.spr_ic_keyboard_arrow_right_black_24dp, -1);
                arrowIcon.setImageDrawable(drawable);

                // The title bar color follows the status: green when won, grey when lost, dark
                // otherwise.
                titleLayout.setBackgroundColor(Color.parseColor(totalTitleColor));
                // The order id is kept as the tag, for onClick to report.
                rootLayout.setTag(ticket.orderId);

                flexBetText.setVisibility(View.GONE);
                // The flex line shows only for orderType 4, and only when minToWin and
                // selectionSize are both set (not -1). For example, 3 and 5 fill the string with
                // "3" and "5".
                if (ticket.orderType == 4
                        && ticket.minToWin != -1 && ticket.selectionSize != -1) {
                    flexBetText.setVisibility(View.VISIBLE);
                    flexBetText.setText(flexBetText.getContext()
                            .getString(R.string.component_wap_share_bet__flex_your_bet_vmintowin_of_vsize,
                                    String.valueOf(ticket.minToWin),
                                    String.valueOf(ticket.selectionSize)));
                }


                // Hidden by default and shown only when the first feature tag is 5. Later tags are
                // not examined.
                obreNorText.setVisibility(View.GONE);
                if (ticket.featureTags != null && ticket.featureTags.size() > 0 && ticket.featureTags.get(0) == 5) {
                    // One Bet Cut
                    obreNorText.setVisibility(View.VISIBLE);
                }

                totalStakeText.setText(AmountFormatter.format(ticket.totalStake));
                // "--" (running, pending or unlisted statuses) and "0.00" (lost, or any formatted
                // amount equal to it) are drawn small and black. Any other amount is drawn large
                // in the return color.
                if (TextUtils.equals(totalReturnAmount, "--")
                        || TextUtils.equals(totalReturnAmount, "0.00")) {
                    totalReturnText.setTextColor(Color.BLACK);
                    totalReturnText.setTextSize(12);
                } else {
                    totalReturnText.setTextColor(Color.parseColor(totalReturnColor));
                    totalReturnText.setTextSize(20);
                }
                totalReturnText.setText(totalReturnAmount);

                String typeAndGames = null;
                // Types 2, 4 and 5 share the multiple label, 1 is singles and 3 is system.
                switch (ticket.orderType) {
                    case 1:
                        typeAndGames = activity.getString(R.string.component_jalvedor__singles);
                        break;

                    case 2:
                        typeAndGames = activity.getString(R.string.bet_history__multiple);
                        break;

                    case 3:
                        typeAndGames = activity.getString(R.string.common_functions__system);
                        break;

                    case 4:
                    case 5:
                        typeAndGames = activity.getString(R.string.bet_history__multiple);
                        break;

                }
                // A combination size above 1 appends a count, e.g. 3 adds "(x3)".
                if (ticket.combinationSize > 1) {
                    typeAndGames += "(x" + ticket.combinationSize + ")";
                }

                if (ticket.selections != null) {
                    int remaining = 0;
                    int count = 0;
                    // remaining serves here as the loop index and fills at most the first three
                    // rows.
                    while (remaining < ticket.selections.size() && remaining < 3) {
                        descTexts[remaining].setVisibility(View.VISIBLE);
                        RSelection selection = ticket.selections.get(remaining);
                        // Outright events show the tournament name. Other events need both team
                        // names; if either is missing, the row is hidden again and not counted.
                        if (EventStatusHelper.isOutrightEvent(selection.eventId)) {
                            descTexts[remaining].setText(selection.tournamentName);
                            count++;
                        } else {
                            if (!TextUtils.isEmpty(selection.home) && !TextUtils.isEmpty(selection.away)) {
                                descTexts[remaining].setText(activity.getString(R.string.app_common__variable_v,
                                        selection.home, selection.away));
                                count++;
                            } else {
                                descTexts[remaining].setVisibility(View.GONE);
                            }
                        }

                        remaining++;
                    }
                    // remaining now counts the selections not shown. Example: 5 selections with
                    // all three rows filled gives 2 and the plural text; one blank row among the
                    // three makes it 3.
                    remaining = ticket.selections.size() - count;
                    if (remaining > 0) {
                        descTexts[3].setVisibility(View.VISIBLE);
                        descTexts[3].setText(activity.getString(remaining > 1 ?
                                R.string.app_common__and_other_matches :
                                R.string.app_common__and_other_match, remaining));
                    }
                }

                typeText.setText(typeAndGames);
            }
        }

        public void setItemVisible(boolean visibility) {
            // Both the visibility and the layout size change, so a hidden row takes no space. A
            // visible bind restores WRAP_CONTENT height and MATCH_PARENT width, because the holder
            // may next show another order.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility) {
                itemView.setVisibility(View.VISIBLE);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                itemView.setVisibility(View.GONE);
                lp.height = 0;
                lp.width = 0;
            }
            itemView.setLayoutParams(lp);
        }

        @Override
        public void onClick(View v) {
            // Tapping the highlighted row clears the highlight. Tapping another row moves the
            // highlight there and refreshes the old row.
            int oldSelectedPosition = selectedPosition;
            int position = getBindingAdapterPosition();
            if (selectedPosition == position) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
                notifyItemChanged(oldSelectedPosition);
            }

            notifyItemChanged(position);
            if (itemClickListener != null) {
                // The listener receives the order id stored as the root's tag in bind, or null
                // when the tap removed the highlight.
                itemClickListener.onItemClick(selectedPosition != -1 ? (String) v.getTag() : null);
            }
        }
    }
}
