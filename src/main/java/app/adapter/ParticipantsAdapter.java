/*
 * Shows a round's participants as list rows followed by a single footer row, and loads further
 * participants from the API when asked. Callers supply the first page with setParticipants, the
 * paging cursors with setLastParticipant and setLastHistory, and the footer type with setHasMore.
 * The footer is either a "view all" row or a load-more row. The "view all" row opens a detail
 * screen and passes it the current lists and cursors. Binding the load-more row calls fetchPage,
 * which pages with lastPartId and hasPartNext and writes its outcome to loadState. The load-more
 * row reads loadState the next time it is bound.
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

import auth.AuthSession;
import app.country.CountryManager;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.activities.MyParticipationActivity;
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

public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.BaseViewHolder2> {

    /**
     * Rows on screen. The same list is also handed to the detail screen by the "view all" row.
     */
    private ArrayList<Participant.ParticipantData> participants = new ArrayList<>();
    private ArrayList<History.HistoryData> histories = new ArrayList<>();
    private Context context;

    /**
     * Picks the footer type: true gives the load-more row, false gives the "view all" row.
     */
    private boolean hasMore;
    /**
     * Participant cursor: hasPartNext says whether another page exists after lastPartId.
     */
    private boolean hasPartNext;
    private String lastPartId;
    /**
     * History cursor, stored only so the detail screen can carry on paging histories.
     */
    private boolean hasHisNext;
    private String lastHisId;

    private String roundId;
    private String goodsId;
    private int status;

    private final AuthSession api = AuthSessionApiServices.INSTANCE.getInstance();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.US);

    // 0: more pages available, 1: no more participants, 2: loading failed
    private int loadState;
    /**
     * Holds only the latest request. fetchPage cancels the previous one, and both callbacks return
     * early for cancelled calls, so a stale response never changes the list.
     */
    private Call<BaseResponse<Participant>> pendingCall;

    public ParticipantsAdapter(Context context, String roundId, String goodsId, int status) {
        this.context = context;
        this.roundId = roundId;
        this.goodsId = goodsId;
        this.status = status;

        // TimeZone.getTimeZone falls back to GMT when the string is not a zone ID it recognises.
        dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getLocale()));
    }

    /**
     * Requests up to 20 participants after lastPartId and appends them to the list. It sets
     * loadState to 0 when more pages remain, 1 when the list is exhausted and 2 on failure.
     */
    private void fetchPage() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        pendingCall = ApiServices.INSTANCE.getBingowinApiService().getRoundParticipants(roundId, 20, lastPartId);
        pendingCall.enqueue(new Callback<BaseResponse<Participant>>() {
            @Override
            public void onResponse(Call<BaseResponse<Participant>> call, Response<BaseResponse<Participant>> response) {
                if (context == null || call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    BaseResponse<Participant> r = response.body();
                    if (r != null && r.hasData()) {
                        List<Participant.ParticipantData> list = r.data.entityList;
                        // An empty page ends paging, so the footer shows the "no more
                        // participants" message.
                        if (list.size() == 0) {
                            hasPartNext = false;
                            loadState = 1;
                        } else {
                            // New rows are appended only while the cursor still says a next page
                            // exists.
                            if (hasPartNext) {
                                participants.addAll(list);
                            }
                            if (r.data.extra != null && r.data.extra.hasNext) {
                                // Moves the cursor forward. setLastParticipant also refreshes the
                                // list.
                                setLastParticipant(r.data.extra.lastId, r.data.extra.hasNext);
                                loadState = 0;
                            } else {
                                hasPartNext = false;
                                loadState = 1;
                            }
                        }
                        notifyDataSetChanged();
                        return;
                    }
                }
                // An unsuccessful HTTP status, a null body, or a body without data all take the
                // failure path, so loadState becomes 2.
                onFailure(call, new Throwable());
            }

            @Override
            public void onFailure(Call<BaseResponse<Participant>> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                loadState = 2;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces the whole list rather than appending, and redraws.
     */
    public void setParticipants(ArrayList<Participant.ParticipantData> list) {
        participants.clear();
        participants.addAll(list);

        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Does not redraw, because histories are never shown in this list and are only passed on to
     * the detail screen.
     */
    public void setHistories(ArrayList<History.HistoryData> list) {
        histories.clear();
        histories.addAll(list);
    }

    public void setLastHistory(String lastHisId, boolean hasHisNext) {
        this.lastHisId = lastHisId;
        this.hasHisNext = hasHisNext;
    }

    public void setLastParticipant(String lastPartId, boolean hasPartNext) {
        this.lastPartId = lastPartId;
        this.hasPartNext = hasPartNext;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ParticipantsAdapter.BaseViewHolder2 holder, int position) {
        holder.bind(position);
    }

    @Override
    public ParticipantsAdapter.BaseViewHolder2 onCreateViewHolder(ViewGroup parent, final int viewType) {
        // View types 1 to 3 come from getItemViewType. Any other value returns null.
        switch (viewType) {
            case 1:
                return new ParticipantViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_part_item, parent, false));
            case 2:
                return new ViewAllViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_part_view_all, parent, false));
            case 3:
                return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_load_more_view, parent, false));
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, but only when there are participants. For example, 5
        // participants give 6 items with the footer at position 5, and 0 participants give 0 items
        // with no footer.
        return participants.size() > 0 ? participants.size() + 1 : 0;
    }

    // 1: participant row, 2: "view all" footer, 3: load-more footer
    @Override
    public int getItemViewType(int position) {
        // Positions past the participant rows can only be the footer, since getItemCount adds
        // exactly one slot.
        if (position < participants.size()) {
            return 1;
        }
        if (!hasMore) {
            return 2;
        }

        return 3;
    }

    private class ParticipantViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        private TextView userNumber, boughtTime, boughtShares, boughtMoney;

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            userNumber = (TextView) itemView.findViewById(R.id.user_number);
            boughtTime = (TextView) itemView.findViewById(R.id.bought_time);
            boughtShares = (TextView) itemView.findViewById(R.id.bought_shares);
            boughtMoney = (TextView) itemView.findViewById(R.id.bought_money);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            Participant.ParticipantData participant = participants.get(position);
            Date date = new Date(participant.createTime);

            // The user ID is kept as the view tag so onClick can read it back without needing the
            // position.
            itemView.setTag(participant.userId);
            userNumber.setText(participant.userName);
            boughtTime.setText(dateFormat.format(date));
            // Only counts above 1 use the plural string, so 0 and 1 both use the singular form.
            if (participant.boughtAmount > 1) {
                boughtShares.setText(context.getString(R.string.sporty_bingo__bought_share_plural, String.valueOf(participant.boughtAmount)));
            } else {
                boughtShares.setText(context.getString(R.string.sporty_bingo__bought_share, String.valueOf(participant.boughtAmount)));
            }
            boughtMoney.setText("(" + CountryManager.getCurrencySymbol() + AmountFormatter.format(participant.boughtFee) + ")");
        }

        @Override
        public void onClick(View v) {
            // Opens that user's participation screen for this round, carrying the round status.
            String userId = (String) v.getTag();
            Intent intent = new Intent(context, MyParticipationActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("roundId", roundId);
            intent.putExtra("status", status);

            ActivityNavigator.startActivity(context, intent);
        }
    }

    private class ViewAllViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        public ViewAllViewHolder(View itemView) {
            super(itemView);

            // Hides the row in load-more mode or when no further participant page exists. This
            // check runs once, when the holder is created, and is not repeated on bind.
            if (hasMore || !hasPartNext) {
                itemView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        void bind(int position) {}

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, TotalDetailActivity.class);
            Bundle bundle = new Bundle();
            // Both lists go into the bundle as Parcelable lists, so the detail screen starts with
            // what has already been loaded.
            bundle.putParcelableArrayList("participants_list", participants);
            bundle.putParcelableArrayList("history_list", histories);
            intent.putExtras(bundle);
            intent.putExtra("product_round", roundId);
            intent.putExtra("detail_status", status);
            intent.putExtra("goods_id", goodsId);

            // Passes both cursors so the detail screen can continue paging from where this adapter
            // stopped.
            intent.putExtra("has_part_next", hasPartNext);
            intent.putExtra("last_part_id", lastPartId);

            intent.putExtra("has_his_next", hasHisNext);
            intent.putExtra("last_his_id", lastHisId);

            intent.putExtra("is_history", false);
            ActivityNavigator.startActivity(context, intent);
        }
    }

    private class LoadMoreViewHolder extends BaseViewHolder2 implements View.OnClickListener {

        LoadingView loadingView;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root view is itself the LoadingView.
            loadingView = (LoadingView) itemView;
            TextView emptyView = loadingView.messageText;
            emptyView.setTextColor(Color.BLACK);
            TextView titleView = loadingView.errorLayout.getTitle();
            titleView.setTextColor(Color.BLACK);

            loadingView.setOnClickListener(this);
        }

        @Override
        void bind(int position) {
            // State 0 starts a fetch each time the footer is bound, so scrolling it into view
            // loads the next page. States 1 and 2 show the end message or an error, and do not
            // fetch.
            switch (loadState) {
                case 0:
                    if (hasPartNext) {
                        fetchPage();
                        loadingView.showLoading();
                    } else {
                        loadingView.hideLoading();
                    }
                    break;

                case 1:
                    loadingView.showMessage(context.getString(R.string.sporty_bingo__no_more_participants));
                    break;

                case 2:
                    loadingView.showError(context.getString(R.string.common_feedback__something_went_wrong_tip));
                    break;

                default:
                    break;
            }
        }

        /**
         * Tapping the footer retries regardless of loadState. fetchPage cancels any request still
         * in flight.
         */
        @Override
        public void onClick(View v) {
            loadingView.showLoading();
            fetchPage();
        }
    }

    /**
     * Common base so onBindViewHolder can bind by position for all three row types.
     */
    public static abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {
        BaseViewHolder2(View v) {
            super(v);
        }

        abstract void bind(int position);
    }
}
