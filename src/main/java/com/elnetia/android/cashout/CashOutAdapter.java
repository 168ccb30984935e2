/*
 * Shows a user's open bets as a flat RecyclerView list and drives cash out for them. setData turns
 * each Bet into typed rows in items: header, shorthand or list-mode brief, stake and action rows,
 * plus optional guide and pager rows, and it subscribes to socket topics for every selection. When
 * a bet's detail comes back through onBetCashedOut, its selections are spliced in as full-match
 * rows and the bet becomes expandedItem; removeExpandedItems folds it back. Action rows open a
 * floating panel with instant and auto tabs that calls MeApiService, with instantStake, autoStake,
 * betCall, autoCashOutCall and instantBetId shared between the panel and the requests. Socket
 * pushes reach onReceive, which changes selections in place and rebinds every row.
 */
package com.elnetia.android.cashout;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.LocalizedDrawables;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.favorites.ToastUtils2;
import app.ui.util.ViewUtils;
import app.util3.SpanBuilder;
import app.specifier.ColonSegmentUtils;
import app.specifier.EventStatusHelper;
import app.api2.MeApiService;
import app.service.ApiServices;
import app.mapping.BetStatusKt;
import app.jalvedor.JalvedorSettings;
import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;
import app.country.CountryManager;
import app.gift.bizname.BetStatus;
import app.gift.navigation.Destination;
import app.dialog2.ConfirmDialogFragment;
import app.binding.CashOutButtonTabBinding;
import app.binding.SprCashOutHowToPlayBinding;
import app.binding.SprCashOutMatchBriefBinding;
import cashout.viewholder.CashOutGuideViewHolder;
import cashout.viewholder.CashOutItemViewHolder;
import cashout.viewholder.CashOutViewHolder;

import com.google.android.material.tabs.TabLayout;
import com.dorrimex.android.common.util.ApiError;
import com.dorrimex.android.common.util.Result;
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
import com.elnetia.plugin.elmelio.data.CashOutResponse;
import com.elnetia.plugin.elmelio.data.SelectionResult;
import com.elnetia.plugin.elmelio.data.sim.SimShareData;
import com.elnetia.plugin.elmelio.widget.SettleDelayHint;
import com.elnetia.plugin.galtaNor.data.GaltaNor;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.OrderConverter;
import io.SettleDelayHelper;
import kotlin.Unit;
import logging.Logger;
import route.RouteFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class CashOutAdapter extends RecyclerView.Adapter<CashOutViewHolder> implements Subscriber {

    /**
     * Topic strings that this adapter subscribed to through SocketPushManager. setData
     * unsubscribes them, rebuilds the set and subscribes again; unsubscribeAll only unsubscribes
     * and leaves the set as it is.
     */
    final Set<String> subscribedTopics = new HashSet<>();
    /**
     * Flat row model for the whole list. Each wrapper's type is also its view type, and every view
     * holder gets this same list reference so it can read its own row by adapter position.
     */
    private final List<CashOutItemWrapper> items = new ArrayList<>();

    private final MeApiService api = ApiServices.INSTANCE.getElmeLioGameApiService();
    /**
     * Formats a prematch selection's start time as day/month and 24-hour time, for example 05/03
     * 14:30, in FullMatchViewHolder.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.US);
    private final Context context;
    private final GaltaNor betConfig;
    private final String sourceTag;
    private final CashOutFragment fragment;
    /**
     * Stake value from the instant-tab slider, written by onSeekProgress. 1000000 is the reset
     * value: doInstantCashout forces it when its flag is false, and a success with this value is
     * reported as action type 2 with no remaining-count line.
     */
    private int instantStake = 1000000;
    /**
     * Stake value from the auto-tab setting view. It feeds the amounts sent by requestAutoCashOut
     * and goes back to 1000000 when a rule is removed or the float is dismissed.
     */
    private int autoStake = 1000000;
    /**
     * Number of list pages, where -1 means unlimited paging and hides the page counters in
     * PagerViewHolder.
     */
    private int pageCount = 1;
    private int currentPage = 1;
    private CashOutViewMode displayMode;
    /**
     * Id of the bet whose instant cash out request is in flight. doInstantCashout returns early
     * for the same id, so a double tap cannot submit twice. It is cleared on failure and after a
     * partial success.
     */
    private String instantBetId = "";
    private boolean hasMore = false;
    /**
     * Non-null only while the refresh requests started by refreshCashOutStatus are running. Both
     * fields act as a busy flag, and the idle refresh icon comes back only when both are null
     * again.
     */
    Call<BaseResponse<Bet>> betCall;
    Call<BaseResponse<AutoCashOut>> autoCashOutCall;
    /**
     * Bet wrapper whose selections are currently spliced into items as type-5 rows, which are kept
     * in its matchFullList. It is null when nothing is expanded and is reset by setData and
     * removeExpandedItems.
     */
    private CashOutItemWrapper expandedItem;
    /**
     * Cash out panel, inflated on the first showFloat call and added to the activity's content
     * frame. Afterwards it is only hidden and shown again, never recreated.
     */
    private CashoutFloatView floatView;
    private CashOutCallback callback;
    /**
     * One progress dialog reused by every showLoading call and closed by dismissLoading.
     */
    private ProgressDialog loadingDialog;


    public CashOutAdapter(Context context, CashOutFragment cashOutFragment, GaltaNor betConfig, String sourceTag) {
        this.context = context;
        this.fragment = cashOutFragment;
        this.betConfig = betConfig;
        this.sourceTag = sourceTag;
    }

    /**
     * A non-empty sourceTag suppresses the how-to-play guide row and the pager row in setData.
     */
    private boolean hasSourceTag() {
        return !TextUtils.isEmpty(sourceTag);
    }

    /**
     * Sends an auto cash out rule for the bet. The trigger amounts come from the bet's cash-out
     * data at the current autoStake, and the boolean is stored under the "isPartial" key exactly
     * as passed. A JSON error is only logged, and the request is still sent with whatever fields
     * were already put.
     */
    private void requestAutoCashOut(final CashOutItemWrapper cashOutItem, boolean fullCashOut) {
        showLoading();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("betId", cashOutItem.bet.id);
            jsonObject.put("isPartial", fullCashOut);
            jsonObject.put("usedStake", cashOutItem.bet.cashOut.getAutoCashoutUsedStake(autoStake).toString());
            jsonObject.put("triggerAmount", cashOutItem.bet.cashOut.getAutoCashOutAmount(autoStake).toString());
            jsonObject.put("fullTriggerAmount", cashOutItem.bet.cashOut.getAutoCashOutMaxAmount().toString());
        } catch (Exception e) {
            Logger.tag("SB_CASHOUT").error("Failed to create parameter: %s", e.getMessage());
        }

        // The loading dialog shown above is closed in onResponseComplete, so it is dismissed on
        // both success and failure.
        api.requestAutoCashOut(jsonObject.toString()).enqueue(new SimpleResponseWrapper<AutoCashOut>(this.fragment) {

            @Override
            public void onSuccess(AutoCashOut data) {
                // Once a rule has been created, the auto tab no longer needs its "new" badge, so
                // this is recorded before the panel is rebuilt.
                CashOutUtils.markAutoTabNewIconShown();
                if (callback != null) {
                    callback.onAutoCashOutUpdated(data);
                }

                // Storing the rule before showFloat matters: updateTabVisibility sees a non-null
                // autoCashOut on tab 1 and shows the result view instead of the settings view.
                cashOutItem.setAutoCashOut(data);
                showFloat(cashOutItem, 1, false);
            }

            @Override
            public void onFailure(Throwable t) {
                int code = getBizCode();
                // Business codes 33008 to 33012 show the server's own message. Codes 33001 and
                // 33003 mean the bet can no longer be cashed out, which hides the panel and ends
                // the flow through showNoCashoutDialog.
                if (code == 33008 || code == 33009
                        || code == 33010 || code == 33011
                        || code == 33012) {
                    ToastUtils2.showLong(getMessage());
                } else if (code == 33001 || code == 33003) {
                    showNoCashoutDialog(cashOutItem.bet.id);
                } else {
                    showError(t);
                }
            }

            @Override
            public void onResponseComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Deletes the bet's auto cash out rule on the server. On success the local rule is cleared and
     * the panel reopens on the auto tab, which then shows the settings view because autoCashOut is
     * null.
     */
    private void cancelAutoCashOut(final CashOutItemWrapper cashOutItem) {
        showLoading();

        api.cancelAutoCashOut(cashOutItem.bet.id).enqueue(new SimpleResponseWrapper<Void>(this.fragment) {
            @Override
            public void onSuccess(Void data) {
                if (callback != null) {
                    callback.onMatchIdChanged(cashOutItem.bet.id);
                }

                cashOutItem.setAutoCashOut(null);
                showFloat(cashOutItem, 1, false);
            }

            @Override
            public void onFailure(Throwable t) {
                showError(t);
            }

            @Override
            public void onResponse() {
                // The loading dialog here is closed from the onResponse hook of
                // SimpleResponseWrapper, not from onResponseComplete as in the other requests.
                dismissLoading();
            }
        });
    }

    /**
     * Switches the auto tab from the result view to the settings view without rebinding. The item
     * keeps its current rule while the user sets up another one.
     */
    private void showAutoSettings() {
        floatView.resultView.setVisibility(View.GONE);
        floatView.autoView.setVisibility(View.VISIBLE);
    }

    /**
     * If the bet already has an auto rule, the user must confirm, because doInstantCashout clears
     * that rule locally. Without an auto rule the cash out starts at once. When the fragment has
     * no FragmentManager, no dialog appears and nothing is sent.
     */
    private void instantCashoutOrConfirm(final CashOutItemWrapper item, final boolean isFullCashout) {
        if (item.hasAutoCashOut()) {
            String text = fragment.getString(R.string.common_functions__ok);
            DialogFragment confirmDialogFragment = new ConfirmDialogFragment.Builder()
                    .setTitleText(fragment.getString(R.string.cashout__instant_cashout_now))
                    .setContentText(fragment.getString(R.string.cashout__instant_cashout_warning))
                    .setConfirmButton(text, new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            doInstantCashout(item, isFullCashout);
                        }
                    })
                    .setCancelButton(fragment.getString(R.string.common_functions__cancel), null)
                    .build();
            FragmentManager fragmentManager = fragment.getFragmentManager();
            if (fragmentManager != null) {
                confirmDialogFragment.show(fragmentManager, "InstantCashoutConfirmDialog");
            }
        } else {
            doInstantCashout(item, isFullCashout);
        }
    }

    /**
     * Refreshes the bet and its auto rule in parallel and also asks the fragment to reload the
     * list. The guard ignores a second tap while either request is still running, and the animated
     * icon stays until both have finished.
     */
    private void refreshCashOutStatus(final CashOutItemWrapper item) {
        if (betCall != null || autoCashOutCall != null) {
            return;
        }

        AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(
                floatView.getContext(),
                R.drawable.spr_avd_refreshing
        );

        if (drawable != null) {
            floatView.instantView.refreshButton.setImageDrawable(drawable);
            drawable.start();
        }

        // The call is stored before enqueue so the busy guard and updateRefreshIcon can see it at
        // once.
        betCall = api.getBet(item.bet.id, null);
        betCall.enqueue(new SimpleResponseWrapper<Bet>(this.fragment) {

            @Override
            public void onSuccess(Bet data) {
                // Any bet status other than 0 is treated as no longer cashable here. The dialog is
                // shown and the bet data is left unchanged.
                if (data.status != 0) {
                    showNoCashoutDialog(item.bet.id);
                    return;
                }

                item.bet.update(data);
            }

            @Override
            public void onFailure(Throwable t) {
                int code = getBizCode();

                // Codes 19411 and 19413 show the server's message. The same pair is handled this
                // way in refreshBet and onBetCashedOut.
                if (code == 19411 || code == 19413) {
                    ToastUtils2.showLong(getMessage());
                } else {
                    showError(t);
                }
            }

            @Override
            public void onResponseComplete() {
                // Each completion clears only its own call before updateRefreshIcon. That method
                // does nothing until the other request has also cleared its field.
                betCall = null;
                updateRefreshIcon(item);
            }
        });

        autoCashOutCall = api.getAutoCashOut(item.bet.id);

        autoCashOutCall.enqueue(new SimpleResponseWrapper<AutoCashOut>(this.fragment) {
            @Override
            public void onSuccess(AutoCashOut data) {
                // A rule is kept only when its betId matches this bet. For example, if the
                // response has betId "B2" for item "B1", the item's rule is set to null.
                item.setAutoCashOut(TextUtils.equals(item.bet.id, data.betId) ? data : null);
            }

            @Override
            public void onResponseComplete() {
                autoCashOutCall = null;
                updateRefreshIcon(item);
            }
        });

        fragment.onRefreshRequested();
    }

    /**
     * Puts back the static refresh icon after both refresh requests have finished. The panel is
     * rebound to its default instant tab with the refreshed data, but only if it is still on
     * screen.
     */
    private void updateRefreshIcon(final CashOutItemWrapper item) {
        if (betCall != null || autoCashOutCall != null) {
            return;
        }

        Drawable drawable = AppCompatResources.getDrawable(this.context, R.drawable.spr_ic_refresh_black_24dp);
        this.floatView.instantView.refreshButton.setImageDrawable(drawable);

        if (this.floatView.getVisibility() != View.GONE) {
            showFloatDefault(item);
        }
    }

    /**
     * Fetches the latest bet and then opens the panel. fullCashOut true opens the auto tab (index
     * 1) and false opens the instant tab (index 0). The callback receives the new bet before the
     * item's bet is changed in place.
     */
    private void refreshBet(final boolean fullCashOut, final CashOutItemWrapper item) {
        showLoading();

        api.getBet(item.bet.id, null).enqueue(new SimpleResponseWrapper<Bet>(this.fragment) {
            @Override
            public void onSuccess(Bet bet) {
                if (bet.status != 0) {
                    showNoCashoutDialog(item.bet.id);
                    return;
                }

                if (callback != null) {
                    callback.onBetUpdated(bet);
                }

                item.bet.update(bet);
                showFloat(item, fullCashOut ? 1 : 0, false);
            }

            @Override
            public void onFailure(Throwable t) {
                int code = getBizCode();

                if (code == 19411 || code == 19413) {
                    ToastUtils2.showLong(getMessage());
                } else {
                    showError(t);
                }
            }

            @Override
            public void onResponseComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Builds a tab with a custom view. NEW shows the localized badge; CHECKED colours the title in
     * the brand colour and adds a tinted check icon; NONE leaves a plain title.
     */
    private TabLayout.Tab createTab(TabLayout tabLayout, int stringRes, NewIconState state) {
        CashOutButtonTabBinding binding = CashOutButtonTabBinding.inflate(LayoutInflater.from(context));

        binding.title.setText(stringRes);
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.text_type1_primary));
        binding.newIcon.setImageDrawable(LocalizedDrawables.INSTANCE.getNewIcon(context));

        if (NewIconState.NEW == state) {
            binding.newIcon.setVisibility(View.VISIBLE);
        } else if (NewIconState.CHECKED == state) {
            binding.title.setTextColor(ContextCompat.getColor(context, R.color.brand_secondary));
            binding.title.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, DrawableTint.tintResource(
                            context,
                            R.drawable.ic_check_circle_green_24dp,
                            ContextCompat.getColor(context, R.color.brand_secondary)
                    ), null
            );
        }

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(binding.getRoot());
        return tab;
    }

    /**
     * Submits an instant cash out. When the flag is false, instantStake is reset to 1000000 before
     * the amounts are worked out. The item's auto rule is dropped locally before the request,
     * which is the reason for the warning in instantCashoutOrConfirm.
     */
    private void doInstantCashout(final CashOutItemWrapper item, boolean fullCashout) {
        if (TextUtils.equals(item.bet.id, instantBetId)) {
            return;
        }

        item.autoCashOut = null;

        if (!fullCashout) {
            this.instantStake = 1000000;
        }
        showLoading();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("betId", item.bet.id);
            jsonObject.put("isPartial", fullCashout);
            jsonObject.put("usedStake", item.bet.cashOut.getInstantCashoutUsedStake(instantStake).toString());
            jsonObject.put("amount", item.bet.cashOut.getInstantCashOutAmount(instantStake).toString());
        } catch (Exception e) {
            return;
        }

        Logger.tag("SB_CASHOUT").log("doInstantCashout - params = %s", jsonObject.toString());

        // The in-flight guard is set only after the request body was built, just before the
        // request is enqueued.
        instantBetId = item.bet.id;
        api.instantCashOut(jsonObject.toString()).enqueue(new SimpleResponseWrapper<CashOutResponse>(this.fragment) {

            @Override
            public void onSuccess(CashOutResponse cashOutResponse) {
                // remainCount is the number of partial cash outs still allowed. If instantStake is
                // still 1000000, the result is broadcast as type 2 and count is forced to -1, so
                // showCashoutDone shows the plain success title. Any other stake is broadcast as
                // type 1 with the count, for example "2 chances left".
                int count = cashOutResponse.remainCount;

                Intent intent = new Intent("ACTION_PLACE_BET_OR_CASH_OUT");
                if (instantStake == 1000000) {
                    intent.putExtra("EXTRA_ACTION_TYPE", 2);
                    count = -1;
                } else {
                    intent.putExtra("EXTRA_ACTION_TYPE", 1);
                }

                // The amount shown is worked out again from instantStake and the item's current
                // cash-out data after the response. It is not read from the server reply.
                String cashoutValue = item.bet.cashOut.getInstantCashOutAmount(instantStake).toString();
                showCashoutDone(count, cashoutValue, item.bet.id);
                // After a successful cash out, account assets are refreshed and a local broadcast
                // is sent so other screens can react.
                AccountHelper.getInstance().refreshAssets(null);

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onFailure(final Throwable t) {
                // The guard is cleared first so the user can retry after any failure.
                instantBetId = "";

                int code = getBizCode();
                // 32000 means the cash-out value changed. The new figures and remaining stake from
                // the error payload are copied into the item, and the panel is rebound on the
                // instant tab so the user sees the new amount before trying again. If there is no
                // payload, nothing else happens.
                if (code == 32000) { // value changed
                    CashOutResponse data = getData();
                    if (data != null) {
                        item.bet.cashOut.update(data);
                        item.bet.stake = data.getAStake();
                        showFloatDefault(item);
                        ToastUtils2.showLongRes(R.string.cashout__cashout_value_has_changed);
                    }
                } else if (code == 33001 || code == 33003) {
                    showNoCashoutDialog(item.bet.id);
                } else if (code == 33002) {
                    // 33002 turns partial cash out off for this bet and rebinds the panel at once.
                    // The dialog's OK then closes the panel and reports the bet as finished.
                    item.bet.cashOut.isSupportPartial = false;
                    item.partialAdjusted = false;

                    new AlertDialog.Builder(context)
                            .setMessage(R.string.component_cashout__this_bet_is_no_longer_available_for_partial_cashout)
                            .setPositiveButton(
                                    R.string.common_functions__ok, (dialog, which) -> {
                                        onPartialConfirmed(item, dialog, which);
                                    }
                            )
                            .show();

                    showFloatDefault(item);
                } else if (code == 33004) {
                    // 33004 clears the bet's cash-out data, keeping the server message, and then
                    // rebinds the panel.
                    String msg = getMessage();
                    item.bet.cashOut.clear(msg);
                    showFloatDefault(item);
                } else {
                    showError(t);
                }
            }

            // Closes the panel after the partial-unavailable notice and reports the bet as
            // finished with true.
            private void onPartialConfirmed(CashOutItemWrapper item, DialogInterface dialog, int w) {
                hideFloat();
                fragment.onCashOutFinished(item.bet.id, true);
            }

            @Override
            public void onResponseComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Requires every selection's sport to be known to SportRegistry. If one is missing, the
     * loading dialog opened by the caller is closed and an update prompt is shown. Otherwise the
     * callback loads the detail, and the result comes back through onBetCashedOut. callback is
     * used without a null check, so setCallback must have been called first.
     */
    private void openMatchDetail(final CashOutItemWrapper item) {
        for (BetSelection selection : item.bet.selections) {
            SportConfig sportConfig = SportRegistry.getInstance().getSport(selection.sportId);
            if (sportConfig == null) {
                dismissLoading();
                showVersionNotSupported();
                return;
            }
        }
        callback.onItemSelected(item);
    }

    /**
     * Tab 0 shows only the instant view. Any other index hides it and shows the auto settings view
     * if the item has no rule, or the rule result view if it has one.
     */
    private void updateTabVisibility(final CashOutItemWrapper item, final int tabIndex) {
        Logger.tag("SB_CASHOUT").log("handleTabSelected, tabIndex: " + tabIndex + ", item: " + item);
        if (tabIndex == 0) {
            floatView.instantView.setVisibility(View.VISIBLE);
            floatView.autoView.setVisibility(View.GONE);
            floatView.resultView.setVisibility(View.GONE);
        } else {
            floatView.instantView.setVisibility(View.GONE);

            if (item.autoCashOut == null) {
                floatView.autoView.setVisibility(View.VISIBLE);
                floatView.resultView.setVisibility(View.GONE);
            } else {
                floatView.autoView.setVisibility(View.GONE);
                floatView.resultView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Closes the panel and shows a dialog that cannot be dismissed. Its OK reports the bet as
     * finished with false.
     */
    void showNoCashoutDialog(String betId) {
        hideFloat();

        new AlertDialog.Builder(context)
                .setMessage(R.string.cashout__no_cashout)
                .setCancelable(false)
                .setPositiveButton(R.string.common_functions__ok, (dialog, which) -> {
                    onNoCashoutConfirmed(betId, dialog, which);
                }).show();
    }

    private void onNoCashoutConfirmed(String betId, DialogInterface dialog, int w) {
        fragment.onCashOutFinished(betId, false);
    }

    /**
     * Only the guide row uses this, and setData always adds the guide at index 0, so removing the
     * first row removes the guide.
     */
    private void removeFirstItem(View view) {
        items.remove(0);
        notifyItemRemoved(0);
    }

    /**
     * Fills a TopicInfo for the event-status topic of a selection. It returns null as Unit because
     * TopicInfoKt.generateTopicString takes a Kotlin function.
     */
    private static Unit setEventTopicInfo(String sportId, String categoryId, BetSelection selection, TopicInfo info) {
        info.setSportId(sportId);
        info.setCategoryId(categoryId);
        info.setTournamentId(selection.tournamentId);
        info.setEventId(selection.eventId);
        return null;
    }

    /**
     * Same as the event topic, plus market id, and the specifier only when it is non-empty.
     */
    private static Unit setMarketTopicInfo(String sportId, String categoryId, BetSelection selection, TopicInfo info) {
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
     * Fields are identical to the market-status topic. Only the TopicType passed to
     * generateTopicString tells the two apart.
     */
    private static Unit setOddsTopicInfo(String sportId, String categoryId, BetSelection selection, TopicInfo info) {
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

    @Override
    public void onBindViewHolder(CashOutViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * The view type is the row wrapper's type: 1 header, 2 shorthand, 3 stake, 4 action row, 5 one
     * selection, 7 pager, 8 guide, 9 list-mode brief. The header takes callback when it is
     * created, so a callback set later does not reach headers that already exist.
     */
    @Override
    public CashOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: // header
                return new HeaderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(
                                R.layout.spr_cash_out_header, parent, false),
                        items, this.callback);

            case 2: // match shorthand
                return new MatchShorthandViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.spr_cash_out_match_shorthand, parent, false),
                        items);

            case 3: // stake
                return new StakeViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.spr_cash_out_stake, parent, false),
                        items);

            case 4: // expand
                return new ExpandViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.spr_cash_out_expand, parent, false),
                        items);

            case 5: // full match
                return new FullMatchViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.spr_cash_out_match_full, parent, false),
                        items);

            case 7: // pager
                return new PagerViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.spr_cash_out_page, parent, false),
                        items);

            case 8: // guide
                return new CashOutGuideViewHolder(
                        SprCashOutHowToPlayBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                                .getRoot(),
                        view -> removeFirstItem(view)
                );

            case 9: // list mode match
                return new CashOutItemViewHolder(
                        SprCashOutMatchBriefBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                                .getRoot(),
                        items,
                        new CashOutItemListener() {
                            @Override
                            public void onItemExpandChanged(boolean isExpanding, CashOutItemWrapper item) {
                                refreshBet(isExpanding, item);
                            }

                            @Override
                            public void onCashOutClicked(CashOutItemWrapper item) {
                                showLoading();
                                removeExpandedItems();
                                openMatchDetail(item);
                            }
                        }
                );

            default:
                return null;
        }
    }

    /**
     * Receives the detail load started by openMatchDetail and closes the loading dialog on every
     * path except an unknown Result subtype. It replaces the bet's summary row (type 2 or 9) with
     * one type-5 row per distinct selection id. Card mode example: [header, short, stake, action]
     * with pos 1 becomes [header, stake, action], then [header, sel, sel, stake, action].
     */
    public void onBetCashedOut(Result<CashOutDetailMeta> result) {
        if (result instanceof Result.Success) {
            CashOutDetailMeta meta = ((Result.Success<CashOutDetailMeta>) result).getData();

            Bet bet = meta.getBet();
            if (bet.status != 0) {
                dismissLoading();
                showNoCashoutDialog(bet.id);
                return;
            }

            CashOutItemWrapper wrapper = meta.getWrapper();
            // remove current selected item
            int pos = -1;
            // Finds the first summary row of the same bet. If the list was reloaded and the row is
            // gone, the result is dropped.
            for (int i = 0; i < items.size(); i++) {
                CashOutItemWrapper item = items.get(i);
                if (item.bet != null && TextUtils.equals(item.bet.id, wrapper.bet.id)
                        && (item.type == 2 || item.type == 9)) {
                    pos = i;
                    break;
                }
            }

            if (pos == -1) {
                dismissLoading();
                return;
            }

            items.remove(pos);
            notifyItemRemoved(pos);

            // Each selection's position in the server order is stored before sortSelections
            // reorders the list.
            for (int i = 0; i < bet.selections.size(); i++) {
                BetSelection sel = bet.selections.get(i);
                sel.ogOrderNum = i;
            }
            bet.selections = SelectionDisplayKt.sortSelections(bet.selections);
            // 这里更新bet
            wrapper.bet.update(bet);

            Set<String> matchIds = new HashSet<>();
            for (int i = 0; i < bet.selections.size(); i++) {
                BetSelection selection = bet.selections.get(i);
                if (!matchIds.contains(selection.id)) {
                    // Every new row shares wrapper.bet. selectionIndex points into the sorted
                    // list, and later updates to that bet show in all of its rows.
                    CashOutItemWrapper selectionWrapper = new CashOutItemWrapper(wrapper.bet, wrapper.autoCashOut, 5);
                    // selection position in bet
                    selectionWrapper.selectionIndex = i;
                    wrapper.matchFullList.add(selectionWrapper);
                    matchIds.add(selection.id);
                }
            }
            expandedItem = wrapper;

            // pos - 1 is the bet's header row, which sits right above the summary row, so it is
            // rebound with the new bet data.
            notifyItemChanged(pos - 1);

            // expand the selections
            if (displayMode == CashOutViewMode.LIST_MODE) {
                items.add(pos, new CashOutItemWrapper(wrapper.bet, wrapper.autoCashOut, 3));
                items.add(pos + 1, new CashOutItemWrapper(wrapper.bet, wrapper.autoCashOut, 4));
                items.addAll(pos, wrapper.matchFullList);
                notifyItemRangeInserted(pos, wrapper.matchFullList.size() + 2);
            } else {
                // In card mode the stake and action rows already follow the removed row and now
                // sit at pos and pos + 1, so they are only rebound before the selections go in
                // above them.
                notifyItemRangeChanged(pos, 2);
                items.addAll(pos, wrapper.matchFullList);
                notifyItemRangeInserted(pos, wrapper.matchFullList.size());
            }
            dismissLoading();

        } else if (result instanceof Result.Failure) {
            dismissLoading();
            Throwable t = ((Result.Failure) result).getThrowable();
            if (t instanceof ApiError) {
                int bizCode = ((ApiError) t).getBizCode();
                if (bizCode == 19411 || bizCode == 19413) {
                    ToastUtils2.showLong(((ApiError) t).getErrMsg());
                } else {
                    showError(((Result.Failure) result).getThrowable());
                }
            } else {
                showError(t);
            }
        }
    }

    /**
     * Rebuilds all rows and socket subscriptions from a new page of bets. pageCount is the ceiling
     * of totalRecords / 10: 25 records give (25 + 9) / 10 = 3, and 0 records give 0 with
     * currentPage 0. No notify call is made here, so the caller must refresh the list.
     */
    public void setData(List<Bet> betList, List<AutoCashOut> autoCashOutList, int totalRecords, int p, boolean hasCurrentMore, boolean unlimited, CashOutViewMode viewMode, String traceId) {
        this.displayMode = viewMode;
        if (unlimited) {
            pageCount = -1;
            currentPage = p;
        } else {
            pageCount = (totalRecords + 10 - 1) / 10;
            currentPage = Math.min(p, pageCount);
        }
        hasMore = hasCurrentMore;

        expandedItem = null;
        items.clear();
        // The old topics are unsubscribed before the set is cleared. Otherwise they could no
        // longer be reached once the set is rebuilt.
        for (String topic : subscribedTopics) {
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(topic), this);
        }

        subscribedTopics.clear();

        Set<String> matchIds = new HashSet<>();

        // Auto rules are keyed by betId. If a betId appears twice, the later rule wins.
        Map<String, AutoCashOut> map = new LinkedHashMap<>();
        for (AutoCashOut data : autoCashOutList) {
            map.put(data.betId, data);
        }

        // The guide row is shown while the preference is still at its default of true and there is
        // no source tag. It is always the first row, which removeFirstItem depends on.
        if (SharedPrefs.getBoolean("open_bets", "SP_GUIDE_FIRST", true) && !this.hasSourceTag()) {
            items.add(new CashOutItemWrapper(null, null, 8));
        }

        for (Bet bet : betList) {
            AutoCashOut autoCashOut = map.get(bet.id);
            items.add(new CashOutItemWrapper(bet, autoCashOut, 1));
            if (viewMode == CashOutViewMode.LIST_MODE) {
                items.add(new CashOutItemWrapper(bet, autoCashOut, 9));
            } else {
                items.add(new CashOutItemWrapper(bet, autoCashOut, 2));
                items.add(new CashOutItemWrapper(bet, autoCashOut, 3));
                items.add(new CashOutItemWrapper(bet, autoCashOut, 4));
            }
            // matchIds is shared across all bets, so a selection id that appears in several bets
            // is subscribed only once.
            for (BetSelection selection : bet.selections) {
                if (matchIds.contains(selection.id)) {
                    continue;
                }

                // A selection with no sport or category id cannot build topics. It is logged and
                // reported with the trace id and country, and only that selection is skipped.
                if (TextUtils.isEmpty(selection.sportId) || TextUtils.isEmpty(selection.categoryId)) {
                    Logger.tag("SB_API").error("Incorrect data: %s", selection.toString());
                    String msg;
                    if (TextUtils.isEmpty(selection.sportId)) {
                        msg = "sportId is empty";
                    } else if (TextUtils.isEmpty(selection.categoryId)) {
                        msg = "categoryId is empty";
                    } else {
                        msg = "";
                    }
                    IllegalStateException e = new IllegalStateException("elmeLioGame/openbets: incorrect data");
                    ArrayList<Pair<String, String>> extra = new ArrayList<>();
                    extra.add(new Pair<>("TraceId", traceId));
                    extra.add(new Pair<>("Country", CountryManager.getCountryCode()));
                    extra.add(new Pair<>("Bet", bet.toString()));
                    extra.add(new Pair<>("BetSelection", selection.toString()));
                    ActivityNavigator.reportError("Incorrect data", msg, e, extra);
                    continue;
                }

                matchIds.add(selection.id);

                // The sport and category ids are passed through
                // ColonSegmentUtils.substringAfterLastColon before being put into the topic
                // strings.
                String sportId = ColonSegmentUtils.substringAfterLastColon(selection.sportId);
                String catId = ColonSegmentUtils.substringAfterLastColon(selection.categoryId);

                String topic = TopicInfoKt.generateTopicString(TopicType.EVENT_STATUS, info ->
                        setEventTopicInfo(sportId, catId, selection, info));
                subscribedTopics.add(topic);

                topic = TopicInfoKt.generateTopicString(TopicType.MARKET_STATUS, info ->
                        setMarketTopicInfo(sportId, catId, selection, info));
                subscribedTopics.add(topic);

                topic = TopicInfoKt.generateTopicString(TopicType.MARKET_ODDS, info ->
                        setOddsTopicInfo(sportId, catId, selection, info));
                subscribedTopics.add(topic);
            }
        }

        // All topics are subscribed only after the set is complete, so duplicate topic strings
        // from different selections are subscribed once.
        for (String topic : subscribedTopics) {
            SocketPushManager.getInstance().subscribeTopic(new GroupTopic(topic), this);
        }

        // A pager row is added when there is more than one known page, when page 1 reports more
        // data, or when the user is past page 1. With unlimited paging (pageCount -1) only the
        // last two tests apply: page 1 with no more data gets no pager.
        if (pageCount > 1 || currentPage == 1 && hasCurrentMore || currentPage > 1) {
            if (!hasSourceTag()) {
                items.add(new CashOutItemWrapper(null, null, 7));
            }
        }
    }

    public void setCallback(CashOutCallback callback) {
        this.callback = callback;
    }

    /**
     * availSells below 0 means a full cash out: the chances line is hidden and the generic success
     * title is used. Otherwise the remaining partial count is shown, with the plural word for
     * counts above 1. Both the dialog and the popup report the bet as finished with availSells >=
     * 0, which is true after a partial.
     */
    void showCashoutDone(final int availSells, String totalValue, final String betId) {
        hideFloat();

        // Inside MivoRioActivity the result is a dialog. Elsewhere it is a full-screen popup over
        // the fragment's view.
        final boolean listCashOutMode = this.fragment.getActivity() instanceof MivoRioActivity;

        View contentView = LayoutInflater.from(context).inflate(listCashOutMode ? R.layout.spr_cashout_done : R.layout.spr_cashout_done_pop_window, null);
        TextView txtValue = contentView.findViewById(R.id.value);
        TextView txtChance = contentView.findViewById(R.id.txt2);
        txtValue.setText(CountryManager.prefixCurrency(totalValue));

        if (availSells < 0) {
            txtChance.setVisibility(View.GONE);

            TextView txtTitle = contentView.findViewById(R.id.txt);
            txtTitle.setText(R.string.live__cashout_successed);
        } else {
            String chance = availSells > 1 ?
                    context.getString(R.string.live__l_chances) :
                    context.getString(R.string.live__l_chance);
            txtChance.setVisibility(View.VISIBLE);
            txtChance.setText(context.getString(R.string.live__vcount_vchance_left_to_do_partial_cashout, String.valueOf(availSells), chance));

            TextView txtTitle = contentView.findViewById(R.id.txt);
            txtTitle.setText(R.string.cashout__partial_cashout_succeeded);

            // Only the partial path clears the in-flight guard here, so the same bet can be cashed
            // out again.
            instantBetId = "";
        }

        if (listCashOutMode) {
            new AlertDialog.Builder(context)
                    .setView(contentView)
                    .setCancelable(false)
                    .setPositiveButton(R.string.common_functions__ok, (di, wi) -> {
                        onCashoutDoneConfirm(betId, availSells, di, wi);
                    }).show();
        } else {
            // The popup fills the screen, takes no focus and ignores outside touches, so it closes
            // only through the clicks set below.
            final PopupWindow popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setAnimationStyle(android.R.style.Animation);
            popWindow.setFocusable(false);
            popWindow.setOutsideTouchable(false);

            contentView.setOnClickListener(v3 -> {
                onCashoutDonePopupClick(betId, availSells, popWindow, v3);
            });
            // The inner container gets a click listener that does nothing, so taps inside the card
            // are used up and do not reach the outer view's dismiss handler.
            View btnClose = contentView.findViewById(R.id.container);
            btnClose.setOnClickListener(CashOutAdapter::onNoOp);

            TextView ok = contentView.findViewById(R.id.btn_ok);
            ok.setOnClickListener(v3 -> {
                onCashoutDoneOkClicked(betId, availSells, popWindow, v3);
            });

            popWindow.showAtLocation(fragment.getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void onCashoutDonePopupClick(String betId, int availSells, PopupWindow popWindow, View w) {
        fragment.onCashOutFinished(betId, availSells >= 0);
        popWindow.dismiss();
    }

    private static void onNoOp(View v3) {
    }

    private void onCashoutDoneConfirm(String betId, int availSells, DialogInterface di, int wi) {
        fragment.onCashOutFinished(betId, availSells >= 0);
    }

    private void onCashoutDoneOkClicked(String betId, int availSells, PopupWindow popWindow, View v3) {
        fragment.onCashOutFinished(betId, availSells >= 0);
        popWindow.dismiss();
    }

    /**
     * A connection failure shows the "try again later" message, and every other error shows the
     * generic "failed to load" message.
     */
    void showError(Throwable t) {
        ToastUtils2.showLongRes(t instanceof ConnectException ?
                R.string.common_feedback__something_went_wrong_please_try_again_later : R.string.common_feedback__faild_to_load_data_pls_try_again);
    }

    /**
     * The default panel opens on the instant tab with init set to true, which the bound views
     * receive as their init flag.
     */
    void showFloatDefault(CashOutItemWrapper item) {
        showFloat(item, 0, true);
    }

    /**
     * Rebuilds the panel for the given item. The tabs and all three listeners are recreated each
     * time, so they capture this item and not an earlier one. The fragment must be attached,
     * because its context and activity content frame are used when the panel is first created.
     */
    @SuppressLint("InflateParams")
    public void showFloat(final CashOutItemWrapper item, final int tabIndex, boolean init) {
        Logger.tag("SB_CASHOUT").log("showFloat, tabIndex: " + tabIndex + ", item: " + item);
        if (floatView == null) {
            floatView = (CashoutFloatView) LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.spr_cash_out_button, null);
            FrameLayout rootView = fragment.getActivity().findViewById(android.R.id.content);
            rootView.addView(floatView);
            floatView.setOnClickListener(this::onFloatClicked);
        }

        NewIconState autoNewIconState =
                item.hasAutoCashOut() ? NewIconState.CHECKED : (CashOutUtils.isAutoTabNewIconEnabled() ? NewIconState.NEW : NewIconState.NONE);

        // Listeners are removed before the tabs, so removing the old tabs cannot run the old
        // item's selection handler.
        floatView.tabLayout.clearOnTabSelectedListeners();
        floatView.tabLayout.removeAllTabs();
        floatView.tabLayout.addTab(createTab(floatView.tabLayout, R.string.cashout__instant, NewIconState.NONE));
        floatView.tabLayout.addTab(createTab(floatView.tabLayout, R.string.cashout__auto, autoNewIconState));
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
        // TabLayout auto-selects the first tab added, so selecting tab 0 again only counts as a
        // reselect. That is why updateTabVisibility is also called directly.
        floatView.tabLayout.getTabAt(tabIndex).select();
        updateTabVisibility(item, tabIndex);
        floatView.setVisibility(View.VISIBLE);

        floatView.instantView.bind(item, new InstantCashoutView.CashOutActionListener() {
            @Override
            public void onSeekProgress(int progress) {
                instantStake = progress;
            }

            @Override
            public void onPartialCashOut(CashOutItemWrapper item, boolean isPartial) {
                instantCashoutOrConfirm(item, isPartial);
            }

            @Override
            public void onRefresh(CashOutItemWrapper item) {
                refreshCashOutStatus(item);
            }
        }, betConfig, init);

        floatView.autoView.bind(item, new AutoCashoutSettingView.SettingListener() {
            @Override
            public void onStakeChanged(int stake) {
                autoStake = stake;
                Logger.tag("SB_CASHOUT").log("CashOut item: %s", item.bet.cashOut);
                Logger.tag("SB_CASHOUT").log("getCashoutAmount (instant): %s", item.bet.cashOut.getInstantCashOutAmount(autoStake));
                Logger.tag("SB_CASHOUT").log("usedStake: %s", item.bet.cashOut.getAutoCashoutUsedStake(autoStake));
                Logger.tag("SB_CASHOUT").log("triggerAmount: %s", item.bet.cashOut.getAutoCashOutAmount(autoStake));
                Logger.tag("SB_CASHOUT").log("fullTriggerAmount: %s", item.bet.cashOut.getAutoCashOutMaxAmount());
            }

            @Override
            public void onAutoCashOut(CashOutItemWrapper item, boolean isPartial) {
                requestAutoCashOut(item, isPartial);
            }
        }, betConfig, init);

        floatView.resultView.bind(item, new AutoCashoutResultView.OnRuleActionListener() {
            @Override
            public void onCreateAnotherRule(CashOutItemWrapper item) {
                showAutoSettings();
            }

            @Override
            public void onRemoveRule(CashOutItemWrapper item) {
                // autoStake is reset before the rule is removed, so a later rule starts from the
                // full stake value.
                autoStake = 1000000;
                cancelAutoCashOut(item);
            }
        });
    }

    /**
     * Tapping the panel's background closes it, resets both stakes, cancels a pending bet refresh
     * and rebinds the whole list.
     */
    private void onFloatClicked(View v) {
        hideFloat();

        instantStake = 1000000;
        autoStake = 1000000;
        if (betCall != null) {
            betCall.cancel();
            betCall = null;
        }
        notifyDataSetChanged();
    }

    /**
     * The dialog cannot be cancelled by the user, so every path that calls this must end in
     * dismissLoading.
     */
    void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(context, R.style.BrandProgressDialogTheme);
        }
        loadingDialog.setMessage(context.getString(R.string.common_functions__loading));
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * The check-update button navigates to the ME destination through the platform service.
     */
    void showVersionNotSupported() {
        new AlertDialog.Builder(context)
                .setMessage(R.string.cashout__cur_ver_not_support)
                .setCancelable(false)
                .setNegativeButton(R.string.common_functions__cancel, null)
                .setPositiveButton(R.string.common_functions__check_update, (dialog, which) -> {
                    onCheckUpdateClicked(dialog, which);
                }).show();
    }

    private static void onCheckUpdateClicked(DialogInterface dialog, int which) {
        ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME));
    }

    /**
     * Collapses the expanded bet. Card mode example: [header, sel, sel, stake, action] with pos 1
     * and 2 selections becomes [header, stake, action], and a shorthand row is inserted at 1. If
     * the selection rows are no longer in items, nothing changes and expandedItem stays set.
     */
    void removeExpandedItems() {
        if (expandedItem == null || expandedItem.matchFullList.isEmpty()) {
            return;
        }

        int pos = items.indexOf(expandedItem.matchFullList.getFirst());
        if (pos < 0) {
            return;
        }

        int subitemCount = expandedItem.matchFullList.size();
        items.removeAll(expandedItem.matchFullList);
        expandedItem.matchFullList.clear();

        notifyItemRangeRemoved(pos, subitemCount);

        // In list mode the stake and action rows that follow the selections are removed too, and a
        // brief row (type 9) takes their place.
        if (displayMode == CashOutViewMode.LIST_MODE) {
            // 删除Stake,ExpandViewHolder
            for (int i = 0; i < 2; i++) {
                items.remove(pos);
                notifyItemRemoved(pos);
            }
            items.add(pos, new CashOutItemWrapper(expandedItem.bet, expandedItem.autoCashOut, 9));
        } else {
            items.add(pos, new CashOutItemWrapper(expandedItem.bet, expandedItem.autoCashOut, 2));
        }

        notifyItemInserted(pos);
        expandedItem = null;
    }

    /**
     * Unsubscribes every topic but keeps the set, so a later setData unsubscribes the same topics
     * again before rebuilding.
     */
    public void unsubscribeAll() {
        for (String topic : subscribedTopics) {
            SocketPushManager.getInstance().unsubscribeTopic(new GroupTopic(topic), this);
        }
    }

    /**
     * Copies a settled result onto the matching selection of each bet; only the first match per
     * bet is updated. The expanded bet is also re-sorted, because its type-5 rows read selections
     * by index. All rows are rebound afterwards.
     */
    public void onSelectionResult(SelectionResult.SelectionResultData resultData) {
        // 将最新SelectionResult同步更新到对应的selection中
        for (CashOutItemWrapper item : items) {
            if (item.bet == null) {
                continue;
            }

            // 更新item的selection
            for (BetSelection selection : item.bet.selections) {
                if (TextUtils.equals(selection.id, resultData.getSelectionId())) {
                    selection.status = resultData.getSelectionStatus();
                    break;
                }
            }

            // 更新expanded item的selection,并重新排序
            if (expandedItem != null && TextUtils.equals(item.bet.id, expandedItem.bet.id)) {
                for (BetSelection selection : expandedItem.bet.selections) {
                    if (TextUtils.equals(selection.id, resultData.getSelectionId())) {
                        selection.status = resultData.getSelectionStatus();
                        break;
                    }
                }
                expandedItem.bet.selections = SelectionDisplayKt.sortSelections(expandedItem.bet.selections);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Cancels the pending call held by the last row, if any, and the bet refresh call. betCall
     * itself is not set to null here.
     */
    public void cancelPendingRequests() {
        if (this.items.size() > 0) {
            CashOutItemWrapper wrapper = this.items.get(this.items.size() - 1);
            if (wrapper.pendingCall != null) {
                wrapper.pendingCall.cancel();
                wrapper.pendingCall = null;
            }
        }

        if (this.betCall != null) {
            this.betCall.cancel();
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        return this.items.get(i).type;
    }

    boolean isLoading() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    /**
     * Returns fallback × stakeStr ÷ oddsStr, rounded half up to 2 decimals. StakeViewHolder passes
     * (originStake, stake, potentialWinnings), which scales the potential winnings to the
     * remaining stake. Example: 50 × 6 ÷ 10 = 30.00. A parse error or a zero divisor returns
     * fallback unchanged.
     */
    String calculateWinnings(String oddsStr, String stakeStr, String fallback) {
        try {
            BigDecimal odds = new BigDecimal(fallback);
            BigDecimal stake = new BigDecimal(stakeStr);
            BigDecimal result = odds.multiply(stake).divide(
                    new BigDecimal(oddsStr),
                    2,
                    BigDecimal.ROUND_HALF_UP
            );
            return result.toPlainString();
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Only hides the panel; it stays in the content frame for the next showFloat.
     */
    void hideFloat() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Socket push handler. A payload starting with "{" is an event-status update, and anything
     * else is parsed as a market array. Parse errors are caught inside the helpers, and every row
     * is rebound afterwards.
     */
    @Override
    public void onReceive(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (str.startsWith("{")) {  // event changed
            applyEventUpdate(str);
        } else {
            applyMarketUpdate(str);
        }

        notifyDataSetChanged();
    }

    private void applyEventUpdate(String str) {
        try {
            JSONObject event = new JSONObject(str);
            String topic = event.optString("topic");
            if (!TextUtils.isEmpty(topic)) {
                // The event topic must split on '^' into exactly 5 parts, and part 3 is the event
                // id. Any other shape is ignored.
                String[] arr = topic.split("\\^");
                if (arr.length != 5) {
                    return;
                }

                String eventId = arr[3];

                Set<Bet> updatedBets = new HashSet<>();

                for (CashOutItemWrapper wrapper : items) {
                    // Several rows share one Bet object, so the set makes sure each bet's
                    // selections are scanned once per push.
                    if (wrapper.bet == null || updatedBets.contains(wrapper.bet)) { // avoid unnecessary updating
                        continue;
                    }
                    updatedBets.add(wrapper.bet);

                    for (BetSelection selection : wrapper.bet.selections) {
                        if (eventId.equals(selection.eventId)) {
                            // Only betStatus 1 or 2 is applied, and only when it is higher than
                            // the current market status. A push can raise the status but never
                            // lower it; the default of 0 changes nothing.
                            int betStatus = event.optInt("betStatus");
                            if (betStatus == 1 || betStatus == 2) {
                                if (selection.marketStatus < betStatus) {
                                    selection.marketStatus = betStatus;
                                }
                            }

                            // Every later field is overwritten only when the push carries a
                            // non-empty value. eventStatus and fixtureStartTime use -1 as their
                            // "absent" value.
                            JSONArray gameScores = event.optJSONArray("eventGameScores");
                            if (gameScores != null && gameScores.length() > 0) {
                                selection.gameScore = new ArrayList<>();
                                for (int i = 0; i < gameScores.length(); i++) {
                                    selection.gameScore.add(gameScores.optString(i));
                                }
                            }

                            String period = event.optString("eventMatchPeriod");
                            if (!TextUtils.isEmpty(period)) {
                                selection.period = period;
                            }

                            String match = event.optString("eventMatchStatus");
                            if (!TextUtils.isEmpty(match)) {
                                selection.matchStatus = match;
                            }

                            String palyedSeconds = event.optString("eventPlayedTime");
                            if (!TextUtils.isEmpty(palyedSeconds)) {
                                selection.playedSeconds = palyedSeconds;
                            }

                            String pointScore = event.optString("eventPointScore");
                            if (!TextUtils.isEmpty(pointScore)) {
                                selection.pointScore = pointScore;
                            }

                            String rti = event.optString("eventRemainingTimeInPeriod");
                            if (!TextUtils.isEmpty(rti)) {
                                selection.remainingTimeInPeriod = rti;
                            }

                            String score = event.optString("eventScore");
                            if (!TextUtils.isEmpty(score)) {
                                selection.setScore = score;
                            }

                            int status = event.optInt("eventStatus", -1);
                            if (status > -1) {
                                selection.eventStatus = status;
                            }

                            String home = event.optString("fixtureHomeTeamName");
                            if (!TextUtils.isEmpty(home)) {
                                selection.home = home;
                            }

                            String away = event.optString("fixtureAwayTeamName");
                            if (!TextUtils.isEmpty(away)) {
                                selection.away = away;
                            }

                            long stime = event.optLong("fixtureStartTime", -1);
                            if (stime > -1) {
                                selection.startTime = stime;
                            }
                        }
                    }

                    // 更新完selection,需要重新排序和刷新
                    if (expandedItem != null && TextUtils.equals(expandedItem.bet.id, wrapper.bet.id)) {
                        expandedItem.bet.selections = SelectionDisplayKt.sortSelections(wrapper.bet.selections);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyMarketUpdate(String str) {
        try {
            JSONArray market = new JSONArray(str);
            String topics = market.getString(0);
            // A market push topic must split on '^' into exactly 8 parts: part 3 is the event id,
            // part 5 the market id and part 6 the specifier. A "~" specifier matches selections
            // with no specifier.
            String[] arr1 = topics.split("\\^");
            if (arr1.length != 8) {
                return;
            }

            String eventId = arr1[3];
            String marketId = arr1[5];
            String specifier = arr1[6];

            Set<Bet> updatedBets = new HashSet<>();

            for (CashOutItemWrapper wrapper : items) {
                if (wrapper.bet == null || updatedBets.contains(wrapper.bet)) { // avoid unnecessary updating
                    continue;
                }
                updatedBets.add(wrapper.bet);

                for (BetSelection selection : wrapper.bet.selections) {
                    if (eventId.equals(selection.eventId)
                            && marketId.equals(selection.marketId)
                            && (specifier.equals(selection.specifier)
                            || TextUtils.isEmpty(selection.specifier) && specifier.equals("~"))) {
                        // Element 2 of the push is the market status, and element 8 is the
                        // optional odds array.
                        selection.marketStatus = Integer.parseInt(market.getString(2));

                        JSONArray oddArr = market.optJSONArray(8);
                        if (oddArr != null && oddArr.length() > 0) {
                            for (int j = 0; j < oddArr.length(); j++) {
                                String oddStr = oddArr.getString(j);
                                // Each odds entry is split on '#': part 0 is the outcome
                                // ID, part 2 the odds and part 3 the active flag.
                                String[] oddInfo = oddStr.split("#");
                                if (selection.outcomeId.equals(oddInfo[0])) {
                                    try {
                                        // oddsFlag becomes 1 when the odds rise and 2 when they
                                        // fall, for example 1.80 to 2.05 gives 1. Equal odds keep
                                        // the previous flag. If either value cannot be parsed, the
                                        // flag is left alone but the new odds are still copied.
                                        float oddV = Float.parseFloat(oddInfo[2]);
                                        float currentOddV = Float.parseFloat(selection.currentOdds);
                                        if (oddV > currentOddV) {
                                            selection.oddsFlag = 1;
                                        } else if (oddV < currentOddV) {
                                            selection.oddsFlag = 2;
                                        }
                                    } catch (Exception e) {
                                        // ignore
                                    }
                                    selection.currentOdds = oddInfo[2];
                                    // A non-numeric active flag throws out to the outer catch,
                                    // which stops processing the rest of this push.
                                    selection.isOutcomeActive = Integer.parseInt(oddInfo[3]);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner class because it reads the adapter's paging fields and callback when it binds and when
     * it is clicked.
     */
    private class PagerViewHolder extends CashOutViewHolder implements View.OnClickListener {
        ImageButton prevButton;
        ImageButton nextButton;
        TextView centerView;
        TextView totalView;
        TextView curView;

        PagerViewHolder(View itemView, final List<CashOutItemWrapper> items) {
            super(itemView, items);
            this.curView = itemView.findViewById(R.id.cur);
            this.totalView = itemView.findViewById(R.id.total);
            this.centerView = itemView.findViewById(R.id.center);
            this.prevButton = itemView.findViewById(R.id.pre);
            this.nextButton = itemView.findViewById(R.id.next);
            this.prevButton.setOnClickListener(this);
            this.nextButton.setOnClickListener(this);

            // The enabled state is added before the wildcard because StateListDrawable uses the
            // first matching state. The other order would give disabled buttons the enabled tint.
            StateListDrawable left = new StateListDrawable();
            left.addState(
                    new int[]{android.R.attr.state_enabled},
                    DrawableTint.tintResource(
                            itemView.getContext(),
                            R.drawable.spr_ic_chevron_left_gray,
                            ContextCompat.getColor(context, R.color.text_type1_tertiary)
                    )
            );
            left.addState(
                    StateSet.WILD_CARD,
                    DrawableTint.tintResource(
                            itemView.getContext(),
                            R.drawable.spr_ic_chevron_left_gray,
                            ContextCompat.getColor(context, R.color.text_type2_tertiary)
                    )
            );
            prevButton.setImageDrawable(left);

            StateListDrawable right = new StateListDrawable();
            right.addState(
                    new int[]{android.R.attr.state_enabled},
                    DrawableTint.tintResource(
                            itemView.getContext(),
                            R.drawable.spr_ic_chevron_right_gray,
                            ContextCompat.getColor(context, R.color.text_type1_tertiary)
                    )
            );
            right.addState(
                    StateSet.WILD_CARD,
                    DrawableTint.tintResource(
                            itemView.getContext(),
                            R.drawable.spr_ic_chevron_right_gray,
                            ContextCompat.getColor(context, R.color.text_type2_tertiary)
                    )
            );
            nextButton.setImageDrawable(right);
        }

        private void navigate(boolean isNext) {
            if (callback != null) {
                callback.onPageChanged(isNext ? CashOutPagePosition.NEXT : CashOutPagePosition.PREV);
            }
        }

        /**
         * Unlimited paging hides the counters. Previous is disabled only on page 1, and Next is
         * enabled when more pages are known or the server reports more. Example: pageCount 3,
         * currentPage 3 and hasMore false disables Next.
         */
        @Override
        public void bind(int i) {
            if (pageCount == -1) {
                totalView.setVisibility(View.GONE);
                curView.setVisibility(View.GONE);
                centerView.setVisibility(View.GONE);
            } else {
                totalView.setVisibility(View.VISIBLE);
                curView.setVisibility(View.VISIBLE);
                centerView.setVisibility(View.VISIBLE);
                totalView.setText(String.valueOf(pageCount));
                curView.setText(String.valueOf(currentPage));
            }

            prevButton.setEnabled(currentPage != 1);
            nextButton.setEnabled(pageCount > currentPage || hasMore);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.next) {
                navigate(true);
            } else if (v.getId() == R.id.pre) {
                navigate(false);
            }
        }
    }

    /**
     * Static class, so it gets the callback when it is built and not from the adapter field.
     */
    private static class HeaderViewHolder extends CashOutViewHolder {

        TextView titleView;
        TextView liveView;
        View divideLine;
        View importSimContainer;
        ImageView shareView;

        public HeaderViewHolder(View itemView, final List<CashOutItemWrapper> items, CashOutCallback callback) {
            super(itemView, items);
            titleView = itemView.findViewById(R.id.title);
            liveView = itemView.findViewById(R.id.live);
            divideLine = itemView.findViewById(R.id.divide_line);
            importSimContainer = itemView.findViewById(R.id.import_sim_container);
            // The row's share code is stored in the tag by bind. A tag of the wrong type ends the
            // click without calling the callback.
            importSimContainer.setOnClickListener(v -> {
                String shareCode;
                try {
                    shareCode = (String) v.getTag();
                } catch (Exception e) {
                    return;
                }
                if (callback != null) {
                    callback.onBetIdChanged(shareCode);
                }
            });
            shareView = itemView.findViewById(R.id.share);
            // Share taps are debounced to 500 ms. The ShareBookingInfo built in bind is read back
            // from the tag and passed to the callback.
            ViewExtensionsKt.setOnSafeClickListener(
                    shareView, 500L,
                    v -> {
                        ShareBookingInfo data;
                        try {
                            data = (ShareBookingInfo) v.getTag();
                        } catch (Exception e) {
                            return null;
                        }

                        if (callback != null) {
                            callback.onTabSelected(data);
                        }
                        return null;
                    }
            );
        }

        /**
         * A bet counts as having a live event when some selection is in a live market according to
         * JalvedorSettings and its eventStatus is 2 or lower.
         */
        private boolean hasLiveEvent(List<BetSelection> selections) {
            for (BetSelection selection : selections) {
                if (JalvedorSettings.isLiveMarket(selection.sportId, selection.marketId, selection.haveLive) && selection.eventStatus <= 2) {  // live event
                    return true;
                }
            }
            return false;
        }

        @Override
        public void bind(int i) {
            CashOutItemWrapper wrapper = this.getItem(i);
            if (wrapper == null) {
                return;
            }
            // Sharing is enabled only when the bet has both a share code and a share URL. The tag
            // then holds one booking entry per selection.
            if (!TextUtils.isEmpty(wrapper.bet.shareCode) && !TextUtils.isEmpty(wrapper.bet.shareUrl)) {
                shareView.setEnabled(true);
                ArrayList<ShareBookingInfo.BookingInfo> bookingInfos = new ArrayList<>();
                for (BetSelection selection : wrapper.bet.selections) {
                    ShareBookingInfo.BookingInfo info = new ShareBookingInfo.BookingInfo(
                            selection.sportId,
                            selection.eventId,
                            selection.categoryId,
                            selection.tournamentId,
                            selection.tournamentName,
                            selection.home,
                            selection.away,
                            selection.marketId,
                            selection.marketDesc,
                            selection.specifier,
                            selection.outcomeId,
                            selection.outcomeDesc,
                            selection.odds
                    );
                    bookingInfos.add(info);
                }
                shareView.setTag(new ShareBookingInfo(
                        wrapper.bet.shareCode,
                        wrapper.bet.shareUrl,
                        bookingInfos
                ));
            } else {
                shareView.setEnabled(false);
            }

            importSimContainer.setTag(wrapper.bet.shareCode);

            Bet bet = wrapper.bet;
            String orderType = bet.orderType;
            // A system bet, detected by comparing with the localized "system" string, gets its bet
            // type appended. Bets with more than one combination also get the combination count.
            if (orderType.equals(titleView.getContext().getString(R.string.common_functions__system))) {
                orderType += " - " + bet.betType;
            }
            if (bet.combinationNum > 1) {
                orderType += titleView.getContext().getString(R.string.app_common__cashout_header, String.valueOf(bet.combinationNum));
            }
            titleView.setText(orderType);


            if (wrapper.bet.isLive()) {
                liveView.setVisibility(View.VISIBLE);
            } else {
                liveView.setVisibility(View.GONE);
            }
            // The import-sim entry needs simulation to be active, a live event and a share code.
            // INVISIBLE keeps its space in the layout, and the divider shows only when both this
            // entry and the share icon are visible.
            boolean showImportSim = SimShareData.INSTANCE.isSimulatedActive() && hasLiveEvent(bet.selections) && !TextUtils.isEmpty(wrapper.bet.shareCode);
            importSimContainer.setVisibility(showImportSim ? View.VISIBLE : View.INVISIBLE);
            divideLine.setVisibility(showImportSim && shareView.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Card-mode summary of a bet's matches with an expand button that loads the full selection
     * rows.
     */
    private class MatchShorthandViewHolder extends CashOutViewHolder {
        TextView moreText;
        TextView expandButton;
        LinearLayout matchContainer;

        public MatchShorthandViewHolder(View itemView, final List<CashOutItemWrapper> items) {
            super(itemView, items);
            this.matchContainer = itemView.findViewById(R.id.match);
            this.moreText = itemView.findViewById(R.id.more);
            this.expandButton = itemView.findViewById(R.id.expand);

            this.expandButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(
                            itemView.getContext(),
                            R.drawable.spr_ic_arrow_drop_down_green_24dp
                    ), null);

            ViewExtensionsKt.setOnSafeClickListener(
                    this.expandButton, 500L,
                    v -> {
                        MatchShorthandViewHolder.this.onClick(v);
                        return null;
                    }
            );
        }

        /**
         * The tag holds the row bound last. Loading is shown first, then any other expanded bet is
         * collapsed before this one's detail is requested.
         */
        private void onClick(View v) {
            final CashOutItemWrapper item = (CashOutItemWrapper) v.getTag();
            showLoading();
            removeExpandedItems();
            openMatchDetail(item);
        }

        @Override
        public void bind(int i) {
            CashOutItemWrapper item = this.getItem(i);
            if (item == null) {
                return;
            }

            // Recycled holders still have the views of their previous bet, so the container is
            // cleared before one team-info view is added per shorthand entry.
            this.matchContainer.removeAllViews();
            for (kotlin.Pair<CharSequence, CharSequence> pair : item.getMatchShorthand().values()) {
                CashOutTeamInfoView info = new CashOutTeamInfoView(this.matchContainer.getContext());
                info.setData(pair);
                this.matchContainer.addView(info);
            }

            this.expandButton.setTag(item);

            int num = item.getMoreMatchCount();
            if (num > 0) {
                this.moreText.setVisibility(View.VISIBLE);
                if (num > 1) {
                    this.moreText.setText(this.moreText.getResources().getString(R.string.bet_history__and_vcount_other_matches, String.valueOf(num)));
                } else {
                    this.moreText.setText(this.moreText.getResources().getString(R.string.bet_history__and_1_other_match));
                }
            } else {
                this.moreText.setVisibility(View.GONE);
            }
        }
    }

    private class StakeViewHolder extends CashOutViewHolder {
        int secondaryColor;
        TextView stakeTitle;
        TextView winTitle;
        TextView stakeView;
        TextView winView;

        StakeViewHolder(View itemView, final List<CashOutItemWrapper> items) {
            super(itemView, items);

            this.stakeTitle = itemView.findViewById(R.id.stake_title);
            this.winTitle = itemView.findViewById(R.id.win_title);
            this.stakeView = itemView.findViewById(R.id.stake);
            this.winView = itemView.findViewById(R.id.win);
            this.secondaryColor = ContextCompat.getColor(
                    itemView.getContext(),
                    R.color.text_type1_secondary
            );
        }

        @Override
        public void bind(int i) {
            CashOutItemWrapper wrapper = this.getItem(i);
            if (wrapper == null) {
                return;
            }

            Bet bet = wrapper.bet;

            // The title changes to "remaining stake" once the stake differs from the original
            // stake, which happens after a partial cash out.
            this.stakeTitle.setText(TextUtils.equals(bet.stake, bet.originStake) ? R.string.common_functions__stake : R.string.cashout__remaining_stake);
            this.stakeView.setText(AmountFormatter.format(bet.stake));
            this.winTitle.setText(betConfig.isTaxEnabled() ? R.string.component_jalvedor__to_win : R.string.component_cashout__pot_win);
            this.winView.setText(AmountFormatter.format(calculateWinnings(bet.originStake, bet.stake, bet.potentialWinnings)));
        }
    }

    /**
     * Action row under a bet. item is set in bind, so both buttons act on the row bound most
     * recently: the cash out button opens the instant tab and the detail button the auto tab, each
     * through refreshBet.
     */
    private class ExpandViewHolder extends CashOutViewHolder {

        ConstraintLayout autoCashOutContainer;
        TextView noCashoutReason;
        TextView cashOutButton;
        TextView autoCashOutStatus;
        CashOutItemWrapper item;
        ImageView autoCashOutIcon;

        public ExpandViewHolder(View itemView, final List<CashOutItemWrapper> items) {
            super(itemView, items);

            cashOutButton = itemView.findViewById(R.id.cash_out);
            ViewExtensionsKt.setOnSafeClickListener(
                    cashOutButton, 500L,
                    v -> ExpandViewHolder.this.onCashOutClick(v)
            );
            noCashoutReason = itemView.findViewById(R.id.no_cashout_reason);
            autoCashOutContainer = itemView.findViewById(R.id.auto_cashout_info_container);
            autoCashOutIcon = itemView.findViewById(R.id.auto_cashout_status_icon);
            autoCashOutStatus = itemView.findViewById(R.id.auto_cashout_status);
            View checkView = itemView.findViewById(R.id.btn_auto_cashout_detail);
            ViewExtensionsKt.setOnSafeClickListener(
                    checkView, 500L,
                    v -> ExpandViewHolder.this.onAutoDetailClick(v)
            );
        }

        private Unit onCashOutClick(View view) {
            refreshBet(false, item);
            return null;
        }

        private Unit onAutoDetailClick(View view) {
            refreshBet(true, item);
            return null;
        }

        @Override
        public void bind(int i) {
            final CashOutItemWrapper item = this.getItem(i);
            if (item == null) {
                return;
            }
            this.item = item;

            // A non-cashable bet with no reason shows a disabled "unavailable" button. With a
            // reason, the button is hidden and the reason text is shown instead.
            if (!item.bet.isCashable) {
                if (TextUtils.isEmpty(item.bet.notCashableReason)) {
                    this.cashOutButton.setVisibility(View.VISIBLE);
                    this.cashOutButton.setEnabled(false);
                    this.cashOutButton.setText(R.string.bet_history__cashout_unavailable);
                    this.noCashoutReason.setVisibility(View.GONE);
                } else {
                    this.cashOutButton.setVisibility(View.GONE);
                    this.noCashoutReason.setVisibility(View.VISIBLE);
                    this.noCashoutReason.setText(item.bet.notCashableReason);
                }
            } else { //bet cashable
                this.noCashoutReason.setVisibility(View.GONE);
                this.cashOutButton.setVisibility(View.VISIBLE);
                boolean isUnavailable = BetStatusKt.isBetUnavailable(item.bet, false, false, false);
                this.cashOutButton.setEnabled(!isUnavailable);
                this.cashOutButton.setText(isUnavailable ? R.string.bet_history__cashout_unavailable : R.string.cashout__cashout);
            }

            AutoCashOut autoCashOut = this.item.autoCashOut;
            // A successful auto cash out is checked before an active rule, so it wins when both
            // are true. Only an active rule shows the status icon.
            if (autoCashOut != null && autoCashOut.isAutoCashoutSuccessful()) {
                autoCashOutContainer.setVisibility(View.VISIBLE);
                autoCashOutIcon.setVisibility(View.GONE);
                autoCashOutStatus.setText(R.string.cashout__auto_cashout_successful);
            } else if (autoCashOut != null && autoCashOut.isAutoCashoutCreated()) {
                autoCashOutContainer.setVisibility(View.VISIBLE);
                autoCashOutIcon.setVisibility(View.VISIBLE);
                autoCashOutStatus.setText(R.string.bet_history__auto_cashout_rule_is_on);
            } else {
                autoCashOutContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One selection of the expanded bet. Clicking the team line opens the event detail page, and
     * the hide link collapses the bet.
     */
    private class FullMatchViewHolder extends CashOutViewHolder implements View.OnClickListener {

        TextView resultView;
        SettleDelayHint delayHint;
        ImageView iconView;
        TextView outcomeView;
        TextView liveOddsView;
        TextView marketView;
        View liveOddContainer;
        View liveOddsLabel;
        ImageView arrowView;
        TextView teamView;
        TextView timeScoreView;
        TextView hideView;

        public FullMatchViewHolder(View itemView, final List<CashOutItemWrapper> items) {
            super(itemView, items);

            this.resultView = itemView.findViewById(R.id.result);
            this.delayHint = itemView.findViewById(R.id.delay_info_hint);
            this.iconView = itemView.findViewById(R.id.icon);
            this.outcomeView = itemView.findViewById(R.id.outcome);
            this.marketView = itemView.findViewById(R.id.market);
            this.liveOddContainer = itemView.findViewById(R.id.live_odd_container);
            this.liveOddsLabel = itemView.findViewById(R.id.live_odds_label);
            this.liveOddsView = itemView.findViewById(R.id.live_odds);
            this.arrowView = itemView.findViewById(R.id.arrow);

            this.teamView = itemView.findViewById(R.id.team);
            this.timeScoreView = itemView.findViewById(R.id.time_score_info);
            this.hideView = itemView.findViewById(R.id.hide);

            this.teamView.setOnClickListener(this);
            this.hideView.setOnClickListener(this);
        }

        @Override
        public void bind(int i) {
            CashOutItemWrapper item = this.getItem(i);
            // The selection is read through the row's selectionIndex in the shared bet, so it
            // follows any re-sorting of that bet's selections.
            BetSelection selection = item.getSelection();
            SportRegistry registry = SportRegistry.getInstance();
            SportConfig sport = registry.getSport(selection.sportId);

            try {
                this.delayHint.setVisibility(
                        SettleDelayHelper.shouldShowDelayHint(selection.tournamentId) ?
                                View.VISIBLE :
                                View.GONE
                );
            } catch (Exception e) {
            }

            // The hide link appears only on the last selection row, meaning the next row exists
            // and is not type 5. In [sel, sel, stake], only the second selection shows it.
            if (i + 1 < CashOutAdapter.this.items.size() && getItem(i + 1).type != 5) {
                this.hideView.setVisibility(View.VISIBLE);
                this.hideView.setTag(getItem(i));
            } else {
                this.hideView.setVisibility(View.GONE);
            }

            if (sport != null) {
                iconView.setImageDrawable(sport.getIcon());
            } else {
                iconView.setImageResource(R.drawable.ic_sport_default);
            }
            this.outcomeView.setText(selection.outcomeDesc + " @ " + selection.odds);
            this.outcomeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, selection.banker ? R.drawable.spr_cashout_banker : 0, 0);
            this.marketView.setText(selection.marketDesc);

            SpanBuilder teamsBuilder = new SpanBuilder();
            if (EventStatusHelper.isOutright(selection.eventId)) {
                teamsBuilder.append(selection.tournamentName);
            } else {
                teamsBuilder.append(selection.home).appendSized(" vs ", ViewUtils.dpToPx(this.itemView.getContext(), 12)).append(selection.away);
            }
            SpanBuilder underlinedTeams = new SpanBuilder();
            underlinedTeams.appendUnderlined(teamsBuilder);
            this.teamView.setText(underlinedTeams);
            this.teamView.setTag(selection);

            liveOddContainer.setVisibility(View.GONE);

            // eventStatus 0 shows the start time, 1 and 2 show live odds and score, and any other
            // value shows a final-score line. Outright events skip the time or score line where it
            // has no meaning.
            switch (selection.eventStatus) {
                case 0: // prematch
                    if (EventStatusHelper.isOutright(selection.eventId)) {
                        this.timeScoreView.setVisibility(View.GONE);
                    } else {
                        timeScoreView.setText(CashOutAdapter.this.dateFormat.format(new Date(selection.startTime)));
                        this.timeScoreView.setVisibility(View.VISIBLE);
                    }
                    break;

                case 1:
                case 2: // live
                    liveOddContainer.setVisibility(View.VISIBLE);
                    // Live odds are shown only when they are present, the outcome is active (1)
                    // and the market status is 0. Otherwise a greyed label says "unavailable" for
                    // market status 3 or "suspended" for anything else.
                    if (TextUtils.isEmpty(selection.currentOdds) || selection.isOutcomeActive != 1 || selection.marketStatus != 0) {
                        liveOddsLabel.setVisibility(View.GONE);
                        liveOddsView.setVisibility(View.VISIBLE);
                        if (selection.marketStatus == 3) {
                            liveOddsView.setText(R.string.cashout__live_odd_unavailable);
                        } else {
                            liveOddsView.setText(R.string.cashout__live_odd_suspended);
                        }
                        liveOddsView.setBackgroundColor(ContextCompat.getColor(context, R.color.background_type1_primary));
                        liveOddsView.setTextColor(ContextCompat.getColor(context, R.color.text_type2_tertiary));
                        arrowView.setVisibility(View.GONE);
                    } else {
                        liveOddsLabel.setVisibility(View.VISIBLE);
                        liveOddsView.setText(selection.currentOdds);
                        liveOddsView.setTextColor(ContextCompat.getColor(context, R.color.text_type1_primary));
                        liveOddsView.setBackgroundColor(Color.TRANSPARENT);
                        if (selection.oddsFlag == 1) {
                            arrowView.setVisibility(View.VISIBLE);
                            arrowView.setImageDrawable(DrawableTint.tintResource(
                                    arrowView.getContext(),
                                    R.drawable.spr_ic_arrow_upward_black_24dp,
                                    ContextCompat.getColor(context, R.color.brand_secondary)
                            ));
                        } else if (selection.oddsFlag == 2) {
                            arrowView.setVisibility(View.VISIBLE);
                            arrowView.setImageDrawable(DrawableTint.tintResource(
                                    arrowView.getContext(),
                                    R.drawable.spr_ic_arrow_downward_black_24dp,
                                    ContextCompat.getColor(context, R.color.warning_primary)
                            ));
                        } else {
                            arrowView.setVisibility(View.GONE);
                        }
                    }

                    CharSequence gameScores = "";
                    if (sport != null) {
                        gameScores = SelectionDisplayKt.buildLiveScore(selection, sport, true);
                    }

                    if (TextUtils.isEmpty(gameScores)) {
                        this.timeScoreView.setText(R.string.common_functions__not_available);
                    } else {
                        this.timeScoreView.setText(gameScores);
                    }
                    this.timeScoreView.setVisibility(View.VISIBLE);
                    break;

                default:
                    if (EventStatusHelper.isOutright(selection.eventId)) {
                        this.timeScoreView.setVisibility(View.GONE);
                    } else {
                        SpanBuilder textBuilder = new SpanBuilder();
                        // The three listed sport ids use the "FT" label, and all other sports use
                        // "final".
                        String title = "sr:sport:1".equals(selection.sportId)
                                || "sr:sport:202120001".equals(selection.sportId)
                                || "sr:sport:137".equals(selection.sportId)
                                ? this.itemView.getContext().getString(R.string.bet_history__ft)
                                : this.itemView.getContext().getString(R.string.bet_history__final);
                        String scoreText;
                        if (TextUtils.isEmpty(selection.setScore)) {
                            scoreText = this.itemView.getContext().getString(R.string.common_functions__not_available);
                        } else {
                            scoreText = selection.setScore;
                        }
                        textBuilder.append(title).append(" | ").append(scoreText);
                        this.timeScoreView.setText(textBuilder);
                        this.timeScoreView.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            // Selection status 3 hides both the live odds and the time or score line.
            if (selection.status == 3) {
                liveOddContainer.setVisibility(View.GONE);
                timeScoreView.setVisibility(View.GONE);
            }

            this.resultView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            // Statuses above ONGOING show the settled result. Below or at ONGOING, eventStatus 0
            // or 7 shows "not started" and anything else shows "ongoing".
            if (selection.status > BetStatus.ONGOING.getCode()) {
                if (selection.status == BetStatus.WON.getCode()) {
                    this.resultView.setText(null);
                    this.resultView.setCompoundDrawablesWithIntrinsicBounds(
                            DrawableTint.tintResource(
                                    context,
                                    R.drawable.spr_event_win,
                                    ContextCompat.getColor(context, R.color.brand_secondary)
                            ), null, null, null);
                } else if (selection.status == BetStatus.LOST.getCode()) {
                    this.resultView.setText(R.string.bet_history__lost);
                    this.resultView.setTextColor(ContextCompat.getColor(context, R.color.text_type2_tertiary));
                } else if (selection.status == BetStatus.VOID.getCode()) {
                    this.resultView.setText(R.string.bet_history__void);
                    this.resultView.setTextColor(ContextCompat.getColor(context, R.color.text_type2_tertiary));
                } else if (selection.status == BetStatus.REFUND_ALL.getCode()) {
                    this.resultView.setText(R.string.cashout__refundall);
                    this.resultView.setTextColor(ContextCompat.getColor(context, R.color.text_type1_tertiary));
                }
            } else {
                this.resultView.setText(selection.eventStatus == 0
                        || selection.eventStatus == 7 ?
                        R.string.common_functions__not_start : R.string.bet_history__ongoing);
                this.resultView.setTextColor(ContextCompat.getColor(context, R.color.text_type1_tertiary));
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.hide) {
                removeExpandedItems();
            } else if (v.getId() == R.id.team) {
                // Logs a content view, then builds the event-detail route with the URL-encoded
                // event id. Outrights add market, specifier and sport; other events add prematch
                // when eventStatus is 0 and live otherwise.
                BetSelection selection = (BetSelection) v.getTag();
                try {
                    ServiceLocator.getReportHelperService().logContentView("Cashout_OpenBets", null, null);
                    String pageUrl = RouteFactory.create(Destination.EVENT_DETAIL) +
                            "?eventId=" + URLEncoder.encode(selection.eventId, "UTF-8");
                    if (EventStatusHelper.isOutright(selection.eventId)) {
                        StringBuilder urlBuilder = new StringBuilder(pageUrl);
                        urlBuilder.append("&eventType=outright&marketId=")
                                .append(selection.marketId)
                                .append("&specifier=")
                                .append(selection.specifier)
                                .append("&sportId=")
                                .append(selection.sportId);
                        pageUrl = urlBuilder.toString();
                    } else {
                        pageUrl += (selection.eventStatus == 0 ? "&eventType=prematch" : "&eventType=live");
                    }

                    ServiceLocator.getPiService().navigate(pageUrl);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
