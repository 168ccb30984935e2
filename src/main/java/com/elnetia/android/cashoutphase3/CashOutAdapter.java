/*
 * Drives the cash-out list of open bets: each Bet becomes several rows (a header, then either one
 * brief card or a shorthand, stake and cash-out row), with an optional guide row at the top and a
 * pagination row at the end. All rows live in one list of CashOutItemWrapper, whose type field
 * picks the view holder. updateData rebuilds that list and re-subscribes socket topics for the
 * selections. onReceive and the cashOutInfoStream subscription patch the Bet objects in place and
 * rebind. Expanding a bet swaps its shorthand or brief row for one full-match row per distinct
 * selection, and collapseExpanded reverses it; cash-out actions go through a floating panel with
 * instant and auto tabs whose amounts and requests are tracked in adapter fields.
 */
package com.elnetia.android.cashoutphase3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.StateSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api2.MeApiService;
import app.jalvedor.JalvedorSettings;
import app.booking.model.ShareBookingInfo;
import app.binding.CashOutButtonTabBinding;
import app.binding.CashOutMatchBriefBinding;
import app.binding.SprCashOutHowToPlayBinding;
import app.country.CountryManager;
import app.dialog2.ConfirmDialogFragment;
import app.gift.bizname.BetStatus;
import app.gift.navigation.Destination;
import logging.Logger;
import app.mapping.BetStatusKt;
import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import app.res.DrawableLoader;
import route.RouteFactory;
import app.service.ApiServices;
import app.specifier.ColonSegmentUtils;
import app.specifier.EventStatusHelper;
import app.ui.util.ViewUtils;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.LocalizedDrawables;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;
import app.util3.SpanBuilder;

import cashout.adapter.BetViewHolder;
import cashout.adapter.CashOutViewHolder;
import cashout.adapter.GuideViewHolder;
import cashout.status.CashOutStatus;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common_ui.widgets.CashOutLoadingButton;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.extensions.ViewExtensionsKt;
import com.elnetia.ntespm.socket.GroupTopic;
import com.elnetia.ntespm.socket.SocketPushManager;
import com.elnetia.ntespm.socket.Subscriber;
import com.elnetia.ntespm.socket.TopicInfo;
import com.elnetia.ntespm.socket.TopicInfoKt;
import com.elnetia.ntespm.socket.TopicType;
import com.elnetia.plugin.elmelio.activities.MivoRioActivity;
import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.BetSelection;
import com.elnetia.plugin.elmelio.data.CashOutLiteInfo;
import com.elnetia.plugin.elmelio.data.CashOutResponse;
import com.elnetia.plugin.elmelio.data.SelectionResult;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;
import com.elnetia.plugin.elmelio.widget.SettleDelayHint;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import io.OrderConverter;
import io.SettleDelayHelper;
import io.reactivex.observers.DisposableObserver;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import io.reactivex.subjects.PublishSubject;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;

import retrofit2.Call;

/**
 * Also a socket Subscriber: the topics it subscribes to in updateData deliver raw event strings to
 * onReceive. Every row built for one bet wraps the same Bet instance, so a field written through
 * any row of that bet shows in all of its rows once they are rebound.
 */
public class CashOutAdapter extends RecyclerView.Adapter<BetViewHolder> implements Subscriber {

    private final CashOutFragment fragment;
    private final Context context;
    /**
     * Flat row model for the RecyclerView. Position, view type and expand/collapse bookkeeping all
     * index into this list, so every insert or remove here must be paired with the matching notify
     * call at the same position.
     */
    private final List<CashOutItemWrapper> items = new ArrayList<>();
    private final MeApiService api;
    /**
     * Ids of bets whose cash-out button is in the CONFIRM state. updateData uses it to restore
     * CONFIRM after a reload, and entries are removed after a 5 second timeout, when processing
     * starts, or when a cash-out request finishes.
     */
    private final Set<String> pendingBetIds = new HashSet<>();
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; used for the 5 second button-state resets.
     */
    private final Handler handler = new Handler();
    /**
     * Holds only the cashOutInfoStream subscription made in the constructor; clearSubscriptions
     * empties it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private AutoCashoutListener listener;
    private final SimpleDateFormat dateFormat;
    private final GaltaNor config;
    private CashoutFloatView floatView;
    /**
     * The bet currently shown with full-match rows, or null. Only one bet is expanded at a time,
     * because both expand paths call collapseExpanded first and updateData resets it.
     */
    private CashOutItemWrapper expandedItem;
    private ProgressDialog loadingDialog;
    /**
     * Slider values from the instant and auto panels. 1000000 is the reset value they return to
     * after a full cash-out, a float dismiss or a removed auto rule; performInstantCashOut treats
     * an instant value still equal to it as a full cash-out.
     */
    private int instantAmount = 1000000;
    private int autoAmount = 1000000;
    /**
     * totalPages is -1 in infinite-scroll mode, which makes the pagination row hide its page
     * counters; otherwise it is the page count derived from the total in updateData.
     */
    private int totalPages = 1;
    private int currentPage = 1;
    /**
     * Comes from the hasSettled argument of updateData and keeps the next-page button enabled even
     * when the page count says there is no later page.
     */
    private boolean hasMore = false;
    /**
     * Feature flags read once at construction and passed to BetStatusKt.isBetUnavailable for each
     * cash-out row bind.
     */
    private final Boolean isCashOutApiEnabled;
    private final Boolean isJsFormulaEnabled;
    /**
     * Topic strings currently subscribed on SocketPushManager; updateData unsubscribes all of them
     * before building the new set.
     */
    final Set<String> subscribedTopics = new HashSet<>();
    private final String sourceTag;
    /**
     * Bet id of the instant cash-out last sent. performInstantCashOut refuses another request for
     * that same bet while it is set; it is cleared on failure and after a partial cash-out
     * succeeds.
     */
    private String lastCashOutBetId = "";
    private final PublishSubject<CashOutLiteInfo> cashOutInfoStream;
    /**
     * Chooses the row layout per bet: LIST_MODE uses one brief card (type 9), any other mode uses
     * shorthand, stake and expand rows (types 2, 3 and 4).
     */
    private CashOutViewMode displayMode;

    Call<BaseResponse<Bet>> betCall;

    public CashOutAdapter(
            Context context,
            CashOutFragment fragment,
            GaltaNor config,
            String sourceTag,
            PublishSubject<CashOutLiteInfo> cashOutInfoStream
    ) {
        // The date pattern gives start times such as 05/03 19:30, formatted with Locale.US digits
        // regardless of device locale.
        this.api = ApiServices.INSTANCE.getElmeLioGameApiService();
        this.dateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.US);
        this.context = context;
        this.fragment = fragment;
        this.config = config;
        this.sourceTag = sourceTag;
        this.cashOutInfoStream = cashOutInfoStream;
        // Both flags default to false when the preference was never written.
        isCashOutApiEnabled = SharedPrefs.getBoolean("elnetia", "cashout_phase3_api_v2_enabled", false);
        isJsFormulaEnabled = SharedPrefs.getBoolean("elnetia", "js_cashout_formula_enabled", false);
        // Subscribes at construction so pushed cash-out values reach rows from the first
        // updateData onward; nothing re-subscribes after clearSubscriptions.
        subscribeCashOutInfo();
    }

    private void subscribeCashOutInfo() {

        // For each pushed CashOutLiteInfo, finds the first row of the matching bet that carries a
        // cash-out button (type 4 or 9), copies the new cash-out figures into the shared Bet and
        // its cashOut object, and rebinds that row with a payload.
        disposables.add(cashOutInfoStream.subscribeWith(new DisposableObserver<CashOutLiteInfo>() {
            @Override
            public void onNext(@NonNull CashOutLiteInfo info) {

                for (int i = 0; i < items.size(); i++) {

                    CashOutItemWrapper item = items.get(i);

                    // Guide and pagination rows have no Bet and are skipped.
                    if (item.item == null) {
                        continue;
                    }

                    if (!TextUtils.equals(item.item.id, info.betId())) {
                        continue;
                    }

                    // Only the rows that show the cash-out button are refreshed; the other rows of
                    // the same bet share the Bet object and pick up the values on their next bind.
                    if (item.type != 4 && item.type != 9) {
                        continue;
                    }

                    item.item.isCashable = info.isCashAble();
                    item.item.maxCashOutAmount = info.maxCashOutAmount();
                    item.item.cashOut.coefficient = info.coefficient();
                    item.item.cashOut.isSupportPartial = info.isSupportPartial();
                    item.item.cashOut.maxCashOutAmount = info.maxCashOutAmount();
                    item.item.cashOut.availableStake = info.availableStake();

                    // Marks the wrapper so the next instant request sends isFromFECalculation as
                    // true; a null or false flag leaves any earlier mark in place.
                    if (Boolean.TRUE.equals(info.isCalcByJS())) {
                        item.pendingPartial = true;
                    }

                    // The Boolean.TRUE payload routes to bindItem(position, true), which animates
                    // the new amount and may show the value-changed toast instead of doing a full
                    // rebind.
                    notifyItemChanged(i, Boolean.TRUE);

                    // Keeps the open float panel in step with the same figures.
                    if (isFloatShown()) {
                        floatView.onCashOutInfoUpdated(info);
                    }

                    // Stops at the first matching row, so each push updates exactly one row even
                    // though a bet may appear in several.
                    return;
                }

            }

            // An error or completion ends this subscription without any visible effect, after
            // which rows no longer receive pushed cash-out values.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        }));
    }

    public void setListener(AutoCashoutListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the whole row list and socket subscriptions from a fresh page of bets. Any expanded
     * bet is dropped, and bets still listed in pendingBetIds keep their CONFIRM button state.
     */
    public void updateData(List<Bet> bets, List<AutoCashOut> autoCashOut, int total, int current, boolean hasSettled,
                            boolean isInfiniteScroll, CashOutViewMode displayMode, String transactionId) {
        this.displayMode = displayMode;
        // In infinite-scroll mode the page count is unknown, so it is set to -1 and the current
        // page is taken as given.
        if (isInfiniteScroll) {
            totalPages = -1;
            currentPage = current;
        } else {
            // Ceiling division by a page size of 10: total 25 gives (25 + 9) / 10 = 3 pages, and a
            // requested page 5 is clamped to 3. A total of 0 gives 0 pages and clamps the current
            // page to 0.
            totalPages = (total + 10 - 1) / 10;
            currentPage = Math.min(current, totalPages);
        }

        hasMore = hasSettled;
        expandedItem = null;
        items.clear();

        // Old topics are released before the list is rebuilt so bets that left the page stop
        // receiving pushes.
        for (String topic : subscribedTopics) {
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(topic), this);
        }

        subscribedTopics.clear();
        Set<String> subscribedSelectionIds = new HashSet<>();

        // Indexes auto cash-out rules by bet id; if two rules share a bet id, the later one wins.
        HashMap<String, AutoCashOut> map = new LinkedHashMap<>();
        for (AutoCashOut autoCashOutInfo : autoCashOut) {
            map.put(autoCashOutInfo.betId, autoCashOutInfo);
        }

        // The guide row (type 8) is added first so onHeaderDismiss can always remove it at index
        // 0; it is skipped when the adapter was created with a non-empty sourceTag.
        boolean isViewHowToPlay = SharedPrefs.getBoolean("open_bets", "SP_GUIDE_FIRST", true);
        if (isViewHowToPlay && !hasSourceTag()) {
            items.add(new CashOutItemWrapper(null, null, 8));
        }

        for (Bet bet : bets) {
            AutoCashOut cashOut = map.get(bet.id);

            // A bet whose confirm step was still pending before the reload keeps showing CONFIRM
            // instead of falling back to its server state.
            if (pendingBetIds.contains(bet.id)) {
                bet.btnState = CashOutStatus.CONFIRM.getCode();
            }

            // Row order per bet: header (type 1), then either the brief card (type 9) or
            // shorthand, stake and expand rows (types 2, 3, 4). All of them wrap the same Bet and
            // AutoCashOut.
            items.add(new CashOutItemWrapper(bet, cashOut, 1));
            if (displayMode == CashOutViewMode.LIST_MODE) {
                items.add(new CashOutItemWrapper(bet, cashOut, 9));
            } else {
                items.add(new CashOutItemWrapper(bet, cashOut, 2));
                items.add(new CashOutItemWrapper(bet, cashOut, 3));
                items.add(new CashOutItemWrapper(bet, cashOut, 4));
            }

            // Builds three socket topics per distinct selection id; the id set is shared across
            // all bets, so a selection present in two bets is subscribed only once.
            for (BetSelection selection : bet.selections) {

                if (subscribedSelectionIds.contains(selection.id)) {
                    continue;
                }

                // A selection without a sportId or categoryId cannot form topic strings, so it is
                // logged and reported with the trace id, country and the bet and selection dumps,
                // and gets no subscription.
                if (TextUtils.isEmpty(selection.sportId) || TextUtils.isEmpty(selection.categoryId)) {
                    Logger.tag("SB_API").error("Incorrect data: %s", selection.toString());

                    String message;
                    if (TextUtils.isEmpty(selection.sportId)) {
                        message = "sportId is empty";
                    } else if (TextUtils.isEmpty(selection.categoryId)) {
                        message = "categoryId is empty";
                    } else {
                        message = "";
                    }

                    Throwable throwable = new IllegalStateException("elmeLioGame/openbets: incorrect data");

                    List<Pair<String, String>> attributes = new ArrayList<>();
                    attributes.add(new Pair<>("TraceId", transactionId));
                    attributes.add(new Pair<>("Country", CountryManager.getCountryCode()));
                    attributes.add(new Pair<>("Bet", bet.toString()));
                    attributes.add(new Pair<>("BetSelection", selection.toString()));

                    ActivityNavigator.reportError("Incorrect data", message, throwable, attributes);

                } else {
                    // The id is recorded only for valid selections, so a later selection with the
                    // same id but complete data can still be subscribed.
                    subscribedSelectionIds.add(selection.id);
                    // The topic fields get the value ColonSegmentUtils.substringAfterLastColon
                    // returns for each id, not the raw id.
                    String props1 = ColonSegmentUtils.substringAfterLastColon(selection.sportId);
                    String props2 = ColonSegmentUtils.substringAfterLastColon(selection.categoryId);

                    // Event status, market status and market odds topics are built from the same
                    // selection; the set removes duplicates, for example two selections in the
                    // same event yield one event-status topic.
                    String eventStatusTopic = TopicInfoKt.generateTopicString(TopicType.EVENT_STATUS, info -> setEventTopicInfo(props1, props2, selection, info));
                    subscribedTopics.add(eventStatusTopic);
                    String marketStatusTopic = TopicInfoKt.generateTopicString(TopicType.MARKET_STATUS, info -> setMarketStatusTopicInfo(props1, props2, selection, info));
                    subscribedTopics.add(marketStatusTopic);
                    String marketOddsTopic = TopicInfoKt.generateTopicString(TopicType.MARKET_ODDS, info -> setMarketOddsTopicInfo(props1, props2, selection, info));
                    subscribedTopics.add(marketOddsTopic);
                }
            }

        }

        // Subscribes only after the full set is built, so each distinct topic string is registered
        // once.
        for (String topic : subscribedTopics) {
            SocketPushManager.getInstance().subscribeTopic(new GroupTopic(topic), this);
        }

        // Pagination row (type 7) is added when there is more than one page, when not on the first
        // page, or when page 1 has settled bets beyond it; a single unflagged page gets none.
        if (totalPages > 1 || currentPage > 1 || (currentPage == 1 && hasMore)) {
            items.add(new CashOutItemWrapper(null, null, 7));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BetViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * With an empty payload list the base class falls back to the two-argument bind. A payload
     * only triggers the partial bindItem on the expand and brief holders; other holder types
     * ignore payload updates.
     */
    @Override
    public void onBindViewHolder(@NonNull BetViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof ExpandViewHolder) {
                ((ExpandViewHolder) holder).bindItem(position, true);
            } else if (holder instanceof CashOutViewHolder) {
                ((CashOutViewHolder) holder).bindItem(position, true);
            }
        }
    }

    /**
     * Maps each row type to its layout and holder. Holders receive the shared items list and read
     * their wrapper by position.
     */
    @NonNull
    @Override
    public BetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BetViewHolder viewHolder = null;

        switch (viewType) {
            case 1:
                viewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_header, parent, false), items, listener);
                break;
            case 2:
                viewHolder = new MatchShorthandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_match_shorthand, parent, false), items);
                break;
            case 3:
                viewHolder = new StakeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_stake, parent, false), items);
                break;
            case 5:
                viewHolder = new MatchFullViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_match_full, parent, false), items);
                break;
            case 7:
                viewHolder = new PaginationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_page, parent, false), items);
                break;
            case 4:
                viewHolder = new ExpandViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_expand_phase_3, parent, false), items);
                break;
            case 9:
                // The brief card's callbacks reuse the adapter's own flows: expansion and cash-out
                // go through handleAutoCashOut, selection goes through collapse then
                // validate-and-expand.
                viewHolder = new CashOutViewHolder(CashOutMatchBriefBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot(), items, new CashOutItemListener() {

                    // Puts the first brief row of this bet back to ABLE_TO_CASH_OUT and forgets
                    // the pending mark; the button shows the change on its next bind.
                    private void resetButtonState(String betId) {
                        for (CashOutItemWrapper item : items) {
                            if (item.item != null && TextUtils.equals(item.item.id, betId) && item.type == 9) {
                                item.item.btnState = CashOutStatus.ABLE_TO_CASH_OUT.getCode();
                                break;
                            }
                        }

                        pendingBetIds.remove(betId);
                    }

                    @Override
                    public void showMessage(String betId) {

                        // Resets the button state 5 seconds after the brief card reports a
                        // message, the same delay the expand row uses for its confirm timeout.
                        handler.postDelayed(() -> resetButtonState(betId), 5000);
                    }

                    @Override
                    public void onItemExpandChanged(boolean isFromPerfect, CashOutItemWrapper item) {
                        handleAutoCashOut(isFromPerfect, item, true);
                    }

                    @Override
                    public void onItemSelected(CashOutItemWrapper item) {
                        // Collapsing first keeps a single expanded bet; validateSelections then
                        // expands this one or shows the outdated-version dialog.
                        collapseExpanded();
                        validateSelections(item);
                    }
                });
                break;
            case 8:
                // The guide row's dismiss action removes row 0, which is where updateData always
                // places it.
                viewHolder = new GuideViewHolder(SprCashOutHowToPlayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot(), v -> onHeaderDismiss(v));
                break;
        }

        return viewHolder;
    }

    /**
     * Builds a custom tab view for the float panel. NEW shows the new icon; CHECKED recolors the
     * title in the brand color and adds a tinted check icon at its end; NONE leaves the plain
     * title.
     */
    private TabLayout.Tab createTab(TabLayout tabLayout, int title, CashOutBadgeState badgeState) {
        CashOutButtonTabBinding binding = CashOutButtonTabBinding.inflate(LayoutInflater.from(context));
        binding.title.setText(title);
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.text_type1_primary));

        LocalizedDrawables localizedDrawables = LocalizedDrawables.INSTANCE;
        binding.newIcon.setImageDrawable(localizedDrawables.getNewIcon(context));

        if (CashOutBadgeState.NEW == badgeState) {
            binding.newIcon.setVisibility(View.VISIBLE);
        } else if (CashOutBadgeState.CHECKED == badgeState) {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.brand_secondary));
            binding.title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    DrawableTint.tintResource(context, R.drawable.ic_check_circle_green_24dp, ContextCompat.getColor(context, R.color.brand_secondary)), null);
        }

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(binding.getRoot());
        return tab;
    }

    /**
     * Replaces the bet's shorthand or brief row with its full-match rows and, in LIST_MODE, also
     * adds the stake and expand rows it otherwise lacks. A loading dialog covers the change.
     */
    public void expandItem(CashOutItemWrapper item) {

        showLoading();

        Bet bet = item.item;

        // find the shorthand or brief card of this bet
        int position = -1;
        for (int i = 0; i < items.size(); i++) {
            CashOutItemWrapper wrapper = items.get(i);
            if (wrapper.item != null && TextUtils.equals(wrapper.item.id, bet.id)) {
                if (wrapper.type == 2 || wrapper.type == 9) {
                    position = i;
                    break;
                }
            }
        }

        // No shorthand or brief row for this bet means there is nothing to replace, so the loading
        // dialog is closed and the list is left untouched.
        if (position == -1) {
            dismissLoading();
            return;
        }

        // remove shorthand card
        items.remove(position);
        // The removal is notified before the new rows are added so the RecyclerView positions
        // match the list at each step.
        notifyItemRemoved(position);

        // mark original order number
        for (int i = 0; i < bet.selections.size(); i++) {
            // ogOrderNum keeps each selection's place from before sortSelections reorders the
            // list, so the original order can still be shown or restored.
            BetSelection selection = bet.selections.get(i);
            selection.ogOrderNum = i;
        }

        // sortSelections replaces bet.selections; every row sharing this Bet sees the sorted order
        // from now on.
        bet.selections = CashOutSelectionKt.sortSelections(bet.selections);

        // one full match row per distinct selection id
        Set<String> set = new HashSet<>();

        for (int i = 0; i < bet.selections.size(); i++) {
            BetSelection selection = bet.selections.get(i);
            if (set.contains(selection.id)) {
                continue;
            }
            // Each full row stores the index into the sorted list; with selections A, B, A the
            // rows get indexes 0 and 1, and the second A is skipped.
            CashOutItemWrapper cashOutItemWrapper = new CashOutItemWrapper(item.item, item.autoCashOut, 5);
            cashOutItemWrapper.selectionIndex = i;
            item.matchFullList.add(cashOutItemWrapper);
            set.add(selection.id);
        }

        // Recorded before the notifies so collapseExpanded and the socket handlers can find the
        // expanded bet.
        expandedItem = item;

        // Rebinds the row just above the removed one, which is this bet's header row.
        notifyItemChanged(position - 1);

        // In LIST_MODE the final order becomes full rows, stake row, expand row; the two added
        // rows plus the full rows are reported as one inserted range.
        if (displayMode == CashOutViewMode.LIST_MODE) {
            items.add(position, new CashOutItemWrapper(bet, item.autoCashOut, 3));
            items.add(position + 1, new CashOutItemWrapper(bet, item.autoCashOut, 4));
            items.addAll(position, item.matchFullList);
            notifyItemRangeInserted(position, 2 + item.matchFullList.size());
        } else {
            // In the other mode the stake and expand rows already follow the removed shorthand and
            // have shifted into its position, so they are only rebound before the full rows are
            // inserted ahead of them.
            notifyItemRangeChanged(position, 2);
            items.addAll(position, item.matchFullList);
            notifyItemRangeInserted(position, item.matchFullList.size());
        }

        dismissLoading();
    }

    /**
     * Fills the event-status topic fields. The methods return null because they stand in for
     * Kotlin lambdas returning Unit, which Java can satisfy with null.
     */
    private static Unit setEventTopicInfo(String sportId, String categoryId, BetSelection selection, TopicInfo info) {
        info.setSportId(sportId);
        info.setCategoryId(categoryId);
        info.setTournamentId(selection.tournamentId);
        info.setEventId(selection.eventId);
        return null;
    }

    /**
     * Market topics add the market id and, only when present, the specifier, so a selection
     * without a specifier produces a topic without that field.
     */
    private static Unit setMarketStatusTopicInfo(String sportId, String categoryId, BetSelection selection, TopicInfo info) {
        info.setSportId(sportId);
        info.setCategoryId(categoryId);
        info.setTournamentId(selection.tournamentId);
        info.setEventId(selection.eventId);
        info.setMarketId(selection.marketId);
        if (!TextUtils.isEmpty(selection.specifier)) {
            info.setMarketSpecifiers(selection.specifier);
        }
        return null;
    }

    private static Unit setMarketOddsTopicInfo(String sportId, String categoryId, BetSelection selection, TopicInfo info) {
        info.setSportId(sportId);
        info.setCategoryId(categoryId);
        info.setTournamentId(selection.tournamentId);
        info.setEventId(selection.eventId);
        info.setMarketId(selection.marketId);
        if (!TextUtils.isEmpty(selection.specifier)) {
            info.setMarketSpecifiers(selection.specifier);
        }
        return null;
    }

    /**
     * Assumes the guide row is at index 0, which is the only place updateData inserts it.
     */
    private void onHeaderDismiss(View v) {
        items.remove(0);
        notifyItemRemoved(0);
    }

    /**
     * Top row of each bet: title, live badge, share button and sim import button. Click handlers
     * read their data from view tags set in bind, so they always act on the last bound bet.
     */
    private static class HeaderViewHolder extends BetViewHolder {

        TextView titleText;
        TextView liveText;
        View dividerLine;
        View importContainer;
        ImageView shareView;

        public HeaderViewHolder(View itemView, List<CashOutItemWrapper> list, AutoCashoutListener listener) {
            super(itemView, list);
            titleText = itemView.findViewById(com.appsflyer.R.id.title);
            liveText = itemView.findViewById(R.id.live);
            dividerLine = itemView.findViewById(R.id.divide_line);
            importContainer = itemView.findViewById(R.id.import_sim_container);
            // The import click hands the share code stored in the container's tag to the listener.
            importContainer.setOnClickListener(view -> onImportClick(listener, view));
            shareView = itemView.findViewById(R.id.share);
            // A 500 ms safe-click window on share keeps repeated taps from firing several share
            // actions.
            ViewExtensionsKt.setOnSafeClickListener(
                    shareView,
                    500L,
                    view -> onShareClick(listener, view));
        }

        @Override
        public void bind(int position) {
            CashOutItemWrapper item = getItem(position);
            if (item == null) return;

            // Share is enabled only when both the share code and share URL are non-empty. The tag
            // then carries a ShareBookingInfo with one BookingInfo per selection for the click
            // handler.
            if (TextUtils.isEmpty(item.item.shareCode) || TextUtils.isEmpty(item.item.shareUrl)) {
                shareView.setEnabled(false);
            } else {
                shareView.setEnabled(true);
                ArrayList<ShareBookingInfo.BookingInfo> infos = new ArrayList<>();
                for (BetSelection selection : item.item.selections) {
                    infos.add(new ShareBookingInfo.BookingInfo(
                            selection.sportId, selection.eventId, selection.categoryId,
                            selection.tournamentId, selection.tournamentName, selection.home, selection.away,
                            selection.marketId, selection.marketDesc, selection.specifier,
                            selection.outcomeId, selection.outcomeDesc, selection.odds));
                }

                shareView.setTag(
                        new ShareBookingInfo(
                                item.item.shareCode, item.item.shareUrl, infos
                        )
                );
            }

            // Set even when the share code is empty; the import button is hidden in that case by
            // shouldShowSimButton.
            importContainer.setTag(item.item.shareCode);

            Bet bet = item.item;
            // A bet whose orderType equals the localized system label gets its betType appended,
            // and bets with more than one combination append the formatted combination count.
            String title = bet.orderType;
            Context stringContext = titleText.getContext();
            String systemStr = stringContext.getString(R.string.common_functions__system);
            if (title.equals(systemStr)) {
                title += " - " + bet.betType;
            }
            if (bet.combinationNum > 1) {
                title += titleText.getContext().getString(R.string.app_common__cashout_header, String.valueOf(bet.combinationNum));
            }

            titleText.setText(title);

            if (item.item.isLive()) {
                liveText.setVisibility(View.VISIBLE);
            } else {
                liveText.setVisibility(View.GONE);
            }

            // The sim import button needs the simulation feature active, at least one live-capable
            // selection and a share code.
            boolean shouldShowSimButton = SimShareData.INSTANCE.isSimulatedActive() &&
                    hasLiveSelection(bet.selections)
                    && !TextUtils.isEmpty(item.item.shareCode);

            // INVISIBLE instead of GONE keeps the header layout the same width whether or not the
            // button shows; the divider appears only when both the import button and the share
            // button are visible.
            importContainer.setVisibility(shouldShowSimButton ? View.VISIBLE : View.INVISIBLE);
            dividerLine.setVisibility(shouldShowSimButton && shareView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * True when any selection is on a live-capable market and its eventStatus is at most 2,
         * which covers the not-started and live states handled in MatchFullViewHolder.
         */
        private boolean hasLiveSelection(List<BetSelection> selections) {
            for (BetSelection selection : selections) {
                if (JalvedorSettings.isLiveMarket(selection.sportId, selection.marketId, selection.haveLive) &&
                        selection.eventStatus <= 2) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A tag that is not a String throws ClassCastException and the click is ignored; a null
         * listener also ends the click before the callback runs.
         */
        private static void onImportClick(AutoCashoutListener listener, View view) {
            String shareCode;
            try {
                shareCode = (String) view.getTag();
                if (listener == null) return;
            } catch (Exception e) {
                return;
            }
            listener.showAutoCashOutError(shareCode);
        }

        /**
         * Same pattern as onImportClick but with the ShareBookingInfo tag; returns null to satisfy
         * the Kotlin Unit click callback.
         */
        private static Unit onShareClick(AutoCashoutListener listener, View view) {
            ShareBookingInfo info;
            try {
                info = (ShareBookingInfo) view.getTag();
                if (listener == null) return null;
            } catch (Exception e) {
                return null;
            }
            listener.onAutoCashOutOptionChanged(info);
            return null;
        }
    }

    /**
     * Collapsed view of a bet's matches: one team line per shorthand entry plus an and-N-more
     * label, with an expand action that opens the full-match rows.
     */
    private class MatchShorthandViewHolder extends BetViewHolder {

        LinearLayout matchLayout;
        TextView moreText;
        TextView expandText;

        public MatchShorthandViewHolder(View itemView, List<CashOutItemWrapper> list) {
            super(itemView, list);
            matchLayout = itemView.findViewById(R.id.match);
            moreText = itemView.findViewById(R.id.more);
            expandText = itemView.findViewById(R.id.expand);

            expandText.setCompoundDrawablesWithIntrinsicBounds(null, null, DrawableLoader.getDrawable(itemView.getContext(), R.drawable.spr_ic_arrow_drop_down_green_24dp), null);
            ViewExtensionsKt.setOnSafeClickListener(
                    expandText,
                    500L,
                    view -> onMoreClick(view));
        }

        private Unit onMoreClick(View view) {
            onClick(view);
            return null;
        }

        /**
         * The clicked wrapper comes from the tag set in bind. Any other expanded bet is collapsed
         * first, then validateSelections either expands this one or stops on an unknown sport.
         */
        private void onClick(View v) {
            CashOutItemWrapper item = (CashOutItemWrapper) v.getTag();
            collapseExpanded();
            validateSelections(item);
        }

        @Override
        public void bind(int position) {
            CashOutItemWrapper item = getItem(position);
            if (item == null) return;

            matchLayout.removeAllViews();

            // The holder is recycled, so old team views are removed before one CashOutTeamInfoView
            // is added per shorthand entry.
            for (kotlin.Pair<CharSequence, CharSequence> pair : item.getMatchShorthand().values()) {
                CashOutTeamInfoView view = new CashOutTeamInfoView(matchLayout.getContext());
                view.setData(pair);
                matchLayout.addView(view);
            }

            expandText.setTag(item);

            // The more label uses the singular string for exactly one hidden match and the counted
            // plural string for two or more; zero hides it.
            int moreMatchCount = item.getMoreMatchCount();
            if (moreMatchCount > 0) {
                moreText.setVisibility(View.VISIBLE);
                if (moreMatchCount > 1) {
                    moreText.setText(moreText.getResources().getString(R.string.bet_history__and_vcount_other_matches, String.valueOf(moreMatchCount)));
                } else {
                    moreText.setText(moreText.getResources().getString(R.string.bet_history__and_1_other_match));
                }
            } else {
                moreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the stake and the winnings scaled to the remaining stake.
     */
    private class StakeViewHolder extends BetViewHolder {

        TextView stakeTitle;
        TextView winTitle;
        TextView stake;
        TextView win;
        int secondaryColor;

        StakeViewHolder(View itemView, List<CashOutItemWrapper> list) {
            super(itemView, list);
            stakeTitle = itemView.findViewById(R.id.stake_title);
            winTitle = itemView.findViewById(R.id.win_title);
            stake = itemView.findViewById(R.id.stake);
            win = itemView.findViewById(R.id.win);
            secondaryColor = ContextCompat.getColor(itemView.getContext(), R.color.text_type1_secondary);
        }

        @Override
        public void bind(int position) {
            CashOutItemWrapper item = getItem(position);
            if (item == null) return;

            Bet bet = item.item;

            // A stake that differs from originStake means part of the bet was already cashed out,
            // so the title switches to remaining stake.
            stakeTitle.setText(TextUtils.equals(bet.stake, bet.originStake) ? R.string.common_functions__stake : R.string.cashout__remaining_stake);
            stake.setText(AmountFormatter.format(bet.stake));
            // The winnings title depends on whether tax is enabled in the GaltaNor config.
            winTitle.setText(config.isTaxEnabled() ? R.string.component_jalvedor__to_win : R.string.component_cashout__pot_win);
            win.setText(AmountFormatter.format(CashOutAdapter.this.computeWinnings(bet.originStake, bet.stake, bet.potentialWinnings)));
        }
    }

    /**
     * Scales potential winnings by remaining stake over original stake, rounded half up to two
     * decimals: winnings 50.00, stake 5, original stake 10 give 50.00 x 5 / 10 = 25.00. A parse
     * error, a null argument or a zero original stake throws inside the try, and the unscaled
     * potentialWinning is returned.
     */
    String computeWinnings(String originStake, String stake, String potentialWinning) {
        try {
            BigDecimal out = new BigDecimal(potentialWinning)
                    .multiply(new BigDecimal(stake))
                    .divide(new BigDecimal(originStake), 2, BigDecimal.ROUND_HALF_UP);

            return out.toPlainString();
        } catch (Exception e) {
            // no op
        }

        return potentialWinning;
    }

    /**
     * One row per distinct selection of the expanded bet: outcome, market, teams, live odds with
     * trend arrow, time or score, and the selection result. The hide button collapses; the team
     * line opens the event page.
     */
    private class MatchFullViewHolder extends BetViewHolder implements View.OnClickListener {

        TextView resultText;
        SettleDelayHint delayHint;
        ImageView iconView;
        TextView outcomeText;
        TextView marketText;
        View liveOddContainer;
        View liveOddsLabel;
        TextView liveOddsText;
        ImageView arrowView;
        TextView teamText;
        TextView timeScoreText;
        TextView hideText;

        public MatchFullViewHolder(View itemView, List<CashOutItemWrapper> list) {
            super(itemView, list);
            resultText = itemView.findViewById(R.id.result);
            delayHint = itemView.findViewById(R.id.delay_info_hint);
            iconView = itemView.findViewById(com.appsflyer.R.id.icon);
            outcomeText = itemView.findViewById(R.id.outcome);
            marketText = itemView.findViewById(R.id.market);
            liveOddContainer = itemView.findViewById(R.id.live_odd_container);
            liveOddsLabel = itemView.findViewById(R.id.live_odds_label);
            liveOddsText = itemView.findViewById(R.id.live_odds);
            arrowView = itemView.findViewById(R.id.arrow);
            teamText = itemView.findViewById(R.id.team);
            timeScoreText = itemView.findViewById(R.id.time_score_info);
            hideText = itemView.findViewById(R.id.hide);
            teamText.setOnClickListener(this);
            hideText.setOnClickListener(this);
        }

        /**
         * Reads its selection through the wrapper's selectionIndex into the bet's sorted
         * selections.
         */
        @Override
        public void bind(int position) {
            CashOutItemWrapper item = getItem(position);
            BetSelection selection = item.getSelection();
            SportConfig sportConfig = SportRegistry.getInstance().getSport(selection.sportId);

            // Any exception while deciding the delay hint leaves the hint at whatever visibility
            // the recycled view already had.
            try {
                delayHint.setVisibility(SettleDelayHelper.shouldShowDelayHint(selection.tournamentId) ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // no op
            }

            // the hide button sits on the last full match row of the expanded group
            int nextPosition = position + 1;
            if (nextPosition < items.size() && getItem(nextPosition).type != 5) {
                hideText.setVisibility(View.VISIBLE);
                hideText.setTag(getItem(position));
            } else {
                hideText.setVisibility(View.GONE);
            }

            // Sports missing from SportRegistry fall back to the default icon; validateSelections
            // normally keeps such bets from expanding at all.
            if (sportConfig != null) {
                iconView.setImageDrawable(sportConfig.getIcon());
            } else {
                iconView.setImageResource(R.drawable.ic_sport_default);
            }

            // Outcome line reads as description at odds, for example Home @ 1.85, with a banker
            // icon at the end only for banker selections.
            outcomeText.setText(String.format("%s @ %s", selection.outcomeDesc, selection.odds));
            outcomeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, selection.banker ? R.drawable.spr_cashout_banker : 0, 0);
            outcomeText.setTextColor(ContextCompat.getColor(context, R.color.absolute_type2));
            marketText.setText(selection.marketDesc);

            // Outright events show the tournament name; other events show home vs away with the vs
            // in 12 dp text. The whole line is underlined to mark it clickable, and the selection
            // is tagged for onClick.
            SpanBuilder builder = new SpanBuilder();
            boolean isOutright = EventStatusHelper.isOutright(selection.eventId);
            if (isOutright) {
                builder.append(selection.tournamentName);
            } else {
                builder.append(selection.home).appendSized(" vs ", ViewUtils.dpToPx(itemView.getContext(), 12)).append(selection.away);
            }
            SpanBuilder underlinedBuilder = new SpanBuilder();
            underlinedBuilder.appendUnderlined(builder);

            teamText.setText(underlinedBuilder);
            teamText.setTag(selection);

            // Live odds start hidden on each bind; only the live branch shows them again.
            liveOddContainer.setVisibility(View.GONE);
            switch (selection.eventStatus) {
                // Status not started
                case 0:
                    if (isOutright) {
                        timeScoreText.setVisibility(View.GONE);
                    } else {
                        // startTime is read as epoch milliseconds and shown with the adapter's
                        // dd/MM HH:mm format.
                        timeScoreText.setText(dateFormat.format(new Date(selection.startTime)));
                        timeScoreText.setVisibility(View.VISIBLE);
                    }
                    break;
                // Status live
                case 1:
                case 2:
                    liveOddContainer.setVisibility(View.VISIBLE);
                    // The live price is shown only when currentOdds is present, the outcome is
                    // active (1) and marketStatus is 0; otherwise a gray status text replaces it
                    // and the arrow is hidden.
                    if (TextUtils.isEmpty(selection.currentOdds) || selection.isOutcomeActive != 1 || selection.marketStatus != 0) {
                        liveOddsLabel.setVisibility(View.GONE);
                        liveOddsText.setVisibility(View.VISIBLE);
                        // marketStatus 3 reads as unavailable; every other non-zero status, and
                        // the empty or inactive cases, read as suspended.
                        if (selection.marketStatus == 3) {
                            liveOddsText.setText(R.string.cashout__live_odd_unavailable);
                        } else {
                            liveOddsText.setText(R.string.cashout__live_odd_suspended);
                        }

                        liveOddsText.setBackgroundColor(ContextCompat.getColor(context, R.color.background_type1_primary));
                        liveOddsText.setTextColor(ContextCompat.getColor(context, R.color.text_type2_tertiary));
                        arrowView.setVisibility(View.GONE);
                    } else {
                        liveOddsLabel.setVisibility(View.VISIBLE);
                        liveOddsText.setText(selection.currentOdds);
                        liveOddsText.setTextColor(ContextCompat.getColor(context, R.color.text_type1_primary));
                        liveOddsText.setBackgroundColor(Color.TRANSPARENT);
                        // oddsFlag comes from applyMarketUpdate: 1 after a rise shows a green up
                        // arrow, 2 after a drop shows a warning-colored down arrow, anything else
                        // hides the arrow.
                        if (selection.oddsFlag == 1) {
                            arrowView.setVisibility(View.VISIBLE);
                            arrowView.setImageDrawable(
                                    DrawableTint.tintResource(
                                            arrowView.getContext(),
                                            R.drawable.spr_ic_arrow_upward_black_24dp,
                                            ContextCompat.getColor(context, R.color.brand_secondary))
                            );
                        } else if (selection.oddsFlag == 2) {
                            arrowView.setVisibility(View.VISIBLE);
                            arrowView.setImageDrawable(
                                    DrawableTint.tintResource(
                                            arrowView.getContext(),
                                            R.drawable.spr_ic_arrow_downward_black_24dp,
                                            ContextCompat.getColor(context, R.color.warning_primary)
                                    )
                            );
                        } else {
                            arrowView.setVisibility(View.GONE);
                        }
                    }
                    // With no sport config the score stays empty and the row shows not available.
                    CharSequence timeScore = "";
                    if (sportConfig != null) {
                        timeScore = CashOutSelectionKt.buildLiveScore(selection, sportConfig, true);
                    }

                    if (TextUtils.isEmpty(timeScore)) {
                        timeScoreText.setText(R.string.common_functions__not_available);
                    } else {
                        timeScoreText.setText(timeScore);
                    }
                    timeScoreText.setVisibility(View.VISIBLE);
                    break;
                // Every eventStatus other than 0, 1 and 2 is treated as finished.
                default:
                    if (isOutright) {
                        timeScoreText.setVisibility(View.GONE);
                    } else {
                        SpanBuilder builderLess = new SpanBuilder();

                        // Finished
                        String title;
                        // The three listed sport ids use the FT label, all other sports the final
                        // label; the line reads label | score, with not available when setScore is
                        // empty.
                        if ("sr:sport:1".equals(selection.sportId) || "sr:sport:202120001".equals(selection.sportId) || "sr:sport:137".equals(selection.sportId)) {
                            title = itemView.getContext().getString(R.string.bet_history__ft);
                        } else {
                            title = itemView.getContext().getString(R.string.bet_history__final);
                        }

                        String result = TextUtils.isEmpty(selection.setScore) ? itemView.getContext().getString(R.string.common_functions__not_available) : selection.setScore;
                        builderLess.append(title).append(" | ").append(result);

                        timeScoreText.setText(builderLess);
                        timeScoreText.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // selection.status 3 hides both live odds and time or score, whatever the event
            // status.
            if (selection.status == 3) {
                liveOddContainer.setVisibility(View.GONE);
                timeScoreText.setVisibility(View.GONE);
            }

            // Clears the won icon first so a recycled row does not keep it for a different result.
            resultText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Statuses above ONGOING are settled: won shows only a tinted icon with no text, lost,
            // void and refund-all show their labels. Otherwise the row shows not started for
            // eventStatus 0 or 7 and ongoing for anything else.
            if (selection.status > BetStatus.ONGOING.getCode()) {
                if (selection.status == BetStatus.WON.getCode()) {
                    resultText.setText(null);
                    resultText.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(
                                    resultText.getContext(),
                                    R.drawable.spr_event_win,
                                    ContextCompat.getColor(resultText.getContext(), R.color.brand_secondary)), null, null, null);
                } else if (selection.status == BetStatus.LOST.getCode()) {
                    resultText.setText(R.string.bet_history__lost);
                } else if (selection.status == BetStatus.VOID.getCode()) {
                    resultText.setText(R.string.bet_history__void);
                } else if (selection.status == BetStatus.REFUND_ALL.getCode()) {
                    resultText.setText(R.string.cashout__refundall);
                }

            } else {
                resultText.setText(selection.eventStatus == 0 || selection.eventStatus == 7 ?
                        R.string.common_functions__not_start : R.string.bet_history__ongoing);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.hide) {
                collapseExpanded();
            } else if (v.getId() == R.id.team) {
                // The selection comes from the tag set in bind.
                BetSelection selection = (BetSelection) v.getTag();
                try {
                    ServiceLocator.getReportHelperService().logContentView("Cashout_OpenBets", null, null);
                    String eventId;
                    // Only eventId is URL-encoded; marketId, specifier and sportId are appended as
                    // they are. UTF-8 is always supported, so the catch block is not reached in
                    // practice.
                    eventId = URLEncoder.encode(selection.eventId, "UTF-8");
                    String route = RouteFactory.create(Destination.EVENT_DETAIL) + "?eventId=" + eventId;
                    // Outright routes carry market, specifier and sport; other events only say
                    // prematch for eventStatus 0 and live for every other status.
                    if (EventStatusHelper.isOutright(selection.eventId)) {
                        route += "&eventType=outright&marketId=" + selection.marketId
                                + "&specifier=" + selection.specifier + "&sportId=" + selection.sportId;
                    } else {
                        if (selection.eventStatus == 0) {
                            route += "&eventType=prematch";
                        } else {
                            route += "&eventType=live";
                        }
                    }
                    ServiceLocator.getPiService().navigate(route);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The cash-out button row: amount or unavailable text, settings button, reason text when no
     * cash-out is possible, and the auto cash-out status line.
     */
    private class ExpandViewHolder extends BetViewHolder {

        CashOutLoadingButton cashOutButton;
        AppCompatImageButton settingsButton;
        TextView noCashOutReasonText;
        Group autoCashoutInfoGroup;
        ImageView autoCashoutStatusIcon;
        TextView autoCashoutStatusText;
        /**
         * The wrapper from the latest bind. The button, settings and detail handlers act on this
         * field, so they always target the bet currently shown by this holder.
         */
        CashOutItemWrapper item;

        public ExpandViewHolder(View itemView, List<CashOutItemWrapper> list) {
            super(itemView, list);
            cashOutButton = itemView.findViewById(R.id.cash_out);
            cashOutButton.setBtnClickedListener(state -> onCashOutButtonClick(state));
            settingsButton = itemView.findViewById(R.id.settings);
            ViewExtensionsKt.setOnSafeClickListener(
                    settingsButton,
                    500L,
                    view -> onSettingsClick(view)
            );
            noCashOutReasonText = itemView.findViewById(R.id.no_cashout_reason);
            autoCashoutInfoGroup = itemView.findViewById(R.id.auto_cashout_info_group);
            autoCashoutStatusIcon = itemView.findViewById(R.id.auto_cashout_status_icon);
            autoCashoutStatusText = itemView.findViewById(R.id.auto_cashout_status);

            View viewAutoDetail = itemView.findViewById(R.id.btn_auto_cashout_detail);
            ViewExtensionsKt.setOnSafeClickListener(
                    viewAutoDetail,
                    500L,
                    view -> onAutoDetailClick(view)
            );
        }

        /**
         * Timeout path for the confirm step: puts the first expand row of this bet back to
         * ABLE_TO_CASH_OUT and forgets the pending mark; the button shows it on its next bind.
         */
        private void clearPendingState(String betId) {
            for (CashOutItemWrapper item : items) {
                if (item.item != null && TextUtils.equals(item.item.id, betId) && item.type == 4) {
                    item.item.btnState = CashOutStatus.ABLE_TO_CASH_OUT.getCode();
                    break;
                }
            }

            pendingBetIds.remove(betId);
        }

        /**
         * The button reports each state change. The state is stored on the Bet first so any rebind
         * shows it.
         */
        private Unit onCashOutButtonClick(CashOutStatus state) {
            CashOutStatus status = state;
            item.item.btnState = status.getCode();
            String betId = item.item.id;

            // Entering CONFIRM starts a 5 second window; if processing has not started by then,
            // clearPendingState resets the button.
            if (status == CashOutStatus.CONFIRM) {
                pendingBetIds.add(betId);

                handler.postDelayed(() -> clearPendingState(betId), 5000);
            } else if (status == CashOutStatus.CASH_OUT_PROCESSING) {
                // Processing clears the pending mark and sends a full instant cash-out through
                // handleAutoCashOut with isExpanded false.
                pendingBetIds.remove(item.item.id);
                handleAutoCashOut(false, item, false);
            }
            return null;
        }


        /**
         * Settings opens the float panel on the instant tab (index 0); the detail link opens it on
         * the auto tab (index 1).
         */
        private Unit onSettingsClick(View view) {
            handleAutoCashOut(false, item, true);
            return null;
        }

        private Unit onAutoDetailClick(View view) {
            handleAutoCashOut(true, item, true);
            return null;
        }

        @Override
        public void bind(int position) {
            bindItem(position, false);
        }

        /**
         * isFromPayload is true for partial rebinds from pushes and failed requests; it animates
         * the amount and may warn that the value changed.
         */
        public void bindItem(int position, boolean isFromPayload) {
            CashOutItemWrapper item = getItem(position);
            if (item == null) return;

            this.item = item;
            Bet bet = item.item;
            // The button state is applied before any text so the processing and confirm states
            // drive what the button shows.
            cashOutButton.setBtnState(bet.btnState);

            // Cashable bets show the button; it is disabled, and the settings button with it, when
            // isBetUnavailable says so under the current feature flags.
            if (bet.isCashable) {
                noCashOutReasonText.setVisibility(View.GONE);
                cashOutButton.setVisibility(View.VISIBLE);
                boolean disabled = BetStatusKt.isBetUnavailable(
                        bet,
                        true,
                        isCashOutApiEnabled,
                        isJsFormulaEnabled
                );

                cashOutButton.setEnabled(!disabled);
                if (disabled) {
                    cashOutButton.setCashOutText(R.string.bet_history__cashout_unavailable);
                } else if (bet.btnState != CashOutStatus.CASH_OUT_PROCESSING.getCode() && !bet.isHugeCombo) {
                    // A live amount is shown only when not processing and not a huge combo, for
                    // example the currency symbol plus the formatted maxCashOutAmount; otherwise
                    // the generic cash-out label is used.
                    String amountText = context.getString(R.string.cashout__cashout_amount_card,
                            CountryManager.getCurrencySymbol(),
                            AmountFormatter.format(bet.maxCashOutAmount));

                    // A new amount arriving while the user is on the confirm step also triggers
                    // the value-changed toast, so they notice before confirming.
                    if (isFromPayload) {
                        if (bet.btnState == CashOutStatus.CONFIRM.getCode()) {
                            ToastUtils2.showLong(R.string.cashout__cashout_value_has_changed);
                        }

                        cashOutButton.animateAmountText(amountText, bet.maxCashOutAmount);
                    } else {
                        cashOutButton.setAmountText(amountText, bet.maxCashOutAmount);
                    }

                } else {
                    String text = context.getString(R.string.cashout__cashout);
                    cashOutButton.setAmountText(text, bet.maxCashOutAmount);
                }

                settingsButton.setEnabled(!disabled);
            } else {
                // Not cashable: with no reason text the button stays visible but disabled as
                // unavailable; with a reason the button is hidden and the reason is shown.
                if (TextUtils.isEmpty(bet.notCashableReason)) {
                    cashOutButton.setVisibility(View.VISIBLE);
                    cashOutButton.setEnabled(false);
                    cashOutButton.setCashOutText(R.string.bet_history__cashout_unavailable);
                    noCashOutReasonText.setVisibility(View.GONE);
                } else {
                    cashOutButton.setVisibility(View.GONE);
                    noCashOutReasonText.setVisibility(View.VISIBLE);
                    noCashOutReasonText.setText(bet.notCashableReason);
                }

                settingsButton.setEnabled(false);
            }

            // A successful rule shows the status text without the icon; a created rule shows it
            // with the icon; no rule, or one in neither state, hides the group.
            AutoCashOut cashOut = item.autoCashOut;
            if (cashOut != null && cashOut.isAutoCashoutSuccessful()) {
                autoCashoutInfoGroup.setVisibility(View.VISIBLE);
                autoCashoutStatusIcon.setVisibility(View.GONE);
                autoCashoutStatusText.setText(R.string.cashout__auto_cashout_successful);
            } else if (cashOut != null && cashOut.isAutoCashoutCreated()) {
                autoCashoutInfoGroup.setVisibility(View.VISIBLE);
                autoCashoutStatusIcon.setVisibility(View.VISIBLE);
                autoCashoutStatusText.setText(R.string.bet_history__auto_cashout_rule_is_on);
            } else {
                autoCashoutInfoGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Page navigator. Buttons only report PREV or NEXT to the listener; the adapter's page fields
     * change only when updateData runs again.
     */
    private class PaginationViewHolder extends BetViewHolder implements View.OnClickListener {

        TextView totalText;
        TextView curText;
        TextView centerText;
        ImageButton preButton;
        ImageButton nextButton;

        PaginationViewHolder(View itemView, List<CashOutItemWrapper> list) {
            super(itemView, list);
            curText = itemView.findViewById(R.id.cur);
            totalText = itemView.findViewById(R.id.total);
            centerText = itemView.findViewById(R.id.center);
            preButton = itemView.findViewById(R.id.pre);
            nextButton = itemView.findViewById(R.id.next);

            preButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            // StateListDrawable uses the first entry whose states match, so the enabled entry must
            // come before the WILD_CARD entry; reversed, the disabled tint would always win.
            StateListDrawable preButtonDrawable = new StateListDrawable();
            preButtonDrawable.addState(new int[]{android.R.attr.state_enabled},
                    DrawableTint.tintResource(itemView.getContext(), R.drawable.spr_ic_chevron_left_gray,
                            ContextCompat.getColor(context, R.color.text_type1_tertiary)));
            preButtonDrawable.addState(StateSet.WILD_CARD,
                    DrawableTint.tintResource(itemView.getContext(), R.drawable.spr_ic_chevron_left_gray,
                            ContextCompat.getColor(context, R.color.text_type2_tertiary)));
            preButton.setImageDrawable(preButtonDrawable);

            StateListDrawable nextButtonDrawable = new StateListDrawable();
            nextButtonDrawable.addState(new int[]{android.R.attr.state_enabled},
                    DrawableTint.tintResource(itemView.getContext(), R.drawable.spr_ic_chevron_right_gray,
                            ContextCompat.getColor(context, R.color.text_type1_tertiary)));
            nextButtonDrawable.addState(StateSet.WILD_CARD,
                    DrawableTint.tintResource(itemView.getContext(), R.drawable.spr_ic_chevron_right_gray,
                            ContextCompat.getColor(context, R.color.text_type2_tertiary)));
            nextButton.setImageDrawable(nextButtonDrawable);
        }

        private void navigatePage(boolean forward) {
            if (listener != null) {
                listener.onAutoCashOutPageChanged(forward ? CashOutPageTarget.NEXT : CashOutPageTarget.PREV);
            }
        }

        @Override
        public void bind(int position) {
            // In infinite-scroll mode (totalPages -1) only the arrows are shown.
            if (totalPages == -1) {
                totalText.setVisibility(View.GONE);
                curText.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
            } else {
                totalText.setVisibility(View.VISIBLE);
                curText.setVisibility(View.VISIBLE);
                centerText.setVisibility(View.VISIBLE);

                totalText.setText(String.valueOf(totalPages));
                curText.setText(String.valueOf(currentPage));
            }

            // Previous is disabled on page 1; next stays enabled while a later page exists or
            // hasMore is set, for example page 3 of 3 with hasMore true.
            preButton.setEnabled(currentPage != 1);
            nextButton.setEnabled(totalPages > currentPage || hasMore);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.next) {
                navigatePage(true);
            } else if (v.getId() == R.id.pre) {
                navigatePage(false);
            }
        }
    }

    /**
     * Cancels the pending call held on the last row and the betCall, if any; pending calls on
     * other rows are left running.
     */
    public void cancelPendingRequests() {
        if (items.size() > 0) {
            CashOutItemWrapper item = items.get(items.size() - 1);
            if (item.pendingCall != null) {
                item.pendingCall.cancel();
                item.pendingCall = null;
            }
        }
        if (betCall != null) {
            betCall.cancel();
        }
    }

    /**
     * After this, cashOutInfoStream pushes no longer reach the rows, since the subscription is
     * made only in the constructor.
     */
    void clearSubscriptions() {
        disposables.clear();
    }

    /**
     * Shows the cash-out result after the float panel is hidden. A negative remainCount means full
     * cash-out; zero or more means a partial one, with that many partial cash-outs left.
     */
    void showCashOutDone(int remainCount, String amount, String betId) {

        hideFloat();

        // Inside MivoRioActivity the result is an AlertDialog; anywhere else it is a full-screen
        // PopupWindow anchored at the bottom of the fragment's view.
        boolean isMivoRioPage = fragment.getActivity() instanceof MivoRioActivity;
        int layout = isMivoRioPage ? R.layout.spr_cashout_done : R.layout.spr_cashout_done_pop_window;
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView value = view.findViewById(R.id.value);
        value.setText(CountryManager.prefixCurrency(amount));

        TextView txt2 = view.findViewById(R.id.txt2);
        // remainCount 2 reads as 2 chances left, 1 uses the singular word.
        if (remainCount < 0) {
            txt2.setVisibility(View.GONE);
            TextView txt = view.findViewById(R.id.txt);
            txt.setText(R.string.live__cashout_successed);
        } else {
            String chances;
            if (remainCount > 1)
                chances = context.getString(R.string.live__l_chances);
            else
                chances = context.getString(R.string.live__l_chance);
            txt2.setVisibility(View.VISIBLE);
            txt2.setText(context.getString(R.string.live__vcount_vchance_left_to_do_partial_cashout, String.valueOf(remainCount), chances));
            TextView txt = view.findViewById(R.id.txt);
            txt.setText(R.string.cashout__partial_cashout_succeeded);
            // Clearing the last bet id here allows another partial cash-out on the same bet; after
            // a full cash-out it stays set, so repeat requests for that bet are ignored.
            lastCashOutBetId = "";
        }

        // Both paths end in fragment.onCashOutResult with true for a partial result; only the
        // dialog path also shows the success toast.
        if (isMivoRioPage) {
            new AlertDialog.Builder(context)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> onCashOutDoneOk(betId, remainCount, dialog, which))
                    .show();
        } else {
            // The popup fills the screen, so its root view acts as the backdrop: tapping outside
            // the card or on OK dismisses it and reports the result.
            PopupWindow popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(android.R.style.Animation);
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            view.setOnClickListener(v -> onDonePopupClick(popupWindow, betId, remainCount, v));
            View container = view.findViewById(R.id.container);
            // The card container consumes taps so they do not reach the root listener and dismiss
            // the popup.
            container.setOnClickListener(CashOutAdapter::ignoreClick);

            TextView okButton = view.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(v -> onDoneButtonClick(popupWindow, betId, remainCount, v));

            popupWindow.showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void onCashOutDoneOk(String betId, int remainCount, DialogInterface dialog, int which) {
        showSuccessToast();
        fragment.onCashOutResult(betId, remainCount >= 0);
    }

    private static void ignoreClick(View v) {
    }

    private void onDonePopupClick(PopupWindow popupWindow, String betId, int remainCount, View v) {
        popupWindow.dismiss();
        fragment.onCashOutResult(betId, remainCount >= 0);
    }

    private void onDoneButtonClick(PopupWindow popupWindow, String betId, int remainCount, View v) {
        popupWindow.dismiss();
        fragment.onCashOutResult(betId, remainCount >= 0);
    }

    /**
     * Shows a non-cancelable loading dialog only when the context is an Activity that is not
     * finishing; one dialog instance is created lazily and reused.
     */
    void showLoading() {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog(context, R.style.BrandProgressDialogTheme);
            }
            loadingDialog.setMessage(context.getString(R.string.common_functions__loading));
            loadingDialog.setIndeterminate(true);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    /**
     * Safe to call before any showLoading, since the dialog may still be null.
     */
    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    boolean isLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * A null throwable, as passed from performInstantCashOut, is not a ConnectException and gets
     * the failed-to-load message.
     */
    void showError(Throwable throwable) {
        ToastUtils2.showLong(throwable instanceof ConnectException ? R.string.common_feedback__something_went_wrong_please_try_again_later : R.string.common_feedback__faild_to_load_data_pls_try_again);
    }

    /**
     * The OK action reports a failed result for the bet through fragment.onCashOutResult.
     */
    void showNoCashOut(String betId) {
        hideFloat();
        new AlertDialog.Builder(context).setMessage(R.string.cashout__no_cashout)
                .setCancelable(false)
                .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> onNoCashOutConfirm(betId, dialog, which)).show();
    }

    private void onNoCashOutConfirm(String betId, DialogInterface dialog, int which) {
        fragment.onCashOutResult(betId, false);
    }

    void showSuccessToast() {
        ToastUtils2.showLong(R.string.cashout__cashout_successful);
    }

    void showVersionOutdated() {
        new AlertDialog.Builder(context).setMessage(R.string.cashout__cur_ver_not_support)
                .setCancelable(false)
                .setNegativeButton(R.string.common_functions__cancel, null)
                .setPositiveButton(R.string.common_functions__check_update, (dialog, which) -> onUpdateClick(dialog, which)).show();
    }

    private static void onUpdateClick(DialogInterface dialog, int which) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME));
    }

    /**
     * Reverses expandItem: removes the full rows and puts back the shorthand row, or in LIST_MODE
     * the brief card after also removing the stake and expand rows. Nothing happens when no bet is
     * expanded or its full rows are no longer in the list.
     */
    void collapseExpanded() {
        if (expandedItem == null || expandedItem.matchFullList.isEmpty()) return;

        // The first full row marks where the group starts, for example 5 when rows 5 to 7 are full
        // rows.
        int position = items.indexOf(expandedItem.matchFullList.getFirst());
        if (position < 0) return;

        int size = expandedItem.matchFullList.size();
        items.removeAll(expandedItem.matchFullList);
        expandedItem.matchFullList.clear();
        notifyItemRangeRemoved(position, size);

        // With full rows at 5 to 7 removed, the stake and expand rows now sit at 5 and 6; removing
        // index 5 twice drops both before the brief card is inserted at 5.
        if (displayMode == CashOutViewMode.LIST_MODE) {
            for (int i = 0; i < 2; i++) {
                items.remove(position);
                notifyItemRemoved(position);
            }
            items.add(position, new CashOutItemWrapper(expandedItem.item, expandedItem.autoCashOut, 9));
        } else {
            items.add(position, new CashOutItemWrapper(expandedItem.item, expandedItem.autoCashOut, 2));
        }

        notifyItemInserted(position);

        expandedItem = null;
    }

    /**
     * The topic set is kept, so the next updateData unsubscribes the same topics again before
     * building a new set.
     */
    public void unsubscribeAll() {
        for (String topic : subscribedTopics) {
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(topic), this);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    /**
     * Writes a settled selection status into every bet holding that selection, re-sorts the
     * expanded bet's selections, then rebinds all rows.
     */
    public void onSelectionResult(SelectionResult.SelectionResultData data) {
        for (CashOutItemWrapper item : items) {
            if (item.item == null) continue;

            for (BetSelection selection : item.item.selections) {
                if (!TextUtils.equals(selection.id, data.getSelectionId())) continue;

                selection.status = data.getSelectionStatus();
                break;
            }

            // Also writes into the expanded wrapper's bet so its sorted selections and full rows
            // reflect the new status.
            if (expandedItem != null && TextUtils.equals(item.item.id, expandedItem.item.id)) {
                for (BetSelection selection : expandedItem.item.selections) {
                    if (!TextUtils.equals(selection.id, data.getSelectionId())) continue;

                    selection.status = data.getSelectionStatus();
                    break;
                }

                expandedItem.item.selections = CashOutSelectionKt.sortSelections(expandedItem.item.selections);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Opens the float panel for one bet on the given tab (0 instant, 1 auto). The view is inflated
     * and attached to the activity content on first use, then reused; tabs and panel bindings are
     * rebuilt on every call.
     */
    @SuppressLint("InflateParams")
    public void showFloat(CashOutItemWrapper item, int tabIndex, boolean isFromError) {
        Logger.tag("SB_CASHOUT").debug("showFloat, tabIndex: " + tabIndex + ", item: " + item);

        if (floatView == null) {
            floatView = (CashoutFloatView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.spr_cash_out_button_phase_3, null);
            ((FrameLayout) fragment.getActivity().findViewById(android.R.id.content)).addView(floatView);
            // Tapping the panel root closes it and resets the saved amounts in onFloatClick.
            floatView.setOnClickListener(this::onFloatClick);
        }

        // The auto tab badge is CHECKED when the bet already has a rule; otherwise NEW is shown
        // while CashoutUtils still asks for the new icon, else no badge.
        CashOutBadgeState badgeState;
        if (item.hasAutoCashOut()) {
            badgeState = CashOutBadgeState.CHECKED;
        } else {
            boolean shouldShowTabIcon = CashoutUtils.shouldShowAutoTabNewIcon();
            if (shouldShowTabIcon) {
                badgeState = CashOutBadgeState.NEW;
            } else {
                badgeState = CashOutBadgeState.NONE;
            }
        }

        // Old listeners are removed before the tabs are rebuilt so a listener bound to an earlier
        // item cannot react to this panel.
        floatView.tabLayout.clearOnTabSelectedListeners();
        floatView.tabLayout.removeAllTabs();
        floatView.tabLayout.addTab(createTab(floatView.tabLayout, R.string.cashout__instant, CashOutBadgeState.NONE));
        floatView.tabLayout.addTab(createTab(floatView.tabLayout, R.string.cashout__auto, badgeState));

        floatView.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabVisibility(item, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first added tab is selected automatically, so selecting tab 0 again only counts as a
        // reselect and does not fire onTabSelected; the explicit updateTabVisibility call covers
        // that case.
        floatView.tabLayout.getTabAt(tabIndex).select();
        updateTabVisibility(item, tabIndex);

        floatView.setVisibility(View.VISIBLE);

        // The instant view stores its slider value in instantAmount and sends cash-out through
        // confirmInstantCashOut with fromFloatView false, which later chooses the done dialog over
        // the toast.
        floatView.instantCashoutView.bind(item, new InstantCashoutView.InstantCashoutListener() {
            @Override
            public void onAmountChanged(int value) {
                instantAmount = value;
            }

            @Override
            public void onCashOutClicked(CashOutItemWrapper item, boolean isPartial) {
                confirmInstantCashOut(item, isPartial, false);
            }
        }, config, isFromError);

        // The auto view keeps its slider value in autoAmount; requestAutoCashOut reads it to build
        // the usedStake and triggerAmount fields.
        floatView.autoCashoutSettingView.bind(item, new AutoCashoutSettingView.SettingListener() {
            @Override
            public void onSeekChanged(int amount) {
                autoAmount = amount;

                Logger.tag("SB_CASHOUT").debug("CashOut item: %s", item.item.cashOut);
                Logger.tag("SB_CASHOUT").debug("getCashoutAmount (instant): %s", item.item.cashOut.getInstantCashOutAmount(autoAmount));
                Logger.tag("SB_CASHOUT").debug("usedStake: %s", item.item.cashOut.getAutoCashoutUsedStake(autoAmount));
                Logger.tag("SB_CASHOUT").debug("triggerAmount: %s", item.item.cashOut.getAutoCashOutAmount(autoAmount));
                Logger.tag("SB_CASHOUT").debug("fullTriggerAmount: %s", item.item.cashOut.getAutoCashOutMaxAmount());
            }

            @Override
            public void onCashOutRequested(CashOutItemWrapper item, boolean isFromFecal) {
                requestAutoCashOut(item, isFromFecal);
            }
        }, config, isFromError);

        // Creating a new rule switches back to the setting view; removing one resets autoAmount
        // and cancels the rule on the server.
        floatView.autoCashoutResultView.bindData(item, new AutoCashoutResultView.ResultListener() {
            @Override
            public void onCreateRule(CashOutItemWrapper cashOutItemWrapper) {
                resetFloatViews();
            }

            @Override
            public void onRemoveRule(CashOutItemWrapper item) {
                autoAmount = 1000000;
                cancelAutoCashOut(item);
            }
        });

        // For huge-combo bets the listener is also told which bet is being handled.
        if (item.item.isHugeCombo) {
            listener.onAutoCashOutSelected(item.item.id);
        }
    }

    private void resetFloatViews() {
        floatView.autoCashoutResultView.setVisibility(View.GONE);
        floatView.autoCashoutSettingView.setVisibility(View.VISIBLE);
    }

    /**
     * Reopens the panel on the instant tab with the error flag set, so the views can show the
     * refreshed figures after a failed request.
     */
    void showFloatAfterError(CashOutItemWrapper item) {
        showFloat(item, 0, true);
    }

    /**
     * Tab 0 shows only the instant view. The auto tab shows the setting view when the bet has no
     * rule and the result view when it has one.
     */
    private void updateTabVisibility(CashOutItemWrapper item, int tabIndex) {
        Logger.tag("SB_CASHOUT").debug("handleTabSelected, tabIndex: " + tabIndex + ", item: " + item);
        if (tabIndex == 0) {
            floatView.instantCashoutView.setVisibility(View.VISIBLE);
            floatView.autoCashoutSettingView.setVisibility(View.GONE);
            floatView.autoCashoutResultView.setVisibility(View.GONE);
        } else {
            floatView.instantCashoutView.setVisibility(View.GONE);
            if (item.autoCashOut == null) {
                floatView.autoCashoutSettingView.setVisibility(View.VISIBLE);
                floatView.autoCashoutResultView.setVisibility(View.GONE);
            } else {
                floatView.autoCashoutSettingView.setVisibility(View.GONE);
                floatView.autoCashoutResultView.setVisibility(View.VISIBLE);
            }
        }
    }

    void hideFloat() {
        if (floatView != null) {
            listener.onAutoCashOutReset();
            floatView.setVisibility(View.GONE);
        }
    }

    /**
     * Closing the panel resets both saved amounts to the reset value and cancels betCall before a
     * full rebind.
     */
    private void onFloatClick(View v) {
        hideFloat();
        instantAmount = 1000000;
        autoAmount = 1000000;

        if (betCall != null) {
            betCall.cancel();
            betCall = null;
        }

        notifyDataSetChanged();
    }

    boolean isFloatShown() {
        return floatView != null && floatView.isShown();
    }

    /**
     * Raw socket payloads: JSON objects are event updates and JSON arrays are market updates.
     * After either, the open panel refreshes and every row rebinds.
     */
    @Override
    public void onReceive(String event) {
        if (TextUtils.isEmpty(event)) return;

        if (event.startsWith("{")) {
            applyEventUpdate(event);
        } else {
            applyMarketUpdate(event);
        }

        if (isFloatShown()) {
            floatView.refresh();
        }

        notifyDataSetChanged();
    }

    /**
     * Copies event-level fields (status, scores, period, teams, start time) onto every selection
     * of that event across all bets. A parse or format error is printed and drops the whole
     * update.
     */
    private void applyEventUpdate(String event) {

        try {
            JSONObject json = new JSONObject(event);
            String topic = json.optString("topic");

            if (TextUtils.isEmpty(topic)) {
                return;
            }

            // The topic must split into exactly 5 segments on ^; the event id is the fourth
            // segment.
            String[] parts = topic.split("\\^");

            if (parts.length != 5) {
                return;
            }

            String eventId = parts[3];

            // Several rows share one Bet, so the set keeps each bet from being processed more than
            // once.
            Set<Bet> set = new HashSet<>();

            for (CashOutItemWrapper item : items) {
                if (item.item == null || set.contains(item.item)) {
                    continue;
                }

                set.add(item.item);

                for (BetSelection selection : item.item.selections) {
                    if (!eventId.equals(selection.eventId)) {
                        continue;
                    }

                    // betStatus only raises marketStatus: with marketStatus 0 and betStatus 2 it
                    // becomes 2, while marketStatus 3 stays 3. A missing betStatus reads as 0 and
                    // changes nothing.
                    int betStatus = json.optInt("betStatus");
                    if (betStatus == 1 || betStatus == 2) {
                        if (selection.marketStatus < betStatus) {
                            selection.marketStatus = betStatus;
                        }
                    }

                    // A non-empty score array replaces gameScore entirely; an absent or empty one
                    // keeps the old scores.
                    JSONArray scoreArray = json.optJSONArray("eventGameScores");
                    if (scoreArray != null && scoreArray.length() > 0) {

                        selection.gameScore = new ArrayList<>();

                        for (int i = 0; i < scoreArray.length(); i++) {
                            selection.gameScore.add(scoreArray.optString(i));
                        }
                    }

                    // optString returns an empty string for a missing key, so each text field
                    // changes only when the payload carries a value.
                    String period = json.optString("eventMatchPeriod");
                    if (!TextUtils.isEmpty(period)) {
                        selection.period = period;
                    }

                    String eventMatchStatus = json.optString("eventMatchStatus");
                    if (!TextUtils.isEmpty(eventMatchStatus)) {
                        selection.matchStatus = eventMatchStatus;
                    }

                    String eventPlayedTime = json.optString("eventPlayedTime");
                    if (!TextUtils.isEmpty(eventPlayedTime)) {
                        selection.playedSeconds = eventPlayedTime;
                    }

                    String eventPointScore = json.optString("eventPointScore");
                    if (!TextUtils.isEmpty(eventPointScore)) {
                        selection.pointScore = eventPointScore;
                    }

                    String eventRemainingTimeInPeriod = json.optString("eventRemainingTimeInPeriod");
                    if (!TextUtils.isEmpty(eventRemainingTimeInPeriod)) {
                        selection.remainingTimeInPeriod = eventRemainingTimeInPeriod;
                    }

                    String eventScore = json.optString("eventScore");
                    if (!TextUtils.isEmpty(eventScore)) {
                        selection.setScore = eventScore;
                    }

                    // -1 defaults mark a missing key, so eventStatus and startTime are overwritten
                    // only when present; a status of 0 is applied.
                    int eventStatus = json.optInt("eventStatus", -1);
                    if (eventStatus > -1) {
                        selection.eventStatus = eventStatus;
                    }

                    String home = json.optString("fixtureHomeTeamName");
                    if (!TextUtils.isEmpty(home)) {
                        selection.home = home;
                    }

                    String away = json.optString("fixtureAwayTeamName");
                    if (!TextUtils.isEmpty(away)) {
                        selection.away = away;
                    }

                    long startTime = json.optLong("fixtureStartTime", -1);
                    if (startTime > -1) {
                        selection.startTime = startTime;
                    }
                }

                // The expanded bet gets its selections re-sorted after the updates so its full
                // rows follow the new order on rebind.
                if (expandedItem != null && TextUtils.equals(expandedItem.item.id, item.item.id)) {

                    expandedItem.item.selections = CashOutSelectionKt.sortSelections(item.item.selections);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a market push to matching selections: market status, current odds and their trend,
     * outcome active flag and probability. An odds-type push then asks the fragment to refresh
     * each changed bet.
     */
    private void applyMarketUpdate(String event) {

        try {
            JSONArray json = new JSONArray(event);
            // The key at index 0 must split into 8 segments on ^: index 3 is the event id, 5 the
            // market id, 6 the specifier and 7 the update kind checked below.
            String[] parts = json.getString(0).split("\\^");

            if (parts.length != 8) {
                return;
            }

            String eventId = parts[3];
            String marketId = parts[5];
            String specifier = parts[6];

            Set<Bet> set = new HashSet<>();
            Set<Bet> changedSet = new HashSet<>();

            for (CashOutItemWrapper item : items) {
                if (item.item == null || set.contains(item.item)) {
                    continue;
                }

                set.add(item.item);

                for (BetSelection selection : item.item.selections) {
                    // A specifier of ~ in the key matches a selection that has no specifier.
                    if (eventId.equals(selection.eventId) && marketId.equals(selection.marketId) &&
                            (specifier.equals(selection.specifier) || TextUtils.isEmpty(selection.specifier) && "~".equals(specifier))) {

                        // Element 2 is the market status and element 8 the outcome list; a
                        // non-numeric status throws and ends the whole update. With no outcomes
                        // the status is still applied.
                        selection.marketStatus = Integer.parseInt(json.getString(2));
                        JSONArray outcomeArray = json.optJSONArray(8);

                        if (outcomeArray == null || outcomeArray.length() <= 0) {
                            continue;
                        }

                        for (int i = 0; i < outcomeArray.length(); i++) {
                            // Each outcome splits on '#': index 0 outcome id, 2 odds,
                            // 3 active flag (an int), 4 probability. A missing index throws out of
                            // the whole update.
                            String[] split0 = outcomeArray.getString(i).split("#");
                            if (!selection.outcomeId.equals(split0[0])) {
                                continue;
                            }

                            // New odds above the old set the flag to 1, below set it to 2, equal
                            // keep the old flag; if either value does not parse, for example empty
                            // currentOdds, the flag is left as it was.
                            try {
                                float out = Float.parseFloat(split0[2]);
                                float current = Float.parseFloat(selection.currentOdds);

                                if (out > current) {
                                    selection.oddsFlag = 1;
                                } else if (out < current) {
                                    selection.oddsFlag = 2;
                                }
                            } catch (Exception e) {
                                // no op
                            }

                            // The new price is stored after the comparison, so the next push is
                            // compared with this one.
                            selection.currentOdds = split0[2];
                            selection.isOutcomeActive = Integer.parseInt(split0[3]);
                            selection.currentProbability = Double.parseDouble(split0[4]);
                            changedSet.add(item.item);
                            break;
                        }
                    }
                }
            }

            // Only odds-kind pushes reach the fragment, and huge-combo bets are skipped; the bet
            // shown in the open panel's instant view is passed along, or an empty id when no panel
            // is shown.
            if (TextUtils.equals(parts[7], "odds")) {
                if (changedSet.size() > 0) {
                    for (Bet bet : changedSet) {
                        if (!bet.isHugeCombo) {
                            String betId = isFloatShown() ? floatView.instantCashoutView.getBetId() : "";
                            fragment.updateBetOdds(bet, betId);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Distinct bets across all rows, deduplicated by the set since one Bet backs several rows.
     */
    public Set<Bet> getBets() {
        Set<Bet> bets = new HashSet<>();
        for (CashOutItemWrapper item : items) {
            if (item.item == null) continue;
            bets.add(item.item);
        }
        return bets;
    }

    /**
     * Expanded callers open the float panel (auto tab when isFromPerfect, instant tab otherwise);
     * other callers go straight to a full instant cash-out with fromFloatView true.
     */
    private void handleAutoCashOut(boolean isFromPerfect, CashOutItemWrapper item, boolean isExpanded) {
        if (isExpanded) {
            showFloat(item, isFromPerfect ? 1 : 0, false);
        } else {
            confirmInstantCashOut(item, false, true);
        }
    }

    /**
     * Bets with an auto rule first ask the user to confirm, since the instant cash-out clears that
     * rule; without a rule it proceeds at once. No fragment manager means the dialog is not shown
     * and nothing happens.
     */
    private void confirmInstantCashOut(CashOutItemWrapper item, boolean isPartial, boolean fromFloatView) {
        if (item.hasAutoCashOut()) {
            DialogFragment dialog = new ConfirmDialogFragment.Builder()
                    .setTitleText(fragment.getString(R.string.cashout__instant_cashout_now))
                    .setContentText(fragment.getString(R.string.cashout__instant_cashout_warning))
                    .setConfirmButton(fragment.getString(R.string.common_functions__ok), view -> onConfirmInstant(item, isPartial, fromFloatView, view))
                    .setCancelButton(fragment.getString(R.string.common_functions__cancel), view -> onCancelInstant(fromFloatView, item, view))
                    .build();
            FragmentManager manager = fragment.getFragmentManager();
            if (manager != null) {
                dialog.show(manager, "InstantCashoutConfirmDialog");
            }
        } else {
            performInstantCashOut(item, isPartial, fromFloatView);
        }
    }

    private void onConfirmInstant(CashOutItemWrapper item, boolean isPartial, boolean fromFloatView, View view) {
        performInstantCashOut(item, isPartial, fromFloatView);
    }

    /**
     * Cancelling only resets the button when the request came from the card button path; the row
     * is found by identity and rebound fully.
     */
    private void onCancelInstant(boolean isFromFloatView, CashOutItemWrapper item, View view) {
        if (!isFromFloatView) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            CashOutItemWrapper cashOutItem = items.get(i);
            if (cashOutItem == item) {
                item.item.btnState = CashOutStatus.ABLE_TO_CASH_OUT.getCode();
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Any selection whose sport is not in SportRegistry stops expansion and offers an app update
     * instead, closing the loading dialog first.
     */
    private void validateSelections(CashOutItemWrapper item) {
        for (BetSelection selection : item.item.selections) {
            if (SportRegistry.getInstance().getSport(selection.sportId) == null) {
                dismissLoading();
                showVersionOutdated();
                return;
            }
        }

        expandItem(item);
    }

    /**
     * Sends one instant cash-out for the bet. A request for the bet in lastCashOutBetId is
     * ignored, and the saved auto rule on the wrapper is dropped before sending.
     */
    private void performInstantCashOut(CashOutItemWrapper item, boolean isPartial, boolean fromFloatView) {
        if (TextUtils.equals(item.item.id, lastCashOutBetId)) {
            return;
        }

        // clear auto cashout info
        item.autoCashOut = null;

        // clear saved amount
        if (!isPartial) {
            instantAmount = 1000000;
        }

        showLoading();

        // usedStake and amount come from the cash-out model at instantAmount; for a full cash-out
        // that is the reset value set above. A failure building the body shows the generic error
        // and sends nothing.
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("betId", item.item.id);
            parameter.put("isPartial", isPartial);
            parameter.put("usedStake", item.item.cashOut.getInstantCashoutUsedStake(instantAmount).toString());
            parameter.put("amount", item.item.cashOut.getInstantCashOutAmount(instantAmount).toString());
            parameter.put("isFromFECalculation", item.pendingPartial);
        } catch (Exception e) {
            dismissLoading();
            showError(null);
            return;
        }

        Logger.tag("SB_CASHOUT").debug("doInstantCashout - params = %s", parameter.toString());

        // A local copy pins the panel that existed when the request was sent, so the completion
        // callback updates that same view.
        CashoutFloatView floatView = this.floatView;
        if (floatView != null) {
            floatView.setCashoutEnabled(true);
        }
        String betId = item.item.id;
        // Set before the request goes out, so further taps for this bet are ignored until it fails
        // or a partial cash-out succeeds.
        lastCashOutBetId = betId;
        api.instantCashOut(parameter.toString()).enqueue(new SimpleResponseWrapper<CashOutResponse>(fragment) {

            @Override
            public void onSuccess(CashOutResponse data) {
                // An instantAmount still at the reset value marks a full cash-out, turning
                // remainCount into -1 so the done screen shows the full-success text.
                int remainCount = data.remainCount;
                if (instantAmount == 1000000) {
                    remainCount = -1;
                }
                // The card button path shows a toast and reports at once; the float path shows the
                // done dialog or popup, which reports on dismissal. Both then refresh the account
                // assets.
                if (fromFloatView) {
                    pendingBetIds.remove(item.item.id);
                    showSuccessToast();
                    fragment.onCashOutResult(item.item.id, remainCount >= 0);
                } else {
                    showCashOutDone(remainCount,
                            item.item.cashOut.getInstantCashOutAmount(instantAmount).toString(),
                            item.item.id);
                }

                AccountHelper.getInstance().refreshAssets(null);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failure frees the bet for a new request and clears its pending mark before the
                // code-specific handling.
                lastCashOutBetId = "";
                pendingBetIds.remove(item.item.id);
                int code = getBizCode();
                switch (code) {
                    case 33001:
                    case 33003:
                        showNoCashOut(item.item.id);
                        break;
                    // Code 32000 carries fresh figures: the cash-out model and stake are updated,
                    // the first button row of the bet is reset and rebound with a payload, the
                    // float reopens for the float path, and the value-changed toast is shown.
                    case 32000:
                        CashOutResponse data = getData();
                        if (data != null) {
                            item.item.cashOut.update(data);
                            item.item.stake = data.getAStake();
                            for (int i = 0; i < items.size(); i++) {
                                CashOutItemWrapper cashOutItem = items.get(i);
                                if (cashOutItem.item != null && TextUtils.equals(cashOutItem.item.id, item.item.id)
                                        && (cashOutItem.type == 4 || cashOutItem.type == 9)) {
                                    item.item.btnState = CashOutStatus.ABLE_TO_CASH_OUT.getCode();
                                    item.item.maxCashOutAmount = data.maxCashOutAmount;
                                    notifyItemChanged(i, true);
                                    break;
                                }
                            }

                            if (!fromFloatView) {
                                showFloatAfterError(item);
                            }

                            ToastUtils2.showLong(R.string.cashout__cashout_value_has_changed);
                        }
                        break;
                    default:
                        showError(throwable);
                        break;
                    // Code 33004 resets the first expand row only; unless the bet is a huge combo
                    // the cash-out figures are cleared with the server message and the amount is
                    // nulled, then the message is toasted on the card path or the panel reopens on
                    // the float path.
                    case 33004:
                        for (int i = 0; i < items.size(); i++) {
                            CashOutItemWrapper cashOutItem = items.get(i);
                            if (cashOutItem.item != null && TextUtils.equals(cashOutItem.item.id, item.item.id)
                                    && cashOutItem.type == 4) {
                                item.item.btnState = CashOutStatus.ABLE_TO_CASH_OUT.getCode();
                                if (!item.item.isHugeCombo) {
                                    item.item.cashOut.clear(getMessage());
                                    item.item.maxCashOutAmount = null;
                                }
                                notifyItemChanged(i, true);
                                break;
                            }
                        }
                        if (fromFloatView) {
                            ToastUtils2.showLong(getMessage());
                        } else {
                            showFloatAfterError(item);
                        }
                        break;

                    // Code 33002 turns partial cash-out off for the bet and shows a dialog whose
                    // OK hides the panel and reports a result; the panel is reopened right away
                    // behind the dialog.
                    case 33002:
                        item.item.cashOut.isSupportPartial = false;
                        item.partialAdjusted = false;
                        new AlertDialog.Builder(context)
                                .setMessage(R.string.component_cashout__this_bet_is_no_longer_available_for_partial_cashout)
                                .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> onPartialUnavailableConfirm(item, dialog, which))
                                .show();
                        showFloatAfterError(item);
                        break;
                }
            }

            // Runs after success or failure, undoing the setCashoutEnabled(true) call made before
            // sending and closing the loading dialog.
            @Override
            public void onResponseComplete() {
                if (floatView != null) {
                    floatView.setCashoutEnabled(false);
                }
                dismissLoading();
            }

            private void onPartialUnavailableConfirm(CashOutItemWrapper item, DialogInterface dialog, int which) {
                hideFloat();
                fragment.onCashOutResult(item.item.id, true);
            }
        });
    }

    private boolean hasSourceTag() {
        return !TextUtils.isEmpty(sourceTag);
    }

    /**
     * Creates an auto cash-out rule from autoAmount: usedStake and triggerAmount at that value
     * plus the full trigger amount.
     */
    private void requestAutoCashOut(CashOutItemWrapper item, boolean isFromFecal) {
        showLoading();
        JSONObject obj = new JSONObject();
        try {
            obj.put("betId", item.item.id);
            obj.put("isPartial", isFromFecal);
            obj.put("usedStake", item.item.cashOut.getAutoCashoutUsedStake(autoAmount).toString());
            obj.put("triggerAmount", item.item.cashOut.getAutoCashOutAmount(autoAmount).toString());
            obj.put("fullTriggerAmount", item.item.cashOut.getAutoCashOutMaxAmount().toString());
        } catch (Exception e) {
            Logger.tag("SB_CASHOUT").error(e.getMessage(), "Failed to create parameter: %s");
        }
        // On success the new-icon badge is retired, the listener gets the rule, and the panel
        // reopens on the auto tab, which now shows the result view because the bet has a rule.
        api.requestAutoCashOut(obj.toString()).enqueue(new SimpleResponseWrapper<AutoCashOut>(fragment) {
            @Override
            public void onSuccess(AutoCashOut data) {
                CashoutUtils.hideAutoTabNewIcon();

                if (listener != null) {
                    listener.onAutoCashOutUpdated(data);
                }
                item.setAutoCashOut(data);
                showFloat(item, 1, false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Codes 33001 and 33003 show the no-cash-out dialog, codes 33008 to 33012 toast
                // the server message, and anything else gets the generic error toast.
                int bizCode = getBizCode();
                switch (bizCode) {
                    case 33001:
                    case 33003:
                        showNoCashOut(item.item.id);
                        break;
                    case 33008:
                    case 33009:
                    case 33010:
                    case 33011:
                    case 33012:
                        ToastUtils2.showLong(getMessage());
                        break;
                    default:
                        showError(throwable);
                        break;
                }
            }

            @Override
            public void onResponseComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Deletes the bet's auto rule on the server; on success the listener is told, the rule is
     * cleared locally, and the panel reopens on the auto tab, now showing the setting view.
     */
    private void cancelAutoCashOut(CashOutItemWrapper item) {
        showLoading();
        api.cancelAutoCashOut(item.item.id).enqueue(new SimpleResponseWrapper<Void>(fragment) {
            @Override
            public void onSuccess(Void data) {

                if (listener != null) {
                    listener.onAutoCashOutSaved(item.item.id);
                }
                item.setAutoCashOut(null);
                showFloat(item, 1, false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                showError(throwable);
            }

            @Override
            public void onResponse() {
                dismissLoading();
            }
        });
    }
}
