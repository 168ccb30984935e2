/*
 * Shows a shop feed in a RecyclerView: up to two header rows (a banner, then a win-broadcast
 * panel), followed by goods rows whose last entry is a load-more footer. Goods arrive through
 * setGoods, and each goods row is subscribed to a socket group topic so that pushed JSON in
 * onReceive can update its stock and round in place. The footer pages in more goods through the
 * API and inserts them just before itself. Tapping join opens a purchase screen and registers a
 * one-shot local receiver that refreshes that row afterwards. Header counting is shared by every
 * position calculation, so a header's presence must be set before positions are used.
 */
package app.adapter;

import android.accounts.Account;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.BingoWinApi;
import app.service.ApiServices;
import app.service.AuthSessionApiServices;
import app.country.CountryManager;
import app.ui.scrollcompat.OnScrollStep;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.ServiceLocator;
import app.util3.SpanBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import auth.AuthSession;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.auth.LoginResultListener;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.ntespm.socket.GroupTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.ntespm.socket.Topic;
import com.elnetia.plugin.elmelio.widget.MidBroadcastPanel;
import com.elnetia.plugin.yyg.activities.DetailActivity;
import com.elnetia.plugin.yyg.activities.PurchaseActivity;
import com.elnetia.plugin.yyg.data.BroadcastWinInfo;
import com.elnetia.plugin.yyg.data.Goods;
import com.elnetia.plugin.yyg.data.GoodsData;
import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;
import com.elnetia.plugin.yyg.widget.banner.Banner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter positions are header rows first, then goodsList indexes offset by countHeaders(); the
 * view type of a non-header row comes from that Goods' own viewType, which is how the footer entry
 * selects the load-more layout.
 */
public class GoodsAdapter2 extends RecyclerView.Adapter<GoodsAdapter2.GoodsViewHolder> implements Subscriber {
  private final static int VIEW_TYPE_BANNER = 1;
  private final static int VIEW_TYPE_BROADCAST = 2;
  private final static int VIEW_TYPE_LOAD_MORE = 3;

  private final Activity activity;
  private final List<Goods> goodsList = new ArrayList<>(0);
  private final List<String> bannerImages = new ArrayList<>(0);

  private PurchaseResultReceiver broadcastReceiver;
  private List<BroadcastWinInfo> broadcastInfos;
  private List<String> bannerLinks;
  /**
   * Every topic/subscriber pair currently registered with SocketPushManager; unSub walks this set
   * to undo them, so anything subscribed without being added here would stay subscribed.
   */
  private final Set<Pair<? extends Topic, Subscriber>> topicSubscriptions = new HashSet<>();

  public GoodsAdapter2(Activity activity) {
    this.activity = activity;
  }

  /**
   * Turns an adapter position into a goods entry by removing the header offset; returns null for
   * header positions or anything past the list, which callers use to skip binding or clicks.
   */
  private Goods getGoodsAt(int position) {
    int index = position - countHeaders();
    if (index < 0 || index >= goodsList.size()) {
      return null;
    }
    return goodsList.get(index);
  }

  /**
   * Yields 0, 1 or 2: one for a non-empty banner list and one for a non-null, non-empty broadcast
   * list.
   */
  private int countHeaders() {
    return (bannerImages.size() > 0 ? 1 : 0)
        + (broadcastInfos != null && broadcastInfos.size() > 0 ? 1: 0);
  }

  /**
   * Adds topics for newly paged goods, then (re)subscribes every pair in the set, including ones
   * subscribed earlier, not only the new ones.
   */
  private void subscribeGoods(List<Goods> goodsList) {
    for (Goods value : goodsList) {
      Topic goodsTopic = new GroupTopic(value.getTopic());
      topicSubscriptions.add(Pair.create(goodsTopic, this));
    }

    for (Pair<? extends Topic, Subscriber> pair : topicSubscriptions) {
      SocketPushManager.getInstance().subscribeTopic(pair.first, pair.second);
    }
  }

  @Override public void onBindViewHolder(GoodsViewHolder holder, int position) {
    holder.bind(position);
  }

  @Override public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    GoodsViewHolder holder;
    switch (viewType) {
      case VIEW_TYPE_BANNER:
        holder = new BannerViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_adapter_banner, parent, false));
        break;
      case VIEW_TYPE_BROADCAST:
        holder = new BroadcastViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_adapter_broadcast, parent, false));
        break;
      case VIEW_TYPE_LOAD_MORE:
        holder = new LoadMoreViewHolder(
            LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_bingo_load_more_item, parent, false));
        break;
      default:
        holder = new GoodsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yyg_adapter_most_popular, parent, false));
        break;
    }
    return holder;
  }

  @Override public void onViewRecycled(GoodsViewHolder holder) {
    holder.onViewRecycled();
  }

  /**
   * Copies the given list into the adapter's own list, so later changes to the caller's list are
   * not seen; subscriptions are rebuilt after the refresh through sub().
   */
  public void setGoods(List<Goods> goodsList) {
    this.goodsList.clear();
    this.goodsList.addAll(goodsList);
    notifyDataSetChanged();
    sub();
  }

  /**
   * Keeps the given list itself, not a copy; passing null or an empty list removes the broadcast
   * header and shifts every goods position down by one.
   */
  public void setBroadcastInfos(List<BroadcastWinInfo> infos) {
    broadcastInfos = infos;
    notifyDataSetChanged();
  }

  /**
   * Links are matched to images by index when a banner page is tapped, so links should have at
   * least as many entries as banners.
   */
  public void setBanners(List<String> banners, List<String> links) {
    bannerLinks = links;
    bannerImages.clear();
    bannerImages.addAll(banners);
    notifyDataSetChanged();
  }

  /**
   * Clears the field after unregistering, so repeated calls are no-ops.
   */
  public void unregisterReceiver() {
    if (broadcastReceiver != null) {
      LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadcastReceiver);
      broadcastReceiver = null;
    }
  }

  @Override public int getItemCount() {
    return goodsList.size() + countHeaders();
  }

  /**
   * Position 0 is the banner whenever banners exist; with both headers, position 1 is the
   * broadcast panel.
   */
  @Override public int getItemViewType(int position) {
    int headerCount = countHeaders();
    if (position >= headerCount) {
      Goods goods = goodsList.get(position - headerCount);
      return goods.viewType;
    }
    if (headerCount == 1 && position == 0) {
      return bannerImages.size() > 0 ? VIEW_TYPE_BANNER : VIEW_TYPE_BROADCAST;
    }
    if (headerCount == 2) {
      return position == 0 ? VIEW_TYPE_BANNER : VIEW_TYPE_BROADCAST;
    }
    return goodsList.get(position - headerCount).viewType;
  }

  /**
   * Handles a pushed round update as a JSON string; a missing key or bad JSON throws into the
   * catch and the message is dropped without changing anything.
   */
  @Override public void onReceive(String object) {
    try {
      if (TextUtils.isEmpty(object)) return;
      JSONObject obj = new JSONObject(object);
      String roundId = obj.getString("id");
      String goodsId = obj.getString("goodsId");
      String roundNo = obj.getString("roundNo");
      int status = obj.getInt("status");
      int amount = obj.getInt("amount");
      int boughtAmount = obj.getInt("boughtAmount");

      // Only the first goods with a matching goodsId is updated.
      for (int i = 0; i < goodsList.size(); i++) {
        Goods goods = goodsList.get(i);
        if (TextUtils.equals(goodsId, goods.goodsId)) {
          // Updates carrying an older round are ignored; the comparison is on the roundNo strings,
          // e.g. stored "12" and incoming "11" gives a negative result and skips the update.
          if (!TextUtils.isEmpty(roundNo) && roundNo.compareTo(goods.roundNo) < 0) {
            break;
          }
          goods.roundId = roundId;
          goods.roundNo = roundNo;
          goods.status = status;
          goods.stock.amount = amount;
          // Left stock is derived from the pushed totals, e.g. amount 100 and boughtAmount 30
          // leave 70 shares.
          goods.stock.leftAmount = amount - boughtAmount;
          // Adds the header count back to turn the list index into the adapter position.
          notifyItemChanged(i + countHeaders());
          break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Base holder that every row type extends; bind receives the adapter position, not a list index.
   */
  abstract class GoodsViewHolder extends RecyclerView.ViewHolder {
    private GoodsViewHolder(View itemView) {
      super(itemView);
    }

    abstract void bind(int position);

    void onViewRecycled() {}
  }

  /**
   * Binds the footer entry; the Goods held here carries the paging state (moreEvents, lastId,
   * pending call, tip flag), so that state outlives this holder being recycled.
   */
  private class LoadMoreViewHolder extends GoodsViewHolder {

    View divider;
    ProgressBar progressBar;
    TextView loadMoreText;
    Goods goods;

    private AuthSession dataSource = AuthSessionApiServices.INSTANCE.getInstance();
    private BingoWinApi goodsService = ApiServices.INSTANCE.getBingowinApiService();

    LoadMoreViewHolder(View itemView) {
      super(itemView);
      divider = itemView.findViewById(R.id.divider_line);

      progressBar = itemView.findViewById(R.id.loading_progress);
      progressBar.getIndeterminateDrawable().setColorFilter(
          ContextCompat.getColor(itemView.getContext(), R.color.text_type2_tertiary), PorterDuff.Mode.SRC_IN);

      loadMoreText = (TextView) itemView.findViewById(R.id.load_more);
      loadMoreText.setText(loadMoreText.getContext().getString(R.string.common_feedback__no_more_items));
      // After a load failure the text shows a reload prompt, and tapping it reruns updateFooter,
      // which retries because the pending call was cleared.
      loadMoreText.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (goods != null) {
            updateFooter();
          }
        }
      });
    }

    /**
     * With no further pages, shows either the no-more tip or an empty footer with the divider
     * hidden; otherwise shows the spinner and starts a page request.
     */
    private void updateFooter() {
      divider.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      loadMoreText.setVisibility(View.VISIBLE);
      if (!goods.moreEvents) {
        if (goods.showNoMoreItemsTip) {
          loadMoreText.setText(activity.getString(R.string.common_feedback__no_more_items));
        } else {
          loadMoreText.setText("");
          divider.setVisibility(View.GONE);
        }

      } else {
        progressBar.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.GONE);
        // The pending call is stored on the footer Goods, so rebinding while a request is in
        // flight does not start a second one.
        if (goods.goodsPendingCall == null) {
          goods.goodsPendingCall = goodsService.getGoods(1, 20, goods.lastId);
          goods.goodsPendingCall.enqueue(new Callback<BaseResponse<GoodsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<GoodsData>> call, Response<BaseResponse<GoodsData>> response) {
              // Cleared before the finishing/canceled check so a later bind or tap can issue a new
              // request.
              goods.goodsPendingCall = null;
              if (activity.isFinishing() || call.isCanceled())
                return;
              // Header count is read now, when the response arrives, because headers may have
              // changed while the request was in flight.
              int headerCount = countHeaders();
              if (response.isSuccessful()
                  && response.body() != null
                  && response.body().hasData()
                  && response.body().data.entityList != null) {
                List<Goods> entityList = response.body().data.entityList;
                goods.moreEvents = response.body().data.extra.hasNext;
                if (entityList.size() > 0) {
                  subscribeGoods(entityList);
                  goods.lastId = response.body().data.extra.lastId;
                  // Inserts new items just before the footer, which stays at the end of the list.
                  goodsList.addAll(goodsList.size() - 1, entityList);
                  // Start position equals the footer's old adapter position: with 1 header, 5
                  // entries and 3 new items, the list grows to 8 and the range starts at 1 + 8 - 1
                  // - 3 = 5, the old footer slot.
                  notifyItemRangeInserted(
                      headerCount + goodsList.size() - 1 - entityList.size(),
                      entityList.size());
                } else {
                  // An empty page clears the paging cursor.
                  goods.lastId = null;
                }

                // The no-more tip is shown only once the list holds more than 20 goods plus the
                // footer.
                goods.showNoMoreItemsTip = goodsList.size() > (20 + 1);
                // Rebinding the footer runs updateFooter again, which immediately requests the
                // following page while hasNext is true.
                notifyItemChanged(headerCount + goodsList.size() - 1);
              } else {
                // error
                onFailure(call, new Throwable());
              }
            }

            @Override public void onFailure(Call<BaseResponse<GoodsData>> call, Throwable t) {
              goods.goodsPendingCall = null;
              if (activity.isFinishing() || call.isCanceled())
                return;
              progressBar.setVisibility(View.GONE);
              loadMoreText.setVisibility(View.VISIBLE);
              loadMoreText.setText(activity.getString(R.string.common_feedback__loading_failed_tap_to_reload));
            }
          });
        }
      }
    }

    @Override void bind(int position) {
      goods = getGoodsAt(position);
      if (goods == null) return;
      updateFooter();
    }
  }

  /**
   * Binds a single goods row; both the whole row and the join button carry the adapter position as
   * a tag, which onClick uses to find the goods again.
   */
  private class GoodsItemViewHolder extends GoodsViewHolder implements View.OnClickListener {
    private ImageView image;
    private TextView joinButton;
    private TextView leftCount;
    private ProgressBar progressBar;
    private TextView shareUnit;

    private GoodsItemViewHolder(View itemView) {
      super(itemView);
      ((AspectRatioFrameLayout) itemView.findViewById(R.id.image_container)).setAspectRatio(0.27439025f);
      image = itemView.findViewById(R.id.image);
      joinButton = itemView.findViewById(R.id.join_btn);
      joinButton.setOnClickListener(this);
      itemView.setOnClickListener(this);

      leftCount = itemView.findViewById(R.id.left_shares_count);
      progressBar = itemView.findViewById(R.id.progress_bar);
      shareUnit = itemView.findViewById(R.id.share_unit);
    }

    @Override void bind(int position) {
      final Goods goods = getGoodsAt(position);
      if (goods == null) return;
      itemView.setTag(position);
      joinButton.setTag(position);

      SpanBuilder builder = new SpanBuilder();
      // Builds a two-colour label: the left count, then the share word chosen by whether the total
      // amount is plural.
      builder.appendColored(
          activity.getString(R.string.sporty_bingo__left, String.valueOf(goods.stock.leftAmount)),
          Color.parseColor("#1b1e25"));
      builder.appendColored(
          activity.getString(goods.stock.amount > 1 ? R.string.sporty_bingo__share_plural : R.string.sporty_bingo__share,
              goods.stock.amount),
          Color.parseColor("#9ca0ab"));
      leftCount.setText(builder);
      // Progress shows shares sold out of the total, e.g. amount 100 with 70 left shows 30.
      progressBar.setMax(goods.stock.amount);
      progressBar.setProgress(goods.stock.amount - goods.stock.leftAmount);

      shareUnit.setText(activity.getString(R.string.app_common__var_var,
          CountryManager.getCurrencySymbol().trim(), AmountFormatter.format(goods.stock.sharePrice)));
      ServiceLocator.getImageService().loadImageInto(
          goods.picUrl, image, R.drawable.yyg_icon_yyg_default, R.drawable.yyg_icon_yyg_default);
    }

    /**
     * The join button requires an account before purchase; tapping any other part of the row opens
     * the detail screen for the round and asks it to request the next round.
     */
    @Override public void onClick(View v) {
      int position = (Integer) v.getTag();
      final Goods goods = getGoodsAt(position);
      if (goods == null) return;
      if (v.getId() == R.id.join_btn) {
        // The register flag is cleared first so that, when the login result comes back, a true
        // value means the account flow set it; in that case no purchase screen is opened and the
        // flag is reset.
        AccountHelper.getInstance().setRegisterStatus(false);
        AccountHelper.getInstance().demandAccount(activity, new LoginResultListener() {
          @Override public void onLoginResult(Account account, boolean success) {
            if (null == account) return;
            if (!AccountHelper.getInstance().getRegisterStatus()) {
              Intent i = new Intent(activity, PurchaseActivity.class);
              Bundle bundle = new Bundle();
              // Adapter position is sent out and comes back in the result broadcast, where
              // PurchaseResultReceiver turns it into a goods entry again.
              bundle.putInt("position", position);
              bundle.putString("round_id", goods.roundId);
              bundle.putString("goods_id", goods.goodsId);
              bundle.putLong("left_amount", goods.stock.leftAmount);
              bundle.putLong("share_price", goods.stock.sharePrice);
              bundle.putInt("data_analysis", 3);
              i.putExtras(bundle);
              IntentFilter intentFilter = new IntentFilter();
              intentFilter.addAction("com.elnetia.action.goods");
              // Any earlier receiver is removed first, so at most one purchase receiver is
              // registered at a time.
              unregisterReceiver();
              broadcastReceiver = new PurchaseResultReceiver();
              LocalBroadcastManager.getInstance(activity).registerReceiver(broadcastReceiver, intentFilter);
              ActivityNavigator.startActivity(activity, i);
            } else {
              AccountHelper.getInstance().setRegisterStatus(false);
            }
          }
        });
      } else {
        Intent i = new Intent(activity, DetailActivity.class);
        i.putExtra("product_round", goods.roundId);
        i.putExtra("goods_id", goods.goodsId);
        i.putExtra("request_next_round", true);
        ActivityNavigator.startActivity(activity, i);
      }
    }
  }

  /**
   * Hosts the win marquee panel; the panel is released before new data is set on bind and again
   * when the holder is recycled.
   */
  private class BroadcastViewHolder extends GoodsViewHolder {
    MidBroadcastPanel broadcastPanel;

    private BroadcastViewHolder(View itemView) {
      super(itemView);
      broadcastPanel = (MidBroadcastPanel) itemView;
      broadcastPanel.setMarqueeViewLogPrefix(GoodsAdapter2.this.getClass().getSimpleName());
    }

    @Override void bind(int position) {
      broadcastPanel.release();
      broadcastPanel.setBroadcastWinInfo(broadcastInfos);
      broadcastPanel.stopMarquee();
    }

    @Override void onViewRecycled() {
      broadcastPanel.release();
    }
  }

  /**
   * Hosts the banner carousel; each bind sets the current image list and starts it again.
   */
  private class BannerViewHolder extends GoodsViewHolder implements OnScrollStep {
    Banner banner;

    private BannerViewHolder(View itemView) {
      super(itemView);
      banner = (Banner) itemView;
      banner.setOnStepListener(this);
      banner.setBannerRatio((float) 16.0 / ((float) 72.0 * 1));
      banner.setOnStepListener(this).init();
    }

    @Override void bind(int position) {
      banner.setImages(bannerImages);
      banner.start();
    }

    /**
     * Opens the link at the same index as the tapped banner image.
     */
    @Override public void onStep(int position) {
      ServiceLocator.getPiService().navigate(bannerLinks.get(position));
    }
  }

  /**
   * Handles the purchase-result broadcast once: when the result asks for an update, it refetches
   * that round and replaces the row, keeping the old picture URL; in every case it then
   * unregisters itself.
   */
  class PurchaseResultReceiver extends BroadcastReceiver {

    private BingoWinApi goodsService = ApiServices.INSTANCE.getBingowinApiService();

    @Override public void onReceive(Context context, Intent intent) {
      if ("com.elnetia.action.goods".equals(intent.getAction())) {
        boolean update = intent.getBooleanExtra("update", false);
        final int position = intent.getIntExtra("position", -1);
        String roundId = intent.getStringExtra("roundId");
        // A missing position defaults to -1 and a missing update flag to false; either one skips
        // the refresh.
        if (position != -1 && update) {
          final Goods goods = getGoodsAt(position);
          // List index is computed now, relative to the headers present when the broadcast
          // arrives.
          final int i = position - countHeaders();
          if (goods != null) {
            goodsService.getGoodsRound(roundId, goods.status).enqueue(new Callback<BaseResponse<Goods>>() {
              @Override public void onResponse(Call<BaseResponse<Goods>> call, Response<BaseResponse<Goods>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccessful() && response.body().data != null) {
                  Goods g = response.body().data;
                  g.picUrl = goods.picUrl;
                  goodsList.set(i, g);
                  notifyItemChanged(position);
                }
              }

              @Override public void onFailure(Call<BaseResponse<Goods>> call, Throwable t) {
                // nop
              }
            });
          }
        }
        unregisterReceiver();
      }
    }
  }

  /**
   * Rebuilds the subscriptions from scratch: drops every existing one, then subscribes each entry
   * except the last, because that entry is the footer; an empty list subscribes nothing.
   */
  public void sub() {
    unSub();
    int size = goodsList.size();
    // the last item is the load-more footer
    for (int i = 0; i < size - 1; i++) {
      Goods value = goodsList.get(i);
      Topic goodsTopic = new GroupTopic(value.getTopic());
      topicSubscriptions.add(Pair.create(goodsTopic, this));
    }
    for (Pair<? extends Topic, Subscriber> pair : topicSubscriptions) {
      SocketPushManager.getInstance().subscribeTopic(pair.first, pair.second);
    }
  }

  /**
   * Unsubscribes every tracked pair and empties the set, so a later sub() starts clean.
   */
  public void unSub() {
    for (Pair<? extends Topic, Subscriber> pair : topicSubscriptions) {
      SocketPushManager.getInstance().unsubscribeTopic(pair.first, pair.second);
    }
    topicSubscriptions.clear();
  }
}
