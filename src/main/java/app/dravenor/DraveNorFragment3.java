/*
 * Shows one tab of a bet order list, filtered by a settle status code, in a RecyclerView with
 * swipe-to-refresh and a loading, error and empty view. newInstance stores the code in the
 * arguments, and readArguments starts the first load. Later loads come from a refresh swipe, taps
 * on the loading view, a resume after the detail screen asked for a refresh, or an account change.
 * Every load goes through fetchOrders, which reads the date range from the presenter and enqueues
 * one call guarded by isLoading. On success it rebuilds the list as the fetched items followed by
 * one paging marker item.
 */
package app.dravenor;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ActivityNavigator;
import app.favorites.ToastUtils2;

import com.elnetia.android.auth.AccountChangeListener;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.PrevDraveNorAcitivity;
import com.elnetia.plugin.elmelio.activities.RSportsBetDetailsActivity;
import com.elnetia.plugin.elmelio.data.ROrder;
import com.elnetia.plugin.elmelio.data.ROrderEntity;
import com.elnetia.plugin.elmelio.widget.NavigationBarLoadingView;

import app.order.BetItem;
import app.order.PagedOrderItem;
import app.service.ApiServices;
import app.britera.DraveNorAdapter2;
import app.britera.OrderItemListener;

import io.OrderConverter;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import app.res.DrawableLoader;

import retrofit2.Call;

public class DraveNorFragment3
    extends ListFragmentBase
    implements SwipeRefreshLayout.OnRefreshListener, AccountChangeListener, OrderItemListener {

    /**
     * Maps each filter to the numeric code stored under key_is_settled and sent to the orders API;
     * ALL uses 10.
     */
    public enum SettleFilter {
        UNSETTLED(0), SETTLED(1), ALL(10);

        private int code;

        SettleFilter(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Supplies the date range and the all-dates flag for each load. It is set only in newInstance,
     * and while it is null fetchOrders does nothing.
     */
    private DraveNorFragment presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private NavigationBarLoadingView loadingView;

    private Call<BaseResponse<ROrder>> ordersCall;
    private DraveNorAdapter2 adapter;
    /**
     * The list shared with the adapter: the fetched BetItems, then a single PagedOrderItem
     * carrying the paging cursor.
     */
    private List<BetItem> orders = new ArrayList<>();
    // 0: unsettled, 1: settled
    private int settledType = -1;
    /**
     * Set from the detail screen's result; onResume reloads once and clears it.
     */
    private boolean isNeedToRefresh = false;
    private boolean isAccountChanged = false;
    /**
     * Prevents overlapping requests. It is set when a call starts and cleared in
     * onResponseComplete, or cleared at once when the type is missing.
     */
    private boolean isLoading = false;

    public static DraveNorFragment3 newInstance(
        SettleFilter settleFilter,
        DraveNorFragment presenter) {
        DraveNorFragment3 fragment = new DraveNorFragment3();
        Bundle args = new Bundle();
        args.putInt("key_is_settled", settleFilter.getCode());
        fragment.setArguments(args);
        // The presenter is kept as a plain field, not in the arguments bundle.
        fragment.presenter = presenter;
        return fragment;
    }

    /**
     * A failed refresh shows a toast and leaves the current list in place; any other failed load
     * shows the message in loadingView.
     */
    private void showMessage(boolean isFromRefresh, String message) {
        if (isFromRefresh) {
            ToastUtils2.show(message, 0);
        } else {
            loadingView.showError(message, /* drawable= */ null);
        }
    }

    @Override
    public void onAccountChange(Account account) {
        // This only flags the change; the next onResume fetches again and scrolls to the top.
        isAccountChanged = true;
    }

    @Override
    public void readArguments() {
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields -1, which fetchOrders reports as an error instead of calling
            // the API.
            settledType = bundle.getInt("key_is_settled", -1);
            loadOrders(/* isRefresh= */ false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads here only for a positive code on the visible tab. If the readArguments load is
        // still running, isLoading makes this call return.
        if (settledType > 0 && getUserVisibleHint()) {
            loadOrders(/* isRefresh= */ false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (settledType > 0 && getUserVisibleHint()) {
            Logger.tag("SB_COMMON").log("[onResume] isNeedToRefresh = %s", isNeedToRefresh);
            if (isNeedToRefresh) {
                loadOrders(/* isRefresh= */ false);
                isNeedToRefresh = false;
            }
        }
        // This runs whatever the type, and scrolls to the top once the new list is shown.
        if (isAccountChanged) {
            fetchOrders(/* isRefresh= */ false, /* scrollToTop= */ true);
            isAccountChanged = false;
        }
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity())
            .inflate(R.layout.spr_fragment_r_sprots_bet_history, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadOrders(false);
                }
            });

        recyclerView = view.findViewById(R.id.recycler_view);

        // Registered with each new view and removed in onDestroyView, so the listener lives only
        // as long as the view.
        AccountHelper.getInstance().addAccountChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AccountHelper.getInstance().removeAccountChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the detail screen started in onOrderClick. An OK result with data
        // copies its is_refresh extra, a non-OK result clears the flag, and an OK result without
        // data leaves the flag unchanged.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    isNeedToRefresh = data.getBooleanExtra("is_refresh", false);
                    Logger.tag("SB_COMMON").log("[onActivityResult] isNeedToRefresh = %s", isNeedToRefresh);
                }
            } else {
                isNeedToRefresh = false;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops the call still in flight; the callbacks also check the activity and isDetached
        // before touching views.
        if (ordersCall != null) {
            ordersCall.cancel();
        }
    }

    @Override
    public void onRefresh() {
        loadOrders(/* isRefresh= */ true);
    }

    @Override
    public void onOrderClick(String id) {
        // getContext returns null when there is no host, and the click is then ignored instead of
        // letting requireContext throw.
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(requireContext(), RSportsBetDetailsActivity.class);
        intent.putExtra("order_id", id);
        startActivityForResult(intent, 100);
    }

    public void loadOrders(boolean isRefresh) {
        fetchOrders(isRefresh, /* scrollToTop= */ false);
    }

    public void fetchOrders(boolean isFromRefresh, boolean scrollToTop) {
        // A second request while one is running returns without touching the UI, so calls never
        // overlap.
        if (presenter == null || isLoading) {
            return;
        }
        isLoading = true;
        // No call is made on this path, so onResponseComplete will not run and the flag must be
        // cleared here.
        if (settledType == -1) {
            // not have right type
            isLoading = false;
            swipeRefreshLayout.setRefreshing(false);
            if (isFromRefresh) {
                ToastUtils2.show(R.string.common_feedback__no_internet_connection_try_again, 0);
            } else {
                loadingView.showError(
                    getString(R.string.common_feedback__something_went_wrong_please_try_again_later),
                    DrawableLoader.getDrawable(requireContext(), R.drawable.no_data));
            }
            return;
        }

        // A refresh shows the swipe spinner over the current list; other loads show the full
        // loading view.
        if (isFromRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        } else if (loadingView != null) {
            loadingView.showLoading();
        }

        String startDateStr = presenter.getStartDateParam();
        String endDateStr = presenter.getEndDateParam();
        boolean isAllDates = presenter.isAllDates();

        // The call is stored so onDetach can cancel it; each new load replaces the reference.
        ordersCall = ApiServices.INSTANCE.getOrdersApiService().getRealBetOrders(settledType, "10", null, null,
                /* startTime= */ startDateStr, /* endTime= */ endDateStr);

        ordersCall.enqueue(
            new SimpleResponseWrapper<ROrder>() {
                @Override
                public void onSuccess(ROrder data) {
                    Activity activity = getActivity();
                    // The response can arrive after the user has left. This check keeps the view
                    // updates below off a finished activity or a detached fragment.
                    if (activity == null || activity.isFinishing() || isDetached()) {
                        return;
                    }

                    swipeRefreshLayout.setRefreshing(false);
                    loadingView.hide();

                    // A zero total, a missing list, or a list that converts to no items all fall
                    // through to showEmptyState.
                    if (data.totalNum != 0 && data.entityList != null) {
                        List<BetItem> items = OrderConverter.toBetItems(data.entityList, 0L);
                        if (items.size() > 0) {
                            // With more than one entry, the last one is the PagedOrderItem added
                            // by the previous success, so the cast holds.
                            if (orders.size() > 1) {
                                // cancel prev call in the last page
                                PagedOrderItem item = (PagedOrderItem) orders.get(orders.size() - 1);
                                if (item.call != null) {
                                    item.call.cancel();
                                    item.call = null;
                                }
                            }

                            orders.clear();
                            orders.addAll(items);

                            // Paging cursor: the id and create time of the last fetched entity,
                            // plus this load's date range and status. With totalNum 25 and 10
                            // items, hasMore and isFullPage are both true. With totalNum 7 and 7
                            // items, both are false.
                            PagedOrderItem pagedOrderItem = new PagedOrderItem();
                            ROrderEntity lastOrder = data.entityList.get(data.entityList.size() - 1);

                            pagedOrderItem.lastId = lastOrder.orderId;
                            pagedOrderItem.lastCreateTime = lastOrder.createTime;
                            pagedOrderItem.startTime = startDateStr;
                            pagedOrderItem.endTime = endDateStr;
                            pagedOrderItem.settleStatus = settledType;
                            pagedOrderItem.hasMore = data.totalNum > orders.size();
                            pagedOrderItem.isFullPage = orders.size() >= 10;

                            orders.add(pagedOrderItem);

                            // The adapter is built on the first success and later refreshed
                            // through setItems, so the RecyclerView keeps one adapter.
                            if (adapter == null) {
                                adapter = new DraveNorAdapter2(activity,
                                    DraveNorFragment3.this, orders, presenter);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setItems(orders);
                            }
                            adapter.setHeaderOffset(settledType);
                            adapter.setLimitedToRecent(isAllDates);

                            if (scrollToTop) {
                                recyclerView.scrollToPosition(0);
                            }
                            return;
                        }
                    }

                    showEmptyState();
                }

                @Override
                public void onFailure(Throwable cause) {
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing() || isDetached()) {
                        return;
                    }

                    swipeRefreshLayout.setRefreshing(false);

                    String message;
                    // getBizCode and getMessage come from the response wrapper. Codes 19411 and
                    // 19413 show the server's message, and any other code shows the generic
                    // no-connection text.
                    switch (getBizCode()) {
                        case 19411:
                        case 19413:
                            message = getMessage();
                            break;
                        default:
                            message = DraveNorFragment3.this.getString(
                                R.string.common_feedback__no_internet_connection_try_again);
                    }

                    showMessage(isFromRefresh, message);
                }

                @Override
                public void onResponseComplete() {
                    super.onResponseComplete();
                    isLoading = false;
                }
            });
    }

    public void showEmptyState() {
        final boolean isAllDates = presenter.isAllDates();
        // The unsettled tab, or any tab with a limited date range, shows a plain empty state where
        // a tap reloads. Otherwise the empty state adds a link to the previous-orders screen.
        if (settledType == 0 || !isAllDates) {
            loadingView.showEmpty(
                loadingView.getContext()
                    .getString(R.string.bet_history__no_tickets_available));
            loadingView.setEmptyClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadOrders(false /* isRefresh */);
                    }
                });
        } else {
            loadingView.showEmptyWithLink(
                loadingView.getContext().getString(R.string.bet_history__no_tickets_available),
                true);
            loadingView.setLinkClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PrevDraveNorAcitivity.class);
                        // A missing type is sent as 10, the ALL code, and stays stored as 10
                        // afterwards.
                        if (settledType == -1) {
                            settledType = 10;
                        }
                        intent.putExtra("SETTLED", settledType);
                        ActivityNavigator.startActivity(getActivity(), intent);
                    }
                });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On any visibility change during a load that is not a swipe refresh, the full loading
        // view is shown again. The null check covers calls made before onCreateView.
        if (loadingView != null && isLoading && !swipeRefreshLayout.isRefreshing()) {
            loadingView.showLoading();
        }
    }
}
