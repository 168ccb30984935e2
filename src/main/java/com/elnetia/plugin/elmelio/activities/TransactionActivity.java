/*
 * Shows the account's transactions filtered by category, paging them from TransactionViewModel 20
 * at a time and grouping rows under sticky month headers. onCreate wires the views first, then the
 * view models, then the list, and requests the first page. Each response then goes through
 * handleTransactionResponse into appendTransactions, which owns the shared transactions list and
 * feeds copies of it to the adapter. Switching category from the title drop-down clears the list,
 * the cursor and the adapter before reloading. Around the list the screen also shows a KYC
 * reminder banner, a withdrawal-block panel driven by the account's audit status, and
 * account-confirmation dialogs driven by the certification status.
 */
package com.elnetia.plugin.elmelio.activities;

import display.DisplayUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.App;
import com.elnetia.android.account.confirm.activity.ConfirmNameActivity;
import com.elnetia.android.account.confirm.activity.NameBvnActivity;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.KYCReminder;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsChangeListener;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IRequireAccount;
import com.elnetia.android.user.kyc.KYCActivity;
import com.elnetia.android.util.PreferenceUtils;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.CustomLinearLayoutManager;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.PullRefreshRecyclerView;
import com.elnetia.plugin.elmelio.data.SportBet;
import com.elnetia.plugin.elmelio.data.Transaction;
import com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel;
import com.elnetia.plugin.elmelio.widget.LoadingView1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import databinding.ActivityTransactionBinding;

import common.DialogConfig;
import common.DialogHelper;
import common.HtmlUtils;

import transactionlist.MobileMoneyFragment;
import transactionlist.SectionDecoration;
import transactionlist.SectionNameProvider;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import web.UrlBuilder;

public class TransactionActivity extends BaseActivity implements com.elnetia.android.account.AccountChangeListener, View.OnClickListener,
        IRequireAccount, com.elnetia.android.account.AccountStateListener {
    
    private ActivityTransactionBinding binding;
    
    /**
     * Every page loaded for the current category, in arrival order. It is cleared on category
     * change and on the first response after a pull-to-refresh. Section headers read it directly,
     * and the adapter gets a copy.
     */
    private final List<Transaction> transactions = new ArrayList();
    /**
     * Category id to label. Insertion order 0 to 5 is kept, and the menu is built in that order.
     */
    private final Map<Integer, String> categoryNames = new LinkedHashMap<>();
    /**
     * Selected category id, matching the keys of categoryNames; 0 means all categories. It is sent
     * with every request.
     */
    private int currentType;
    /**
     * Paging cursor: the tradeId of the last row received. Null asks for the first page.
     */
    private String lastTradeId;
    /**
     * Set by postRefresh so that the next appended page replaces the list instead of extending it.
     */
    private boolean needRefresh;
    /**
     * Set on category change so that ensureAdapter builds a fresh adapter, which then picks up the
     * current showFixStatus.
     */
    private boolean adapterDirty;
    private TextView titleView;
    private List<View> menuItemViews;
    private popup.DropDownPopupWindow menuPopup;
    private MobileMoneyFragment adapter;
    private View.OnClickListener historyClickListener;
    private PullRefreshRecyclerView recyclerView;
    private RelativeLayout menuAnchorView;
    private LoadingView1 loadingView;
    private RelativeLayout withdrawBlockLayout;
    private TextView withdrawBlockTitle;
    private TextView withdrawBlockTip;
    private TextView withdrawBlockAction;
    private View fixStatusView;
    private certstatus.CertStatusViewModel assetsViewModel;
    private boolean fromAccount;
    /**
     * Taken from each successful response. When true, the adapter and the section headers treat
     * position 0 as an extra fix-status row.
     */
    private boolean showFixStatus = false;
    private TextView bannerView;
    private int grayColor;
    private SimpleDateFormat dateFormat;
    private TransactionViewModel transactionViewModel;
    /**
     * In-flight reminder request, kept so that a newer request or onDestroy can cancel it.
     */
    private Call<BaseResponse<KYCReminder>> kycCall;

    /**
     * @param data data
     * @return true has data or nothing to refresh, false has no data and need to show empty view
     */
    private boolean appendTransactions(List<Transaction> data) {
        // Must run before the branches below, since setHasMore uses the adapter.
        ensureAdapter();
        
        // After a pull-to-refresh the old rows are dropped only once new data has arrived, so a
        // failed refresh keeps the old list on screen.
        if (needRefresh) {
            transactions.clear();
            needRefresh = false;
        }
        
        if (data != null) {
            if (data.size() > 0) {
                // The last row's id becomes the cursor for the next load-more call.
                lastTradeId = data.get(data.size() - 1).tradeId;
                // The value is handed to adapter.setNoMore, so true means no further pages. A page
                // shorter than the requested 20 is taken as the end: 15 rows gives true, while
                // exactly 20 rows gives false and keeps load-more active.
                setHasMore(data.size() < 20);
                transactions.addAll(data);
                // The adapter gets a copy, so later changes to transactions do not reach it until
                // the next setData.
                adapter.setData(new ArrayList<>(transactions));
                adapter.notifyDataSetChanged();
                logging.Logger.tag("SB_TRANSACTION").debug("add %d items, total items: %d", data.size(), transactions.size());
                return true;
            } else if (transactions.size() > 0) {
                setHasMore(true);
                return true;
            }
        } else if (transactions.size() > 0) {
            setHasMore(transactions.size() > 20);
            return true;
        }
        
        return false;
    }
    
    private void loadKycReminder() {
        // Only one reminder request is kept alive, so a stale reply cannot overwrite the banner.
        if (kycCall != null) {
            kycCall.cancel();
        }
        
        kycCall = api.ApiService.Factory.getInstance().getKycReminder();
        kycCall.enqueue(new Callback<BaseResponse<KYCReminder>>() {
            @Override
            public void onResponse(Call<BaseResponse<KYCReminder>> call, Response<BaseResponse<KYCReminder>> response) {
                // HTTP failures and unsuccessful API bodies both leave the banner exactly as it
                // was.
                if (!response.isSuccessful()) return;
                
                BaseResponse data = response.body();
                if (data == null || !data.isSuccessful()) return;
                
                Spanned reminder = null;
                String clickHere = HtmlUtils.highlight(getString(R.string.identity_verification__click_here));
                String tapHere = HtmlUtils.highlight(getString(R.string.identity_verification__tap_here));
                // Each known reminder type builds its banner text with a highlighted "click/tap
                // here" phrase filled into a format string.
                switch (((KYCReminder) data.data).getReminder()) {
                    case VERIFICATION_FAIL:
                        reminder = HtmlUtils.fromHtml(String.format(getString(R.string.identity_verification__kyc_reminder_02),
                                tapHere));
                        break;
                    
                    case USER_TIER_CHANGE:
                        reminder = HtmlUtils.fromHtml(getString(R.string.identity_verification__kyc_reminder_03,
                                Integer.toString(((KYCReminder) data.data).getReminderLevel()), clickHere));
                        break;
                    
                    // Beyond the banner, this case also opens a verify-identity dialog right away;
                    // Verify opens KYCActivity and Skip just closes it.
                    case DEPOSIT_PENDING:
                        reminder = HtmlUtils.fromHtml(String.format(getString(R.string.identity_verification__kyc_reminder_04),
                                clickHere));
                        
                        DialogInterface.OnClickListener verifyClick = (di, which) -> {
                            com.elnetia.android.util.ActivityLauncher.startActivity(TransactionActivity.this, KYCActivity.class);
                        };
                        DialogConfig dialog = new DialogConfig(getString(R.string.page_transaction__verify_identity_content),
                                getString(R.string.common_functions__verify), verifyClick,
                                getString(R.string.common_functions__skip), null, getString(R.string.page_withdraw__verify_identity),
                                Integer.valueOf(grayColor));
                        DialogHelper.show(TransactionActivity.this, dialog);
                        break;
                    
                    // Any other reminder hides the banner and returns before a click listener is
                    // attached.
                    default:
                        bannerView.setVisibility(View.GONE);
                        return;
                }
                
                bannerView.setOnClickListener(view -> {
                    // The reminder type is checked again at click time on the same response
                    // object. A failed verification first shows the reject reason in a dialog and
                    // opens KYC with "direct" set only on Resubmit. Other types open KYCActivity
                    // straight away.
                    if (((KYCReminder) data.data).getReminder() == KYCReminder.Reminder.VERIFICATION_FAIL) {
                        Intent intent = new Intent(TransactionActivity.this, KYCActivity.class);
                        intent.putExtra("direct", true);
                        
                        DialogInterface.OnClickListener resubmitClick = (di, which) -> {
                            com.elnetia.android.util.ActivityLauncher.startIntent(TransactionActivity.this, intent);
                        };
                        DialogConfig dialog = new DialogConfig(getString(R.string.identity_verification__verification_failed_content,
                                ((KYCReminder) data.data).getRejectReason()),
                                getString(R.string.identity_verification__resubmit), resubmitClick,
                                getString(R.string.common_functions__cancel), null, getString(R.string.component_bvn__verification_failed),
                                Integer.valueOf(grayColor));
                        DialogHelper.show(TransactionActivity.this, dialog);
                    } else {
                        com.elnetia.android.util.ActivityLauncher.startActivity(TransactionActivity.this, KYCActivity.class);
                    }
                });
                bannerView.setText(reminder);
                bannerView.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onFailure(Call<BaseResponse<KYCReminder>> call, Throwable t) {
                // Network failure hides the banner; an HTTP error response leaves it untouched.
                bannerView.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * Fills the category labels and returns the map's live key set in insertion order. Repeat
     * calls only overwrite the same six keys.
     */
    private Set<Integer> initCategories() {
        categoryNames.put(0, getString(R.string.page_transaction__all_categories));
        categoryNames.put(1, getString(R.string.page_transaction__deposits));
        categoryNames.put(2, getString(R.string.page_transaction__withdrawals));
        categoryNames.put(3, getString(R.string.page_transaction__bets));
        categoryNames.put(4, getString(R.string.page_transaction__winnings));
        categoryNames.put(5, getString(R.string.page_transaction__refunds));
        
        return categoryNames.keySet();
    }
    
    private void ensureAdapter() {
        // Reuses the current adapter unless a category change marked it dirty. showFixStatus is
        // applied only here, so a change in it shows up only when a new adapter is built.
        if (adapter != null && !adapterDirty) return;
        
        adapter = new MobileMoneyFragment(this, new ArrayList<>());
        adapter.setShowFixStatus(showFixStatus);
        adapter.setNoMoreText(getString(R.string.common_functions__no_more_records));
        adapter.setFooterEnabled(true);
        // The footer opens the older-history screen; historyClickListener must already be set by
        // init at this point.
        adapter.setFooterClickListener(historyClickListener);
        adapter.setFooterMode(0);
        recyclerView.setAdapter(adapter);
        adapterDirty = false;
    }
    
    private void updateWithdrawBlock(int auditStatus) {
        // Only audit statuses 11, 12 and 13 show the panel, and every other value hides it. Each
        // status sets its own action and click listener, replacing the one set in init.
        if (auditStatus == 11 || auditStatus == 12 || auditStatus == 13) {
            withdrawBlockLayout.setVisibility(View.VISIBLE);
            withdrawBlockAction.setVisibility(View.VISIBLE);
            String title = null;
            String desc = null;
            String action = null;
            switch (auditStatus) {
                case 11:
                    title = getString(R.string.page_transaction__withdrawals_blocked);
                    desc = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_tip);
                    action = getString(R.string.identity_verification__verify);
                    withdrawBlockAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Status 11 opens the web materials-upload page, tagged as coming from
                            // this screen.
                            String path = "/m/my_accounts/transactions/materials_upload?from=transaction";
                            String url = UrlBuilder.build(path);
                            com.elnetia.android.util.Navigator.getInstance().open(url);
                        }
                    });
                    break;
                
                case 12:
                    title = getString(R.string.page_transaction__withdrawals_blocked) + "(" +
                            getString(R.string.page_transaction__pending_verification) + ")";
                    desc = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_pending_verification_tip);
                    // Pending verification offers no action, so the button is hidden and its
                    // listener removed; action stays null and clears the button text.
                    withdrawBlockAction.setVisibility(View.GONE);
                    withdrawBlockAction.setOnClickListener(null);
                    break;
                
                case 13:
                    title = getString(R.string.page_transaction__withdrawals_blocked) + "(" +
                            getString(R.string.page_transaction__verification_failed) + ")";
                    desc = getString(R.string.component_withdraw_block_tip__withdrawals_blocked_verification_failed_tip);
                    action = getString(R.string.common_functions__contact_us);
                    withdrawBlockAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.elnetia.android.util.ActivityLauncher.contactUs(TransactionActivity.this, support.ContactSource.WITHDRAW);
                        }
                    });
                    break;
                
                default:
                    withdrawBlockLayout.setVisibility(View.GONE);
                    break;
            }
            
            withdrawBlockTitle.setText(title);
            withdrawBlockTip.setText(desc);
            withdrawBlockAction.setText(action);
        } else {
            withdrawBlockLayout.setVisibility(View.GONE);
        }
    }
    
    private void initRecyclerView() {
        recyclerView = binding.recyclerView;
        // Both gestures are delayed through postRefresh and postLoadMore rather than loading at
        // once.
        recyclerView.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postRefresh();
            }
            
            @Override
            public void onLoadMore() {
                postLoadMore();
            }
        });
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);
        
        float density = recyclerView.getResources().getDisplayMetrics().density;
        // Section headers group rows by creation month ("MMMM yyyy" in the device locale).
        // Returning null gives a row no header.
        SectionDecoration decoration = SectionDecoration.Builder.create(new SectionNameProvider() {
            @Override
            public String getSectionName(int position) {
                // The fix-status row at position 0 has no header, and later positions shift down
                // by one. With showFixStatus true, position 3 maps to transactions index 2.
                if (showFixStatus) {
                    if (position < 1) {
                        return null;
                    }
                    
                    position -= 1;
                }
                
                if (position >= 0 && transactions.size() > position) {
                    return dateFormat.format(new Date(transactions.get(position).createTime));
                }
                
                return null;
            }
        })
                .setBackgroundColor(Color.parseColor("#f2f3f5"))
                .setHeight(DisplayUtils.dpToPx(this, 32)) // height
                .setTextColor(Color.parseColor("#353a45")) // textColor
                .setTextSize(DisplayUtils.spToPx(this, 14.0F)) // textSize
                .setTextLeftMargin(DisplayUtils.dpToPx(this, density == 1 ? 10 : 20)) // leftMargin
                .setSticky(true)
                .build();
        recyclerView.addItemDecoration(decoration);
    }
    
    /**
     * handle transaction response
     *
     * @param data transaction response
     */
    private void handleTransactionResponse(BaseResponse<SportBet> data) {
        // Responses arriving after the screen started finishing are ignored.
        if (isFinishing()) return;
        
        if (data != null && data.hasData()) {
            // Stored before appendTransactions so that a newly built adapter and showEmptyState
            // both use this response's value.
            showFixStatus = data.data.showFixStatus;
            // In Nigeria and secondary markets a pending payment replaces the banner with an
            // unstable-payment notice, which may overwrite a KYC reminder. The banner is not
            // hidden again here when hasPending is false.
            if ((region.RegionConfig.isNigeria() || region.RegionConfig.isSecondaryMarket())
                    && data.data.hasPending) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setText(R.string.page_transaction__payment_process_unstable_text__NG);
            }
            boolean appendTransactionsSuccess = appendTransactions(data.data.statements);
            if (appendTransactionsSuccess) {
                loadingView.hide();
            } else {
                showEmptyState();
            }
        } else {
            if (transactions.isEmpty()) {
                loadingView.showError();
            } else {
                loadingView.hide();
                com.elnetia.android.util.ToastUtils.show(R.string.common_feedback__no_internet_connection_try_again, 0);
            }
        }
        // Ends the pull-to-refresh animation on every path except a finishing screen.
        recyclerView.finishRefresh();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the whole activity, so extras such as "parameter" are read again
        // in onCreate.
        recreate();
    }
    
    private void loadTransactions(boolean force) {
        logging.Logger.tag("SB_TRANSACTION").debug("pull data, mType: %s, mLastId: %s", currentType, lastTradeId);
        // Requests the next 20 rows of the current category after the cursor. The full-screen
        // spinner appears only for a forced load that the view model accepted; refresh and
        // load-more pass false and rely on the list's own indicators.
        if (transactionViewModel.requestTransactions(currentType, lastTradeId, 20, false)
                && force) {
            loadingView.showLoading();
        }
    }
    
    private void updateMenuSelection() {
        // update check symbol
        Drawable check = com.elnetia.android.util.DrawableUtils.tint(this, R.drawable.spr_ic_check_black_24dp,
                Color.parseColor("#32ce62"));
        for (View v : menuItemViews) {
            int type = (Integer) v.getTag();
            if (type == currentType) {
                if (currentType == 0) {
                    titleView.setText(getString(R.string.page_transaction__transactions));
                } else {
                    titleView.setText(categoryNames.get(currentType));
                }
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, check, null);
            } else {
                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
    
    private void showEmptyState() {
        // The fix-status row can show even when there are no records.
        if (showFixStatus) {
            fixStatusView.setVisibility(View.VISIBLE);
        } else {
            fixStatusView.setVisibility(View.GONE);
        }
        
        loadingView.showEmpty(getString(R.string.common_feedback__no_records_found));
        TextView hintView = loadingView.getHintView();
        // The hint ends with a line break so that the clickable older-histories link sits on its
        // own line.
        hintView.setText(getString(R.string.page_transaction__show_only_histories_in_last_months) + "\n");
        SpannableString hintLink = new SpannableString(getString(R.string.page_transaction__view_older_histories));
        hintLink.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(widget.getContext(), TransactionHistoryActivity.class);
                // The older-history screen opens on the category currently selected.
                intent.putExtra("parameter", currentType);
                com.elnetia.android.util.ActivityLauncher.startIntent(widget.getContext(), intent);
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#0d9737"));
                ds.setUnderlineText(false);
            }
        }, 0, hintLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        hintView.append(hintLink);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        loadingView.setEmptyImage(R.drawable.spr_results_no_result);
        loadingView.setBackgroundColor(Color.WHITE);
    }
    
    private void showConfirmAccountDialog(int from) {
        // Declared before the click listener because the listener closes this dialog.
        final AlertDialog dialog;
        View dialogView = getLayoutInflater().inflate(R.layout.fragment_confirm_account_info, null);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        builder.setCancelable(true);
        
        dialog = builder.create();
        
        Button continueButton = (Button) dialogView.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Source 1000 opens the name-and-BVN screen and any other value opens the name
                // confirmation screen; both get extra_source 1000.
                if (from == 1000) {
                    intent = new Intent(TransactionActivity.this, NameBvnActivity.class);
                } else {
                    intent = new Intent(TransactionActivity.this, ConfirmNameActivity.class);
                }
                intent.putExtra("extra_source", 1000);
                
                com.elnetia.android.util.ActivityLauncher.startIntent(TransactionActivity.this, intent);
                dialog.dismiss();
            }
        });
        
        dialog.show();
    }
    
    private void showTypeMenu() {
        // The menu is built once and reused on later opens.
        if (menuPopup == null) {
            LinearLayoutCompat layout = new LinearLayoutCompat(this);
            layout.setOrientation(LinearLayoutCompat.VERTICAL);
            layout.setBackgroundColor(Color.TRANSPARENT);
            Set<Integer> types = initCategories();
            menuItemViews = new ArrayList<>();
            
            Iterator<Integer> iterator = types.iterator();
            int count = types.size();
            while (iterator.hasNext()) {
                int type = iterator.next();
                View item = getLayoutInflater().inflate(R.layout.spr_transaction_menu_item, layout, false);
                menuItemViews.add(item);
                item.setTag(type);
                item.setOnClickListener(this);
                // currentType can only change through these items, so on this first build it is
                // already 0. The call marks item 0 and sets the title; it is the first item added,
                // so it is the only item checked.
                if (type == 0) {
                    currentType = 0;
                    updateMenuSelection();
                }
                
                // Category 5 is the last item, so it gets extra bottom padding whenever more than
                // one category exists.
                if (count > 1 && type == 5) {
                    item.setPadding(
                            DisplayUtils.dpToPx(this, 36),
                            DisplayUtils.dpToPx(this, 6),
                            DisplayUtils.dpToPx(this, 21),
                            DisplayUtils.dpToPx(this, 20)
                    );
                }
                
                TextView label = (TextView) item.findViewById(R.id.item);
                label.setText(categoryNames.get(type));
                layout.addView(item);
            }
            
            // Touches that no item consumes, which means taps on the empty area of the full-screen
            // layout, close the menu. Returning false leaves the event unconsumed.
            layout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (menuPopup.isShowing()) {
                        menuPopup.dismiss();
                    }
                    
                    return false;
                }
            });
            menuPopup = new popup.DropDownPopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            // Clearing the activated state turns the title arrow back to pointing down.
            menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    titleView.setActivated(false);
                }
            });
        }
        menuPopup.showAsDropDown(menuAnchorView);
        menuPopup.setOutsideTouchable(true);
    }
    
    private void setHasMore(boolean hasMore) {
        // true is passed to adapter.setNoMore, so true ends paging, and the footer is then made
        // visible for the no-more text and history link. false only re-enables paging and leaves
        // footer visibility unchanged.
        logging.Logger.tag("SB_TRANSACTION").info("has more data: %b", !hasMore);
        adapter.setNoMore(hasMore);
        if (hasMore) {
            adapter.setFooterVisible(true);
        }
    }
    
    private void init() {
        currentType = 0;
        // Month-and-year format used by the sticky section headers.
        dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        
        binding.goback.setOnClickListener(this);
        binding.search.setOnClickListener(this);
        binding.help.setOnClickListener(this);
        binding.home.setOnClickListener(this);
        fixStatusView = binding.fixStatus;
        View consolidateLayout = binding.consolidateLayout;
        TextView consolidateBalance = binding.consolidateBalance;
    
        consolidateLayout.setOnClickListener(this);
        // The title bar shows the current region's name, plus its icon at 24dp when one exists.
        consolidateBalance.setText(region.RegionConfig.getCurrent().getName());
        if (region.RegionConfig.getCurrent().getIconRes() > 0) {
            Drawable drawable = res.DrawableLoader.load(App.getInstance(), region.RegionConfig.getCurrent().getIconRes());
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(this, 24), DisplayUtils.dpToPx(this, 24));
            consolidateBalance.setCompoundDrawables(drawable, null, null, null);
        }
        
        menuAnchorView = binding.titleBar;
        titleView = binding.title;
        // The arrow points up while the title is activated, which means the menu is open, and down
        // otherwise.
        StateListDrawable switcher = new StateListDrawable();
        switcher.addState(new int[]{android.R.attr.state_activated},
                com.elnetia.android.util.DrawableUtils.tint(this, R.drawable.spr_ic_arrow_drop_up_black_24dp, Color.WHITE));
        switcher.addState(StateSet.WILD_CARD,
                com.elnetia.android.util.DrawableUtils.tint(this, R.drawable.spr_ic_arrow_drop_down_black_24dp, Color.WHITE));
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, switcher, null);
        titleView.setOnClickListener(this);
        
        loadingView = binding.loadingView;
        // Tapping the loading, error or empty view retries with the spinner shown.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTransactions(true);
            }
        });
        
        withdrawBlockLayout = binding.withdrawBlockLayout;
        withdrawBlockTitle = binding.withdrawBlockTitle;
        withdrawBlockTip = binding.withdrawBlockTip;
        withdrawBlockAction = binding.withdrawBlockVerify;
        withdrawBlockAction.setOnClickListener(this);
        historyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TransactionHistoryActivity.class);
                intent.putExtra("parameter", currentType);
                com.elnetia.android.util.ActivityLauncher.startIntent(v.getContext(), intent);
            }
        };
        
        // Loads account assets so that the withdrawal-block panel reflects the current audit
        // status.
        refreshUserAssets();
        
        // Records when this screen was last entered.
        PreferenceUtils.putLong(this, "elnetia", "last_enter_transaction", System.currentTimeMillis());
        
        // Assigned last in init, but only read in callbacks that run after onCreate returns.
        bannerView = binding.kycReminder;
        grayColor = ContextCompat.getColor(this, R.color.spr_btn_gray);
    }
    
    private void initViewModel() {
        assetsViewModel = new ViewModelProvider(this).get(certstatus.CertStatusViewModel.class);
        // Status changes are handled only while the screen is resumed. Each one is saved to the
        // account, and in Nigeria status 310 or 320 asks the user to confirm account details.
        assetsViewModel.certStatus.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (isFinishing() || status == null
                        || getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    return;
                }
                
                AccountHelper.getInstance().saveUserCertStatus(status);
                if (region.RegionConfig.isNigeria()) {
                    if (status == 310) {
                        showConfirmAccountDialog(1000);
                    } else if (status == 320) {
                        showConfirmAccountDialog(2000);
                    }
                }
            }
        });

        transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);
        // Every transaction response, success or failure, goes through handleTransactionResponse.
        transactionViewModel.getTransactionsLiveData().observe(this, new Observer<BaseResponse<SportBet>>() {
            @Override
            public void onChanged(BaseResponse<SportBet> response) {
                handleTransactionResponse(response);
            }
        });
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // request code 1 comes from the manual hint button
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // After returning OK from the manual screen, retry through the loading view if it is
            // showing, or pull-to-refresh the list otherwise.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.callOnClick();
            } else {
                recyclerView.autoRefresh();
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // When opened from the account screen, assets are refreshed on leaving so that screen
        // shows updated figures.
        if (fromAccount) {
            AccountHelper.getInstance().refreshAssets(null);
        }
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.manual_hint_btn) {
            Intent intent = new Intent(this, ManualActivity.class);
            startActivityForResult(intent, 1);
        } else if (id == R.id.item) {
            // Menu items carry their category id as their tag.
            int type = (Integer) v.getTag();
            // Choosing a new category resets everything tied to the old one: a new adapter, an
            // empty list and no cursor. It then forces a first-page load with the spinner. Picking
            // the current category only closes the menu.
            if (currentType != type) {
                currentType = type;
                adapterDirty = true;
                transactions.clear();
                lastTradeId = null;
                updateMenuSelection();
                recyclerView.reset();
                loadTransactions(true);
                fixStatusView.setVisibility(View.GONE);
            }
            
            menuPopup.dismiss();
        } else if (id == com.appsflyer.R.id.title) {
            titleView.setActivated(true);
            showTypeMenu();
        } else if (id == R.id.goback) {
            onBackPressed();
        } else if (id == R.id.help) {
            // Opens the transactions help article as a web page.
            String helpUrl = "/m/help#/how-to-play/others/transactions-history";
            String url = UrlBuilder.build(helpUrl);
            com.elnetia.android.util.Navigator.getInstance().open(url);
        } else if (id == R.id.search) {
            com.elnetia.android.util.ActivityLauncher.startActivity(this, TransactionSearchActivity.class);
        } else if (id == com.appsflyer.R.id.home) {
            // back to home
            com.elnetia.android.util.Navigator.getInstance().open(deeplink.DeepLinks.of(tabs.MainTab.HOME));
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null) {
            // The "parameter" extra marks that the screen was opened from the account screen.
            fromAccount = intent.getBooleanExtra("parameter", false);
        }

        // The order matters: init sets up the views and listeners, initViewModel creates
        // transactionViewModel that loadTransactions needs, and initRecyclerView sets the
        // recyclerView that ensureAdapter attaches to.
        init();
        initViewModel();
        initRecyclerView();
        
        if (region.RegionConfig.isKycEnabled()) {
            loadKycReminder();
        }
        loadTransactions(true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        // keep the content out of the recent apps preview while paused
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        // The field is nulled so the call is not cancelled twice. The reminder is loaded only in
        // onCreate, so it is cancelled only when the screen is destroyed.
        if (kycCall != null) {
            kycCall.cancel();
            kycCall = null;
        }
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        // Lifts the FLAG_SECURE set in onPause so the screen behaves normally while visible.
        super.onResume();
        
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Certification status is checked again each time the screen resumes.
        assetsViewModel.refresh();
    }
    
    private void postLoadMore() {
        // The load starts 2 seconds after the gesture, and the finishing check guards against
        // running after the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                
                // With nothing listed there is no cursor to page from, so load-more does nothing.
                if (transactions.size() == 0) {
                    return;
                }
                
                loadTransactions(false);
            }
        }, 2000);
    }
    
    private void postRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                
                // Resets the cursor to ask for the first page; needRefresh lets the reply replace
                // the list. Account assets are reloaded at the same time.
                needRefresh = true;
                lastTradeId = null;
                loadTransactions(false);
                refreshUserAssets();
            }
        }, 2000);
    }
    
    private void refreshUserAssets() {
        AccountHelper.getInstance().refreshAssets(new AssetsChangeListener() {
            @Override
            public void onAssetsChange(AssetsInfo info) {
                // A null assets result leaves the withdrawal-block panel as it was.
                if (info != null) {
                    updateWithdrawBlock(info.auditStatus);
                }
            }
        });
    }
}
