/*
 * Shows the result of one jackpot round as two lists, winnings and drawn elements, with a spinner
 * that opens a popup for picking another round. loadResults fetches the round in roundNumber,
 * which is null at first and then set to the period number the server returns. When asked, it
 * chains requestRoundList so the round list arrives before anything is shown. refreshUi then fills
 * or updates both adapters and switches the no-data text, winnings title and void hint. Each new
 * request cancels the pending one of its kind, and the root view is inflated once and reused when
 * the view is recreated.
 */
package com.elnetia.plugin.elmelio.fragments;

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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ElementAdapter;
import adapter.WinningsAdapter;

import apiclient.GoodsApi;

import api.JackpotService;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.JackpotPlaceBetActivity;
import com.elnetia.plugin.elmelio.data.JackpotData;
import com.elnetia.plugin.elmelio.data.JackpotElement;
import com.elnetia.plugin.elmelio.data.Winnings;
import com.elnetia.plugin.elmelio.jackpot.NumberPanel;
import com.elnetia.plugin.elmelio.jackpot.RoundPanel;
import com.elnetia.plugin.elmelio.widget.LoadingView;
import com.elnetia.plugin.elmelio.widget.SpinnerTextView;

import drawables.DrawableHelper;

import java.util.ArrayList;
import java.util.List;

import popup.DropDownPopupWindow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JackpotResultsFragment extends Fragment
        implements View.OnClickListener, RoundPanel.RoundPanelListener, PopupWindow.OnDismissListener {

    /**
     * Created anew on each spinner click that has rounds to show; this fragment is set as its
     * dismiss listener.
     */
    PopupWindow popupWindow;
    private JackpotService jackpotService;
    private LoadingView loadingView;
    /**
     * Both calls are kept so a newer request can cancel them; their callbacks return early on a
     * cancelled call, so a replaced request never touches the UI.
     */
    private Call<BaseResponse<JackpotData>> jackpotCall;
    private Call<BaseResponse<List<String>>> roundListCall;
    private View rootView, voidResultHint;
    private RecyclerView winningsRecyclerView, resultsRecyclerView;
    private TextView previousNoData, winningsTitle;
    private SpinnerTextView resultSpinner;

    /**
     * Status of the loaded round; refreshUi treats the value 4 specially.
     */
    private int roundStatus;//空单
    private List<Winnings> winnings;
    private List<JackpotElement> elements;
    private WinningsAdapter winningsAdapter;
    private ElementAdapter resultsAdapter;

    /**
     * Null until requestRoundList succeeds; the spinner opens its popup only when this list is
     * non-empty.
     */
    private List<String> roundList;
    /**
     * Null asks the server for its default round; the first successful response fills it with the
     * period number.
     */
    private String roundNumber;
    /**
     * Guards the one-time setup in onActivityCreated, because the reused root view outlives later
     * activity creations.
     */
    private boolean isFirstLoad;

    {
        jackpotService = GoodsApi.GoodsApiHolder.getJackpotService();
        isFirstLoad = true;
        roundNumber = null;
    }

    /**
     * INVISIBLE rather than GONE keeps the lists' layout space while loading or on error.
     */
    private void setContentHidden(boolean hidden) {
        winningsRecyclerView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        resultsRecyclerView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * With fetchRoundList true, success chains requestRoundList, and that call refreshes the UI
     * and hides the loading view; with false, this method does both itself. Example: the first
     * load runs fetchResults(null), adopts the returned period, then fetches the rounds. Picking a
     * round later runs loadResults(false).
     */
    private void loadResults(final boolean fetchRoundList) {
        if (jackpotCall != null) {
            jackpotCall.cancel();
        }

        setContentHidden(true);
        loadingView.showLoading();

        jackpotCall = jackpotService.fetchResults(roundNumber);

        jackpotCall.enqueue(new Callback<BaseResponse<JackpotData>>() {
            @Override
            public void onResponse(Call<BaseResponse<JackpotData>> call, Response<BaseResponse<JackpotData>> response) {
                // A cancelled call leaves the loading view alone, because the request that
                // replaced it now owns that view.
                if (call.isCanceled()) {
                    return;
                }

                Activity activity = getActivity();
                // Without a live activity, no data is applied, but loading is hidden and the
                // content is shown so nothing is left in a loading state.
                if (activity == null || activity.isFinishing()
                        || isDetached()) {
                    loadingView.hide();
                    setContentHidden(false);
                    return;
                }

                if (response.isSuccessful()) {
                    BaseResponse<JackpotData> base = response.body();
                    if (base != null && base.data != null) {
                        // The server's period is adopted only while no round is chosen, so a round
                        // the user picked is kept.
                        if (TextUtils.isEmpty(roundNumber)
                                && !TextUtils.isEmpty(base.data.periodNumber)) {
                            roundNumber = base.data.periodNumber;
                            resultSpinner.setText(getActivity().getString(R.string.jackpot__round_index, roundNumber));
                        }

                        // Stored before the round list request, so the refreshUi that
                        // requestRoundList calls can render them.
                        roundStatus = base.data.status;
                        winnings = base.data.winnings;
                        elements = base.data.elements;

                        if (fetchRoundList) {
                            requestRoundList();
                        } else {
                            refreshUi();
                            loadingView.hide();
                            setContentHidden(false);
                        }
                        return;
                    }
                }

                // Reached on an unsuccessful HTTP status or a null body or data; tapping the
                // loading view retries with loadResults(true).
                loadingView.showError();
                setContentHidden(true);
            }

            @Override
            public void onFailure(Call<BaseResponse<JackpotData>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()
                    || isDetached()) {
                    loadingView.hide();
                    setContentHidden(false);
                    return;
                }

                loadingView.showError();
                setContentHidden(true);
            }
        });
    }

    /**
     * Runs only after loadResults has stored fresh round data, which this call renders when it
     * finishes.
     */
    private void requestRoundList() {
        if (roundListCall != null) {
            roundListCall.cancel();
        }

        roundListCall = jackpotService.fetchRoundList();
        roundListCall.enqueue(new Callback<BaseResponse<List<String>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<String>>> call, Response<BaseResponse<List<String>>> response) {
                if (call.isCanceled()) {
                    return;
                }

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()
                        || isDetached()) {
                    loadingView.hide();
                    setContentHidden(false);
                    return;
                }

                if (response.isSuccessful()) {
                    BaseResponse<List<String>> base = response.body();
                    // Null data keeps any earlier round list, and the results are still shown.
                    if (base != null && base.data != null) {
                        roundList = base.data;
                    }

                    refreshUi();
                    loadingView.hide();
                    setContentHidden(false);
                    return;
                }

                // An HTTP error here shows the error view even though the round data itself
                // loaded.
                loadingView.showError();
                setContentHidden(true);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<String>>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()
                    || isDetached()) {
                    loadingView.hide();
                    setContentHidden(false);
                    return;
                }

                loadingView.showError();
                setContentHidden(true);
            }
        });
    }

    /**
     * Null lists become empty ones so the adapters and the size checks below work. Each adapter is
     * created on the first call and fed new data after that. If both lists are empty, only the
     * no-data text shows. With status 4, the title and void hint show even when winnings is empty.
     * Otherwise the title shows only when there is at least one winning. Example: no winnings, six
     * elements, status 2 hides the no-data text, the title and the hint.
     */
    private void refreshUi() {
        if (winnings == null) {
            winnings = new ArrayList<>();
        }

        if (winningsAdapter == null) {
            winningsAdapter = new WinningsAdapter(winnings);
            winningsRecyclerView.setAdapter(winningsAdapter);
        } else {
            winningsAdapter.setData(winnings);
            winningsAdapter.notifyDataSetChanged();
        }

        if (elements == null) {
            elements = new ArrayList<>();
        }

        if (resultsAdapter == null) {
            resultsAdapter = new ElementAdapter(elements);
            resultsRecyclerView.setAdapter(resultsAdapter);
        } else {
            resultsAdapter.setData(elements);
            resultsAdapter.notifyDataSetChanged();
        }

        if (winnings.size() != 0 || elements.size() != 0) {
            previousNoData.setVisibility(View.GONE);
            if (roundStatus == 4) {
                winningsTitle.setVisibility(View.VISIBLE);
                voidResultHint.setVisibility(View.VISIBLE);
            } else {
                winningsTitle.setVisibility(winnings == null || winnings.size() <= 0 ? View.GONE : View.VISIBLE);
                voidResultHint.setVisibility(View.GONE);
            }
        } else {
            previousNoData.setVisibility(View.VISIBLE);
            winningsTitle.setVisibility(View.GONE);
            voidResultHint.setVisibility(View.GONE);
        }
    }


    /**
     * The layout managers are set only on the first call, since the views persist. Later calls
     * reload only if nothing was rendered (resultsAdapter is null), and they refetch the rounds
     * only if none are held yet.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isFirstLoad) {
            isFirstLoad = false;
            // Vertical scrolling is switched off for both lists.
            winningsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            loadResults(true);
        } else {
            if (resultsAdapter == null) {
                loadResults(roundList != null ? false : true);
            }
        }
    }

    /**
     * The checked state toggles on every click, even when there are no rounds to show. The popup
     * gets the round list, the current round and this fragment as listener. The host must be a
     * JackpotPlaceBetActivity for the cast, and its panels are dismissed before the popup is
     * shown.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.result_spinner) {
            resultSpinner.setChecked(!resultSpinner.isChecked());

            if (roundList != null && roundList.size() > 0) {
                final View view = v;
                NumberPanel numberPanel = new NumberPanel(getActivity(), this, roundList, roundNumber);
                popupWindow = new DropDownPopupWindow(numberPanel, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setOnDismissListener(this);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
                ((JackpotPlaceBetActivity) getActivity()).dismissPanels();
                // Showing is deferred by 100 ms, posted on the clicked view.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.showAsDropDown(view);
                    }
                }, 100);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is returned as is, so the view references and listeners are set only once.
        if (rootView != null) {
            return rootView;
        }

        if (getActivity() == null) {
            return null;
        }

        rootView = inflater.inflate(R.layout.spr_fragment_jackpot_results, container, false);

        loadingView = (LoadingView) rootView.findViewById(R.id.jackpot_results_loading);
        loadingView.getErrorView().getTitle().setTextColor(Color.parseColor("#9ca0ab"));

        // A retry through the loading view always refetches the round list too.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadResults(true);
            }
        });

        previousNoData = (TextView) rootView.findViewById(R.id.previous_no_data);

        winningsRecyclerView = (RecyclerView) rootView.findViewById(R.id.winnings_recycler_view);
        winningsTitle = (TextView) rootView.findViewById(R.id.winnings_title);
        resultsRecyclerView = (RecyclerView) rootView.findViewById(R.id.results_recycler_view);

        resultSpinner = (SpinnerTextView) rootView.findViewById(R.id.result_spinner);
        Drawable arrowDown = DrawableHelper.getDrawable(getActivity(), R.drawable.spr_arrow_down_jungle_green_32_32dp);
        resultSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
        resultSpinner.setOnClickListener(this);

        voidResultHint = rootView.findViewById(R.id.void_result_hint);

        return rootView;
    }

    /**
     * Resets the spinner's checked state so it matches the closed popup.
     */
    @Override
    public void onDismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        resultSpinner.setChecked(false);
    }

    /**
     * Updates the label and closes the popup. It then reloads without the round list, which is
     * already held.
     */
    @Override
    public void onItemClick(String round) {
        roundNumber = round;
        resultSpinner.setText(resultSpinner.getContext().getString(R.string.jackpot__round_index, roundNumber));

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            resultSpinner.setChecked(false);
        }

        loadResults(false);
    }

    /**
     * Same cleanup as onDismiss, for a close reported by the panel.
     */
    @Override
    public void onPopupClosed() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        resultSpinner.setChecked(false);
    }

    /**
     * The host activity's confirm and place layouts are looked up by id and hidden while these
     * results are on screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        winningsRecyclerView.setFocusable(false);
        resultsRecyclerView.setFocusable(false);
        getActivity().findViewById(R.id.jackpot_confirm_layout).setVisibility(View.GONE);
        getActivity().findViewById(R.id.jackpot_place_layout).setVisibility(View.GONE);
    }
}
