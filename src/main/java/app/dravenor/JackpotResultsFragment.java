/*
 * Shows one jackpot round's outcome: a winnings list and an elements list in two RecyclerViews
 * that never scroll on their own. A spinner opens a popup of period numbers, and a LoadingView
 * overlay covers loading and errors. loadRounds requests the round held in periodNumber, or no
 * specific round when it is empty, and then adopts the period the response reports. With
 * updatePeriodList it chains fetchPeriodList, whose response calls updateViews; otherwise
 * loadRounds renders the round itself. Picking a period stores it and reloads without refetching
 * the list. Every callback ignores its own cancelled call, and a new request cancels the previous
 * one of the same kind.
 */
package app.dravenor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.JackpotService;
import app.jackpot.ui.JackpotResultsAdapter;
import app.jackpot.ui.WinningsAdapter;
import app.res.DrawableLoader;
import app.service.ApiServices;
import app.ui.click.AnchoredPopupWindow;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.JackpotPlaceBetActivity;
import com.elnetia.plugin.elmelio.data.JackpotData;
import com.elnetia.plugin.elmelio.data.JackpotElement;
import com.elnetia.plugin.elmelio.data.Winnings;
import com.elnetia.plugin.elmelio.jackpot.NumberPanel;
import com.elnetia.plugin.elmelio.jackpot.NumberPanelAdapter;
import com.elnetia.plugin.elmelio.widget.LoadingView;
import com.elnetia.plugin.elmelio.widget.SpinnerTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JackpotResultsFragment extends Fragment implements View.OnClickListener,
        NumberPanelAdapter.Listener, PopupWindow.OnDismissListener {

    /**
     * Cached after the first inflation; later onCreateView calls return it with its adapters and
     * layout managers intact.
     */
    private View rootView;

    private RecyclerView winningsRecycler;
    private RecyclerView resultsRecycler;

    private TextView previousNoDataView;
    private TextView winningsTitle;
    private View voidHintView;

    private final JackpotService jackpotApi = ApiServices.INSTANCE.getJackpotApiService();

    private SpinnerTextView resultSpinner;

    private Call<BaseResponse<JackpotData>> resultsCall;

    private WinningsAdapter winningsAdapter;
    private JackpotResultsAdapter resultsAdapter;

    /**
     * Replaced by each successful round response; updateViews swaps null for an empty list.
     */
    private List<Winnings> jackpotWinnings;
    private List<JackpotElement> jackpotElements;

    /**
     * Stays null until a period-list response carries data. onClick opens the popup only when it
     * is non-empty, and onActivityCreated refetches it while it is still null.
     */
    private List<String> periodList;
    /**
     * Empty or null means the request names no round. It is set from the first response, or from a
     * popup pick.
     */
    private String periodNumber = null;

    private Call<BaseResponse<List<String>>> periodsCall;

    private boolean firstLoad = true;

    /**
     * A status of 4 makes updateViews show the winnings title and void hint whenever either list
     * has data.
     */
    private int jackpotStatus;

    /**
     * Recreated on every spinner click that has periods to show.
     */
    PopupWindow periodPopup;

    private LoadingView loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView != null) return rootView;

        Activity owner = getActivity();
        // With no activity no view is built; a later call tries again, because rootView stays
        // null.
        if (owner == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.spr_fragment_jackpot_results, container, false);
        loadingView = rootView.findViewById(R.id.jackpot_results_loading);
        loadingView.errorView.getTitle().setTextColor(Color.parseColor("#9ca0ab"));
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the overlay also refetches the period list.
                loadRounds(true);
            }
        });

        previousNoDataView = rootView.findViewById(R.id.previous_no_data);
        winningsRecycler = rootView.findViewById(R.id.winnings_recycler_view);
        winningsTitle = rootView.findViewById(R.id.winnings_title);
        resultsRecycler = rootView.findViewById(R.id.results_recycler_view);

        resultSpinner = rootView.findViewById(R.id.result_spinner);
        Drawable arrowDrawable = DrawableLoader.getDrawable(
                getActivity(), R.drawable.spr_arrow_down_jungle_green_32_32dp);
        resultSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        resultSpinner.setOnClickListener(this);

        voidHintView = rootView.findViewById(R.id.void_result_hint);

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first activity creation sets non-scrolling layout managers and loads the round plus
        // the period list. Later creations reuse those managers and retry only if no round was
        // ever rendered (resultsAdapter null), refetching periods only when periodList is still
        // null.
        if (firstLoad) {
            firstLoad = false;

            winningsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            resultsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            loadRounds(true);

        } else if (resultsAdapter == null) {

            // retrieve results if original request failed
            loadRounds(periodList == null);

        }

    }


    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.result_spinner) {

            // The checked state flips on every click, even when there are no periods and so no
            // popup opens.
            resultSpinner.setChecked(!resultSpinner.isChecked());

            if (periodList != null && periodList.size() > 0) {

                periodPopup = new AnchoredPopupWindow(
                        new NumberPanel(getActivity(), this, periodList, periodNumber),
                        -1, -1, true);

                periodPopup.setOnDismissListener(this);
                periodPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));

                ((JackpotPlaceBetActivity)getActivity()).scrollToTabLayout();
                // The host must be a JackpotPlaceBetActivity or the cast throws. The popup is
                // shown 100 ms later, after scrollToTabLayout has been requested.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        periodPopup.showAsDropDown(v);
                    }
                }, 100L);

            }
        }
    }

    @Override
    public void onItemClick(String periodNumber) {

        // Stores the picked round, updates the spinner label, and closes the popup if it is open.
        JackpotResultsFragment.this.periodNumber = periodNumber;
        resultSpinner.setText(resultSpinner.getContext().getString(
                R.string.jackpot__round_index, JackpotResultsFragment.this.periodNumber));

        if (periodPopup != null && periodPopup.isShowing()) {
            periodPopup.dismiss();
            resultSpinner.setChecked(false);
        }

        // The period list is already loaded, so only the round is refetched.
        loadRounds(false);

    }

    @Override
    public void onDismiss() {
        // The spinner is unchecked however the popup was closed.
        if (periodPopup.isShowing()) periodPopup.dismiss();
        resultSpinner.setChecked(false);
    }

    @Override
    public void dismissPanel() {
        if (periodPopup.isShowing()) periodPopup.dismiss();
        resultSpinner.setChecked(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both recycler views are made non-focusable on every resume.
        winningsRecycler.setFocusable(false);
        resultsRecycler.setFocusable(false);

        // The host layout must contain both ids, since findViewById returning null would throw
        // here.
        getActivity().findViewById(R.id.jackpot_confirm_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.jackpot_place_layout).setVisibility(View.GONE);

    }

    /**
     * updatePeriodList decides whether this request's success chains fetchPeriodList or renders
     * the round directly.
     */
    private void loadRounds(final boolean updatePeriodList) {
        // cancel previous results request
        if (resultsCall != null) {
            // The old callback then sees isCanceled and leaves all fields untouched.
            resultsCall.cancel();
        }

        // The lists become INVISIBLE, which keeps their layout space while the overlay spins.
        toggleListVisibility(true);
        loadingView.showLoading();

        resultsCall = jackpotApi.getPreviousJackpot(periodNumber);
        resultsCall.enqueue(new Callback<BaseResponse<JackpotData>>() {
            @Override
            public void onResponse(Call<BaseResponse<JackpotData>> call, Response<BaseResponse<JackpotData>> response) {
                // A cancelled call was superseded, so neither state nor views change.
                if (call.isCanceled()) {
                    return;
                }
                Activity activity = getActivity();
                // Without a live host the overlay is hidden and the lists are shown, but no data
                // is stored.
                if (activity == null || activity.isFinishing() || isDetached()) {
                    loadingView.hide();
                    toggleListVisibility(false);
                    return;
                }

                // A non-2xx status, a missing body or missing data all count as an error.
                if (!response.isSuccessful() || response.body() == null || response.body().data == null) {
                    loadingView.showError();
                    toggleListVisibility(true);
                    return;
                }

                BaseResponse<JackpotData> responseData = response.body();

                // if request without period number (periodNumber == null), reset periodNumber to actual last result
                if (TextUtils.isEmpty(periodNumber) && !TextUtils.isEmpty(responseData.data.periodNumber)) {
                    // The round served for an empty request becomes the selected round and the
                    // spinner label.
                    JackpotResultsFragment.this.periodNumber = responseData.data.periodNumber;
                    resultSpinner.setText(getActivity().getString(R.string.jackpot__round_index, JackpotResultsFragment.this.periodNumber));
                }

                jackpotStatus = responseData.data.status;
                jackpotWinnings = responseData.data.winnings;
                jackpotElements = responseData.data.elements;

                // Rendering waits for the period-list response, so the overlay stays up until both
                // requests finish.
                if (updatePeriodList) {
                    // fetch period list
                    // periodList would be set after periodList request finished,
                    // which will call updateViews after that. So updateViews is not called here
                    fetchPeriodList();
                } else {
                    updateViews();
                    loadingView.hide();
                    toggleListVisibility(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<JackpotData>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || isDetached()) {
                    loadingView.hide();
                    toggleListVisibility(false);
                    return;
                }

                loadingView.showError();
                toggleListVisibility(true);
            }
        });
    }

    private void fetchPeriodList() {
        // cancel previous periods request
        if (periodsCall != null) {
            // Cancelling keeps an older period response from overwriting periodList.
            periodsCall.cancel();
        }

        periodsCall = jackpotApi.getPeriodNumbers();
        periodsCall.enqueue(new Callback<BaseResponse<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                if (call.isCanceled()) {
                    return;
                }
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || isDetached()) {
                    loadingView.hide();
                    toggleListVisibility(false);
                    return;
                }

                // A successful response without data keeps the previous periodList and still
                // renders the round.
                if (!response.isSuccessful()) {
                    loadingView.showError();
                    toggleListVisibility(true);
                    return;
                }

                if (response.body() != null && response.body().data != null) {
                    periodList = response.body().data;
                }

                updateViews();
                loadingView.hide();
                toggleListVisibility(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<String>>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || isDetached()) {
                    loadingView.hide();
                    toggleListVisibility(false);
                    return;
                }

                loadingView.showError();
                toggleListVisibility(true);
            }
        });
    }

    private void toggleListVisibility(boolean loading) {
        // true hides both lists while loading, and false shows them.
        winningsRecycler.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        resultsRecycler.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    private void updateViews() {
        // Null lists become empty ones, so adapters and the size checks below never see null.
        if (jackpotWinnings == null) {
            jackpotWinnings = new ArrayList<>();
        }

        // Each adapter is created once, and later rounds reuse it through setData and
        // notifyDataSetChanged.
        if (winningsAdapter == null) {
            winningsAdapter = new WinningsAdapter(jackpotWinnings);
            winningsRecycler.setAdapter(winningsAdapter);
        } else {
            winningsAdapter.setData(jackpotWinnings);
            winningsAdapter.notifyDataSetChanged();
        }

        if (jackpotElements == null) {
            jackpotElements = new ArrayList<>();
        }

        if (resultsAdapter == null) {
            resultsAdapter = new JackpotResultsAdapter(jackpotElements);
            resultsRecycler.setAdapter(resultsAdapter);
        } else {
            resultsAdapter.setData(jackpotElements);
            resultsAdapter.notifyDataSetChanged();
        }

        // With both lists empty, only the no-data text shows. For example, zero winnings with
        // three elements and status 4 shows the title and void hint instead.
        if (jackpotWinnings.size() == 0 && jackpotElements.size() == 0) {
            previousNoDataView.setVisibility(View.VISIBLE);
            winningsTitle.setVisibility(View.GONE);
            voidHintView.setVisibility(View.GONE);
        } else {
            previousNoDataView.setVisibility(View.GONE);
            if (jackpotStatus == 4) {
                winningsTitle.setVisibility(View.VISIBLE);
                voidHintView.setVisibility(View.VISIBLE);
            } else {
                // For any other status, the title shows only when there are winnings.
                winningsTitle.setVisibility(jackpotWinnings == null || jackpotWinnings.size() <= 0 ? View.GONE : View.VISIBLE);
                voidHintView.setVisibility(View.GONE);
            }
        }
    }

}
