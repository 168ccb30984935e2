/*
 * Shows a user's bingo-round participations in a RecyclerView, one card per round plus a load-more
 * row that is itself a Goods entry with view type 3. Cards in status 2 count down to the publish
 * time, using each item's server/local clock offset, and when time runs out ask the server for the
 * round's result, replacing the item if the round has moved to status 3, 4 or 10. The load-more
 * row pages in more items using the cursor kept on its own Goods and inserts them just above
 * itself. Pending Retrofit calls are stored on the Goods objects and countdowns in a shared
 * SparseArray, so cancelTimers can stop timers and page requests from outside.
 */
package app.adapter;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.ui.util.ViewUtils;
import app.util3.SpanBuilder;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.country.CountryManager;
import auth.AuthSession;
import time.TimeFormatter;
import yyg.fragments.MostPopularFragment;

import com.elnetia.android.App;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.yyg.activities.DetailActivity;
import com.elnetia.plugin.yyg.activities.MyParticipationActivity;
import com.elnetia.plugin.yyg.activities.PurchaseActivity;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.BaseViewHolder> {

    /**
     * Keyed by the hash code of a card holder's statusText, so each holder has one slot and
     * registering a new timer overwrites its previous entry. cancelTimers cancels the timers but
     * leaves the entries in the array.
     */
    private final SparseArray<CountDownTimer> timers = new SparseArray<>();
    private final Activity activity;
    private final MostPopularFragment listener;
    /**
     * Adapter-owned list that replaceGoods refills. The paging code assumes the load-more row is
     * the last element.
     */
    private List<Goods> goodsList = new ArrayList<>(0);
    /**
     * The application context, used for strings and for starting activities; it is not tied to the
     * host activity's lifecycle.
     */
    private Context context = App.getInstance();

    public GoodsAdapter(Activity context, MostPopularFragment listener) {

        this.activity = context;
        this.listener = listener;
    }

    /**
     * Only page requests stored in goodsPendingCall are cancelled here; round-status calls in
     * roundPendingCall keep running. Nulling the field lets updateState start a fresh request
     * later.
     */
    private void cancelPendingCalls() {
        for (Goods goods : goodsList) {
            if (goods.goodsPendingCall != null) {
                goods.goodsPendingCall.cancel();
                goods.goodsPendingCall = null;
            }
        }
    }

    /**
     * Cancels every countdown registered in timers, then the page requests. Items' round-status
     * calls are not touched.
     */
    public void cancelTimers() {
        int size = timers.size();
        for (int i = 0; i < size; i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
        cancelPendingCalls();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Any view type other than 3 gets a goods card, including values the adapter does not
        // otherwise know.
        switch (viewType) {
            default:
                holder = new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.yyg_adapter_mine, parent, false));
                break;
            case 3:
                holder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.yyg_bingo_load_more_item, parent, false));
                break;
        }

        return holder;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach the adapter. Running timers are left as they are; page requests in flight are
     * cancelled.
     */
    public void replaceGoods(List<Goods> list) {
        cancelPendingCalls();
        goodsList.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return goodsList.get(position).viewType;
    }

    /**
     * bind reads goodsList at the given position directly, so the position must be inside the list
     * at bind time.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        private BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(int position);
    }

    /**
     * The row's paging state lives on its Goods object: moreEvents, lastId, requestStatus,
     * showNoMoreItemsTip and goodsPendingCall. That state therefore survives rebinds and holder
     * recycling.
     */
    private class LoadMoreViewHolder extends BaseViewHolder {
        View divider;
        TextView loadMoreText;
        ProgressBar progressBar;
        Goods goods;
        private AuthSession resourceProvider = AuthSessionApiServices.INSTANCE.getInstance();

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider_line);
            progressBar = itemView.findViewById(R.id.loading_progress);
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary),
                            PorterDuff.Mode.SRC_IN);
            loadMoreText = itemView.findViewById(R.id.load_more);
            // Placeholder only; updateState replaces it on every bind.
            loadMoreText.setText(loadMoreText.getContext().getString(R.string.common_feedback__no_more_items));
            // A tap reruns updateState. If more items remain and no request is in flight, this
            // retries the fetch. The null check covers taps before the first bind.
            loadMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goods != null) {
                        updateState();
                    }
                }
            });
        }

        /**
         * First resets to divider and text visible, spinner hidden. If moreEvents is set, it shows
         * the spinner and starts a request unless one is already pending, so repeated binds and
         * taps never issue a second concurrent call. Otherwise it shows the no-more tip or blanks
         * the text and hides the divider.
         */
        private void updateState() {
            divider.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadMoreText.setVisibility(View.VISIBLE);
            if (goods.moreEvents) {
                progressBar.setVisibility(View.VISIBLE);
                loadMoreText.setVisibility(View.GONE);
                if (goods.goodsPendingCall == null) {
                    // Requests a page of 20 using the row's requestStatus and its lastId cursor.
                    goods.goodsPendingCall = ApiServices.INSTANCE.getBingowinApiService()
                            .getMyGoods(goods.requestStatus, 20, goods.lastId);
                    goods.goodsPendingCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<GoodsData>> call, Response<BaseResponse<GoodsData>> response) {
                            // Cleared before the cancel and finishing checks, so a later tap can
                            // always start a new request; only this item's own request is cleared.
                            if (goods.goodsPendingCall == call) goods.goodsPendingCall = null;
                            if (activity.isFinishing() || call.isCanceled()) {
                                return;
                            }

                            if (response.isSuccessful()) {
                                BaseResponse<GoodsData> resp = response.body();
                                if (resp != null && resp.hasData() && resp.data.entityList != null) {
                                    List<Goods> newGoodList = resp.data.entityList;
                                    goods.moreEvents = resp.data.extra.hasNext;

                                    // Stores the offset as server minus local time. For example, a
                                    // server time of 1,000,500 ms and a local time of 1,000,000
                                    // gives 500. The card countdown subtracts this to measure
                                    // against server time.
                                    long serverTime = resp.data.extra.serverTime;
                                    for (Goods g : newGoodList) {
                                        g.serverLocalDTime = serverTime - System.currentTimeMillis();
                                    }

                                    if (newGoodList.size() > 0) {
                                        // The cursor only advances when the page actually brought
                                        // items.
                                        goods.lastId = resp.data.extra.lastId;
                                        // new items go in before the trailing load-more row
                                        goodsList.addAll(goodsList.size() - 1, newGoodList);
                                        notifyItemRangeInserted(goodsList.size() - 1 - newGoodList.size(), newGoodList.size());
                                    } else {
                                        // An empty page clears the cursor.
                                        goods.lastId = null;
                                    }
                                    // True only once the list holds more than 20 cards plus the
                                    // row. With exactly 21 entries it stays false, so the row
                                    // later blanks its text instead of showing the tip.
                                    goods.showNoMoreItemsTip = goodsList.size() > 21;
                                    // Rebinding the last position reruns updateState for the row,
                                    // which picks the spinner, the tip or a blank row from the
                                    // updated flags.
                                    notifyItemChanged(goodsList.size() - 1);
                                } else {
                                    // A body that is missing, empty or has no entity list takes
                                    // the same path as a network failure: the tap-to-reload text.
                                    onFailure(call, new Throwable());
                                }
                            } else {
                                // Non-2xx responses are also routed into onFailure.
                                onFailure(call, new Throwable());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<GoodsData>> call, Throwable t) {
                            if (goods.goodsPendingCall == call) goods.goodsPendingCall = null;
                            if (activity.isFinishing() || call.isCanceled()) {
                                return;
                            }

                            // moreEvents is left unchanged, so tapping the reload text runs
                            // updateState and retries the same page.
                            progressBar.setVisibility(View.GONE);
                            loadMoreText.setVisibility(View.VISIBLE);
                            loadMoreText.setText(context.getString(R.string.common_feedback__loading_failed_tap_to_reload));
                        }
                    });
                }
            } else {
                if (goods.showNoMoreItemsTip) {
                    loadMoreText.setText(context.getString(R.string.common_feedback__no_more_items));
                } else {
                    loadMoreText.setText("");
                    divider.setVisibility(View.GONE);
                }
            }
        }

        @Override
        void bind(int position) {
            // Keeps the bound item so the click listener and updateState work on the row currently
            // shown.
            this.goods = goodsList.get(position);
            updateState();
        }
    }

    /**
     * Each bind first hides every optional section, then a switch on status fills one layout: 1
     * open for purchase, 2 waiting to be published, 3 and 4 results, 10 closed. Any other status
     * keeps only the common round, bought and stake lines.
     */
    private class GoodsViewHolder extends BaseViewHolder implements View.OnClickListener {

        private TextView roundNoText;
        private TextView statusText;
        private RelativeLayout leftInfoContainer;
        private RelativeLayout winningContainer;
        private RelativeLayout statusContainer;
        private RelativeLayout winnerBottomContainer;

        private ProgressBar progressBar;
        private TextView leftSharesText;
        private TextView boughtSharesText;
        private TextView pendingSharesText;
        private TextView shareButton;
        private TextView winInfoText;
        private TextView boughtStakeText;
        private TextView chancesDescText;

        private TextView wonAmountText;

        /**
         * This holder's current countdown, also registered in timers.
         */
        private CountDownTimer countDownTimer;

        private GoodsViewHolder(View itemView) {
            super(itemView);

            roundNoText = itemView.findViewById(R.id.round_no);
            statusText = itemView.findViewById(R.id.status);
            leftInfoContainer = itemView.findViewById(R.id.left_info_container);
            winningContainer = itemView.findViewById(R.id.winning_container);
            statusContainer = itemView.findViewById(R.id.status_container);
            winnerBottomContainer = itemView.findViewById(R.id.winne_bottom_container);

            progressBar = itemView.findViewById(R.id.progress_bar);
            leftSharesText = itemView.findViewById(R.id.left_shares_count);
            boughtSharesText = itemView.findViewById(R.id.bought_shares);
            pendingSharesText = itemView.findViewById(R.id.pending_shares);
            shareButton = itemView.findViewById(R.id.share_btn);
            winInfoText = itemView.findViewById(R.id.win_info);
            boughtStakeText = itemView.findViewById(R.id.bought_stake);
            chancesDescText = itemView.findViewById(R.id.chances_desc);

            itemView.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            wonAmountText = itemView.findViewById(R.id.won_amount);
        }

        @Override
        void bind(int position) {
            final Goods goods = goodsList.get(position);
            // Stops the previous item's countdown so a recycled view does not keep ticking for an
            // item it no longer shows.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Resets the text size because status 2 enlarges it to 12.
            statusText.setTextSize(10);
            shareButton.setVisibility(View.VISIBLE);
            final SpanBuilder span = new SpanBuilder();
            // Everything optional starts hidden; otherwise a recycled view would keep sections
            // from the item it showed before.
            leftInfoContainer.setVisibility(View.GONE);
            statusContainer.setVisibility(View.GONE);
            winningContainer.setVisibility(View.GONE);
            pendingSharesText.setVisibility(View.GONE);
            winnerBottomContainer.setVisibility(View.GONE);

            roundNoText.setText(context.getString(R.string.common_functions__round_no, goods.roundNo));
            span.clear();
            span.appendColored(context.getString(R.string.sporty_bingo__bought), Color.parseColor("#9ca0ab"));
            span.append("   ");
            // The singular or plural string is chosen by boughtNum > 1.
            span.appendColored(context.getString((goods.boughtNum > 1) ? R.string.sporty_bingo__total_shares : R.string.sporty_bingo__n_share, goods.boughtNum), Color.parseColor("#1b1e25"));
            boughtSharesText.setText(span);

            span.clear();
            span.appendColored(context.getString(R.string.common_functions__stake), Color.parseColor("#9ca0ab"));
            span.append("   ");
            span.appendColored(CountryManager.getCurrencySymbol(), Color.parseColor("#1b1e25"));

            // Stake is sharePrice times boughtNum; for example, a price of 50 with 3 shares
            // formats 150.
            span.appendColored(AmountFormatter.format(goods.stock.sharePrice * goods.boughtNum), Color.parseColor("#1b1e25"));
            boughtStakeText.setText(span);
            // Both tags hold the bind-time position, which onClick reads back to find the item.
            itemView.setTag(position);
            shareButton.setTag(position);

            // A null or empty description clears the text so a recycled view shows no stale
            // description.
            if (!TextUtils.isEmpty(goods.goodsDesc)) {
                chancesDescText.setText(goods.goodsDesc);
            } else {
                chancesDescText.setText("");
            }

            switch (goods.status) {
                case 1:
                    leftInfoContainer.setVisibility(View.VISIBLE);
                    span.clear();
                    span.appendColored(context.getString(R.string.sporty_bingo__left, String.valueOf(goods.stock.leftAmount)), Color.parseColor("#1b1e25"));
                    span.appendColored(context.getString((goods.stock.amount > 1) ? R.string.sporty_bingo__share_plural : R.string.sporty_bingo__share, goods.stock.amount), Color.parseColor("#9ca0ab"));
                    leftSharesText.setText(span);
                    // The bar shows sold shares: max is the total and progress is total minus
                    // left. For example, 100 shares with 30 left shows 70.
                    progressBar.setMax(goods.stock.amount);
                    progressBar.setProgress(goods.stock.amount - goods.stock.leftAmount);
                    // The pending line appears only when there are pending shares; it was hidden
                    // above.
                    if (goods.pendingNum > 0) {
                        pendingSharesText.setVisibility(View.VISIBLE);
                        pendingSharesText.setText(context.getString((goods.pendingNum > 1) ? R.string.sporty_bingo__pending_shares : R.string.sporty_bingo__pending_share, goods.pendingNum));
                    }
                    shareButton.setText(context.getString(R.string.sporty_bingo__add_more));
                    shareButton.setBackgroundResource(R.drawable.yyg_selector_share_bg);
                    shareButton.setTextColor(Color.parseColor("#0d9737"));
                    break;
                case 2:
                    statusContainer.setVisibility(View.VISIBLE);
                    ViewCompat.setBackground(statusText, null);
                    statusText.setTextColor(Color.parseColor("#1b1e25"));
                    statusText.setTextSize(12f);
                    shareButton.setText(context.getString(R.string.sporty_bingo__join_again));
                    shareButton.setBackgroundResource(R.drawable.yyg_selector_share_bg);
                    shareButton.setTextColor(Color.parseColor("#0d9737"));
                    // Join again is offered only while the goods has a running round.
                    if (goods.hasRunningRound) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }

                    final String publishingLabel = context.getString(R.string.sporty_bingo__publishing) + " ";
                    final SpanBuilder runningContent = new SpanBuilder();
                    // Remaining time measured against server time. Example: publishedTime 10,000,
                    // local now 8,000 and offset 500 leave 1,500 ms. A zero or negative result
                    // means the publish time has already passed.
                    long remainingMillis = goods.publishedTime
                        - System.currentTimeMillis()
                        - goods.serverLocalDTime;
                    if (remainingMillis > 0) {
                        // Ticks once per second, redrawing the label plus the bold remainder.
                        // onFinish shows zero and asks for the result using the holder's current
                        // adapter position.
                        countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                runningContent.clear();
                                runningContent.append(publishingLabel);
                                runningContent.appendSizedBold(true, ViewUtils.dpToPx(context, 14), TimeFormatter.format(millisUntilFinished));
                                statusText.setText(runningContent);
                            }

                            @Override
                            public void onFinish() {
                                runningContent.clear();
                                runningContent.append(publishingLabel);
                                runningContent.appendSizedBold(true, ViewUtils.dpToPx(context, 14), TimeFormatter.format(0));
                                statusText.setText(runningContent);
                                // getAdapterPosition returns -1 when the holder is no longer
                                // attached to a position, and requestRoundStatus ignores
                                // out-of-range positions.
                                requestRoundStatus(goods, getAdapterPosition());
                            }
                        }.start();
                        // Registered so cancelTimers can stop it; the same holder always reuses
                        // the same key.
                        timers.put(statusText.hashCode(), countDownTimer);
                    } else {
                        // The publish time has already passed, so zero is shown and the result is
                        // requested straight away. Every rebind of such an item sends another
                        // request.
                        runningContent.clear();
                        runningContent.append(publishingLabel);
                        runningContent.appendBoldIf(true, TimeFormatter.format(0));
                        statusText.setText(runningContent);
                        requestRoundStatus(goods, getAdapterPosition());
                    }
                    break;
                case 3:
                case 4:
                    // The winning layout offers sharing and shows toWin. The losing layout shows
                    // the lost badge, winner and winning number, plus join again only if a round
                    // is running.
                    if (goods.winnerInfo.curWin) {
                        winningContainer.setVisibility(View.VISIBLE);

                        shareButton.setBackgroundResource(R.drawable.yyg_selector_share_bg);
                        shareButton.setTextColor(Color.parseColor("#0d9737"));
                        shareButton.setText(context.getString(R.string.common_functions__share));

                        // The text is a leading space, the currency symbol, a space, then the
                        // formatted amount.
                        String wonAmount = " " + CountryManager.getCurrencySymbol() + " " + AmountFormatter.format(goods.toWin);
                        wonAmountText.setText(wonAmount);
                    } else {
                        statusContainer.setVisibility(View.VISIBLE);
                        statusText.setBackgroundResource(R.drawable.yyg_shape_gray_bg);
                        statusText.setTextColor(Color.parseColor("#1b1e25"));
                        winnerBottomContainer.setVisibility(View.VISIBLE);
                        if (goods.hasRunningRound) {
                            shareButton.setBackgroundResource(R.drawable.yyg_selector_share_bg);
                            shareButton.setText(context.getString(R.string.sporty_bingo__join_again));
                            statusText.setText(context.getString(R.string.bet_history__lost));
                            shareButton.setTextColor(Color.parseColor("#0d9737"));
                        } else {
                            statusText.setText(context.getString(R.string.bet_history__lost));
                            shareButton.setVisibility(View.GONE);
                        }
                        span.clear();
                        span.appendColored(context.getString(R.string.sporty_bingo__winner, goods.winnerInfo.winner), Color.parseColor("#1b1e25"));
                        span.appendColored(context.getString(R.string.sporty_bingo__winning_no_1, goods.winnerNumber), Color.parseColor("#9ca0ab"));
                        winInfoText.setText(span);
                    }
                    break;
                // A closed round shows only the status badge, with no action button.
                case 10:
                    statusContainer.setVisibility(View.VISIBLE);
                    statusText.setText(context.getString(R.string.sporty_bingo__closed));
                    statusText.setBackgroundResource(R.drawable.yyg_shape_gray_bg);
                    statusText.setTextColor(Color.parseColor("#1b1e25"));
                    shareButton.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // The whole card and the share button share this handler. The position comes from the
            // tag set in bind.
            int position = (int) v.getTag();
            final Goods goods = goodsList.get(position);
            if (goods != null) {
                // The share button is a TextView, so its clicks take this branch. The action is
                // chosen by comparing its label with localized strings, which makes the labels set
                // in bind double as the action selector.
                if (v instanceof TextView) {
                    final String text = ((TextView) v).getText().toString();
                    if (TextUtils.equals(context.getString(R.string.common_functions__share), text)) {
                        ActivityNavigator.share();
                    } else {
                        // A signed-in account is required. If the login result has no account,
                        // nothing is opened.
                        AccountHelper.getInstance().demandAccount(activity, new LoginResultListener() {
                            @Override
                            public void onLoginResult(Account account, boolean cancelled) {
                                if (account == null) return;
                                Intent intent = new Intent();
                                // Join again opens the detail screen asking for the next round.
                                // Any other label, such as add more, opens the purchase screen
                                // with the round, stock data and list position.
                                if (TextUtils.equals(context.getString(R.string.sporty_bingo__join_again), text)) {
                                    intent.putExtra("product_round", goods.roundId);
                                    intent.putExtra("goods_id", goods.goodsId);
                                    intent.putExtra("request_next_round", true);
                                    intent.setClass(context, DetailActivity.class);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("position", position);
                                    bundle.putString("round_id", goods.roundId);
                                    bundle.putString("goods_id", goods.goodsId);
                                    bundle.putLong("left_amount", goods.stock.leftAmount);
                                    bundle.putLong("share_price", goods.stock.sharePrice);
                                    bundle.putInt("data_analysis", 4);
                                    intent.putExtras(bundle);
                                    intent.setClass(context, PurchaseActivity.class);
                                }
                                ActivityNavigator.startActivity(context, intent);
                            }
                        });
                    }
                } else {
                    // Tapping anywhere else on the card opens the participation page for this
                    // round and user.
                    final Intent intent = new Intent(context, MyParticipationActivity.class);
                    intent.putExtra("roundId", goods.roundId);
                    intent.putExtra("status", goods.status);
                    intent.putExtra("userId", AccountHelper.getInstance().getUserId());
                    ActivityNavigator.startActivity(context, intent);
                }
            }
        }

        /**
         * Cancels any earlier status call on the same item before issuing a new one. A cancelled
         * call returns early in its callback, so only the latest response can apply. The position
         * only gates whether a request is sent.
         */
        private void requestRoundStatus(final Goods g, final int adapterPosition) {
            if (adapterPosition >= 0 && adapterPosition < goodsList.size()) {
                if (g.roundPendingCall != null) {
                    g.roundPendingCall.cancel();
                    g.roundPendingCall = null;
                }
                g.roundPendingCall = ApiServices.INSTANCE.getBingowinApiService()
                        .getGoodsRound(g.roundId, g.status);
                g.roundPendingCall.enqueue(new Callback<BaseResponse<Goods>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<Goods>> call, Response<BaseResponse<Goods>> response) {
                        // Also ignores responses after the owning fragment has detached.
                        if (activity.isFinishing() || call.isCanceled() || listener.isDetached()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccessful()) {
                            Goods data = response.body().data;
                            // Only a final status (3, 4 or 10) replaces the item. If the round is
                            // still status 2, nothing changes until a later rebind computes a
                            // non-positive remainder and requests again.
                            if (data != null && (data.status == 3 || data.status == 4 || data.status == 10)) {
                                // The replacement item takes over the old item's picUrl.
                                data.picUrl = g.picUrl;
                                // Uses the position the item has now; an item no longer in the
                                // list is left alone.
                                int index = goodsList.indexOf(g);
                                if (index >= 0) {
                                    goodsList.set(index, data);
                                    notifyItemChanged(index);
                                }
                            }
                        }
                    }

                    // Failures are ignored. The item stays in its waiting state until a rebind
                    // sends another request.
                    @Override
                    public void onFailure(Call<BaseResponse<Goods>> call, Throwable t) {

                    }
                });
            }
        }
    }
}
