/*
 * Loads the system-info list from the message API and shows it in a recycler view. A fetch is
 * triggered on every resume, on a tap on the loading view and on pull-to-refresh. Each fetch
 * cancels the previous call, and both callbacks drop results for canceled calls or a finishing or
 * detached host. A page of exactly 20 items gets an extra SystemInfoState row appended.
 */
package com.elnetia.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.inbox.ui.SystemInfoAdapter;
import app.service.ApiServices;
import app.favorites.ToastUtils2;

import com.dorrimex.android.common_ui.widgets.LoadingViewNew;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SystemInfo;
import com.elnetia.android.gp.R;
import com.elnetia.feature.message.MessageViewModel;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.pager.SystemInfoState;

public class SystemInfoFragment extends Hilt_SystemInfoFragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SystemInfoAdapter adapter;
    private View rootView;
    private LoadingViewNew loadingView;
    private SwipeRefreshLayout swipeRefresh;
    private MessageViewModel viewModel;
    private Call<BaseResponse<List<SystemInfo>>> systemInfoCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built once, but the view model is looked up again on every onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_system, container, false);
            recyclerView = rootView.findViewById(R.id.system_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            loadingView = rootView.findViewById(R.id.system_loading);
            // Tapping the loading view, for example after an error, retries with the full loading
            // indicator.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchSystemInfo(false);
                }
            });
            swipeRefresh = rootView.findViewById(R.id.system_swipe);
            swipeRefresh.setOnRefreshListener(this);
        }
        // Scoped to the activity, so the last-request time is shared with other fragments of the
        // same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(MessageViewModel.class);
        return rootView;
    }

    @Override
    public void onRefresh() {
        fetchSystemInfo(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, so onCreateView must already have set the views this
        // fetch uses.
        fetchSystemInfo(false);
    }

    private void fetchSystemInfo(final boolean isPullRefresh) {

        // Canceling the earlier call means only the latest fetch updates the UI, because canceled
        // calls return early in both callbacks.
        if (systemInfoCall != null) {
            systemInfoCall.cancel();
        }

        // Pull refresh uses the swipe spinner; the other triggers use the full loading view.
        if (isPullRefresh) {
            swipeRefresh.setRefreshing(true);
        } else {
            loadingView.showLoading();
        }

        systemInfoCall = ApiServices.INSTANCE.getMsgApiService().getSiteInfoList(null);
        systemInfoCall.enqueue(new Callback<BaseResponse<List<SystemInfo>>>() {

            @Override
            public void onResponse(
                    final Call<BaseResponse<List<SystemInfo>>> call,
                    Response<BaseResponse<List<SystemInfo>>> response) {

                Activity activity = getActivity();
                // Skips UI updates once the host is gone or this call was replaced.
                if (activity == null || activity.isFinishing() ||
                        call.isCanceled() || isDetached()) {
                    return;
                }

                // Both indicators are cleared whichever one was started.
                loadingView.hide();
                swipeRefresh.setRefreshing(false);
                if (response.isSuccessful()) {
                    BaseResponse<List<SystemInfo>> baseResponse = response.body();
                    // Only a non-null body with data counts as success. Anything else falls
                    // through to onFailure with a null throwable.
                    if (baseResponse != null && baseResponse.hasData()) {
                        viewModel.setSystemLastRequestTime(System.currentTimeMillis());
                        // Copied into a raw list so it can hold the appended SystemInfoState row
                        // alongside SystemInfo items, without changing the response's list.
                        List list = new ArrayList<>(baseResponse.data);

                        if (list.size() > 0) {

                            // 列表数据返回20条的时候认为还有数据可以加载
                            if (list.size() == 20) {
                                // For example, 20 items becomes 21 rows, and the last row is an
                                // enabled state whose message holds the id of item 20.
                                SystemInfoState state = new SystemInfoState();
                                state.enabled = true;
                                state.message = ((SystemInfo) list.get(list.size() - 1)).id;
                                list.add(state);
                            }

                            // The first successful load creates and attaches the adapter; later
                            // loads replace its data.
                            if (adapter == null) {
                                adapter = new SystemInfoAdapter(activity, list);
                                recyclerView.setAdapter(adapter);
                            } else {
                                adapter.setData(list);
                            }
                        } else if (!isPullRefresh) {
                            loadingView.showMessageWithIcon(getString(R.string.common_functions__no_message_available), androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, R.drawable.no_data));
                        }
                        return;
                    }
                }

                // For example, an HTTP 500 or a body without data leads here with a null
                // throwable, which yields the generic error text.
                onFailure(call, null);
            }

            @Override
            public void onFailure(
                    Call<BaseResponse<List<SystemInfo>>> call,
                    Throwable t) {

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() ||
                        call.isCanceled() || isDetached()) {
                    return;
                }

                loadingView.hide();
                swipeRefresh.setRefreshing(false);
                String errorMsg = getString(R.string.common_feedback__something_went_wrong_tip);
                // Only a ConnectException switches to the check-connection message.
                if (t instanceof ConnectException) {
                    errorMsg = getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
                }

                // Pull refresh reports the error as a toast and keeps the current list. Other
                // loads show the error in the loading view, where a tap retries.
                if (isPullRefresh) {
                    ToastUtils2.show2(errorMsg, android.widget.Toast.LENGTH_SHORT);
                } else {
                    loadingView.showErrorMessage(errorMsg);
                }
            }
        });
    }
}
