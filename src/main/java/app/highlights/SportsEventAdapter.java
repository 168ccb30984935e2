/*
 * Lists one sport's popular events and, when the response holds exactly one sport, its countries
 * with collapsible tournament lists. After those rows comes either a status row, when there are
 * none, or an invisible placeholder row; a broadcast panel row follows when infoList is set.
 * loadSportGroup fetches the data asynchronously, fills items and sets state, which the status row
 * reads to show a spinner, empty text or an error. Rows beyond items are derived in getItemCount
 * and getItemViewType rather than stored, and expanding a country header splices its tournaments
 * into items.
 */
package app.highlights;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.jalvedor.JalvedorSettings;
import app.service.ApiServices;
import app.ui.util.ViewUtils;
import app.util.ActivityNavigator;
import app.util.DrawableTint;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Categories;
import com.elnetia.plugin.elmelio.data.Info;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.SportGroup;
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity;
import com.elnetia.plugin.elmelio.widget.BottomBroadcastPanel;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import io.OrderConverter;
import items.CountriesTournamentDataItem;
import items.ExpandableItem;
import items.HeaderItem;
import items.ListItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportsEventAdapter extends RecyclerView.Adapter<SportsEventAdapter.BaseViewHolder2> implements JalvedorSettings.JalvedorListener {
    /**
     * Only the data rows; the status, placeholder and broadcast rows are never stored here.
     */
    private final List<ListItem> items = new ArrayList<>();
    private String sportId;
    /**
     * 0 = loading, 1 = empty, 2 = error, as read by LoadingViewHolder.bind; only meaningful while
     * items is empty.
     */
    private int state;
    private List<Info> infoList;
    /**
     * The pending request, kept so a newer load or cancelRequest can cancel it; callbacks ignore
     * results from a cancelled call.
     */
    private Call<BaseResponse<SportGroup>> call;

    /**
     * Only the sport whose id matches sportId is touched, and only the first excluded category in
     * it is removed. For categories [a, x, b] with x excluded, the result is [a, b].
     */
    private void pruneCategories(List<Sport> popularEvents) {
        if (popularEvents == null || popularEvents.size() == 0) {
            return;
        }

        for (Sport sport : popularEvents) {
            if (sport.id.equals(this.sportId)) {
                List<Categories> categories = sport.categories;
                // A matching sport with no categories ends the whole scan, not just this sport.
                if (categories == null || categories.size() == 0) {
                    return;
                }

                int position = -1;
                for (int i = 0; i < sport.categories.size(); i++) {
                    String id = sport.categories.get(i).id;
                    if (ActivityNavigator.isExcludedCategory(id)) {
                        position = i;
                        break;
                    }
                }
                if (position != -1 && position < sport.categories.size()) {
                    sport.categories.remove(position);
                }
            }
        }
    }

    /**
     * Back to the loading state with no data rows, so the adapter shows a single spinner row (plus
     * the broadcast row if set).
     */
    private void resetItems() {
        state = 0;
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * The single tournament id is wrapped in a list because the extra is a string array list; the
     * current sportId is sent along with it.
     */
    private void startPreMatchTournament(Context context, String tournamentId, String tournamentName) {
        Intent intent = new Intent(context, PreMatchSportActivity.class);

        ArrayList<String> tournamentIds = new ArrayList<>();
        tournamentIds.add(tournamentId);
        intent.putStringArrayListExtra("key_tournament_ids", tournamentIds);
        intent.putExtra("key_tournament_name", tournamentName);
        intent.putExtra("key_sport_id", this.sportId);

        ActivityNavigator.startActivity(context, intent);
    }

    /**
     * Nulling call after cancel lets later loads see there is nothing pending.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * A different sportId always forces a refresh. Otherwise, with rows already shown and no
     * refresh asked for, the load is skipped unless the highlight time for tab index 2 is stale.
     * Any earlier request is cancelled first so its late response cannot overwrite the new one.
     */
    public void loadSportGroup(String sportId, boolean isRefresh) {
        if (!TextUtils.equals(sportId, this.sportId)) {
            isRefresh = true;
            this.sportId = sportId;
        }
        cancelRequest();
        if (!isRefresh && items.size() > 0) {
            boolean isStale = HighlightUpdateTracker.isLightsStale(2);
            if (!isStale) {
                return;
            }
        }
        // The time is saved before the request completes, so a failed load also postpones the next
        // non-forced reload until the interval passes.
        HighlightUpdateTracker.saveLightsUpdateTime(2, System.currentTimeMillis());
        // Clears rows and shows the spinner while the request runs.
        resetItems();
        call = ApiServices.INSTANCE.getLorveMexApiService().getPopularAndSportOptions(sportId, 3, null, null, null, false);
        call.enqueue(new Callback<BaseResponse<SportGroup>>() {
            @Override
            public void onResponse(Call<BaseResponse<SportGroup>> call, Response<BaseResponse<SportGroup>> response) {
                // A response for a cancelled call belongs to an older load and must not touch the
                // adapter.
                if (call.isCanceled()) {
                    return;
                }

                // An HTTP error, an empty body or an unsuccessful body all go through onFailure
                // with a null throwable, reaching the error state.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessful()) {
                    onFailure(call, null);
                    return;
                }

                SportGroup sportGroup = response.body().data;
                List<Sport> sportList = sportGroup.sportList;
                List<Sport> popularEvents = sportGroup.popularEvents;
                // With neither list present, items is already empty from resetItems, so only the
                // state changes to empty.
                if (sportList == null && popularEvents == null) {
                    state = 1;
                    notifyDataSetChanged();
                    return;
                }

                // Cleared again so rows are rebuilt only from this response.
                SportsEventAdapter.this.items.clear();
                // Pruning runs before conversion so the excluded category never becomes a row.
                pruneCategories(popularEvents);
                List<ListItem> highlightList = OrderConverter.toPopularEventItems(popularEvents, false);
                if (highlightList != null) {
                    SportsEventAdapter.this.items.addAll(highlightList);
                }

                // The A–Z heading text is passed only when popular-event rows come first, to
                // separate the two sections; otherwise null is passed.
                boolean fromContent = highlightList != null && highlightList.size() > 0;
                // Country rows are built only when exactly one sport is returned; zero or several
                // sports yield only highlight rows.
                if (sportList != null && sportList.size() == 1) {
                    List<ListItem> countriesList = OrderConverter.toCountryItems(sportGroup.sportList, fromContent ? ActivityNavigator.getAppContext().getString(R.string.common_functions__a_z) : null);
                    if (countriesList != null) {
                        SportsEventAdapter.this.items.addAll(countriesList);
                    }
                }
                // Both lists may be present yet convert to nothing, which still counts as empty.
                if (SportsEventAdapter.this.items.isEmpty()) {
                    state = 1;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse<SportGroup>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // Any failure not caused by cancelling shows the error view, whose tap retries.
                state = 2;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bind(position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 11, 12 and 13 are the derived status, placeholder and broadcast rows; 3, 4 and 5
        // come from ListItem.getViewType for country headings, collapsible headers and
        // tournaments.
        switch (viewType) {
            case 11:
                return new LoadingViewHolder(inflater.inflate(R.layout.spr_highlight_loading, parent, false));

            case 12:
                return new ViewAllViewHolder(inflater.inflate(R.layout.spr_highlight_view_all, parent, false));

            case 13:
                return new BottomBroadcastViewHolder(inflater.inflate(R.layout.spr_highlight_bottom, parent, false));

            case 3:
                return new CountryTitleViewHolder(inflater.inflate(R.layout.spr_sports_event_countries_name, parent, false));

            case 4:
                return new CollapsibleTitleViewHolder(inflater.inflate(R.layout.spr_sports_event_common_title_bar, parent, false));

            case 5:
                return new TournamentViewHolder (inflater.inflate(R.layout.spr_home_sports_event_tournaments, parent, false));
        }
        return null;
    }

    @Override
    public void onViewRecycled(BaseViewHolder2 holder) {
        super.onViewRecycled(holder);

        // Forwarded so a holder can stop ongoing work, such as the broadcast marquee, when its
        // view is reused.
        holder.onViewRecycled();
    }

    /**
     * An empty list is stored as null so getItemCount adds the broadcast row only when there is
     * something to show.
     */
    public void setInfoList(List<Info> infoList) {
        if (infoList != null && infoList.size() > 0) {
            this.infoList = infoList;
        } else {
            this.infoList = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Callback from the settings listener; every visible row is rebound.
     */
    @Override
    public void refreshOutcomeButtons() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 items and an infoList give 5 + 1 placeholder + 1 broadcast = 7; no items and
        // no infoList give just the status row, 1.
        int count = 0;
        if (this.infoList != null) {
            count ++;
        }
        if (items.size() > 0) {
            // the items plus one ViewAllViewHolder
            count += 1 + items.size();
        } else {
            // one LoadingViewHolder
            count ++;
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount: with 5 items, positions 0–4 use the items' own types, 5 is the
        // placeholder (12) and 6 the broadcast panel (13). With no items, 0 is the status row (11)
        // and 1, if present, the broadcast panel.
        if (position < items.size()) {
            return items.get(position).getViewType();
        } else {
            if (items.size() == 0) {
                return position == 0 ? 11 : 13;
            } else {
                if (position == items.size()) {
                    return 12;
                } else {
                    return 13;
                }
            }
        }
    }

    /**
     * Each holder reads its data from the adapter's fields by position, so bind only receives the
     * position.
     */
    public static abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

        BaseViewHolder2(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);

        void onViewRecycled() {
        }
    }

    private class BottomBroadcastViewHolder extends BaseViewHolder2 {
        BottomBroadcastPanel broadcastPanel;

        BottomBroadcastViewHolder(View itemView) {
            super(itemView);

            broadcastPanel = (BottomBroadcastPanel) itemView;
            broadcastPanel.setMarqueeViewLogPrefix(SportsEventAdapter.this.getClass().getSimpleName());
        }

        @Override
        void bind(int position) {
            // Stopping before setInfo restarts the marquee cleanly when the row is rebound with
            // new info.
            broadcastPanel.stopMarquee();
            broadcastPanel.setInfo(infoList);
            broadcastPanel.startMarquee();
        }

        @Override
        void onViewRecycled() {
            // Stops scrolling while the view waits to be reused.
            broadcastPanel.stopMarquee();
        }
    }

    private class LoadingViewHolder extends BaseViewHolder2 implements View.OnClickListener {
        LoadingView loadingView;

        LoadingViewHolder(View itemView) {
            super(itemView);

            loadingView = (LoadingView) itemView;
            // The progress bar is centred horizontally and given fixed top and bottom margins in
            // dp, converted to pixels for this screen.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) loadingView.progressBar.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = ViewUtils.dpToPx(loadingView.getContext(), 32);
            lp.bottomMargin = ViewUtils.dpToPx(loadingView.getContext(), 720);
            loadingView.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            // Any other state value leaves the view as it was.
            switch (state) {
                case 0:
                    loadingView.showLoading();
                    break;

                case 1:
                    loadingView.showEmptyText(R.string.common_functions__no_game);
                    break;

                case 2:
                    loadingView.showError();
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // The spinner is shown right away, before the reload, which is forced so the staleness
            // check cannot skip it.
            state = 0;
            notifyItemChanged(getAdapterPosition());
            loadSportGroup(sportId, true);
        }
    }

    private class ViewAllViewHolder extends BaseViewHolder2 {
        ViewAllViewHolder(View itemView) {
            super(itemView);
            // The row only takes a position after the data rows and is never shown.
            itemView.setVisibility(View.INVISIBLE);
        }

        @Override
        void bind(int position) {
        }
    }

    private class CollapsibleTitleViewHolder extends BaseViewHolder2 implements View.OnClickListener {
        private TextView titleView;
        private View dividerLine;
        private final int normalColor;
        private final int selectedColor;
        /**
         * The header currently bound; set only when the bound item is an ExpandableItem, and used
         * by toggleExpand.
         */
        private ExpandableItem expandableItem;
        private TextView sizeText;

        CollapsibleTitleViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.sports_event_title);
            titleView.setOnClickListener(this);

            dividerLine = itemView.findViewById(R.id.bottom_divider_line);
            sizeText = itemView.findViewById(R.id.sports_event_size);

            selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.brand_secondary_variable_type3);
            normalColor = ContextCompat.getColor(itemView.getContext(), R.color.brand_secondary);
        }

        @Override
        void bind(int position) {
            // Arrow and tint follow expanded: a down arrow in the selected colour when open, a
            // right arrow in the normal colour when closed.
            if (SportsEventAdapter.this.items.get(position) instanceof ExpandableItem) {
                expandableItem = (ExpandableItem) SportsEventAdapter.this.items.get(position);
                titleView.setText(expandableItem.name);
                int arrowIcon = expandableItem.expanded
                        ? R.drawable.spr_ic_arrow_drop_down_black_24dp
                        : R.drawable.spr_ic_arrow_right_black_24dp;
                int tintColor = expandableItem.expanded ? selectedColor : normalColor;
                Drawable icon = DrawableTint.tintResource(titleView.getContext(), arrowIcon, tintColor);
                titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                dividerLine.setVisibility(View.VISIBLE);
                sizeText.setText(String.valueOf(expandableItem.size));
            }
        }

        @Override
        public void onClick(View view) {
            toggleExpand(getAdapterPosition());
        }

        /**
         * Opening inserts the tournaments right after the header; for a header at position 4 with
         * 3 tournaments they occupy 5–7. Closing removes the same count from position + 1, so it
         * relies on those rows still sitting directly below the header. childrenAdded guards
         * against inserting twice; expanded flips on every call that gets past the null check.
         */
        private void toggleExpand(int position) {
            if (expandableItem.tournaments == null) {
                return;
            }

            int tournamentsSize = expandableItem.tournaments.size();
            if (!expandableItem.expanded && !expandableItem.childrenAdded) {
                SportsEventAdapter.this.items.addAll(position + 1, expandableItem.tournaments);
                expandableItem.childrenAdded = true;
                notifyItemRangeInserted(position + 1, tournamentsSize);
            } else if (expandableItem.childrenAdded) {
                for (int i = 0; i < tournamentsSize; i++) {
                    SportsEventAdapter.this.items.remove(position + 1);
                }
                expandableItem.childrenAdded = false;
                notifyItemRangeRemoved(position + 1, tournamentsSize);
            }
            expandableItem.expanded = !expandableItem.expanded;

            // Rebinds the header so its arrow and colour match the new expanded value.
            notifyItemChanged(position);
        }
    }

    private class CountryTitleViewHolder extends BaseViewHolder2 {
        TextView countryText;
        TextView azTitle;

        CountryTitleViewHolder(View itemView) {
            super(itemView);

            countryText = itemView.findViewById(R.id.sports_event_countries_text);
            azTitle = itemView.findViewById(R.id.az_title);
            // Only the heading text is used in this row; the country text stays hidden.
            countryText.setVisibility(View.GONE);
            azTitle.setVisibility(View.VISIBLE);
        }

        @Override
        void bind(int position) {
            ListItem item = SportsEventAdapter.this.items.get(position);
            // Rows of other types at this position leave the heading text unchanged.
            if (item instanceof HeaderItem) {
                HeaderItem h = (HeaderItem) item;
                azTitle.setText(h.name);
                azTitle.setAllCaps(false);
            }
        }
    }

    private class TournamentViewHolder extends BaseViewHolder2 implements View.OnClickListener {
        View itemLayout;
        TextView nameText;
        TextView countText;
        View dividerLine;
        View longDividerLine;

        TournamentViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.sports_event_tournament_layout);
            nameText = itemView.findViewById(R.id.sports_event_tournament_name_text);
            countText = itemView.findViewById(R.id.sports_event_tournament_count_text);
            dividerLine = itemView.findViewById(R.id.sports_event_tournament_divider_line);
            longDividerLine = itemView.findViewById(R.id.bottom_long_divider_line);

            itemLayout.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            if (SportsEventAdapter.this.items.get(position) instanceof CountriesTournamentDataItem) {
                CountriesTournamentDataItem countriesTournamentDataItem = (CountriesTournamentDataItem) SportsEventAdapter.this.items.get(position);
                nameText.setText(countriesTournamentDataItem.name);
                countText.setText(String.valueOf(countriesTournamentDataItem.eventSize));
                // The bound item is kept as the layout's tag so onClick can read it without
                // looking up the position.
                itemLayout.setTag(countriesTournamentDataItem);

                // The bounds check avoids reading past the last item when this tournament is the
                // final data row.
                if (position < SportsEventAdapter.this.items.size() - 1 &&
                        SportsEventAdapter.this.items.get(position + 1) instanceof CountriesTournamentDataItem) {
                    // 当前项下一项还是赛事项，则显示底部短分割线
                    dividerLine.setVisibility(View.VISIBLE);
                    longDividerLine.setVisibility(View.GONE);
                } else {
                    // 显示底部长分割线
                    dividerLine.setVisibility(View.GONE);
                    longDividerLine.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the tag set in bind, so a click opens whichever tournament was last bound to
            // this row.
            CountriesTournamentDataItem tournament = (CountriesTournamentDataItem) v.getTag();
            startPreMatchTournament(v.getContext(), tournament.id, tournament.name);
        }
    }
}
