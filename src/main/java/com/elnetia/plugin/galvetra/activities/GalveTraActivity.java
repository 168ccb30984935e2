/*
 * Shows recommended football events as full-width horizontal cards that snap one at a time,
 * fetched in pages from the recommendation service. load sends the ids of every event seen so far
 * as exclusions and appends the new cards. showCard tracks the current index and asks for the next
 * page when the user nears the last two cards. The pending request doubles as a lock, and noMore
 * stops paging once a short page arrives. Skip and Add both advance through showCard, so they
 * share its bounds check and its prefetch.
 */
package com.elnetia.plugin.galvetra.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.jalvedor.widget.JalvedorActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.favorites.ToastUtils2;
import app.galvetra.ui.GalveTraCardAdapter;
import app.galvetra.ui.GalveTraCardItem;
import app.jalvedor.JalvedorSettings;
import app.service.ApiServices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Swipe bet: the recommender's suggested matches as cards, one selection each (the first market's
 * outcome the card shows). Swiping a card down shows the market's next outcome, swiping sideways
 * or Skip passes to the next card, Add puts the shown selection on the bet slip, and the slip
 * button opens the slip. More cards are asked for as the last ones come into view.
 */
public class GalveTraActivity extends Hilt_GalveTraActivity implements View.OnClickListener {

    /**
     * Events asked for per request; a reply with fewer than this many ends paging.
     */
    private static final int PAGE_SIZE = 10;
    private static final String FOOTBALL = "sr:sport:1";

    private final GalveTraCardAdapter adapter = new GalveTraCardAdapter();
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Every event id received, even those dropped for lacking a market, so the service is told not
     * to send them again.
     */
    private final Set<String> loadedEventIds = new HashSet<>();
    private RecyclerView cards;
    private LinearLayoutManager layoutManager;
    private TextView slipButton;
    private View emptyView;
    /**
     * The request in flight, or null. While it is set, load does nothing, so at most one page is
     * fetched at a time.
     */
    private Call<BaseResponse<List<Event>>> call;
    /**
     * Set once a page comes back short and never cleared here, so no further requests are made for
     * this screen.
     */
    private boolean noMore;
    /**
     * Index of the current card, which Skip and Add move on from.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galve_tra);
        cards = findViewById(R.id.cards);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cards.setLayoutManager(layoutManager);
        cards.setAdapter(adapter);
        snapHelper.attachToRecyclerView(cards);
        cards.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a settled scroll moves the current card: when the list comes to rest, the
                // snapped view's adapter index becomes the position.
                View snapped = snapHelper.findSnapView(layoutManager);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && snapped != null) {
                    showCard(layoutManager.getPosition(snapped));
                }
            }
        });
        slipButton = findViewById(R.id.btn_betslip);
        emptyView = findViewById(R.id.empty);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.skip).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        slipButton.setOnClickListener(this);
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume because the slip may have changed in the slip screen.
        slipButton.setText(getString(R.string.swipe_bet__betslip_count, JalvedorSettings.getSelections().size()));
    }

    @Override
    protected void onDestroy() {
        // Cancelling routes the callback to onFailure with a cancelled call, which suppresses the
        // error toast.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    private void load() {
        // A call while a request is pending or after a short page is dropped.
        if (call != null || noMore) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("sportId", FOOTBALL);
        body.addProperty("size", PAGE_SIZE);
        JsonArray excluded = new JsonArray();
        for (String id : loadedEventIds) {
            excluded.add(id);
        }
        body.add("excludedEventIds", excluded);
        // Assigned before enqueue so a second load during the request returns early.
        call = ApiServices.INSTANCE.getLorveMexApiService().postRecommendation(body.toString());
        call.enqueue(new Callback<BaseResponse<List<Event>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Event>>> c, Response<BaseResponse<List<Event>>> response) {
                // Cleared first so the next load may run, whatever the result.
                call = null;
                BaseResponse<List<Event>> body = response.body();
                // Any unusable reply is handled as a failure, which shows the toast unless the
                // screen is finishing. noMore stays unchanged, so the page is asked for again the
                // next time showCard nears the end.
                if (isFinishing() || body == null || !body.isSuccessful() || body.data == null) {
                    onFailure(c, new IllegalStateException());
                    return;
                }
                List<GalveTraCardItem> items = new ArrayList<>();
                for (Event event : body.data) {
                    loadedEventIds.add(event.eventId);
                    // A card shows its event's first market; an event without one can't be offered.
                    if (event.markets != null && !event.markets.isEmpty() && !event.markets.get(0).outcomes.isEmpty()) {
                        items.add(new GalveTraCardItem(event, 0));
                    }
                }
                // Measured on the raw reply, not on the cards kept: 10 events with 3 lacking
                // markets give 7 cards and paging continues, while 9 events end it.
                noMore = body.data.size() < PAGE_SIZE;
                adapter.appendData(items);
                // The empty view shows only when no card has been added at all, not merely when
                // this page added none.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Event>>> c, Throwable t) {
                call = null;
                if (!c.isCanceled() && !isFinishing()) {
                    ToastUtils2.showLong(R.string.common_feedback__something_went_wrong_please_try_again);
                }
            }
        });
    }

    /** Makes the card at index the current one, asking for more when it is near the end. */
    private void showCard(int index) {
        // Out-of-range indexes are ignored, so Skip or Add on the last card does nothing until
        // more cards arrive.
        if (index < 0 || index >= adapter.getItemCount()) {
            return;
        }
        position = index;
        cards.smoothScrollToPosition(index);
        // Prefetches on the last two cards: with 10 cards, indexes 8 and 9 call load, which
        // returns at once while a request is pending.
        if (index >= adapter.getItemCount() - 2) {
            load();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.skip) {
            showCard(position + 1);
        } else if (id == R.id.add) {
            // Covers the empty list, where position is 0 and there is no card to add.
            if (position >= adapter.getItemCount()) {
                return;
            }
            GalveTraCardItem item = adapter.getItem(position);
            Market market = item.event.markets.get(0);
            // Adds the outcome at the card item's own outcome index in the first market, the one
            // the card currently shows.
            JalvedorSettings.addSelection(item.event, market, market.outcomes.get(item.outcomeIndex), true);
            // Updated at once, so the count is right before the next resume.
            slipButton.setText(getString(R.string.swipe_bet__betslip_count, JalvedorSettings.getSelections().size()));
            showCard(position + 1);
        } else if (id == R.id.btn_betslip) {
            startActivity(new Intent(this, JalvedorActivity.class));
        }
    }
}
