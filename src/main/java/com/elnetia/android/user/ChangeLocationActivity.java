/*
 * Lets the user pick a state and save it; when userProfile.hasCurrency() is true, a state pick
 * instead opens that state's areas and the area pick is saved. onCreate reads a preselected state
 * and area from the intent, binds views and requests all locations. indexLocations groups them
 * into areasByState and buildAdapter fills the list. The flags stateMode and showingAreas record
 * which level is shown; selectLocation, showStateList, clearSelection and onClick read and set
 * them to switch the list, header colours, indicators, section headers and the side index bar. A
 * successful save finishes with the value under "save_value".
 */
package com.elnetia.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fullstory.AccountChangeListener2;
import app.api2.PatronApi;
import app.api2.WalletApi2;
import app.country.CountryConfig;
import app.country.CountryManager;
import app.gift.navigation.Destination;
import app.service.ApiServices;
import app.ui.util.ViewUtils;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.activity.BaseActivity2;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.Location;
import com.elnetia.android.gp.R;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import route.RouteFactory;

public class ChangeLocationActivity extends BaseActivity2 implements View.OnClickListener, AccountChangeListener2 {
    private TextView stateView;
    private TextView areaView;

    private TextView stateIndicator;
    private TextView areaIndicator;

    private TextView clearView;

    private View headerDividerLine;

    private LoadingViewNew loadingView;

    private GroupHeaderDecoration sectionDecoration;

    private LocationAdapter adapter;
    private RecyclerView recyclerView;
    private SideIndexBar sideIndexBar;
    private TextView indexHintView;

    private WalletApi2 repository = ApiServices.INSTANCE.getInstance();
    private PatronApi apiService = ApiServices.INSTANCE.getPatronApiService();

    /**
     * Set in onCreate before bindViews; hasCurrency() on it chooses between the single-level state
     * flow and the two-level state-then-area flow, and its getters supply the header texts and
     * icon.
     */
    private CountryConfig userProfile;

    /**
     * Taken from the intent or from a state pick; it keys areasByState when areas are listed and
     * is sent along with an area save.
     */
    private String selectedState;
    private String initialState;
    private String initialArea;

    private String defaultStateText;
    private String defaultAreaText;

    /**
     * True while the list is for picking a state; false once an area is picked or arrives from the
     * intent.
     */
    private boolean stateMode = true;

    /**
     * True while the list shows one state's areas instead of the state names.
     */
    private boolean showingAreas;

    /**
     * Items handed to the adapter when it is built; the section header provider reads first
     * letters from it.
     */
    private List<String> displayedItems = new ArrayList<>();
    /**
     * Each state maps to its areas, kept by LinkedHashMap in the order states first appear in the
     * response, which is also the order of the state list.
     */
    private Map<String, List<String>> areasByState = new LinkedHashMap<>();
    /**
     * Maps a first letter to the list position where state names with that letter begin, for the
     * side index bar.
     */
    private Map<String, Integer> sectionOffsets = new HashMap<>();

    private List<Location> locations;

    /**
     * Both calls are kept so onDestroy can cancel requests still in flight.
     */
    private Call<BaseResponse<List<Location>>> locationsCall;
    private Call<BaseResponse<String>> saveCall;

    /**
     * Static so it can serve as the home button's click handler without touching activity state.
     */
    private static void onHomeClick(View view) {
        ServiceLocator.getNavigator().navigate(RouteFactory.create(Destination.HOME));
    }

    /**
     * Fetches all locations asynchronously; success indexes them and builds the list, failure
     * shows an error in loadingView, whose click listener retries through this same method.
     */
    private void requestLocations(String params) {
        loadingView.hide();

        locationsCall = apiService.getLocations(params);
        locationsCall.enqueue(new Callback<BaseResponse<List<Location>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Location>>> call,
                    Response<BaseResponse<List<Location>>> response) {
                BaseResponse<List<Location>> body = response.body();
                // An error HTTP status, no body, or a null or empty list all count as failure, so
                // the list is never built from nothing.
                if (!response.isSuccessful() || body == null || body.data == null || body.data.size() <= 0) {
                    loadingView.showErrorMessage(
                            getString(R.string.register_login_int__error_create_account_19000));
                    return;
                }
                loadingView.hide();
                // Only bizCode 10000 builds the list; any other code leaves the loading view
                // hidden and no list shown.
                switch (body.bizCode) {
                case 10000:
                    locations = body.data;
                    indexLocations(locations);
                    buildAdapter();
                    break;
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Location>>> call, Throwable t) {
                // A call cancelled in onDestroy also lands here; returning keeps the error view
                // from being touched after the screen is gone.
                if (call.isCanceled()) {
                    return;
                }

                if (t instanceof ConnectException) {
                    // A connection failure passes no message, while every other failure gets the
                    // generic error text.
                    loadingView.showErrorMessage(null);
                } else {
                    loadingView.showErrorMessage(getString(R.string.register_login_int__error_create_account_19000));
                }
            }
        });
    }

    /**
     * Returns the value to the caller with RESULT_OK, confirms with a toast, and closes.
     */
    private void finishWithResult(String value) {
        Intent data = new Intent();
        data.putExtra("save_value", value);
        setResult(RESULT_OK, data);
        ToastUtils2.showLong(getString(R.string.common_feedback__succeeded));
        finish();
    }

    /**
     * Scrolls so the first state starting with the chosen letter is at the top: "#" jumps to
     * position 0, and a letter missing from sectionOffsets does nothing. With offsets A at 0 and B
     * at 2, choosing B goes to position 2.
     */
    private void scrollToSection(String section) {
        if (section.equals("#")) {
            recyclerView.scrollToPosition(0);
        } else {
            Set<String> keys = sectionOffsets.keySet();
            if (keys.contains(section)) {
                int d = sectionOffsets.get(section);
                recyclerView.scrollToPosition(d);
                LinearLayoutManager l = (LinearLayoutManager) recyclerView.getLayoutManager();
                // scrollToPosition only brings the item into view; scrollToPositionWithOffset with
                // 0 aligns it to the top edge.
                l.scrollToPositionWithOffset(d, 0);
            }
        }
    }

    /**
     * Saves either a state alone (what is "state", value set) or a state with an area (what is
     * "location", state and area set). The screen closes only on bizCode 10000 when what matches
     * the current mode.
     */
    private void saveLocation(final String what, final String value, final String state, final String area) {
        Call<BaseResponse<String>> call = ApiServices.INSTANCE.getPatronApiService().updateAccountInfoProperty(what,
                value, state, area);
        saveCall = call;
        call.enqueue(new retrofit2.Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                BaseResponse<String> body = response.body();
                if (!response.isSuccessful() || body == null) {
                    showErrorDialog(getString(R.string.register_login_int__error_create_account_19000));
                } else {
                    if (body.bizCode == 10000) {
                        // In two-level mode only a "location" save closes, returning "state,area":
                        // state North with area Lake gives "North,Lake". In single-level mode only
                        // a "state" save closes, returning the state name.
                        if (userProfile.hasCurrency()) {
                            if (what.equals("location")) {
                                finishWithResult(state + "," + area);
                                return;
                            }
                        } else {
                            if (what.equals("state")) {
                                finishWithResult(value);
                                return;
                            }
                        }
                    }

                    // Reached for any other bizCode or a mismatched what; the server's message is
                    // shown when present, otherwise a fixed failure text.
                    if (!TextUtils.isEmpty(body.message)) {
                        ToastUtils2.showLong(body.message);
                    } else {
                        ToastUtils2.showLong(getString(R.string.my_account__failed_to_save_location));
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                // Passing null makes showErrorDialog use its check-your-connection text.
                if (t instanceof ConnectException) {
                    showErrorDialog(null);
                } else {
                    showErrorDialog(getString(R.string.register_login_int__error_create_account_19000));
                }
            }
        });
    }

    /**
     * Shows a non-cancelable dialog with one OK button; a null or empty message falls back to the
     * internet-connection text. A save callback can arrive after finish(), and the isFinishing
     * check skips the dialog then.
     */
    private void showErrorDialog(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
        }

        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setMessage(errorMessage)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, null)
                    .show();
        }
    }

    /**
     * In two-level mode, returns from the area level to the state list: the area header goes back
     * to its default text and colour, both flags reset, letter headers and the index bar return,
     * and the adapter is refilled with state names. The state indicator shows if areas were listed
     * or an area was chosen; the area indicator is hidden only when leaving the area list.
     */
    private void showStateList() {
        int unselectedColor = ContextCompat.getColor(areaView.getContext(),
                R.color.text_type1_secondary);
        areaView.setTextColor(unselectedColor);

        if (showingAreas || !stateMode) {
            stateIndicator.setVisibility(View.VISIBLE);

            if (showingAreas) {
                areaIndicator.setVisibility(View.GONE);
            }
        } else {
            stateIndicator.setVisibility(View.GONE);
        }

        showingAreas = false;
        areaView.setText(defaultAreaText);
        stateMode = true;
        adapter.setSelectionEnabled(true);
        // selectLocation removes this decoration when it switches to areas; adding it here brings
        // the letter headers back.
        recyclerView.addItemDecoration(sectionDecoration);

        List<String> adapterData = new ArrayList<>(areasByState.keySet());
        adapter.setData(adapterData);
        sideIndexBar.setVisibility(View.VISIBLE);

        adapter.notifyDataSetChanged();
    }

    /**
     * Resets both headers to their defaults and hides the clear control; in two-level mode it also
     * returns the list to state names. Does nothing before locations load, since the adapter only
     * exists after buildAdapter.
     */
    private void clearSelection() {
        if (adapter == null) {
            return;
        }

        int unselectedColor = ContextCompat.getColor(stateView.getContext(),
                R.color.text_type1_secondary);
        stateView.setTextColor(unselectedColor);
        stateIndicator.setVisibility(View.VISIBLE);

        areaView.setTextColor(unselectedColor);
        areaIndicator.setVisibility(View.GONE);

        clearView.setVisibility(View.GONE);
        headerDividerLine.setVisibility(View.GONE);

        stateView.setText(defaultStateText);
        areaView.setText(defaultAreaText);

        stateMode = true;
        adapter.setSelectionEnabled(true);

        if (userProfile.hasCurrency()) {
            // Removing first keeps the decoration from being attached twice when it is already
            // present, which would stack a second copy of every header.
            recyclerView.removeItemDecoration(sectionDecoration);
            recyclerView.addItemDecoration(sectionDecoration);
            showingAreas = false;

            List<String> adapterData = new ArrayList<>(areasByState.keySet());
            adapter.setData(adapterData);
            sideIndexBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills displayedItems with the preselected state's areas when in two-level mode and that
     * state is known, otherwise with all state names, then creates the adapter, the letter offsets
     * and the section header decoration.
     */
    private void buildAdapter() {
        if (userProfile.hasCurrency() && !TextUtils.isEmpty(selectedState) && areasByState.containsKey(selectedState)) {
            List<String> areas = areasByState.get(selectedState);
            displayedItems.addAll(areas);
        } else {
            Set<String> keys = areasByState.keySet();
            displayedItems.addAll(keys);
        }

        // First position of each initial letter, used by the side index bar.
        List<String> keys = new ArrayList<>(areasByState.keySet());
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            String str = keys.get(i).substring(0, 1);
            // The null check keeps only the first position per letter: keys Alpha, Apex, Bravo
            // give A at 0 and B at 2. Offsets always come from state names, whatever
            // displayedItems holds.
            if (sectionOffsets.get(str) == null) {
                sectionOffsets.put(str, i);
            }
        }

        adapter = new LocationAdapter(this, displayedItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With an area preselected from the intent in two-level mode, the adapter's selection is
        // turned off, as selectLocation also does while areas are listed.
        if (!stateMode && userProfile.hasCurrency()) {
            adapter.setSelectionEnabled(false);
        }

        int color = ContextCompat.getColor(recyclerView.getContext(),
                R.color.text_type1_secondary);
        int background = ContextCompat.getColor(recyclerView.getContext(),
                R.color.background_type1_primary);
        sectionDecoration = new GroupHeaderDecoration.GroupHeaderDecorationBuilder(
                new GroupHeaderDecoration.GroupNameProvider() {
                    @Override
                    public String getGroupName(int adapterPosition) {
                        // Positions outside displayedItems get a blank group name instead of an
                        // index error.
                        if (adapterPosition >= 0 && adapterPosition < displayedItems.size()) {
                            return displayedItems.get(adapterPosition).substring(0, 1);
                        } else {
                            return " ";
                        }
                    }
                })
                .setTextColor(color)
                .setBackgroundColor(background)
                .setTextSize2(ViewUtils.dpToPx(this, 12))
                .setHeaderHeight(ViewUtils.dpToPx(this, 24))
                .build();

        // Section headers and the index bar only make sense over the state list. They are hidden
        // when the screen opens on a state's areas in currency mode.
        if (!userProfile.hasCurrency() || !areasByState.containsKey(selectedState)) {
            recyclerView.addItemDecoration(sectionDecoration);
            sideIndexBar.setVisibility(View.VISIBLE);
        } else {
            sideIndexBar.setVisibility(View.GONE);
        }
    }

    /**
     * Groups locations by state: null entries and entries with an empty state are skipped, each
     * new state gets an empty list, and areas are appended only in two-level mode, so in
     * single-level mode every list stays empty. Repeated areas are appended again. For (North,
     * Lake), (North, Hill), (South, Bay) the map becomes North to [Lake, Hill] and South to [Bay].
     */
    private void indexLocations(List<Location> locations) {
        for (Location location : locations) {
            if (location != null) {
                String state = location.state;
                String area = location.area;
                Set<String> keys = areasByState.keySet();
                if (!TextUtils.isEmpty(state)) {
                    if (!keys.contains(state)) {
                        areasByState.put(state, new ArrayList<String>());
                    }
                    if (userProfile.hasCurrency()) {
                        List<String> area0 = areasByState.get(state);
                        area0.add(area);
                    }
                }
            }
        }
    }

    /**
     * Looks up views, sets header texts and the country icon from userProfile, applies the
     * preselected state and area, and wires the click and side index listeners; userProfile and
     * the initial values must be set before it runs.
     */
    private void bindViews() {
        stateView = (TextView) findViewById(R.id.state);
        stateView.setOnClickListener(this);
        areaView = (TextView) findViewById(R.id.area);
        clearView = (TextView) findViewById(R.id.clear);
        headerDividerLine = findViewById(R.id.header_divider_line);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        sideIndexBar = (SideIndexBar) findViewById(R.id.side_bar);
        indexHintView = (TextView) findViewById(R.id.index_hint);

        loadingView = (LoadingViewNew) findViewById(R.id.loading);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocations(null);
            }
        });

        ImageView userCountryIcon = (ImageView) findViewById(R.id.user_country_icon);
        TextView userCountryName = (TextView) findViewById(R.id.user_country_name);
        stateIndicator = (TextView) findViewById(R.id.state_indicator);
        areaIndicator = (TextView) findViewById(R.id.area_indicator);
        areaIndicator.setVisibility(View.GONE);

        userCountryIcon.setImageResource(userProfile.getFeeType());
        userCountryName.setText(userProfile.currency);

        defaultStateText = userProfile.getErrorMessage();
        defaultAreaText = userProfile.getCurrencyName();

        stateView.setText(defaultStateText);
        areaView.setText(defaultAreaText);
        // The area header exists only in two-level mode.
        areaView.setVisibility(userProfile.hasCurrency() ? View.VISIBLE : View.GONE);

        clearView.setVisibility(View.GONE);
        headerDividerLine.setVisibility(View.GONE);

        int selectedColor = ContextCompat.getColor(clearView.getContext(),
                R.color.brand_secondary);

        // A preselected state is shown as chosen and makes the clear control available.
        if (!TextUtils.isEmpty(initialState)) {
            stateView.setText(initialState);
            selectedState = initialState;
            stateIndicator.setVisibility(View.GONE);
            stateView.setTextColor(selectedColor);
            clearView.setVisibility(View.VISIBLE);
            headerDividerLine.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(initialArea)) {
            areaView.setText(initialArea);
            areaView.setTextColor(selectedColor);
            areaIndicator.setVisibility(View.GONE);
            // With an area already chosen the screen starts out of state-picking mode, so onClick
            // lets a tap on the state header return to the state list.
            stateMode = false;
        }

        sideIndexBar.setOnChooseListener(new SideIndexBar.OnChooseListener() {
            @Override
            public void onRelease() {
                // The letter hint stays visible for one second after the finger lifts.
                indexHintView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        indexHintView.setVisibility(View.GONE);
                    }
                }, 1000);
            }

            @Override
            public void onLetterChosen(String letter) {
                indexHintView.setVisibility(View.VISIBLE);
                indexHintView.setText(letter);
                scrollToSection(letter);
            }
        });

        findViewById(R.id.back).setOnClickListener(this);
        clearView.setOnClickListener(this);
        findViewById(com.appsflyer.R.id.home).setOnClickListener(
                view -> onHomeClick(view));
    }

    // Called when a list item is picked: a state when state is true, otherwise an area.
    public void selectLocation(String name, boolean state) {
        // stateMode mirrors what was picked, so after an area pick it is false and the state
        // header becomes tappable to go back.
        stateMode = state;

        int selectedColor = ContextCompat.getColor(recyclerView.getContext(),
                R.color.brand_secondary);

        if (stateMode) {
            selectedState = name;
            clearView.setVisibility(View.VISIBLE);
            headerDividerLine.setVisibility(View.VISIBLE);
            stateView.setText(name);
            stateView.setTextColor(selectedColor);

            stateIndicator.setVisibility(View.GONE);
            areaIndicator.setVisibility(View.VISIBLE);

            // In single-level mode a state pick is final and is saved at once.
            if (!userProfile.hasCurrency()) {
                saveLocation("state", name, null, null);
            } else {
                // In two-level mode the list switches to this state's areas, shown without letter
                // headers or the index bar.
                List<String> area = areasByState.get(selectedState);
                adapter.setData(area);
                recyclerView.removeItemDecoration(sectionDecoration);
                showingAreas = true;
                adapter.setSelectionEnabled(false);
                adapter.setSelectedPosition(-1);
                sideIndexBar.setVisibility(View.GONE);

                adapter.notifyDataSetChanged();
            }
        } else {
            // An area is saved only together with a selected state; without one the pick is
            // ignored.
            if (!TextUtils.isEmpty(selectedState)) {
                areaView.setText(name);
                areaView.setTextColor(selectedColor);
                areaIndicator.setVisibility(View.GONE);
                saveLocation("location", null, selectedState, name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            super.onBackPressed();
        } else if (id == R.id.clear) {
            clearSelection();
        } else if (id == R.id.state && (!stateMode || showingAreas) && userProfile.hasCurrency()) {
            showStateList();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_location);

        // The intent values and userProfile must be set before bindViews, which reads both; the
        // request comes last because its callbacks use the views bound there.
        if (getIntent() != null) {
            initialState = getIntent().getStringExtra("state");
            initialArea = getIntent().getStringExtra("area");
        }

        userProfile = CountryManager.getCurrentConfig();

        bindViews();

        requestLocations(null);
    }

    @Override
    protected void onDestroy() {
        // Cancelling makes the locations callback see isCanceled and return without touching the
        // views.
        if (locationsCall != null) {
            locationsCall.cancel();
        }
        if (saveCall != null) {
            saveCall.cancel();
        }
        super.onDestroy();
    }
}
