/*
 * Loads the player's bet history through history.apiService and shows one row per BetDetail,
 * followed by a status row. The status row is left out only when a load succeeded with at least
 * one bet. clear() resets to loading, enqueues the request and keeps it in pending. Each callback
 * drops any reply whose call is no longer pending, so a reload started before an older reply
 * arrives never mixes the two. getGroupName supplies each row's day, so a header decoration can
 * group the rows by date.
 */
package com.velravio.roulette.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.roulette.activities.HistoryActivity;
import com.velravio.roulette.data.BetDetail;
import com.velravio.roulette.util.BallDrawable;
import com.velravio.sglibrary.R;
import com.velravio.sglibrary.databinding.SgRutHistoryItemBinding;
import com.velravio.sglibrary.databinding.SgRutLoadingItemBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The player's spins, newest first, grouped by day; a tap opens the spin's detail. The last row tells loading, none or failed. */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ROW is a bet row and STATE is the trailing loading, empty or failed row.
     */
    static final int ROW = 0, STATE = 1;

    final HistoryActivity history;
    final List<BetDetail> bets = new ArrayList<>();
    /** 0 loading, 1 loaded, 2 failed. */
    int state;
    /**
     * The latest request; the callbacks compare their call with it to drop stale replies.
     */
    Call<BaseResponse<List<BetDetail>>> pending;

    public HistoryAdapter(HistoryActivity history) {
        this.history = history;
    }

    /** Empties the list and loads the spins again. */
    public void clear() {
        bets.clear();
        state = 0;
        notifyDataSetChanged();
        pending = history.apiService.getBetHistory();
        pending.enqueue(new Callback<BaseResponse<List<BetDetail>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<BetDetail>>> call, Response<BaseResponse<List<BetDetail>>> response) {
                // A reply from a request that a later clear() replaced is ignored, so its bets are
                // not appended to the new list.
                if (call != pending) return;
                BaseResponse<List<BetDetail>> body = response.body();
                // Only bizCode 10000 with non-null data counts as loaded. A missing body, any
                // other code or null data shows the failed row.
                if (body == null || body.bizCode != 10000 || body.data == null) {
                    state = 2;
                } else {
                    // The list was cleared when this request started, so it now holds exactly this
                    // reply's bets.
                    bets.addAll(body.data);
                    state = 1;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<BetDetail>>> call, Throwable t) {
                if (call != pending) return;
                state = 2;
                notifyDataSetChanged();
            }
        });
    }

    public String getGroupName(int position) {
        // Positions past the bets, such as the status row, belong to no group.
        if (position >= bets.size()) return null;
        // placeTime is read as epoch milliseconds and formatted as a day in the manager's locale.
        // For example, two bets placed on 05/03 give the same string, so they share one header.
        return new SimpleDateFormat("dd/MM/yyyy", VelraVioManager.getLocale()).format(new Date(bets.get(position).placeTime));
    }

    @Override
    public int getItemCount() {
        // For example, 3 bets loaded gives 3 rows, with no status row. 0 bets loaded gives 1 row,
        // the empty message. While loading or after a failure the count is bets plus 1.
        return bets.size() + (state == 1 && !bets.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of the bets is the status row.
        return position < bets.size() ? ROW : STATE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = viewType == ROW ? SgRutHistoryItemBinding.inflate(inflater, parent, false).getRoot()
                : SgRutLoadingItemBinding.inflate(inflater, parent, false).getRoot();
        // ViewHolder is abstract, so an empty subclass wraps the view. The binding is bound again
        // from itemView in onBindViewHolder.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Exactly one of progress, empty or failed is visible, matching state 0, 1 or 2.
        if (getItemViewType(position) == STATE) {
            SgRutLoadingItemBinding b = SgRutLoadingItemBinding.bind(holder.itemView);
            b.progress.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            b.empty.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            b.failed.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            return;
        }
        BetDetail bet = bets.get(position);
        SgRutHistoryItemBinding b = SgRutHistoryItemBinding.bind(holder.itemView);
        b.result.setText(bet.result);
        BallDrawable.setBg(b.result, bet.result);
        b.stake.setText(bet.stake);
        // Status 1 shows the amount won and status 2 shows the lost text. Any other value shows
        // the running text.
        b.status.setText(bet.status == 1 ? bet.winningAmount
                : holder.itemView.getContext().getString(bet.status == 2 ? R.string.sg_bet_history__lost : R.string.sg_component_wap_share_bet__running));
        b.time.setText(new SimpleDateFormat("HH:mm:ss", VelraVioManager.getLocale()).format(new Date(bet.placeTime)));
        // The listener captures this bet and is replaced each time the holder is bound again.
        holder.itemView.setOnClickListener(v -> history.goDetail(bet.ticketId));
    }
}
