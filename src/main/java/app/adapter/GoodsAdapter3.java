/*
 * Shows a list of goods rounds in a RecyclerView, with a footer row (view type 3) that pages in
 * more items. Each Goods item is both row data and its own view type, so the footer is a Goods
 * that carries the paging state: moreEvents, lastId, showNoMoreItemsTip and goodsPendingCall.
 * Ordinary rows draw themselves from goods.status; status 2 counts down to the publish time and
 * then fetches the round again to pick up its result. All holders share goodsList, dateFormat and
 * the countDownTimers registry. cancelAll stops every registered timer and in-flight page request
 * when the host no longer needs the list.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.BingoWinApi;
import auth.AuthSession;
import app.country.CountryManager;
import yyg.fragments.PublishedFragment;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.util3.SpanBuilder;
import time.TimeFormatter;
import app.util.ActivityNavigator;
import app.util.ServiceLocator;

import com.elnetia.android.App;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.activities.DetailActivity;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsAdapter3 extends RecyclerView.Adapter<GoodsAdapter3.BaseViewHolder2> {
    /**
     * Shared by every row. Its time zone comes from CountryManager, so times show in that zone
     * rather than the device's, and Locale.US fixes the digit and separator style.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    /**
     * Application context from App, used for strings and for starting the detail screen.
     */
    private Context context = App.getInstance();
    private List<Goods> goodsList = new ArrayList<>(0);
    /**
     * Keyed by the hashCode of a row's status TextView, so a recycled holder's newest timer
     * overwrites the entry of its previous one. Only cancelAll reads it.
     */
    private final SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();
    private final PublishedFragment listener;
    private final Activity activity;

    public GoodsAdapter3(Activity activity, PublishedFragment listener) {
        this.activity = activity;
        this.listener = listener;
        dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getTimeZoneId()));
    }

    /**
     * Only page requests (goodsPendingCall) are cancelled here; round requests held in
     * roundPendingCall are left running.
     */
    private void cancelPendingCalls() {
        for (Goods value : goodsList) {
            if (null != value.goodsPendingCall) {
                value.goodsPendingCall.cancel();
                value.goodsPendingCall = null;
            }
        }
    }

    /**
     * Entries stay in the SparseArray after cancelling. Callbacks of cancelled calls see
     * call.isCanceled() and return without touching views.
     */
    public void cancelAll() {
        final int size = countDownTimers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = countDownTimers.get(countDownTimers.keyAt(i));
            if (null != timer) {
                timer.cancel();
            }
        }
        cancelPendingCalls();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bindData(position);
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 3 is the load-more footer
        if (viewType != 3) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_adapter_published, parent, false));
        }
        BaseViewHolder2 baseViewHolder2 = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_bingo_load_more_item, parent, false));
        return baseViewHolder2;
    }

    /**
     * Copies into the adapter's own list, so load-more inserts never change the caller's list. The
     * list must end with the footer item, because loadMore inserts at size - 1. The full rebind
     * also rebinds the footer, which runs loadMore again.
     */
    public void setGoodsList(List<Goods> list) {
        this.goodsList.clear();
        this.goodsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is stored on each item, so whoever builds the list decides which entry
        // becomes the footer.
        return goodsList.get(position).viewType;
    }

    private class LoadMoreViewHolder extends BaseViewHolder2 {
        View dividerLine;
        private AuthSession loadService = AuthSessionApiServices.INSTANCE.getInstance();
        private BingoWinApi goodsService = ApiServices.INSTANCE.getBingowinApiService();
        ProgressBar progressBar;
        TextView loadMoreText;
        /**
         * Footer item from the last bind. It is null until the first bind, which is why the click
         * handler checks it.
         */
        Goods goods;

        LoadMoreViewHolder(View itemView) {
            super(itemView);

            dividerLine = itemView.findViewById(R.id.divider_line);

            progressBar = itemView.findViewById(R.id.loading_progress);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary), PorterDuff.Mode.SRC_IN);

            loadMoreText = itemView.findViewById(R.id.load_more);
            loadMoreText.setText(loadMoreText.getContext().getString(R.string.common_feedback__no_more_items));

            loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != goods) {
                        loadMore();
                    }
                }
            });
        }

        /**
         * The first three lines reset the footer to its text state. With no more events it shows
         * the tip, or blanks the text and hides the divider, and stops. Otherwise it shows the
         * spinner and starts a request only when none is pending, so rebinding during a fetch just
         * keeps the spinner.
         */
        private void loadMore() {

            dividerLine.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            if (!goods.moreEvents) {
                if (goods.showNoMoreItemsTip) {
                    loadMoreText.setText(context.getString(R.string.common_feedback__no_more_items));
                } else {
                    loadMoreText.setText("");
                    dividerLine.setVisibility(View.GONE);
                }
                return;
            }

            progressBar.setVisibility(View.VISIBLE);
            loadMoreText.setVisibility(View.GONE);
            if (goods.goodsPendingCall == null) {
                goods.goodsPendingCall = goodsService.getGoods(-2, 20, goods.lastId);
                // Captured because the goods field can be reassigned by a rebind before the
                // callback arrives; the callback must update the footer that started the request.
                final Goods loadingFooter = goods;
                goods.goodsPendingCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
                    @Override
                    public void onFailure(Call<BaseResponse<GoodsData>> call, Throwable t) {
                        // Cleared before any early return, so the next loadMore can start a new
                        // request. Tapping the reload text calls loadMore again.
                        loadingFooter.goodsPendingCall = null;
                        if (outerAdapter().activity.isFinishing() || call.isCanceled()) {
                            return;
                        }
                        progressBar.setVisibility(View.GONE);
                        loadMoreText.setVisibility(View.VISIBLE);
                        loadMoreText.setText(context.getString(R.string.common_feedback__loading_failed_tap_to_reload));
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<GoodsData>> call, Response<BaseResponse<GoodsData>> response) {
                        loadingFooter.goodsPendingCall = null;
                        // Results are dropped if setGoodsList has since replaced the list and this
                        // footer is no longer in it.
                        if (outerAdapter().activity.isFinishing() || call.isCanceled() || !goodsList.contains(loadingFooter)) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            BaseResponse<GoodsData> responseBody = response.body();
                            if (responseBody != null && responseBody.hasData() && responseBody.data.entityList != null) {
                                List<Goods> data = responseBody.data.entityList;
                                loadingFooter.moreEvents = responseBody.data.extra.hasNext;
                                // serverTime is read once per page and turned into a per-item
                                // offset below.
                                long serverTime = responseBody.data.extra.serverTime;
                                // calculate offset
                                for (Goods goods : data) {
                                    // Offset from device clock to server clock. For example,
                                    // server 10:00:05 with device 10:00:00 gives +5000 ms, which
                                    // the countdown later subtracts.
                                    goods.serverLocalDTime = serverTime - System.currentTimeMillis();
                                }

                                if (data.size() > 0) {
                                    loadingFooter.lastId = responseBody.data.extra.lastId;
                                    // Inserts just before the footer. For example, 20 rows plus
                                    // the footer is 21 entries, so the new page goes at index 20
                                    // and the footer moves to the end.
                                    int insertPosition = goodsList.size() - 1;
                                    goodsList.addAll(insertPosition, data);
                                    notifyItemRangeInserted(insertPosition, data.size());
                                } else {
                                    // no more data
                                    loadingFooter.lastId = null;
                                }
                                // With exactly one page (20 rows plus footer, 21 entries) the tip
                                // stays hidden. It shows once any further row has been loaded.
                                loadingFooter.showNoMoreItemsTip = goodsList.size() > 21;
                                // Rebinding the footer runs loadMore again. If hasNext was true
                                // and nothing is pending, that starts the next page request right
                                // away.
                                notifyItemChanged(goodsList.size() - 1);
                            } else {
                                // A successful HTTP reply without usable data goes through
                                // onFailure. Since the call is not cancelled, this shows the
                                // reload text.
                                onFailure(call, new Throwable());
                            }
                        } else {
                            onFailure(call, new Throwable());
                        }
                    }
                });
            }
        }

        @Override
        void bindData(int position) {
            goods = goodsList.get(position);
            loadMore();
        }
        final GoodsAdapter3 outerAdapter() {
            return GoodsAdapter3.this;
        }
    }

    private class GoodsViewHolder extends BaseViewHolder2 implements View.OnClickListener {
        private AspectRatioFrameLayout imageContainer;
        private ImageView image;
        private TextView statusText;
        private TextView roundNoText;
        private TextView timeText;
        private TextView boughtInfoText;
        /**
         * This holder's own timer. It is cancelled on every rebind so a recycled row stops ticking
         * for the item it showed before.
         */
        private CountDownTimer countDownTimer;

        @Override
        void bindData(int position) {
            final Goods goods = goodsList.get(position);
            ServiceLocator.getImageService().loadImageInto(goods.picUrl, image, R.drawable.yyg_icon_yyg_default, R.drawable.yyg_icon_yyg_default);
            // onClick reads the position back from this tag, so it holds the position from the
            // latest bind.
            itemView.setTag(position);
            roundNoText.setText(context.getString(R.string.common_functions__round_no, goods.roundNo));

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // Holders are recycled, so this is hidden first and shown again only by status 3 and
            // 4.
            boughtInfoText.setVisibility(View.GONE);
            switch (goods.status) {
                case 2:
                    timeText.setText(context.getString(
                            R.string.sporty_bingo__start_time, dateFormat.format(new Date(goods.startTime)))
                    );
                    statusText.setBackgroundResource(R.drawable.yyg_shape_publishing_bg);
                    statusText.setTextColor(Color.parseColor("#0d9737"));
                    String preText = context.getString(R.string.sporty_bingo__publishing) + " ";
                    final SpanBuilder sb_temp = new SpanBuilder();
                    // Remaining time on the server clock: publishedTime - (now + offset). For
                    // example, publish at server 10:01:00, device now 10:00:00 and offset 5000 ms
                    // leave 55000 ms.
                    long time = goods.publishedTime - System.currentTimeMillis() - goods.serverLocalDTime;
                    if (time > 0) {
                        this.countDownTimer = new CountDownTimer(time, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                sb_temp.clear();
                                sb_temp.append(preText);
                                sb_temp.appendBoldIf(true, TimeFormatter.format(millisUntilFinished));
                                statusText.setText(sb_temp);
                            }

                            @Override
                            public void onFinish() {
                                sb_temp.clear();
                                sb_temp.append(preText);
                                sb_temp.appendBoldIf(true, TimeFormatter.format(0L));
                                statusText.setText(sb_temp);

                                // getAdapterPosition() may be -1 if the row has left the adapter;
                                // requestRound rejects out-of-range positions.
                                requestRound(goods, getAdapterPosition());
                            }
                        }.start();
                        // Registered so cancelAll can stop it even after this holder has been
                        // recycled.
                        countDownTimers.put(statusText.hashCode(), countDownTimer);
                    } else {
                        // Already past the publish time: show zero and ask for the round result at
                        // once. Every rebind of such a row repeats this request.
                        sb_temp.clear();
                        sb_temp.append(preText);
                        sb_temp.appendBoldIf(true, TimeFormatter.format(0L));
                        statusText.setText(sb_temp);
                        requestRound(goods, getAdapterPosition());
                    }
                    break;
                case 3:
                case 4:
                    timeText.setText(context.getString(
                            R.string.sporty_bingo__announcement_time, dateFormat.format(new Date(goods.publishedTime)))
                    );
                    statusText.setText(context.getString(R.string.sporty_bingo__published));
                    statusText.setBackgroundResource(R.drawable.yyg_shape_gray_bg);
                    statusText.setTextColor(Color.parseColor("#1b1e25"));
                    SpanBuilder sb = new SpanBuilder();
                    sb.append(context.getString(
                            R.string.sporty_bingo__winner, goods.winnerInfo.winner));
                    // Amount 1 picks the singular string and 2 or more the plural. The amount also
                    // fills the format argument.
                    final String boughtInfo = context.getString(goods.winnerInfo.boughtAmount > 1 ? R.string.sporty_bingo__bought_share_plural_with_bracket:
                            R.string.sporty_bingo__bought_share_with_bracket, goods.winnerInfo.boughtAmount);
                    sb.appendColored(boughtInfo, Color.parseColor("#0d9737"));
                    boughtInfoText.setVisibility(View.VISIBLE);
                    boughtInfoText.setText(sb);
                    break;
                case 10:
                    statusText.setText(context.getString(R.string.sporty_bingo__closed));
                    statusText.setBackgroundResource(R.drawable.yyg_shape_gray_bg);
                    statusText.setTextColor(Color.parseColor("#1b1e25"));
                    timeText.setText(context.getString(
                            R.string.sporty_bingo__closing_time, dateFormat.format(new Date(goods.endTime)))
                    );
                    break;
            }
        }

        /**
         * The position only gates the request; the update later finds the item with indexOf. Any
         * earlier round request for the same goods is cancelled, so only the latest reply applies.
         * Failures are ignored.
         */
        private void requestRound(Goods goods, int position) {
            if (position < 0 || position >= goodsList.size()) {
                return;
            }
            if (goods.roundPendingCall != null) {
                goods.roundPendingCall.cancel();
                goods.roundPendingCall = null;
            }

            goods.roundPendingCall = ApiServices.INSTANCE.getBingowinApiService().getGoodsRound(goods.roundId, goods.status);

            goods.roundPendingCall.enqueue(new Callback<BaseResponse<Goods>>() {
                @Override
                public void onFailure(Call<BaseResponse<Goods>> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<BaseResponse<Goods>> call, Response<BaseResponse<Goods>> response) {
                    // Replies are dropped once the activity is finishing or the fragment is
                    // detached, so the list is not changed after the screen is gone.
                    if (activity.isFinishing() || call.isCanceled() || listener.isDetached()) {
                        return;
                    }
                    if (!response.isSuccessful() || response.body() == null || !response.body().isSuccessful()) {
                        return;
                    }
                    Goods resultGoods = response.body().data;
                    if (resultGoods != null) {
                        // Only settled statuses (3, 4, 10) replace the item. If the round is still
                        // 2, nothing changes and no new countdown starts until the row is bound
                        // again. picUrl is copied so the row keeps its image.
                        if (resultGoods.status == 3 || resultGoods.status == 4 || resultGoods.status == 10) {
                            resultGoods.picUrl = goods.picUrl;
                            // Uses the row's current position, not the one captured when the
                            // request was made.
                            int currentPosition = goodsList.indexOf(goods);
                            if (currentPosition < 0) {
                                return;
                            }
                            goodsList.set(currentPosition, resultGoods);
                            notifyItemChanged(currentPosition);
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The tag holds the position stored at bind time; the item at that index opens the
            // detail screen.
            int position = (int) v.getTag();
            Goods goods = goodsList.get(position);
            if (goods != null) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("product_round", goods.roundId);
                intent.putExtra("goods_id", goods.goodsId);
                ActivityNavigator.startActivity(context, intent);
            }
        }

        private GoodsViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            imageContainer = itemView.findViewById(R.id.image_container);

            itemView.setOnClickListener(this);

            imageContainer.setAspectRatio(0.27439025F);

            roundNoText = itemView.findViewById(R.id.round_no);
            statusText = itemView.findViewById(R.id.status);
            timeText = itemView.findViewById(R.id.time);
            boughtInfoText = itemView.findViewById(R.id.bought_info);
            // Sets the zone on the shared formatter again for each new holder, reading
            // CountryManager's current zone id.
            dateFormat.setTimeZone(TimeZone.getTimeZone(CountryManager.getTimeZoneId()));
        }
    }

    /**
     * Common parent that lets onBindViewHolder forward to each holder's bindData. The private
     * constructor still lets the nested subclasses in this adapter call it.
     */
    abstract class BaseViewHolder2 extends RecyclerView.ViewHolder {

        private BaseViewHolder2(View itemView) {
            super(itemView);
        }

        abstract void bindData(int position);
    }
}
