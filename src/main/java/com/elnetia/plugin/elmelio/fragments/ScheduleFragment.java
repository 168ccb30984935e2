/*
 * Shows a list of scheduled games filtered by one sport and one of five days, with a dropdown
 * popup for each filter and swipe-to-refresh. Changing a filter, retrying or refreshing goes
 * through loadSchedule, which cancels any schedule request still running and also fetches boost
 * info. The boost info may in turn request a single ad and show or hide a banner above the list. A
 * closed banner is remembered per boost period in shared preferences. Views are built once in
 * onCreateView and reused, and onActivityCreated, which needs those views, sets up the adapter and
 * sport list once and starts the first load.
 */
package com.elnetia.plugin.elmelio.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.plugin.elmelio.data.AdsData;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.OrderedSportItem;
import com.elnetia.plugin.elmelio.data.OrderedSportItemHelper;
import com.elnetia.plugin.elmelio.data.Schedule;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import ads.AdsService;

import app.specifier.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import schedule.ScheduleAdapter;

import app.ui.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import app.util.DrawableTint;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;

import service.ScheduleService;

import api.AdsApi;
import api.GoodsApi;

import date.DateHelper;

/**
 * A single onClick dispatches by view id across the two filter buttons, the rows inside both
 * popups, the banner close button and the loading view's retry targets.
 */
public class ScheduleFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View rootView;
    private FrameLayout contentFrame;
    private LoadingView loadingView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ScheduleAdapter adapter;
    private TextView timeText;
    private TextView sportText;
    private List<OrderedSportItem> sportItems;
    private PopupWindow popupWindow;
    /**
     * Moment the day labels were computed from; it is fixed once getDayLabels first runs.
     */
    private long baseTimeMillis;
    /**
     * Holds ten strings as five pairs, with the day name at even index and the date at the
     * following odd index. Pair i/2 is day index i/2, where 0 is today.
     */
    private List<String> dayLabels;
    /**
     * Because rootView is reused, onActivityCreated can run again; this flag keeps adapter setup
     * and the initial load to the first time.
     */
    private boolean firstLoad = true;
    private AdsService adsService = AdsApi.Companion.getAdsService();
    private ScheduleService scheduleService = GoodsApi.Companion.getScheduleService();

    /**
     * selectedSportIndex indexes sportItems; selectedDayIndex ranges 0 to 4 and selects a label
     * pair and a time window.
     */
    private int selectedSportIndex, selectedDayIndex;
    /**
     * Kept so a newer load can cancel the one in flight.
     */
    private Call<BaseResponse<List<Schedule>>> scheduleCall;
    private Call<BaseResponse<AdsData>> adsCall;
    private AspectRatioFrameLayout boostAdLayout;
    private ImageView boostAdImage;
    /**
     * Last values passed to showBoostAd. boostPeriodId also builds the preference key periodId +
     * "schedule".
     */
    private String boostImageUrl;
    private String boostLinkUrl;
    private boolean boostAdVisible;
    private String boostPeriodId;

    /**
     * On a usable response, loads the ad only while the current time lies strictly between
     * receivingStartTime and receivingEndTime; otherwise it hides the banner. Failures are
     * ignored, so the banner keeps its previous state.
     */
    private void fetchBoostInfo() {
        GoodsApi.Companion.getBoostService().getBoostInfo().enqueue(new retrofit2.Callback<BaseResponse<BoostInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<BoostInfo>> call, Response<BaseResponse<BoostInfo>> response) {
                // Responses can arrive after the fragment has left its activity; returning here
                // avoids touching detached views.
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Needs both HTTP success and the body's own success flag, plus non-null data.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessful() || response.body().data == null) {
                    return;
                }

                BoostInfo boostInfo = response.body().data;
                long time = System.currentTimeMillis();
                if (time > boostInfo.receivingStartTime && time < boostInfo.receivingEndTime) {
                    loadBoostAds(boostInfo.periodId);
                } else {
                    showBoostAd(false, boostInfo.periodId, "", "");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BoostInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the body {"adSpots":[{"spotId":"oddsBoostLink"}]} and shows the banner only if the
     * first spot's first ad has both an image URL and a link URL. A previous ads request is
     * cancelled first.
     */
    private void loadBoostAds(final String periodId) {
        JSONObject params = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("spotId", "oddsBoostLink");
            jsonArray.put(jsonObject);
            params.put("adSpots", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (adsCall != null) {
            adsCall.cancel();
        }

        adsCall = adsService.getAds(params.toString());
        adsCall.enqueue(new retrofit2.Callback<BaseResponse<AdsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<AdsData>> call, Response<BaseResponse<AdsData>> response) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // Checks the stored call, which at this point is the most recent request.
                if (adsCall.isCanceled()) {
                    return;
                }

                if (!response.isSuccessful() || response.body() == null || response.body().data == null) {
                    return;
                }

                List<AdSpots> adSpots = response.body().data.adSpots;
                // When the spot list is null or empty nothing happens, so the banner stays as it
                // was.
                if (adSpots != null && adSpots.size() > 0 && adSpots.get(0) != null) {
                    Ads ad = adSpots.get(0).getFirstAd();
                    if (ad != null && !TextUtils.isEmpty(ad.linkUrl) && !TextUtils.isEmpty(ad.imgUrl)) {
                        showBoostAd(true, periodId, ad.imgUrl, ad.linkUrl);
                        return;
                    }

                    // A spot whose ad lacks a URL is handled like a failure and hides the banner.
                    // The Throwable is null here.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<AdsData>> call, Throwable t) {
                // Cancellation from loadBoostAds also lands here. Returning keeps the banner
                // chosen by the newer request.
                if (call.isCanceled()) {
                    return;
                }

                showBoostAd(false, periodId, "", "");
            }
        });
    }

    /**
     * Built lazily and cached, so the labels stay tied to the first call's time. Days 0 and 1 use
     * the localized today/tomorrow strings plus a trailing space. Days 2 to 4 use the full weekday
     * name ("EEEE"), capitalized. Each date adds a fixed multiple of 24 hours, for example day 3 =
     * baseTimeMillis + 3 × 86,400,000 ms.
     */
    private List<String> getDayLabels() {
        if (dayLabels == null) {
            dayLabels = new ArrayList<>(10);
            Date date = new Date();
            baseTimeMillis = date.getTime();
            dayLabels.add(getString(R.string.common_dates__today) + " ");
            dayLabels.add(DateHelper.INSTANCE.formatDate(date, false));
            dayLabels.add(getString(R.string.common_dates__tomorrow) + " ");
            // 24 * 3600 * 1000 = 86,400,000 still fits in an int, and the cast makes later
            // multiplications run in long.
            dayLabels.add(DateHelper.INSTANCE.formatMillis(baseTimeMillis + (long) (24 * 3600 * 1000), false));
            DateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
            dayLabels.add(StringUtils.capitalize(formatter.format(new Date(baseTimeMillis + (long) (24 * 3600 * 1000) * 2))));
            dayLabels.add(DateHelper.INSTANCE.formatMillis(baseTimeMillis + (long) (24 * 3600 * 1000) * 2, false));
            dayLabels.add(StringUtils.capitalize(formatter.format(new Date(baseTimeMillis + (long) (24 * 3600 * 1000) * 3))));
            dayLabels.add(DateHelper.INSTANCE.formatMillis(baseTimeMillis + (long) (24 * 3600 * 1000) * 3, false));
            dayLabels.add(StringUtils.capitalize(formatter.format(new Date(baseTimeMillis + (long) (24 * 3600 * 1000) * 4))));
            dayLabels.add(DateHelper.INSTANCE.formatMillis(baseTimeMillis + (long) (24 * 3600 * 1000) * 4, false));
        }

        return dayLabels;
    }

    /**
     * isRefresh is true only for a swipe, which keeps the pull indicator and reports errors with a
     * toast. Otherwise the full loading view is shown and errors go to it.
     */
    private void loadSchedule(boolean isRefresh) {
        if (scheduleCall != null) {
            scheduleCall.cancel();
        }

        if (!isRefresh) {
            loadingView.showLoading();
            // Stops a pull indicator that may still be showing when a filter change starts a full
            // load.
            swipeRefreshLayout.setRefreshing(false);
        }

        // Boost info is fetched again with every schedule load, so the banner follows the current
        // period.
        fetchBoostInfo();

        // These steps set the calendar to the next local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long milliseconds = calendar.getTimeInMillis();
        // hours left until the coming midnight
        float hourDiff = (milliseconds - System.currentTimeMillis()) / (60f * 60 * 1000);

        // Sends a window in hours from now. Day 0 is [0, hourDiff] and day n is [hourDiff +
        // (n-1)·24, hourDiff + n·24]. At 18:00 hourDiff is 6, so day 0 is 0–6, day 1 is 6–30 and
        // day 2 is 30–54. sportItems must already be loaded and non-empty.
        scheduleCall = scheduleService.getSchedules(
                sportItems.get(selectedSportIndex).id,
                selectedDayIndex == 0 ? 0 : hourDiff + (selectedDayIndex - 1) * 24,
                hourDiff + selectedDayIndex * 24);
        scheduleCall.enqueue(new retrofit2.Callback<BaseResponse<List<Schedule>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Schedule>>> call, Response<BaseResponse<List<Schedule>>> response) {
                // Clears the field only when it still refers to this call, so a newer request's
                // reference survives.
                if (scheduleCall == call) {
                    scheduleCall = null;
                }

                // A cancelled call was replaced by a newer load, which owns the UI state.
                if (call.isCanceled()) {
                    return;
                }

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (response.isSuccessful()) {
                    BaseResponse<List<Schedule>> body = response.body();
                    if (body != null && body.data != null) {
                        // Replaces the adapter's data entirely rather than appending.
                        adapter.setData(body.data);
                        adapter.notifyDataSetChanged();

                        if (isRefresh) {
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            loadingView.hide();
                        }

                        // An empty list is still a success; the empty text appears after the
                        // loader has been hidden.
                        if (body.data.isEmpty()) {
                            loadingView.showEmptyText(R.string.common_functions__no_game);
                        }

                        return;
                    }
                }

                // Reached when the HTTP status failed or the body or its data was null.
                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils2.showToast(R.string.common_feedback__no_internet_connection_try_again, 0);
                } else {
                    loadingView.showError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Schedule>>> call, Throwable t) {
                if (scheduleCall == call) {
                    scheduleCall = null;
                }

                if (call.isCanceled()) {
                    return;
                }

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (isRefresh) {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils2.showToast(R.string.common_feedback__no_internet_connection_try_again, 0);
                } else {
                    loadingView.showError();
                }
            }
        });
    }

    /**
     * Puts an up arrow on the right while the view is activated and a down arrow in every other
     * state. StateListDrawable uses the first matching entry, so WILD_CARD must stay last or it
     * would hide the activated arrow. parent supplies only the context.
     */
    private void setArrowIndicator(TextView target, ViewGroup parent) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_activated},
                DrawableTint.tintResource(parent.getContext(), R.drawable.spr_ic_keyboard_arrow_up_black_24dp,
                        ContextCompat.getColor(parent.getContext(), R.color.text_type2_primary))
        );
        stateListDrawable.addState(StateSet.WILD_CARD,
                DrawableTint.tintResource(parent.getContext(), R.drawable.spr_ic_keyboard_arrow_down_black_24dp,
                        ContextCompat.getColor(parent.getContext(), R.color.text_type1_secondary))
        );
        target.setCompoundDrawablesWithIntrinsicBounds(null, null, stateListDrawable, null);
    }

    /**
     * Shows the banner only when isAdVisible is true and the user has not closed it for this
     * period; the preference defaults to true. When the ad is not visible, the period's key is
     * removed, so a later visible ad for the same period shows again. For period "p1" the key is
     * "p1schedule".
     */
    public void showBoostAd(boolean isAdVisible, String periodId, String imgUrl, String linkUrl) {
        boostPeriodId = periodId;
        boostAdVisible = isAdVisible;
        boostImageUrl = imgUrl;
        boostLinkUrl = linkUrl;
        if (isAdVisible && SharedPrefs.getBoolean("elnetia", boostPeriodId + "schedule", true)) {
            boostAdLayout.setVisibility(View.VISIBLE);
            ServiceLocator.getImageService().loadImageInto(boostImageUrl, boostAdImage);
            // Replaces the fragment-wide listener set in onCreateView. boostLinkUrl is read at
            // click time, so it follows the latest showBoostAd call.
            boostAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ServiceLocator.getRouter().navigate(boostLinkUrl);
                }
            });
        } else {
            boostAdLayout.setVisibility(View.GONE);
        }

        if (!boostAdVisible) {
            SharedPrefs.getPrefs("elnetia").edit().remove(boostPeriodId + "schedule").apply();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (firstLoad) {
            firstLoad = false;
            adapter = new ScheduleAdapter(getActivity());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);

            // When no argument is given or no id matches, selectedSportIndex stays 0. The list
            // must not be empty for the get calls that follow.
            sportItems = OrderedSportItemHelper.getFromStorage(3);
            Bundle arguments = getArguments();
            if (arguments != null) {
                String sportId = arguments.getString("DEFAULT_SPORT_ID");
                for (int i = 0; i < sportItems.size(); i++) {
                    if (TextUtils.equals(sportItems.get(i).id, sportId)) {
                        selectedSportIndex = i;
                        break;
                    }
                }
            }

            sportText.setText(sportItems.get(selectedSportIndex).name);
            loadSchedule(false);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onClick(View v) {
        // Popup rows also send their clicks here, so picking a row returns through the time_item
        // or sport_item branch.
        int id = v.getId();

        if (id == R.id.time) {
            timeText.setActivated(true);
            LinearLayoutCompat container = new LinearLayoutCompat(getContext());
            container.setOrientation(LinearLayoutCompat.VERTICAL);
            container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background_type2_secondary));
            container.setPadding(0, ViewUtils.dpToPx(getContext(), 14), 0, 0);

            final List<String> dayLabels = getDayLabels();
            // Builds one row per label pair. The tag holds the day index i/2, and the row matching
            // selectedDayIndex starts activated.
            for (int i = 0; i < dayLabels.size(); i += 2) {
                final View view = getLayoutInflater().inflate(R.layout.spr_schedule_time_item, container, false);
                if (selectedDayIndex == i / 2) {
                    view.setActivated(true);
                }

                view.setTag(i / 2);
                view.setOnClickListener(this);
                ((TextView) view.findViewById(R.id.day)).setText(dayLabels.get(i));
                ((TextView) view.findViewById(R.id.date)).setText(dayLabels.get(i + 1));
                container.addView(view);
            }

            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Passing true makes the popup focusable, so a touch outside dismisses it and runs the
            // dismiss listener.
            popupWindow = new PopupWindow(container, width, height, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    timeText.setActivated(false);
                    // Dismissing undoes the dimming and the activated arrow state set when the
                    // popup opened.
                    contentFrame.getForeground().setAlpha(0);
                }
            });
            popupWindow.showAsDropDown(v);
            // Sets the content frame's foreground to alpha 154 of 255, dimming the list behind the
            // popup.
            contentFrame.getForeground().setAlpha(154);
        } else if (id == R.id.sport) {
            sportText.setActivated(true);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;

            View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_schedule_popup, null);
            LinearLayout container = view.findViewById(R.id.container);

            for (int i = 0, size = sportItems.size(); i < size; i++) {
                OrderedSportItem sportItem = sportItems.get(i);
                View item = getLayoutInflater().inflate(R.layout.spr_schedule_sport_item, container, false);
                if (selectedSportIndex == i) {
                    item.setActivated(true);
                }
                // The tag holds the position in sportItems, which the sport_item branch reads
                // back.
                item.setTag(i);
                item.setOnClickListener(this);
                ((TextView) item).setText(sportItem.name);
                container.addView(item);
            }

            popupWindow = new PopupWindow(view, width, height, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    sportText.setActivated(false);
                    contentFrame.getForeground().setAlpha(0);
                }
            });

            // On API level 24 exactly, the popup is placed by window coordinates just below the
            // anchor instead of as a dropdown.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                v.getLocationInWindow(location);
                popupWindow.showAtLocation(rootView, 0, 0, location[1] + v.getHeight());
            } else {
                popupWindow.showAsDropDown(v);
            }

            popupWindow.showAsDropDown(v);
            contentFrame.getForeground().setAlpha(154);
        } else if (id == R.id.time_item) {
            // The tag is the Integer set when the popup rows were built; the cast unboxes it.
            int index = (int) v.getTag();
            if (selectedDayIndex != index) {
                selectedDayIndex = index;
                // Fills the two-argument format string with the day name and date from pair
                // 2·index and 2·index + 1.
                timeText.setText(getResources().getString(R.string.app_common__var_var,
                        getDayLabels().get(selectedDayIndex * 2), getDayLabels().get(selectedDayIndex * 2 + 1)));
                // Resets the scroll, since the list is about to be replaced with another filter's
                // games.
                recyclerView.scrollToPosition(0);
                loadSchedule(false);
            }

            popupWindow.dismiss();
        } else if (id == R.id.sport_item) {
            int index = (int) v.getTag();
            if (selectedSportIndex != index) {
                selectedSportIndex = index;
                sportText.setText(sportItems.get(selectedSportIndex).name);
                recyclerView.scrollToPosition(0);
                loadSchedule(false);
            }

            popupWindow.dismiss();
        } else if (id == R.id.close_boost) {
            // Stores false under the period key, which keeps showBoostAd hiding the banner until
            // that key is removed.
            SharedPrefs.putBoolean("elnetia", boostPeriodId + "schedule", false, false);
            boostAdLayout.setVisibility(View.GONE);
        } else {
            loadSchedule(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view, so views, listeners and filter labels survive view recreation.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.spr_fragment_schedule, container, false);
        timeText = rootView.findViewById(R.id.time);
        timeText.setOnClickListener(this);

        setArrowIndicator(timeText, container);
        boostAdLayout = rootView.findViewById(R.id.boost_ad);
        boostAdImage = rootView.findViewById(R.id.boost_ad_view);
        rootView.findViewById(R.id.close_boost).setOnClickListener(this);
        boostAdLayout.setOnClickListener(this);
        boostAdLayout.setAspectRatio(0.17777778F);

        sportText = rootView.findViewById(R.id.sport);
        sportText.setOnClickListener(this);
        setArrowIndicator(sportText, container);

        int secondaryColor = ContextCompat.getColor(requireContext(), R.color.text_type1_secondary);

        loadingView = rootView.findViewById(R.id.loading);
        loadingView.getErrorView().getTitle().setTextColor(secondaryColor);
        loadingView.emptyView.setTextColor(secondaryColor);
        loadingView.setOnClickListener(this);
        loadingView.setRootClickListener(this);

        swipeRefreshLayout = rootView.findViewById(R.id.swipe);
        recyclerView = rootView.findViewById(R.id.recycler);
        swipeRefreshLayout.setOnRefreshListener(this);

        contentFrame = rootView.findViewById(R.id.frame);
        // The foreground starts transparent; only an open popup raises it.
        contentFrame.getForeground().setAlpha(0);
        // This is usually the first call to getDayLabels, so it fixes baseTimeMillis for the
        // fragment's lifetime.
        timeText.setText(getResources().getString(R.string.app_common__var_var,
                getDayLabels().get(selectedDayIndex * 2), getDayLabels().get(selectedDayIndex * 2 + 1)));
        return rootView;
    }

    @Override
    public void onRefresh() {
        loadSchedule(true);
    }
}
