/*
 * Builds the sports menu screen: a scrollable tab per sport taken from the registry and ordered by
 * stored preferences, a grid of shortcut entries, a weekday grid shown only for sport id
 * "sr:sport:1", and an expandable list of countries or categories with selectable tournaments. On
 * create and on pull-to-refresh, four API requests are zipped; their handlers fill the shared maps
 * and lists, and refreshMenus then rebuilds both grids from them. refreshMenus pushes the selected
 * sport id into a BehaviorSubject, whose subscriber turns the stored data into list items and
 * shows them after a short delay. Tournament checkboxes add to or remove from a shared selection
 * set, which controls the apply button and is cleared on pause, on refresh and on every menu
 * rebuild.
 */
package com.elnetia.plugin.elmelio.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api2.LorveMexService;
import app.gift.navigation.Destination;
import logging.Logger;
import route.RouteFactory;
import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import app.rx.BaseObserver;
import app.service.ApiServices;
import app.task.SingleZipTask;
import app.task.TaskQueue;
import app.util.ActivityNavigator;
import app.util.DateUtils2;
import app.util.DrawableTint;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;

import com.google.android.material.tabs.TabLayout;
import com.elnetia.android.App;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.galvovio.GalvoVioActivity;
import com.elnetia.extensions.RetrofitExtensionsKt;
import com.elnetia.plugin.elmelio.data.OrderedSportItem;
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper;
import com.elnetia.plugin.elmelio.data.OutrightEventSize;
import com.elnetia.plugin.elmelio.data.Popular;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.SportGroup;
import com.elnetia.plugin.elmelio.live.livepage.LivePageActivity;
import com.elnetia.plugin.elmelio.prematch.PreMatchSportActivity;
import com.elnetia.plugin.elmelio.widget.CommonTitleBar;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import items.CountriesTournamentDataItem;
import items.ExpandableItem;
import items.HeaderItem;
import items.ListItem;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.OrderConverter;

import retrofit2.Response;

import sports.events.ui.CountryNameItem;
import sports.events.ui.ExpandableEventItem;
import sports.events.ui.MenuItemAdapter;
import sports.events.ui.TournamentItem;

public class SportsMenuActivity extends BaseActivity2
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {
    private NestedScrollView scrollView;
    private Button applyButton;

    private TextView countriesTitle;

    private LoadingView loadingView;

    private SwipeRefreshLayout swipeRefresh;

    private TextView dailyTitle;

    /**
     * One tab's sport id and display name, built in loadTabs from the registry's parallel id and
     * name arrays.
     */
    static class SportTab {
        String sportId;
        String name;
    }

    /**
     * Each sport id maps to a one-element list holding that Sport from the sport-group response.
     * The map is only added to or overwritten, never cleared, so ids from an earlier response
     * stay.
     */
    private final Map<String, List<Sport>> sportsById = new HashMap<>(5);
    /**
     * Popular events from the sport-group response, all sports mixed together;
     * getPopularEventsForSport picks one sport's entries by id.
     */
    private final List<Sport> popularEvents = new ArrayList<>();

    private final LorveMexService sportRepository = ApiServices.INSTANCE.getLorveMexApiService();

    /**
     * Overwritten in onCreate by the intent extra, which may be null; onCreate then falls back to
     * the first tab when the id is empty or has no tab.
     */
    private String selectedSportId = "sr:sport:1";

    private RecyclerView countriesRecyclerView;
    private com.xwray.groupie.GroupAdapter<com.xwray.groupie.GroupieViewHolder> countriesAdapter;
    private MenuItemAdapter dailyAdapter;
    private MenuItemAdapter specialAdapter;
    private final List<String> dateLabels = new ArrayList<>();
    private final List<String> menuItems = new ArrayList<>();
    /**
     * Live event count per sport id, filled from the sport list response. A missing key means no
     * live entry is added to the shortcut grid.
     */
    private final HashMap<String, Integer> liveEventCounts = new HashMap<>(5);

    private GridView dailyGrid;
    private GridView specialSportGrid;

    private int selectedTabIndex = 0;

    /**
     * The popular shortcut shown for each sport id. For "sr:sport:1" this is the entry after a
     * leading euro-list entry, when there is one.
     */
    private final HashMap<String, Popular> popularBySport = new HashMap<>(5);
    private final List<String> outrightSportIds = new ArrayList<>();
    private final List<SportTab> sportTabs = new ArrayList<>();

    /**
     * Holds the link of the current sport's popular entry, set in buildMenuItems. The shortcut
     * click handler uses it as the fallback target for any label it does not recognise.
     */
    private String euroListUrl;
    private Popular euroListPopular;
    private int tabTextColor;
    /**
     * The checked tournaments. LinkedHashSet drops duplicate items and keeps the order they were
     * checked in, and that order becomes the order of ids passed by onApplyClicked.
     */
    private final Set<CountriesTournamentDataItem> selectedItems = new LinkedHashSet<>();
    private final ArrayList<String> selectedTournamentIds = new ArrayList<>();

    private final io.reactivex.disposables.CompositeDisposable searchDisposables = new io.reactivex.disposables.CompositeDisposable();
    private final io.reactivex.disposables.CompositeDisposable requestDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Starts with an empty id. loadSportItems returns an empty list for it and the subscriber
     * ignores empty results, so nothing is shown until refreshMenus pushes a real sport id.
     */
    private final io.reactivex.subjects.BehaviorSubject<String> sportIdSubject = io.reactivex.subjects.BehaviorSubject.createDefault("");
    /**
     * Runs the delayed display of search results on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onClick(View v) {
        // The back icon goes through super.onBackPressed; the search icon opens the search screen.
        if (v.getId() == R.id.back_icon) {
            super.onBackPressed();
        } else if (v.getId() == R.id.search_icon) {
            ActivityNavigator.openSearch(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spr_activity_sports_menu);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        TextView backTitle = titleBar.findViewById(R.id.back_title);
        backTitle.setText(R.string.common_functions__sports);
        titleBar.findViewById(R.id.back_icon).setOnClickListener(this);

        TabLayout tabLayout = findViewById(R.id.sports_tab);
        // Reads the requested sport. The tabs are loaded before it is checked so an unknown or
        // missing id can fall back to the first tab.
        selectedSportId = getIntent().getStringExtra("key_sport_id");
        loadTabs();

        // With no tabs there is nothing to show, and sportTabs.get(0) below would fail, so the
        // activity closes at once.
        if (sportTabs.isEmpty()) {
            Logger.tag("SB_COMMON").info("no tab sports");
            finish();
            return;
        }

        if (TextUtils.isEmpty(selectedSportId) || findTabBySportId(selectedSportId) == null) {
            selectedSportId = sportTabs.get(0).sportId;
        }

        int tabSize = sportTabs.size();

        tabTextColor = ContextCompat.getColor(this, R.color.text_type1_tertiary);

        // Adds each tab and marks the one matching selectedSportId as selected, recording its
        // index. The listener is attached only after this loop, so the initial selection does not
        // reach onTabSelected.
        for (int i = 0; i < tabSize; i++) {
            SportTab sportTab = sportTabs.get(i);

            if (TextUtils.equals(selectedSportId, sportTab.sportId)) {
                selectedTabIndex = i;
                tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(sportTab)), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setCustomView(createTabView(sportTab)), false);
            }
        }

        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Posted so the scroll runs after layout, once the tab widths are known and the selected
        // tab can be scrolled into view.
        tabLayout.post(() -> scrollToSelectedTab(tabLayout));

        loadingView = findViewById(R.id.loading_view);
        loadingView.setRootClickListener(null);
        // Tapping the full-screen loading view after an error retries the load in the non-refresh
        // mode.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMenuData(false);
            }
        });

        countriesRecyclerView = findViewById(R.id.countries_recycler_view);
        countriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off because the list sits inside the NestedScrollView, which does
        // the scrolling.
        countriesRecyclerView.setNestedScrollingEnabled(false);

        specialSportGrid = findViewById(R.id.special_sport_grid);
        dailyTitle = findViewById(R.id.daily_title);
        dailyGrid = findViewById(R.id.daily_grid);
        swipeRefresh = findViewById(R.id.sports_menu_swipe);
        swipeRefresh.setOnRefreshListener(this);
        countriesTitle = findViewById(R.id.countries_title);
        ImageView searchIcon = findViewById(R.id.search_icon);
        searchIcon.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.ic_action_bar_search));
        searchIcon.setOnClickListener(this);
        scrollView = findViewById(R.id.scroll_view);

        applyButton = findViewById(R.id.sports_apply_button);
        applyButton.setOnClickListener(this::onApplyClicked);

        findViewById(R.id.home).setOnClickListener(SportsMenuActivity::onHomeClicked);

        countriesAdapter = new com.xwray.groupie.GroupAdapter<>();
        countriesRecyclerView.setAdapter(countriesAdapter);
        // No item animator, so the changes notified when checking groups and clearing selection
        // redraw at once.
        countriesRecyclerView.setItemAnimator(null);

        // The subscription must exist before loading starts, because refreshMenus feeds the
        // subject when the load finishes.
        bindSearch();
        loadMenuData(false);
    }

    /**
     * Unchecks every selected tournament and resets the expandable header at adapter position 1,
     * the position right after the first header. It then notifies the tournament rows from
     * position 2 onward and empties both selection collections, which hides the apply button.
     */
    private void clearSelection() {
        for (CountriesTournamentDataItem i : selectedItems) {
            i.enabled = false;
        }

        if (countriesAdapter != null && countriesAdapter.getItemCount() > 1) {
            Object dataItem = countriesAdapter.getItem(1);
            if (dataItem instanceof ExpandableEventItem) {
                ExpandableEventItem item = (ExpandableEventItem) dataItem;
                item.updateSelection(false, "");
                item.refreshExpansion();
                countriesAdapter.notifyItemRangeChanged(2, item.getItem().tournaments.size());
            }
        }

        selectedItems.clear();
        selectedTournamentIds.clear();
        updateApplyButton();
    }

    @SuppressLint("InflateParams")
    private View createTabView(SportTab m) {
        View view = LayoutInflater.from(this).inflate(R.layout.spr_sports_menu_tab_view, null);
        TextView nameView = view.findViewById(R.id.tab_name);
        nameView.setText(m.name);
        ImageView icon = view.findViewById(R.id.tab_icon);
        SportConfig config = SportRegistry.getInstance().getSport(m.sportId);

        if (config != null) {
            icon.setImageDrawable(DrawableTint.tintDrawable(view.getContext(), config.getIcon(), tabTextColor));
        }
        return view;
    }


    /**
     * The apply button is visible only while at least one tournament is checked.
     */
    private void updateApplyButton() {
        if (selectedItems != null && selectedItems.size() > 0) {
            applyButton.setVisibility(View.VISIBLE);
        } else {
            applyButton.setVisibility(View.GONE);
        }
    }

    private String buildAllGamesLabel() {
        // Example: with "All" and a blank space as the two strings and a selected tab named
        // "Football", the label is "All Football". The click handler rebuilds this string to
        // recognise the entry.
        return getString(R.string.common_functions__all) + getString(R.string.app_common__blank_space) + sportTabs.get(selectedTabIndex).name;
    }

    /**
     * Builds one label per weekday name and marks today and tomorrow. Calendar counts Sunday as 1
     * and Monday as 2, so Monday gives 0, and Sunday gives -1, which wraps to 6. Tomorrow is
     * (firstDay + 1) % 7, so on a Sunday (6) the Monday entry at index 0 gets the tomorrow mark.
     * The shared dateLabels list is cleared and refilled each call.
     */
    private List<String> buildDateLabels() {
        dateLabels.clear();

        Calendar calendar = Calendar.getInstance();
        // Index of today in a week list that starts on Monday
        int firstDay = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (firstDay < 0) {
            firstDay = firstDay + 7;
        }

        String[] weekDayNames = ActivityNavigator.getWeekdays(this);

        for (int i = 0; i < weekDayNames.length; i++) {
            if (i == firstDay) {
                dateLabels.add(weekDayNames[i] + " (" + getString(R.string.common_dates__today) + ")");
            } else if ((firstDay + 1) % 7 == i) {
                dateLabels.add(weekDayNames[i] + " (" + getString(R.string.common_dates__tomorrow) + ")");
            } else {
                dateLabels.add(weekDayNames[i]);
            }
        }

        return dateLabels;
    }

    private String getEuroListLabel() {
        return getString(R.string.sports_menu__euro_list);
    }

    private String getLiveLabel() {
        // String.valueOf on a missing count gives "null". buildMenuItems only adds this label when
        // the count is above zero.
        return getString(R.string.sports_menu__live, String.valueOf(liveEventCounts.get(selectedSportId)));
    }

    private String getGalvoVioLabel() {
        return getString(R.string.multi_maker__title);
    }

    private String getOutrightsLabel() {
        return getString(R.string.common_functions__outrights);
    }

    /**
     * Linear scan that keeps the popular events whose id equals the given sport id; an empty list
     * when none match.
     */
    private List<Sport> getPopularEventsForSport(String sportId) {
        List<Sport> result = new ArrayList<>();

        for (Sport event : popularEvents) {
            if (TextUtils.equals(sportId, event.id)) {
                result.add(event);
            }
        }

        return result;
    }

    /**
     * Requests the sport list and keeps handleSportListResponse as the handler that fills the live
     * counts.
     */
    private SingleZipTask<BaseResponse<List<Sport>>> createSportRequest() {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(
                        ApiServices.INSTANCE.getLorveMexApiService().getSportList(null, 1, null, "1", null, false)
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                this::handleSportListResponse);
    }

    /**
     * Rebuilds the shortcut labels in a fixed order: today's games, the football euro list, live
     * when the count is above zero, all games, the sport's popular entry, outrights when the sport
     * is listed, and the multi-maker entry for "sr:sport:1" when its preference flag is on.
     * euroListUrl is reset first, so a sport without a popular entry leaves it null.
     */
    private List<String> buildMenuItems() {
        menuItems.clear();
        euroListUrl = null;
        menuItems.add(getTodayGamesLabel());

        if (euroListPopular != null && "sr:sport:1".equals(selectedSportId)) {
            menuItems.add(euroListPopular.text);
        }

        Integer liveCounts = liveEventCounts.get(selectedSportId);
        if (liveCounts != null && liveCounts > 0) {
            menuItems.add(getLiveLabel());
        }

        menuItems.add(buildAllGamesLabel());

        Popular popular = popularBySport.get(selectedSportId);
        if (popular != null) {
            menuItems.add(popular.text);
            euroListUrl = popular.linkUrl;
        }

        if (outrightSportIds.contains(selectedSportId)) {
            menuItems.add(getOutrightsLabel());
        }

        if (SharedPrefs.getBoolean("elnetia", "multi_maker_toggle", false) && "sr:sport:1".equals(selectedSportId)) {
            menuItems.add(getGalvoVioLabel());
        }
        return menuItems;
    }

    /**
     * Returns the first tab whose id equals the given one, or null; TextUtils.equals also matches
     * two nulls.
     */
    private SportTab findTabBySportId(String sportId) {
        for (SportTab m : sportTabs) {
            if (TextUtils.equals(m.sportId, sportId)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Requests the popular entries per sport; the handler fills popularBySport and
     * euroListPopular.
     */
    private SingleZipTask<BaseResponse<HashMap<String, List<Popular>>>> createPopularRequest() {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(sportRepository.getExtendPopularSports())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                this::handlePopularResponse);
    }

    private SingleZipTask<BaseResponse<SportGroup>> createSportGroupRequest() {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(ApiServices.INSTANCE.getLorveMexApiService().getPopularAndSportOptions(null, 3, null, null, null, false))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()),
                this::handleSportGroupResponse);
    }

    private String getTodayGamesLabel() {
        return getString(R.string.sports_menu__today_games);
    }

    /**
     * Builds a tab for every registry sport, keyed by id. The stored order then decides which tabs
     * appear and in what order: stored ids missing from the registry are skipped, and registry
     * sports absent from storage get no tab.
     */
    private void loadTabs() {
        HashMap<String, SportTab> results = new HashMap<>();
        String[] sportIds = SportRegistry.getInstance().getSportIds();
        String[] names = SportRegistry.getInstance().getSportNames();

        for (int i = 0, len = SportRegistry.getInstance().getSportNames().length; i < len; i++) {
            SportTab m = new SportTab();
            m.sportId = sportIds[i];
            m.name = names[i];
            results.put(m.sportId, m);
        }

        for (OrderedSportItem item : OrderedSportItemHelper.getFromStorage(3)) {
            SportTab m = results.get(item.id);
            if (m == null) {
                continue;
            }

            sportTabs.add(m);
        }
    }

    /**
     * Only a successful HTTP response with a successful body replaces the popular data; on failure
     * the earlier data stays. Per sport, the first entry becomes its popular shortcut unless the
     * special case below applies.
     */
    private kotlin.Unit handlePopularResponse(Response<BaseResponse<HashMap<String, List<Popular>>>> response) {

        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccessful()) {
                HashMap<String, List<Popular>> body = response.body().data;
                popularBySport.clear();
                euroListPopular = null;
                for (String sportId : body.keySet()) {
                    List<Popular> items = body.get(sportId);

                    if (items != null && items.size() > 0) {
                        Popular popular = items.get(0);

                        // For football, a leading euro list entry is shown separately and the next entry becomes the popular one
                        if ("sr:sport:1".equals(sportId) && popular.text != null && popular.text.trim().equalsIgnoreCase(getEuroListLabel())) {
                            euroListPopular = popular;
                            if (items.size() > 1) {
                                popularBySport.put(sportId, items.get(1));
                            }
                            continue;
                        }
                        popularBySport.put(sportId, items.get(0));
                    }
                }
            }
        }
        return null;
    }

    /**
     * The sport list is filtered through the registry, and each remaining sport's eventSize
     * becomes its live count, replacing all earlier counts.
     */
    private kotlin.Unit handleSportListResponse(Response<BaseResponse<List<Sport>>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccessful()) {
                List<Sport> filter = SportRegistry.getInstance().filterSports(response.body().data);
                liveEventCounts.clear();
                for (Sport sport : filter) {
                    liveEventCounts.put(sport.id, sport.eventSize);
                }
            }
        }
        return null;
    }

    /**
     * Replaces the list of sport ids that have outright events; buildMenuItems shows the outrights
     * entry only for these.
     */
    private kotlin.Unit handleOutrightResponse(Response<BaseResponse<List<OutrightEventSize>>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccessful()) {
                outrightSportIds.clear();
                for (OutrightEventSize size : response.body().data) {
                    outrightSportIds.add(size.getSportId());
                }
            }
        }
        return null;
    }

    /**
     * Stores each sport from the group response under its id and replaces the popular events when
     * the response carries them. A null list leaves the earlier data in place.
     */
    private kotlin.Unit handleSportGroupResponse(Response<BaseResponse<SportGroup>> response) {
        if (response.isSuccessful()) {
            if (response.body() != null && response.body().isSuccessful()) {
                SportGroup group = response.body().data;
                List<Sport> sportList = group.sportList;
                List<Sport> popularEvents = group.popularEvents;

                if (sportList != null) {
                    for (Sport sport : sportList) {
                        List<Sport> events = new ArrayList<>();
                        events.add(sport);
                        sportsById.put(sport.id, events);
                    }
                }

                if (popularEvents != null) {
                    this.popularEvents.clear();
                    this.popularEvents.addAll(popularEvents);
                }
            }
        }
        return null;
    }

    /**
     * Requests outright event sizes; the handler refreshes outrightSportIds.
     */
    private SingleZipTask<BaseResponse<List<OutrightEventSize>>> createOutrightRequest() {
        return new SingleZipTask<>(
                RetrofitExtensionsKt.toSingle(sportRepository.getOutrightEventSize()),
                this::handleOutrightResponse);
    }

    // Zip combiner: the zipped values are ignored, the queue handles each response itself
    private static TaskQueue passThrough(TaskQueue taskQueue, Object[] values) throws Exception {
        return taskQueue;
    }

    /**
     * Runs on the main thread after every zipped request has succeeded. runAll comes first so the
     * queued responses can reach their handlers and fill the shared data before finishLoad
     * rebuilds the menus from it.
     */
    private void onLoadSuccess(boolean showRefreshing, TaskQueue taskQueue) throws Exception {
        taskQueue.runAll();
        finishLoad(showRefreshing);
    }

    /**
     * Any failed request fails the whole zip, so a single error lands here and no menu is rebuilt.
     */
    private void onLoadError(boolean showRefreshing, Throwable throwable) throws Exception {
        showLoadError(throwable, showRefreshing);
    }

    /**
     * Converts the stored data for one sport into list items: its popular events first, then its
     * categories under the A-Z label. An empty id gives an empty list, which the search subscriber
     * ignores.
     */
    private List<ListItem> loadSportItems(String sportId) throws Exception {
        List<ListItem> result = new ArrayList<>();

        if (TextUtils.isEmpty(sportId)) {
            return result;
        }

        List<ListItem> popularItems = OrderConverter.convertPopularEvents(getPopularEventsForSport(sportId), true);
        List<ListItem> tournamentItems = OrderConverter.convertCategories(sportsById.get(sportId), getString(R.string.common_functions__a_z));

        if (popularItems != null) {
            result.addAll(popularItems);
        }

        if (tournamentItems != null) {
            result.addAll(tournamentItems);
        }

        return result;
    }

    private void scrollToSelectedTab(TabLayout tabLayout) {
        tabLayout.setScrollPosition(selectedTabIndex, 0f, true);
    }

    /**
     * Adds the id of each checked tournament, in the order they were checked, to
     * selectedTournamentIds and opens the match list with them. clearSelection empties the list
     * again, and onPause calls it while anything is selected.
     */
    private void onApplyClicked(View v) {
        for (CountriesTournamentDataItem i : selectedItems) {
            selectedTournamentIds.add(i.id);
        }
        openTournamentList(selectedTournamentIds);
    }

    private static void onHomeClicked(View v) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * Opens the pre-match screen for the selected sport. The weekday position plus one is passed
     * to DateUtils2.dayTimestamp, so the first weekday entry passes 1.
     */
    private void onDailyDateClicked(int position, String weekdayLabel) {
        ServiceLocator.getReportHelperService()
                .logContentView("Sports_Menu_Daily", null, null);
        Intent intent = new Intent(this, PreMatchSportActivity.class);
        intent.putExtra("key_sport_time", DateUtils2.dayTimestamp(position + 1));
        intent.putExtra("key_sport_id", selectedSportId);

        ActivityNavigator.startActivity(this, intent);
    }

    /**
     * Runs when a group header is checked or unchecked, and only for groups whose id passes
     * ActivityNavigator.isValid. Checking adds all of the group's tournaments to the selection.
     * Unchecking empties the whole selection, including tournaments from other groups.
     */
    private void setGroupSelected(ExpandableItem expandableItem, boolean checked, int position) {
        if (ActivityNavigator.isValid(expandableItem.groupId)) {
            for (CountriesTournamentDataItem i : expandableItem.tournaments) {
                i.enabled = checked;
            }

            if (checked) {
                selectedItems.addAll(expandableItem.tournaments);
            } else {
                selectedItems.clear();
            }
            updateApplyButton();
            countriesAdapter.notifyItemRangeChanged(2, position);
        }
    }

    /**
     * For a tournament with a valid category id, the toggle updates the selection and marks the
     * header as fully checked when the selection size equals this group's tournament count.
     * Otherwise the tap opens that single tournament at once and resets the header.
     */
    private void onItemToggled(ExpandableEventItem optionCategoryItem, ExpandableItem expandableItem, CountriesTournamentDataItem i) {
        if (ActivityNavigator.isValid(i.categoryId)) {
            if (i.enabled) {
                selectedItems.add(i);
            } else {
                selectedItems.remove(i);
            }
            optionCategoryItem.updateSelection(selectedItems.size() == expandableItem.tournaments.size(), i.id);
            updateApplyButton();
        } else {
            selectedTournamentIds.clear();
            selectedTournamentIds.add(i.id);
            openTournamentList(selectedTournamentIds);
            optionCategoryItem.updateSelection(false, "");
        }
    }

    /**
     * Shows either the swipe spinner or the full loading view, then starts the four requests
     * together. Clearing requestDisposables first disposes any earlier load still running, so its
     * result cannot arrive after the new one.
     */
    private void loadMenuData(boolean showRefreshing) {
        if (showRefreshing) {
            swipeRefresh.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        TaskQueue getTasks = new TaskQueue();

        getTasks
                .addTask(createSportGroupRequest())
                .addTask(createSportRequest())
                .addTask(createPopularRequest())
                .addTask(createOutrightRequest());

        requestDisposables.clear();
        // Work is subscribed on the io scheduler and the results are observed on the main thread,
        // where onLoadSuccess touches views.
        requestDisposables.add(io.reactivex.Single.zip(getTasks.getSingles(), values -> passThrough(getTasks, values))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(taskQueue -> onLoadSuccess(showRefreshing, taskQueue),
                        throwable -> onLoadError(showRefreshing, throwable)));

        updateApplyButton();
    }

    /**
     * Each sport id pushed to the subject is turned into list items on the main thread. Non-empty
     * results are shown 250 ms later, and then the list is filled and the scroll view goes back to
     * the top.
     */
    private void bindSearch() {
        searchDisposables.add(sportIdSubject
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(this::loadSportItems)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<List<ListItem>>() {

                    private void showResult(final List<ListItem> result) {
                        populateCountries(result);
                        scrollView.scrollTo(0, 0);
                        updateApplyButton();
                    }

                    @Override
                    public void onNext(List<ListItem> result) {
                        if (result.isEmpty()) {
                            return;
                        }

                        mainHandler.postDelayed(() -> showResult(result), 250L);
                    }
                }));
    }

    /**
     * A pull-to-refresh failure keeps the current content and shows a toast: the no-connection
     * text for ConnectException or UnknownHostException, a generic failure text otherwise. A
     * first-load failure shows the error state of the loading view, whose click retries.
     */
    private void showLoadError(Throwable throwable, boolean showRefreshing) {
        if (showRefreshing) {
            if ((throwable instanceof ConnectException) || (throwable instanceof UnknownHostException)) {
                ToastUtils2.show3(R.string.common_feedback__no_internet_connection_try_again, Toast.LENGTH_SHORT);
            } else {
                ToastUtils2.show3(R.string.wap_search__failed, Toast.LENGTH_SHORT);
            }
            swipeRefresh.setRefreshing(false);
        } else {
            loadingView.showError();
        }
    }

    private void finishLoad(boolean showRefreshing) {
        refreshMenus();
        if (showRefreshing) {
            swipeRefresh.setRefreshing(false);
        } else {
            loadingView.hide();
        }
    }

    /**
     * Empties the selection set without resetting item flags, then creates the shortcut adapter
     * once and only updates its items afterwards. It shows the weekday grid with the categories
     * title for "sr:sport:1", or hides it with the countries title, and finally pushes the sport
     * id so the list reloads.
     */
    private void refreshMenus() {
        selectedItems.clear();
        if (specialAdapter == null) {
            specialAdapter = new MenuItemAdapter(this, buildMenuItems());
            // Labels are matched by text against freshly built strings, so the checks run in a
            // fixed order. Any label not matched by an earlier branch is treated as the popular
            // entry and navigates to euroListUrl.
            specialAdapter.setOnItemClickListener((position, item) -> {
                Intent intent = new Intent();
                if (TextUtils.equals(item, getTodayGamesLabel())) {
                    intent.putExtra("key_sport_id", selectedSportId);
                    intent.putExtra("key_sport_time", -1L);
                    intent.setClass(SportsMenuActivity.this, PreMatchSportActivity.class);
                    ActivityNavigator.startActivity(SportsMenuActivity.this, intent);
                    logSportsMenuEvent("Sports_Menu_TodayGames", null);
                } else if (euroListPopular != null && TextUtils.equals(item, euroListPopular.text)) {
                    if (!TextUtils.isEmpty(euroListPopular.linkUrl)) {
                        ServiceLocator.getRouter().navigate(euroListPopular.linkUrl);
                        logSportsMenuEvent("Sports_Menu_Euro_List", null);
                    }
                } else if (TextUtils.equals(item, getLiveLabel())) {
                    intent.putExtra("key_sport_id", selectedSportId);
                    intent.setClass(SportsMenuActivity.this, LivePageActivity.class);
                    ActivityNavigator.startActivity(SportsMenuActivity.this, intent);
                    logSportsMenuEvent("Sports_Menu_Live", null);
                } else if (TextUtils.equals(item, buildAllGamesLabel())) {
                    intent.putExtra("key_sport_id", selectedSportId);
                    intent.setClass(SportsMenuActivity.this, PreMatchSportActivity.class);
                    ActivityNavigator.startActivity(SportsMenuActivity.this, intent);
                    logSportsMenuEvent("Sports_Menu_All_Games", null);
                } else if (TextUtils.equals(item, getOutrightsLabel())) {
                    intent.putExtra("key_sport_id", selectedSportId);
                    intent.putExtra("key_is_outright", true);
                    intent.setClass(SportsMenuActivity.this, PreMatchSportActivity.class);
                    ActivityNavigator.startActivity(SportsMenuActivity.this, intent);
                    logSportsMenuEvent("Sports_Menu_Outrights", null);
                } else if (TextUtils.equals(item, getGalvoVioLabel())) {
                    intent.setClass(SportsMenuActivity.this, GalvoVioActivity.class);
                    ActivityNavigator.startActivity(SportsMenuActivity.this, intent);
                    logSportsMenuEvent("Sports_Menu_Multi_Maker", null);
                } else {
                    ServiceLocator.getRouter().navigate(euroListUrl);
                    logSportsMenuEvent("Sports_Menu_Popular", euroListUrl);
                }
            });
            specialSportGrid.setAdapter(specialAdapter);
        } else {
            specialAdapter.updateItems(buildMenuItems());
        }

        if ("sr:sport:1".equals(selectedSportId)) {
            if (dailyAdapter == null) {
                dailyAdapter = new MenuItemAdapter(this, buildDateLabels());
                dailyAdapter.setOnItemClickListener((position, item) ->
                        onDailyDateClicked(position, item));
                dailyGrid.setAdapter(dailyAdapter);
            }
            dailyGrid.setVisibility(View.VISIBLE);
            dailyTitle.setVisibility(View.VISIBLE);
            dailyAdapter.updateItems(buildDateLabels());
            countriesTitle.setText(getString(R.string.common_functions__categories));
        } else {
            dailyTitle.setVisibility(View.GONE);
            dailyGrid.setVisibility(View.GONE);
            countriesTitle.setText(getString(R.string.common_functions__countries));
        }

        sportIdSubject.onNext(selectedSportId);
    }

    /**
     * Rebuilds the list: header items become country rows, and expandable items become collapsed
     * groups with one row per tournament, each unchecked. Other item types are not added.
     */
    private void populateCountries(List<ListItem> items) {
        countriesAdapter.clear();
        for (ListItem item : items) {
            if (item instanceof HeaderItem) {
                countriesAdapter.add(new CountryNameItem((HeaderItem) item));
            } else if (item instanceof ExpandableItem) {
                ExpandableItem expandableItem = (ExpandableItem) item;
                // The header callback and each tournament callback capture this group's item, so
                // selection changes are applied to the right group.
                ExpandableEventItem optionCategoryItem = new ExpandableEventItem(expandableItem, (checked, position) -> setGroupSelected(expandableItem, checked, position));
                com.xwray.groupie.ExpandableGroup expandableGroup = new com.xwray.groupie.ExpandableGroup(optionCategoryItem, false);
                for (CountriesTournamentDataItem i : expandableItem.tournaments) {
                    i.enabled = false;
                    expandableGroup.add(new TournamentItem(i, (i1) -> onItemToggled(optionCategoryItem, expandableItem, i1)));
                }
                countriesAdapter.add(expandableGroup);
            }
        }
    }

    /**
     * Opens the pre-match screen for the given tournament ids and the current sport, started from
     * the application instance rather than the activity.
     */
    private void openTournamentList(ArrayList<String> tournamentIds) {
        Intent intent = new Intent(App.getInstance(), PreMatchSportActivity.class);
        intent.putStringArrayListExtra("key_tournament_ids", tournamentIds);
        intent.putExtra("key_sport_id", selectedSportId);
        ActivityNavigator.startActivity(App.getInstance(), intent);
    }

    /**
     * Analytics events are logged only while sport id "sr:sport:1" is selected.
     */
    private void logSportsMenuEvent(String eventName, String eventValue) {
        if ("sr:sport:1".equals(selectedSportId)) {
            ServiceLocator.getReportHelperService().logContentView(eventName, null, eventValue);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing both subscriptions stops load results and search results from reaching views
        // after the activity is destroyed.
        searchDisposables.clear();
        requestDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen drops any checked tournaments so they do not remain checked on
        // return.
        if (selectedItems.size() > 0) {
            clearSelection();
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh is ignored while the full-screen loading view is showing, so two loads
        // do not run at once. Otherwise the selection is cleared before reloading.
        if (loadingView.isShown()) {
            return;
        }

        clearSelection();
        loadMenuData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Switching tabs updates the index and sport id, empties the list at once, and rebuilds
        // the menus from data already loaded; no new request is made.
        selectedTabIndex = tab.getPosition();
        selectedSportId = sportTabs.get(selectedTabIndex).sportId;
        countriesAdapter.clear();
        refreshMenus();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
