/*
 * Shows event results for one selected day, narrowed by a sport, country and tournament filter.
 * Changing the day with the arrows or the date picker, or picking a new filter, updates state and
 * calls loadResults. loadResults cancels any earlier call and asks for results between the day's
 * start and end times. It then puts the converted tournaments into the shared list, plus a
 * trailing request item that records the query. loadingView switches between loading, no-network,
 * empty and error states. The filter popup is built from the current filter and time range.
 */
package com.elnetia.plugin.elmelio.activities;

import android.app.DatePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.LorveMexService;
import app.gift.navigation.Destination;
import route.RouteFactory;
import app.service.ApiServices;
import app.specifier.NetworkUtils;
import app.util.ActivityNavigator;
import app.util.DateUtils2;
import app.util.DrawableTint;
import app.util.ServiceLocator;

import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.plugin.elmelio.data.Results;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.results.ResultsLoadingView;

import resultoptions.ResultOptionsView;
import resultoptions.ResultsAdapter;
import resultoptions.ResultsFilter;
import resultoptions.ResultsRequestItem;

import items.ListItem;

import io.OrderConverter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsActivity extends BaseActivity2 implements View.OnClickListener,
        ResultsAdapter.Listener,
        IRequireAccount {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    private RecyclerView recyclerView;
    private TextView dateSelector;
    private ImageView prevBtn;
    private ImageView nextBtn;
    private TextView optionText;

    /**
     * Its sport is set to football in onCreate; onFilterSelected later replaces it with a clone of
     * the chosen filter.
     */
    private ResultsFilter filter = new ResultsFilter();

    /**
     * The same list object is handed to every adapter; loadResults changes its contents in place.
     */
    private List<ListItem> items = new ArrayList<>();
    private ResultsAdapter adapter;
    private Date selectedDate;
    private final LorveMexService lorveMexService = ApiServices.INSTANCE.getLorveMexApiService();
    /**
     * Fixed when the activity is created, so the next-day limit does not move if the screen stays
     * open past midnight.
     */
    private final Date today = DateUtils2.getToday();
    private ResultsLoadingView loadingView;
    /**
     * The latest results request; loadResults cancels it before starting another, and onFailure
     * stays silent for a cancelled call.
     */
    private Call<BaseResponse<Results>> call;
    /**
     * startTime and endTime mark the day of selectedDate; loadResults recomputes them and
     * showLeaguePopup passes them to the options view.
     */
    private long startTime;
    private long endTime;
    PopupWindow popupWindow;

    private synchronized void showLeaguePopup() {
        // A second tap while the popup is showing does nothing, so popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) return;

        View leaguePopup = new ResultOptionsView(this, null, filter, startTime, endTime);
        // The popup fills the screen and is focusable, and it drops down from the anchor view.
        popupWindow = new PopupWindow(leaguePopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.spr_bg_transparent)));
        popupWindow.setAnimationStyle(R.style.spr_PopupAnimation);
        popupWindow.showAsDropDown(findViewById(R.id.anchor));
    }

    private void updateDateLabel() {
        dateSelector.setText(dateFormat.format(selectedDate));
        // Next is enabled only when the selected day is before today: yesterday enables it, today
        // disables it.
        nextBtn.setEnabled(!selectedDate.after(today) && !DateUtils2.isSameDay(selectedDate, today));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spr_activity_results_main_page);

        // Default sport id; onFilterSelected compares against the same string to choose between
        // the countries and categories labels.
        filter.sportId = "sr:sport:1";
        filter.sportName = getString(R.string.common_sports__football);

        dateSelector = findViewById(R.id.date_selector);
        dateSelector.setOnClickListener(this);

        prevBtn = findViewById(R.id.previous_btn);
        prevBtn.setImageDrawable(
                DrawableTint.tintResource(
                        this,
                        R.drawable.spr_ic_keyboard_arrow_left_black_24dp,
                        ContextCompat.getColor(this, R.color.absolute_type1)
                )
        );
        prevBtn.setOnClickListener(this);

        nextBtn = findViewById(R.id.next_btn);
        nextBtn.setOnClickListener(this);
        nextBtn.setImageDrawable(
                DrawableTint.tintResource(
                        this,
                        R.drawable.spr_ic_keyboard_arrow_right_black_24dp,
                        ContextCompat.getColor(this, R.color.absolute_type1)
                )
        );

        findViewById(R.id.back_icon).setOnClickListener(this);

        findViewById(R.id.search_icon).setOnClickListener(this);
        // The screen opens on the day before today, and loadResults at the end of onCreate fetches
        // it.
        selectedDate = DateUtils2.getPreviousDay(today);
        startTime = DateUtils2.getDayStart(selectedDate);
        endTime = DateUtils2.getDayEnd(selectedDate);

        loadingView = findViewById(R.id.results_loading_view);
        loadingView.setOnClickListener(this::onLoadingViewClick);
        recyclerView = findViewById(R.id.results_search_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dateSelector.setText(dateFormat.format(selectedDate));
        optionText = findViewById(R.id.select_option_text);

        findViewById(R.id.results_change_league).setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(v -> onHomeClick(v));

        loadResults();
    }

    private static void onHomeClick(View v) {
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME));
    }

    private void onLoadingViewClick(View v) {
        loadResults();
    }

    /**
     * DatePicker months count from 0, the same as GregorianCalendar. Choosing the day already
     * shown triggers no reload.
     */
    private void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = new GregorianCalendar(year, month, day);
        if (!DateUtils2.isSameDay(selectedDate, c.getTime())) {
            selectedDate = c.getTime();
            updateDateLabel();
            loadResults();
        }
    }

    private void loadResults() {
        // Offline, the no-network state gets a one-shot retry listener that removes itself before
        // calling loadResults again.
        if (!NetworkUtils.isNetworkConnected(this)) {
            loadingView.showNoNetwork();
            loadingView.setRootOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.setRootOnClickListener(null);
                    loadResults();
                }
            });

            return;
        }

        if (call != null) {
            call.cancel();
        }

        loadingView.showLoading();
        // The bounds are recomputed on every load, so the filter popup and the request item always
        // see the current day.
        startTime = DateUtils2.getDayStart(selectedDate);
        endTime = DateUtils2.getDayEnd(selectedDate);
        // The request carries the filter's sport, country and tournament ids, plus the fixed "0"
        // and "20" arguments.
        call = lorveMexService.getEventResults(filter.sportId, startTime, endTime, filter.countryId, filter.tournamentId, "0", "20");
        call.enqueue(new Callback<BaseResponse<Results>>() {
            @Override
            public void onResponse(Call<BaseResponse<Results>> call, Response<BaseResponse<Results>> response) {
                if (response.isSuccessful()) {
                    BaseResponse<Results> response1 = response.body();
                    // A body with no tournaments, a null body and null data all end in the empty
                    // state below.
                    if (response1 != null
                            && response1.data != null
                            && response1.data.tournaments != null
                            && response1.data.tournaments.size() > 0) {

                        List<Tournament> list = response1.data.tournaments;
                        loadingView.hide();

                        List<ListItem> items = OrderConverter.convertTournaments(list, false);
                        // Only a non-empty conversion replaces the list and the adapter.
                        if (items.size() > 0) {

                            ResultsRequestItem requestItem = new ResultsRequestItem();
                            requestItem.sportId = filter.sportId;
                            requestItem.startTime = startTime;
                            requestItem.endTime = endTime;
                            requestItem.categoryId = filter.countryId;
                            requestItem.tournamentId = filter.tournamentId;

                            // Records the id of the last tournament in the response and the
                            // moreEvents flag alongside the query values.
                            requestItem.lastTournamentId = list.get(list.size() - 1).id;
                            requestItem.moreEvents = response1.data.moreEvents;

                            ResultsActivity.this.items.clear();
                            ResultsActivity.this.items.addAll(items);
                            ResultsActivity.this.items.add(requestItem);

                            // A new adapter is built on every successful load, and this activity
                            // is set as its listener.
                            adapter = new ResultsAdapter(ResultsActivity.this, ResultsActivity.this.items);
                            adapter.setListener(ResultsActivity.this);
                            recyclerView.setAdapter(adapter);
                        }

                        return;
                    }

                    // A success with no tournaments shows the empty state. Retry taps there go to
                    // this activity's onLoadingViewClick.
                    loadingView.showEmpty();
                    loadingView.setRootOnClickListener(ResultsActivity.this::onLoadingViewClick);
                    return;
                }

                // Any non-2xx status shows the error state.
                loadingView.showError();
            }

            @Override
            public void onFailure(Call<BaseResponse<Results>> call, Throwable t) {
                // A call cancelled by a newer loadResults fails quietly; other failures show the
                // error state.
                if (!call.isCanceled()) {
                    loadingView.showError();
                }
            }
        });
    }

    private void showDatePicker() {
        Calendar c = Calendar.getInstance();
        c.setTime(selectedDate);

        DatePickerDialog dialog = new DatePickerDialog(
                this,
                R.style.datePicker,
                this::onDateSet,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );
        // The picker caps selection at the current time, so future days cannot be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @Override
    public void scrollToPosition(int position) {
        // Called by the adapter through its Listener interface.
        recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_icon) {
            super.onBackPressed();

        } else if (id == R.id.search_icon) {
            ActivityNavigator.startActivity(this, ResultsSearchActivity.class);

        } else if (id == R.id.previous_btn) {
            // The arrows move one day at a time and reload; the next arrow's enabled state stops
            // them going past today.
            selectedDate = DateUtils2.getPreviousDay(selectedDate);
            updateDateLabel();
            loadResults();
        } else if (id == R.id.next_btn) {
            selectedDate = DateUtils2.getNextDay(selectedDate);
            updateDateLabel();
            loadResults();
        } else if (id == R.id.date_selector) {
            showDatePicker();

        } else if (id == R.id.results_change_league) {
            showLeaguePopup();
        }
    }

    /**
     * Keeps the popupWindow reference; after dismissal isShowing is false, so showLeaguePopup
     * builds a fresh popup.
     */
    public void dismissLeaguePopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void onFilterSelected(ResultsFilter filter) {
        // The clone, not the passed object, becomes the current filter.
        this.filter = (ResultsFilter) filter.clone();

        String country = this.filter.countryName;
        // An empty country name becomes "all countries" for the football id and "all categories"
        // for any other sport.
        if (TextUtils.isEmpty(country)) {
            if ("sr:sport:1".equals(this.filter.sportId)) {
                country = getString(R.string.live_result__all_countries);
            } else {
                country = getString(R.string.live_result__all_categories);
            }
        }

        String league = filter.tournamentName;
        if (TextUtils.isEmpty(league)) {
            league = getString(R.string.live_result__all_leagues);
        }

        // The option label combines sport, country and league, and the reload that follows uses
        // the new filter.
        optionText.setText(getString(R.string.app_common__results_select_options, this.filter.sportName, country, league));

        loadResults();
    }
}
