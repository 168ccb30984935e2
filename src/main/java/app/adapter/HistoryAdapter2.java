/*
 * Feeds a RecyclerView with past rounds, followed by one footer row that either opens a full
 * history-and-participants screen or pages in more history from the network. Callers push data in
 * through updateHistory, setParticipantList and the two cursor setters. The history cursor and
 * hasHistoryNext decide whether the footer is visible, and they are forwarded to the full-list
 * screen. When loadingMore is set, the footer becomes a load-more row whose bind calls
 * loadHistory. That request fetches the next page after lastHistoryId, extends historyList,
 * advances the cursor and records the outcome in loadState for the footer's next bind.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.country.CountryManager;
import auth.AuthSession;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.activities.DetailActivity;
import com.elnetia.plugin.yyg.activities.TotalDetailActivity;
import com.elnetia.plugin.yyg.data.History;
import com.elnetia.plugin.yyg.data.Participant;
import com.elnetia.plugin.yyg.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryAdapter2 extends RecyclerView.Adapter<HistoryAdapter2.BaseViewHolder2> {

    /**
     * Paired with Locale.US in the constructor, so the digits and layout of the time do not depend
     * on the device language.
     */
    private static final String DATE_PATTERN = "dd/MM/yyyy HH:mm:ss";

    private String productRound;
    private Context context;
    private ArrayList<History.HistoryData> historyList;
    private ArrayList<Participant.ParticipantData> participantList;
    /**
     * Built once and reused by every history row; its time zone is fixed in the constructor.
     */
    private SimpleDateFormat dateFormat;
    private String goodsId;
    /**
     * Cursor and has-next flag for participants are only stored here and passed on to the
     * full-list screen.
     */
    private String lastParticipantId;
    private boolean hasParticipantNext;
    /**
     * Page start for loadHistory; it is replaced after each successful page that reports more
     * data.
     */
    private String lastHistoryId;
    private boolean hasHistoryNext;
    /**
     * Chooses which footer type getItemViewType returns, so it changes the layout of the last row.
     */
    private boolean loadingMore;
    /**
     * Kept so a newer loadHistory can cancel the request still in flight.
     */
    private Call<BaseResponse<History>> historyCall;
    // 0: more pages available, 1: no more items, 2: load failed
    private int loadState;
    private final AuthSession apiProvider = AuthSessionApiServices.INSTANCE.getInstance();

    public HistoryAdapter2(Context context, String productRound, String goodsId) {
        // If the string from CountryManager.getLocale() is not a zone ID that TimeZone recognizes,
        // TimeZone.getTimeZone falls back to GMT.
        dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        historyList = new ArrayList<>();
        participantList = new ArrayList<>();
        this.context = context;
        this.productRound = productRound;
        this.goodsId = goodsId;
        dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getLocale()));
    }

    // 1: history row, 2: "view all" footer, 3: load-more footer
    @Override
    public int getItemViewType(int position) {
        // With 3 history items, positions 0 to 2 are rows and position 3 is the footer: type 3
        // when loadingMore is set, otherwise type 2.
        if (position < historyList.size()) {
            return 1;
        } else if (loadingMore) {
            return 3;
        } else {
            return 2;
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bind(position);
    }

    /**
     * Copies into the adapter's own list and rebinds everything; an empty list removes the footer
     * too, because getItemCount then returns 0.
     */
    public void updateHistory(ArrayList<History.HistoryData> historyList) {
        this.historyList.clear();
        this.historyList.addAll(historyList);
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the new footer type appears only on the next rebind.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * No refresh is triggered; the values are read the next time the footer binds, is clicked or
     * loads.
     */
    public void setHistoryCursor(String lastId, boolean hasNext) {
        lastHistoryId = lastId;
        hasHistoryNext = hasNext;
    }

    /**
     * The participants are not shown in this list; they are only handed to the full-list screen.
     */
    public void setParticipantList(ArrayList<Participant.ParticipantData> participantList) {
        this.participantList.clear();
        this.participantList.addAll(participantList);
    }

    public void setParticipantCursor(String lastId, boolean hasNext) {
        lastParticipantId = lastId;
        hasParticipantNext = hasNext;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the single footer, and it exists only when there is history: 5 items
        // give 6, and 0 items give 0.
        if (historyList.size() > 0) {
            return historyList.size() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new HistoryViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_history_item, parent, false));
            case 2:
                return new ViewAllViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_part_view_all, parent, false));
            case 3:
                return new LoadMoreViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_load_more_view, parent, false));
        }
        return null;
    }


    /**
     * Lets onBindViewHolder stay type-agnostic, because each row kind binds itself from its
     * position.
     */
    public abstract static class BaseViewHolder2 extends RecyclerView.ViewHolder {


        BaseViewHolder2(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    private class HistoryViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private TextView winNumView;
        private TextView userNumberView;
        private TextView boughtMoneyView;
        private TextView boughtSharesView;
        private TextView roundNumberView;
        private TextView boughtTimeView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            roundNumberView = itemView.findViewById(R.id.round_number);
            winNumView = itemView.findViewById(R.id.win_num);
            userNumberView = itemView.findViewById(R.id.user_number);
            boughtTimeView = itemView.findViewById(R.id.bought_time);
            boughtSharesView = itemView.findViewById(R.id.bought_shares);
            boughtMoneyView = itemView.findViewById(R.id.bought_money);
        }

        @Override
        public void bind(int position) {
            History.HistoryData historyData = historyList.get(position);
            Date boughtTime = new Date(historyData.publishedTime);
            // The round id is stored on the view so onClick can read it without looking up the
            // position again.
            itemView.setTag(historyData.roundId);
            roundNumberView.setText(context.getString(R.string.common_functions__round_no,
                    historyData.roundNo));
            userNumberView.setText(historyData.winner);
            boughtTimeView.setText(dateFormat.format(boughtTime));
            // Any amount of 1 or less, including 0, uses the singular string; only 2 or more uses
            // the plural.
            if (historyData.boughtAmount > 1) {
                boughtSharesView.setText(
                        context.getString(R.string.sporty_bingo__bought_share_plural,
                                String.valueOf(historyData.boughtAmount)));
            } else {
                boughtSharesView.setText(
                        context.getString(R.string.sporty_bingo__bought_share,
                                String.valueOf(historyData.boughtAmount)));
            }
            // Shows the currency symbol followed by the formatted fee, in parentheses.
            boughtMoneyView.setText("(" + CountryManager.getCurrencySymbol() + AmountFormatter.format(historyData.boughtFee) + ")");
            winNumView.setText(historyData.winnerNumber);
        }

        @Override
        public void onClick(View v) {
            // Depends on bind having set the tag to the row's round id.
            String roundId = (String) v.getTag();
            Intent detailIntent = new Intent(context, DetailActivity.class);
            detailIntent.putExtra("product_round", roundId);
            detailIntent.putExtra("goods_id", goodsId);
            ActivityNavigator.startActivity(context, detailIntent);
        }
    }

    private class ViewAllViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        public ViewAllViewHolder(View itemView) {
            super(itemView);
            // Visibility is first set when the holder is created, and bind updates it.
            if (loadingMore || !hasHistoryNext) {
                itemView.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            // The visibility is set both ways because the constructor may have hidden this view,
            // and a recycled holder would otherwise stay hidden after hasHistoryNext becomes true.
            itemView.setVisibility(loadingMore || !hasHistoryNext ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            Intent totalIntent = new Intent(context, TotalDetailActivity.class);
            Bundle bundle = new Bundle();
            // Passes the current lists and both cursors, so the next screen can continue paging
            // from where this list stopped.
            bundle.putParcelableArrayList("history_list", historyList);
            bundle.putParcelableArrayList("participants_list", participantList);
            totalIntent.putExtras(bundle);
            totalIntent.putExtra("product_round", productRound);
            totalIntent.putExtra("detail_status", 4);
            totalIntent.putExtra("goods_id", goodsId);
            totalIntent.putExtra("has_his_next", hasHistoryNext);
            totalIntent.putExtra("last_his_id", lastHistoryId);
            totalIntent.putExtra("has_part_next", hasParticipantNext);
            totalIntent.putExtra("last_part_id", lastParticipantId);
            totalIntent.putExtra("is_history", true);
            ActivityNavigator.startActivity(context, totalIntent);
        }
    }

    private class LoadMoreViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        LoadingView loadingView;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadingView = (LoadingView) itemView;
            // The loading footer's text is drawn in black in this list.
            loadingView.textView.setTextColor(Color.BLACK);
            loadingView.titleContainer.getTitle().setTextColor(Color.BLACK);
            loadingView.setOnClickListener(this);
        }


        @Override
        void bind(int position) {
            // loadState is written by loadHistory's callbacks. In state 0 with more pages, binding
            // the footer starts a fetch, so bringing it into view loads the next page. If the
            // footer is bound again after the refresh and state 0 still holds, the following page
            // is requested.
            switch (loadState) {
                case 0:
                    if (hasHistoryNext) {
                        loadHistory();
                        loadingView.showLoading();
                    } else {
                        loadingView.showIdle();
                    }
                    break;
                case 1:
                    loadingView.showNoMore(context.getString(R.string.common_feedback__no_more_items));
                    break;
                case 2:
                    // After an error the footer stays in this state until a click retries; onClick
                    // calls loadHistory without resetting loadState.
                    loadingView.showError(context.getString(R.string.common_feedback__something_went_wrong_tip));
            }
        }

        @Override
        public void onClick(View v) {
            loadingView.showLoading();
            loadHistory();
        }
    }

    /**
     * Cancelling the previous call means only the latest request updates the list, because both
     * callbacks ignore canceled calls.
     */
    private void loadHistory() {
        if (historyCall != null) {
            historyCall.cancel();
        }
        // Requests up to 20 items after lastHistoryId for this goods id.
        historyCall = ApiServices.INSTANCE.getBingowinApiService().getGoodsHistory(goodsId, 20, lastHistoryId);
        historyCall.enqueue(new Callback<BaseResponse<History>>() {
            @Override
            public void onResponse(Call<BaseResponse<History>> call, Response<BaseResponse<History>> response) {
                // A canceled call was replaced by a newer loadHistory, so its result is dropped.
                if (context == null || call.isCanceled()) {
                    return;
                }

                if (response.isSuccessful()) {
                    BaseResponse<History> body = response.body();

                    if (body != null && body.hasData()) {
                        List<History.HistoryData> historyDataList = body.data.entityList;
                        // An empty page ends paging, and the footer then shows the "no more items"
                        // message.
                        if (historyDataList.size() == 0) {
                            hasHistoryNext = false;
                            loadState = 1;
                        } else {
                            // New items are appended only while hasHistoryNext is still true when
                            // the response arrives.
                            if (hasHistoryNext) {
                                historyList.addAll(historyDataList);
                            }
                            // A missing extra block, or one with hasNext false, is treated as the
                            // last page.
                            if (body.data.extra != null && body.data.extra.hasNext) {
                                loadState = 0;
                                setHistoryCursor(body.data.extra.lastId, body.data.extra.hasNext);
                            } else {
                                hasHistoryNext = false;
                                loadState = 1;
                            }
                        }
                        notifyDataSetChanged();
                        return;
                    }
                }

                // A non-success status, a null body or a body without data all go through
                // onFailure with a placeholder Throwable, so every failure sets the error state
                // the same way.
                onFailure(call, new Throwable());
            }

            @Override
            public void onFailure(Call<BaseResponse<History>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                // The error is shown when the rebind reaches the footer, in LoadMoreViewHolder
                // case 2.
                loadState = 2;
                notifyDataSetChanged();
            }
        });
    }
}
