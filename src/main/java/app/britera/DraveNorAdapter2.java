/*
 * Shows a bet-history list: an optional win-filter toggle row, one card per order, and a trailing
 * paging row that fetches further pages. getItemCount and getItemViewType put the toggle at
 * adapter position 0 when headerOffset is non-zero, and every holder's bind turns its position
 * back into an index into items. The win filter lives in the fragment's isRefreshing when a
 * fragment is present, otherwise in winningOnly. Rows the filter hides collapse to zero size and
 * pass their selected flag to the next order. The paging holder appends fetched orders just before
 * the last list entry and reads positionToOrder to tell whether any order row is visible.
 */
package app.britera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.OrderService;
import app.dravenor.DraveNorFragment;
import app.country.CountryManager;
import app.order.BetItem;
import app.order.PagedOrderItem;
import app.order.RealOrderItem;
import app.res.DrawableLoader;
import app.service.ApiServices;
import app.specifier.EventStatusHelper;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DateUtils2;
import app.util.DrawableTint;
import app.util.LocalizedDrawables;
import app.util.ServiceLocator;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.PrevDraveNorAcitivity;
import com.elnetia.plugin.elmelio.activities.RSportsBetDetailsActivity;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.data.RSelection;

import io.OrderConverter;

import java.util.ArrayList;
import java.util.List;

public class DraveNorAdapter2 extends RecyclerView.Adapter<DraveNorAdapter2.DraveNorViewHolder2> {

    /**
     * Header type is negative so it cannot clash with the types returned by BetItem.getItemType.
     */
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_BET_ITEM = 1;
    private static final int VIEW_TYPE_LOAD_MORE = 2;

    private List<BetItem> items;
    /**
     * List index to order, filled only for order rows bound as visible and cleared when the filter
     * toggles; an empty map with a non-empty items list means every bound order row was filtered
     * out.
     */
    private SparseArray<BetItem> positionToOrder = new SparseArray<>();
    private OrderItemListener listener;
    private boolean showAllTickets;
    private boolean limitedToRecent;
    private Activity activity;
    private DraveNorFragment fragment;

    private int headerOffset;
    private boolean winningOnly;
    /**
     * Orders whose selected flag was handed on by a row hidden under the winning filter.
     */
    private List<RealOrderItem> carriedSelections = new ArrayList<>();

    public DraveNorAdapter2(Activity activity, OrderItemListener listener,
                              List<BetItem> items,
                              DraveNorFragment fragment) {
        this.activity = activity;
        this.items = items;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Writes the flag to both stores so isWinningOnly agrees whichever one it reads. Turning the
     * filter off clears every borrowed selected flag, so hand-offs do not pile up across toggles.
     * It then rebinds all rows, because each order row decides its own visibility in bind.
     */
    private void applyWinningOnly(boolean winningOnly) {
        this.winningOnly = winningOnly;
        if (fragment != null) {
            fragment.isRefreshing = winningOnly;
        }
        if (!winningOnly) {
            for (RealOrderItem carried : carriedSelections) {
                carried.selected = false;
            }
            carriedSelections.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DraveNorViewHolder2 holder, int position) {
        holder.bind(position);
    }

    @Override
    public DraveNorViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                View winSwitchView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_show_recent_item, parent, false);
                return new WinSwitchViewHolder(winSwitchView);
            case VIEW_TYPE_BET_ITEM:
                return new OrderViewHolder(LayoutInflater.from(activity).inflate(R.layout.spr_real_bet_history_item, parent, false));
            case VIEW_TYPE_LOAD_MORE:
                return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_bets_load_more_item, parent, false));
            default:
                String logMessage = "RTicketListAdapter viewHolder return null,type:" + viewType;
                ServiceLocator.getReportHelperService().logCrash(logMessage);
                // Unknown view types are logged and give null rather than a holder.
                return null;
        }
    }

    public void setShowAllTickets(boolean showAllTickets) {
        this.showAllTickets = showAllTickets;
    }

    public void setLimitedToRecent(boolean limitedToRecent) {
        this.limitedToRecent = limitedToRecent;
    }

    public void setItems(List<BetItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
    }

    /**
     * The fragment's flag wins over the local field whenever a fragment was supplied.
     */
    public boolean isWinningOnly() {
        if (fragment != null) {
            return fragment.isRefreshing;
        }

        return winningOnly;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the toggle row when headerOffset is non-zero; items itself never
        // contains the header.
        return headerOffset != 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, adapter position p maps to items index p - 1. For example, position 3
        // reads items.get(2).
        return headerOffset != 0 ? (position == 0 ? VIEW_TYPE_HEADER : items.get(position - 1).getItemType()) :
               items.get(position).getItemType();
    }

    abstract public class DraveNorViewHolder2 extends RecyclerView.ViewHolder {
        public DraveNorViewHolder2(View itemView) {
            super(itemView);
        }

        abstract void bind(int itemPos);
    }

    private class WinSwitchViewHolder extends DraveNorViewHolder2 implements CompoundButton.OnCheckedChangeListener {

        ToggleButton winSwitch;

        WinSwitchViewHolder(View view) {
            super(view);
            winSwitch = (ToggleButton) view.findViewById(R.id.win_switch);
        }

        @Override
        void bind(int itemPos) {
            // The listener is detached while the saved state is restored, so binding does not run
            // onCheckedChanged and start a second full refresh.
            winSwitch.setOnCheckedChangeListener(null);
            winSwitch.setChecked(isWinningOnly());
            winSwitch.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // Visible-row records are dropped here because every row is rebound under the new
            // filter and records itself again.
            positionToOrder.clear();
            ServiceLocator.getReportHelperService().logEvent("DraveNor_ShowWinning");
            if (isChecked) {
                applyWinningOnly(true);
            } else {
                applyWinningOnly(false);
            }
        }
    }

    private class OrderViewHolder extends DraveNorViewHolder2 implements View.OnClickListener {
        private ConstraintLayout rootLayout;
        private ConstraintLayout titleLayout;
        private TextView typeView, statusView, dayView, dateView, yearView;
        private TextView totalStakeLabel, totalStakeView, totalReturnView;

        private TextView[] matchDescViews = new TextView[4];
        private TextView flexBetView;
        private TextView obreNorView;
        private View oddsBoostView;
        private TextView pendingDescView;
        private View itemDividerLine, topDividerLine;

        private OrderViewHolder(View view) {
            super(view);
            rootLayout = (ConstraintLayout) view.findViewById(R.id.r_bet_root);
            titleLayout = (ConstraintLayout) view.findViewById(R.id.r_bet_title_layout);
            rootLayout.setOnClickListener(this);
            typeView = (TextView) view.findViewById(R.id.r_bet_type);
            statusView = (TextView) view.findViewById(R.id.r_bet_status);
            dayView = (TextView) view.findViewById(R.id.r_bet_day);
            dateView = (TextView) view.findViewById(R.id.r_bet_date);
            yearView = (TextView) view.findViewById(R.id.r_bet_year);
            totalStakeLabel = view.findViewById(R.id.r_bet_total_stake);
            totalStakeLabel.setText(activity.getString(R.string.bet_history__total_stake_with_stake, CountryManager.getCurrencySymbol().trim()));
            totalStakeView = (TextView) view.findViewById(R.id.r_bet_total_stake_value);
            totalReturnView = (TextView) view.findViewById(R.id.r_bet_total_return_value);
            matchDescViews[0] = (TextView) view.findViewById(R.id.r_bet_match_desc1);
            matchDescViews[1] = (TextView) view.findViewById(R.id.r_bet_match_desc2);
            matchDescViews[2] = (TextView) view.findViewById(R.id.r_bet_match_desc3);
            matchDescViews[3] = (TextView) view.findViewById(R.id.r_bet_match_desc4);
            pendingDescView = (TextView) view.findViewById(R.id.r_bet_pending_desc);
            itemDividerLine = view.findViewById(R.id.r_bet_item_divider_line);
            topDividerLine = view.findViewById(R.id.r_bet_top_divider_line);
            flexBetView = (TextView) view.findViewById(R.id.r_bet_flex_bet);
            obreNorView = (TextView) view.findViewById(R.id.r_bet_one_cut_bet);
            obreNorView.setCompoundDrawablesWithIntrinsicBounds(LocalizedDrawables.INSTANCE.getOneBetCutIcon(view.getContext()), null, null, null);
            oddsBoostView = view.findViewById(R.id.r_bet_odds_boost);
        }

        private void resetViews() {
            for (TextView tv : matchDescViews) {
                tv.setVisibility(View.GONE);
            }
            pendingDescView.setVisibility(View.GONE);
            dateView.setVisibility(View.INVISIBLE);
            dayView.setVisibility(View.INVISIBLE);
            yearView.setVisibility(View.GONE);
            itemDividerLine.setVisibility(View.GONE);
            topDividerLine.setVisibility(View.GONE);
        }

        @Override
        void bind(int itemPos) {
            // Normalises to a 1-based item index whether or not a header exists. With no header,
            // position 0 becomes 1 and reads items.get(0). With a header, position 1 stays 1 and
            // also reads items.get(0).
            itemPos = headerOffset != 0 ? itemPos : itemPos + 1;

            ROrderEntity order = null;
            RealOrderItem item;
            boolean needShow;
            if (items.get(itemPos - 1) instanceof RealOrderItem) {
                item = (RealOrderItem) items.get(itemPos - 1);
                order = item.orderEntity;
            } else {
                // A non-order entry bound to this holder type is left untouched.
                return;
            }

            // in "winning only" mode, rows that are not won are collapsed
            needShow = !(isWinningOnly() && !(order.winningStatus == 20) && headerOffset != 0);

            if (!needShow) {
                setRowVisible(false);

                // A hidden row that carried the selected flag (which makes the date labels show)
                // hands it to the next list entry if that entry is an order and not already
                // selected. The receiver is recorded so the flag can be removed when the filter is
                // turned off. itemPos is 1-based, so items.get(itemPos) is the following entry.
                if (itemPos < items.size() && (items.get(itemPos) instanceof RealOrderItem) && item.selected) {
                    RealOrderItem nextItem = (RealOrderItem) items.get(itemPos);
                    if (!nextItem.selected) {
                        nextItem.selected = true;
                        carriedSelections.add(nextItem);
                    }
                }
                return;
            } else {
                // Visible rows are keyed by their 1-based item index.
                positionToOrder.put(itemPos, item);
                setRowVisible(true);
            }


            // Defaults for a neutral status; only the won case swaps both title colours, and the
            // lost case changes the background only.
            int titleColor = ContextCompat.getColor(activity, R.color.text_type1_tertiary);
            int titleTextColor = ContextCompat.getColor(activity, R.color.absolute_type1);
            // amount stays "--" for running orders and for any status code the switch does not
            // list.
            String amount = "--";
            String status = "";
            Drawable statusDrawable = null;
            Drawable winOrArrowDr;

            // reset views first, recycled holders may keep an earlier visibility
            resetViews();

            if (order.oddsBoosted) {
                oddsBoostView.setVisibility(View.VISIBLE);
            } else {
                oddsBoostView.setVisibility(View.GONE);
            }

            dayView.setText(DateUtils2.formatDay(order.createTime));
            // Day and date use INVISIBLE rather than GONE, so unselected rows keep the same layout
            // height.
            dayView.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            dateView.setText(DateUtils2.formatDate(order.createTime));
            dateView.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
            yearView.setText(DateUtils2.formatYear(order.createTime));
            yearView.setVisibility(item.expanded ? View.VISIBLE : View.GONE);
            // The first order in the list never shows a top divider, even when selected.
            if (itemPos == 1) {
                topDividerLine.setVisibility(View.GONE);
            } else {
                topDividerLine.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            }
            itemDividerLine.setVisibility(item.selected ? View.GONE : View.VISIBLE);
            // Sets the status text, the payout amount, colours and an optional leading icon per
            // winningStatus code. The cup icon shows only for a full win; a partial payout uses
            // its own label and no icon.
            switch (order.winningStatus) {
                case 0: // open/running
                    status = activity.getString(R.string.component_wap_share_bet__running);
                    break;
                case 5: // partial won
                    status = activity.getString(R.string.bet_history__partial_win);
                    amount = AmountFormatter.format(order.totalWinnings);
                    break;
                case 20: // won
                    boolean isPartialPaid = order.isPartialPayout();
                    titleColor = ContextCompat.getColor(activity, R.color.brand_secondary);
                    titleTextColor = ContextCompat.getColor(activity, R.color.bet_history_title_winning);
                    status = isPartialPaid ? activity.getString(R.string.bet_history__partial_payout) : activity.getString(R.string.bet_history__won);
                    amount = AmountFormatter.format(order.totalWinnings);
                    if (!isPartialPaid) {
                        statusDrawable = DrawableTint.tintResource(activity, R.drawable.spr_dravenor_win_cup, titleTextColor);
                    }
                    break;
                case 30: // lost
                    status = activity.getString(R.string.bet_history__lost);
                    titleColor = ContextCompat.getColor(activity, R.color.text_type1_secondary);
                    amount = "0.00";
                    break;
                case 40: // void
                    status = activity.getString(R.string.bet_history__void);
                    amount = AmountFormatter.format(order.totalWinnings);
                    break;
                case 90: // pending
                    amount = "--";
                    pendingDescView.setVisibility(View.VISIBLE);
                    status = activity.getString(R.string.component_wap_share_bet__pending);
                    statusDrawable = DrawableLoader.getDrawable(activity, R.drawable.spr_pending_icon_10dp);
                    break;
            }

            statusView.setText(status);
            statusView.setTextColor(titleTextColor);
            winOrArrowDr = DrawableTint.tintResource(activity, R.drawable.spr_ic_keyboard_arrow_right_black_24dp, titleTextColor);
            // The status text gets the status icon on the left and a right arrow on the right,
            // tinted with the title text colour.
            statusView.setCompoundDrawablesWithIntrinsicBounds(statusDrawable, null, winOrArrowDr, null);

            titleLayout.setBackgroundColor(titleColor);

            // The order id stored as the tag is read back by onClick.
            rootLayout.setTag(order.orderId);

            flexBetView.setVisibility(View.GONE);
            // The flex label appears only for order type 4 when both counts are known; -1 marks an
            // unknown count.
            if (order.orderType == 4 && order.minToWin != -1 && order.selectionSize != -1) {
                flexBetView.setVisibility(View.VISIBLE);
                flexBetView.setText(flexBetView.getContext().getString(R.string.component_wap_share_bet__flex_your_bet_vmintowin_of_vsize,
                        String.valueOf(order.minToWin),
                        String.valueOf(order.selectionSize)));
            }

            obreNorView.setVisibility(View.GONE);
            // The one-cut badge depends only on the first feature tag being 5.
            if (order.featureTags != null
                    && order.featureTags.size() > 0
                    && order.featureTags.get(0) == 5) {
                obreNorView.setVisibility(View.VISIBLE);
            }

            // Zero and unknown returns are greyed out; any other amount gets the brand colour.
            if (TextUtils.equals(amount, "--") || TextUtils.equals(amount, "0.00")) {
                totalReturnView.setTextColor(ContextCompat.getColor(activity, R.color.text_type2_tertiary));
            } else {
                totalReturnView.setTextColor(ContextCompat.getColor(activity, R.color.brand_secondary));
            }

            totalReturnView.setText(amount);

            totalStakeView.setText(AmountFormatter.format(order.totalStake));
            totalStakeView.setTextColor(ContextCompat.getColor(activity, R.color.text_type1_primary));

            String betTypeName = null;
            switch (order.orderType) {
                case 1: // single
                    betTypeName = activity.getString(R.string.component_jalvedor__singles);
                    break;
                case 2: // multiple
                case 4: // flex
                case 5:
                    betTypeName = activity.getString(R.string.bet_history__multiple);
                    break;
                case 3: // system
                    betTypeName = activity.getString(R.string.common_functions__system);
                    break;
            }
            // Appends the combination count, so a combinationSize of 3 yields "(x3)" after the
            // type name.
            if (order.combinationSize > 1) {
                betTypeName += "(x" + order.combinationSize + ")";
            }

            if (order.selections != null) {
                int displayNum = 0;
                // Up to three selections get a line each. A selection that is neither an outright
                // nor named on both sides is hidden and not counted. Example: 5 selections where
                // the second lacks a team name gives displayNum 2, so otherCount is 3 and the
                // fourth view shows the plural "other matches" text.
                for (int j = 0; j < order.selections.size() && j < 3; j++) {
                    matchDescViews[j].setVisibility(View.VISIBLE);
                    RSelection selection = order.selections.get(j);

                    if (EventStatusHelper.isOutright(selection.eventId)) {
                        matchDescViews[j].setText(selection.tournamentName);
                    } else if (!TextUtils.isEmpty(selection.home) && !TextUtils.isEmpty(selection.away)) {
                        matchDescViews[j].setText(activity.getString(R.string.app_common__variable_v, selection.home, selection.away));
                    } else {
                        matchDescViews[j].setVisibility(View.GONE);
                        continue;
                    }
                    displayNum++;
                }
                int otherCount = order.selections.size() - displayNum;
                if (otherCount > 0) {
                    matchDescViews[3].setVisibility(View.VISIBLE);
                    String matches = otherCount > 1 ? activity.getString(R.string.app_common__and_other_matches, otherCount) : activity.getString(R.string.app_common__and_other_match, otherCount);
                    matchDescViews[3].setText(matches);
                }
            }

            typeView.setTextColor(titleTextColor);
            typeView.setText(betTypeName);
        }

        /**
         * Sets both visibility and LayoutParams size, so a collapsed row takes no room in the
         * list. Visible rows get their wrap/match size back, because recycled holders may arrive
         * collapsed.
         */
        public void setRowVisible(boolean visible) {
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;

                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }

        @Override
        public void onClick(View v) {
            // Only the root layout, whose tag holds the order id, is handled. The listener takes
            // precedence; without one, the details screen opens with the id as the "order_id"
            // extra.
            if (v instanceof ConstraintLayout) {
                String orderId = (String) v.getTag();
                if (listener != null) {
                    listener.onOrderClick(orderId);
                } else {
                    Intent intent = new Intent(v.getContext(), RSportsBetDetailsActivity.class);
                    intent.putExtra("order_id", orderId);
                    ActivityNavigator.startActivity(v.getContext(), intent);
                }
            }
        }
    }

    private class LoadMoreViewHolder extends DraveNorViewHolder2 {
        ProgressBar progressBar;
        TextView loadMoreView;
        View viewOlderView;

        /**
         * Set on each bind and shared by both click handlers and the request callbacks; its call
         * field marks a request in flight.
         */
        PagedOrderItem pageItem;

        LoadMoreViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.results_loading_progress);
            progressBar.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(view.getContext(), R.color.text_type2_tertiary), PorterDuff.Mode.SRC_IN);
            loadMoreView = (TextView) view.findViewById(R.id.results_load_more);

            viewOlderView = view.findViewById(R.id.view_older_order);
            viewOlderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The older-orders screen opens only for a non-zero settle status while not
                    // all tickets are shown, and passes that status as "SETTLED".
                    if (pageItem != null && pageItem.settleStatus != 0 && !showAllTickets) {
                        Intent i = new Intent(activity, PrevDraveNorAcitivity.class);
                        i.putExtra("SETTLED", pageItem.settleStatus);
                        ActivityNavigator.startActivity(activity, i);
                    }
                }
            });

            loadMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageItem != null && pageItem.hasMore) {
                        updateLoadState();
                    }
                }
            });
        }

        /**
         * With no more pages, it shows a final message that depends on the filters and on whether
         * any order row is visible. Otherwise it shows the spinner and starts one page request.
         */
        private void updateLoadState() {
            if (!pageItem.hasMore) {
                progressBar.setVisibility(View.GONE);
                loadMoreView.setVisibility(View.VISIBLE);
                // The recent-only notice and the older-orders link appear only for settle status
                // 10 or 1 when results are limited to recent orders.
                if (!showAllTickets && (pageItem.settleStatus == 10 || pageItem.settleStatus == 1) && limitedToRecent) {
                    viewOlderView.setVisibility(View.VISIBLE);
                    loadMoreView.setText(activity.getString(R.string.bet_history__show_only_tickets_in_the_last_6_months));
                } else {
                    viewOlderView.setVisibility(View.GONE);
                    if (pageItem.noMoreTickets) {
                        loadMoreView.setText(activity.getString(R.string.bet_history__no_more_tickets));
                    } else if (items.size() != 0 && positionToOrder.size() == 0) {
                        loadMoreView.setText(R.string.bet_history__no_tickets_available);
                    } else {
                        loadMoreView.setText("");
                    }
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
                loadMoreView.setVisibility(View.GONE);
                viewOlderView.setVisibility(View.GONE);

                // A request already in flight for this page item is not duplicated.
                if (pageItem.call != null)
                    return;
                OrderService orderService = ApiServices.INSTANCE.getOrdersApiService();

                // A settle status of -1 is sent as 10; the page size, page number, last id and
                // time window come from the page item.
                pageItem.call = orderService.getRealBetOrders(pageItem.settleStatus == -1 ? 10 : pageItem.settleStatus, pageItem.pageSize, pageItem.pageNo, pageItem.lastId, pageItem.startTime, pageItem.endTime);

                pageItem.call.enqueue(new SimpleResponseWrapper<ROrder>() {
                    @Override
                    public void onSuccess(ROrder result) {
                        // The in-flight marker is cleared first so a later tap can request again,
                        // even if the activity is finishing.
                        pageItem.call = null;
                        if (activity.isFinishing())//activity go away
                            return;
                        if (result.entityList != null) {
                            // The paging cursor comes from the entity at the same index as the
                            // last converted item. New orders go in at items.size() - 1, just
                            // before the paging entry, which stays last.
                            List<RealOrderItem> res = OrderConverter.toOrderItems(result.entityList, pageItem.lastCreateTime);
                            if (res.size() > 0) {
                                pageItem.lastId = result.entityList.get(res.size() - 1).orderId;
                                pageItem.lastCreateTime = result.entityList.get(res.size() - 1).createTime;
                                items.addAll(items.size() - 1, res);
                                notifyDataSetChanged();
                            }
                            // items.size() - 1 counts the loaded orders without the paging entry.
                            // Example: totalNum 25 with 20 orders plus the paging entry gives 25 >
                            // 20, so more pages remain.
                            pageItem.hasMore = result.totalNum > items.size() - 1;

                            // Refresh the view to show load-more button
                            notifyItemChanged(headerOffset != 0 ? items.size() : items.size() - 1);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        pageItem.call = null;
                        if (activity.isFinishing())
                            return;

                        loadMoreView.setVisibility(View.VISIBLE);

                        int bizCode = getBizCode();

                        String msg;
                        // For two specific business codes the response's own message is shown; any
                        // other failure shows the generic tap-to-reload text.
                        if (bizCode == 19411 || bizCode == 19413) {
                            msg = getMessage();
                        } else {
                            msg = activity.getString(R.string.common_feedback__loading_failed_tap_to_reload);
                        }

                        loadMoreView.setText(msg);
                    }

                    @Override
                    public void onResponseComplete() {
                        super.onResponseComplete();
                        // Runs after either outcome and hides the spinner and the older-orders
                        // link; the success path's rebind rebuilds this row's state.
                        LoadMoreViewHolder.this.progressBar.setVisibility(View.GONE);
                        LoadMoreViewHolder.this.viewOlderView.setVisibility(View.GONE);
                    }
                });
            }
        }

        @Override
        void bind(int position) {
            // Same 1-based index mapping as the order rows.
            position = headerOffset != 0 ? position : position + 1;

            BetItem item;
            if (items.get(position - 1) instanceof PagedOrderItem) {
                item = items.get(position - 1);
            } else {
                return;
            }

            pageItem = (PagedOrderItem) item;

            // This preset text is overwritten by updateLoadState when no pages remain, and hidden
            // when pages remain.
            if (!showAllTickets &&
                    (pageItem.settleStatus == 10 || pageItem.settleStatus == 1) &&
                    limitedToRecent) {
                loadMoreView.setText(activity.getString(R.string.bet_history__show_only_tickets_in_the_last_6_months));
            } else {
                loadMoreView.setText(activity.getString(R.string.bet_history__no_more_tickets));
            }

            updateLoadState();
        }
    }
}
