/*
 * Fetches the current jackpot period, fills a list adapter with its games and shows the round
 * number above them. Each load replaces the stored call, and tapping the loading view after an
 * error retries the load.
 */
package app.dravenor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.ui.JackpotGamesAdapter;
import app.service.ApiServices;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.JackpotData;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The jackpot page's first tab: the open round's games (JackpotService.getJackpotPeriod), each with
 * its 1/X/2 odds to pick (JackpotGamesAdapter). The round reloads when its betting time ends.
 */
public class JackpotGamesFragment extends Fragment {
    private JackpotGamesAdapter adapter;
    private TextView roundView;
    private LoadingView loadingView;
    /**
     * Holds the pending request; each new load and onDestroyView cancel it.
     */
    private Call<BaseResponse<JackpotData>> call;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.p13_jackpot_games_fragment, container, false);
        roundView = root.findViewById(R.id.jackpot_games_round);
        loadingView = root.findViewById(R.id.jackpot_games_loading);
        loadingView.setOnClickListener(v -> load());
        RecyclerView list = root.findViewById(R.id.jackpot_games_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new JackpotGamesAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        load();
        return root;
    }

    /** The round's betting time is over: the next round is loaded. */
    public void onJackpotTimeout() {
        load();
    }

    private void load() {
        // Cancelling the earlier call first means that on a reload, such as one from
        // onJackpotTimeout, an older response arriving late cannot overwrite the newer one.
        if (call != null) call.cancel();
        loadingView.showLoading();
        call = ApiServices.INSTANCE.getJackpotApiService().getJackpotPeriod();
        call.enqueue(new Callback<BaseResponse<JackpotData>>() {
            @Override
            public void onResponse(Call<BaseResponse<JackpotData>> c, Response<BaseResponse<JackpotData>> response) {
                // A callback that arrives after a cancel, or after the view is destroyed, is
                // dropped so no view is touched.
                if (c.isCanceled() || getView() == null) return;
                BaseResponse<JackpotData> body = response.body();
                // A missing body, an unsuccessful response or null data all show the error state,
                // and a tap on it reloads.
                if (body == null || !body.isSuccessful() || body.data == null) {
                    loadingView.showError();
                    return;
                }
                loadingView.hide();
                roundView.setText(getString(R.string.jackpot__round_index, body.data.periodNumber));
                // Null elements become an empty list, so the adapter is cleared rather than handed
                // null.
                adapter.setData(body.data.elements == null ? new ArrayList<>() : body.data.elements);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse<JackpotData>> c, Throwable t) {
                // A cancelled call's failure is expected, so it shows no error.
                if (!c.isCanceled() && getView() != null) loadingView.showError();
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (call != null) call.cancel();
        super.onDestroyView();
    }
}
