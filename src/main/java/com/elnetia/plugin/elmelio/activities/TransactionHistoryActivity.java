/*
 * Shows the user's transactions for one category at a time. Pages of 20 are loaded through a
 * TransactionViewModel, and every observed response passes through handleTransactionResponse. Each
 * page is appended to the shared transactions list, and lastTradeId is the cursor for the next
 * request. Pull-to-refresh sets pendingReset so the next response replaces the list, while a
 * category change from the title popup clears the list and marks the adapter for rebuilding. Month
 * headers come from an item decoration reading the same list. When CountryManager.isIntCountry()
 * holds, a KYC reminder banner is also fetched once at creation.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.StateSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.service.ApiServices;
import app.binding.TransactionHistoryBinding;
import app.country.CountryManager;
import logging.Logger;
import app.ui.click.AnchoredPopupWindow;
import resources.DrawableLoader;
import app.ui.util.ViewUtils;
import app.util.ActivityNavigator;
import app.util.DrawableTint;
import app.favorites.ToastUtils2;

import com.elnetia.android.App;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.KYCReminder;
import com.elnetia.android.gp.R;
import com.elnetia.android.user.kyc.KYCActivity;
import com.elnetia.extensions.DialogInfo;
import com.elnetia.extensions.DialogExtensionsKt;
import com.elnetia.extensions.StringExtensionsKt;
import com.elnetia.model.SportBet;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.CustomLinearLayoutManager;
import com.elnetia.plugin.elmelio.betorder.RecyclerView.PullRefreshRecyclerView;
import com.elnetia.plugin.elmelio.data.Transaction;
import com.elnetia.plugin.elmelio.viewmodel.TransactionViewModel;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ui.listing.GroupNameSource;
import ui.listing.TextHeaderDecoration;
import ui.listing.TransactionAdapter;

/**
 * Handles clicks itself for the back button, the title, the manual hint button and every category
 * menu row, told apart by view id.
 */
public class TransactionHistoryActivity extends TransactionHistoryActivityBase implements View.OnClickListener {
    /**
     * Set by pull-to-refresh. The next response clears transactions before appending, so old rows
     * stay on screen until new data arrive.
     */
    private boolean pendingReset;
    /**
     * Set on a category change so that ensureAdapter builds a new adapter for the next response
     * instead of reusing the old one.
     */
    private boolean adapterStale;
    /**
     * Category menu rows in popup order. This is null until the popup is first shown, so
     * updateCategoryIcons must not run before that.
     */
    private List<View> menuItemViews;
    private SimpleDateFormat monthFormat;
    private LoadingView loadingView;
    private PullRefreshRecyclerView recyclerView;
    private TextView titleView;
    private TransactionHistoryBinding binding;
    private int selectedCategory;
    /**
     * Paging cursor: the trade id of the last row of the latest non-empty page. Null requests the
     * first page.
     */
    private String lastTradeId;
    private PopupWindow categoryPopup;
    private TextView kycReminderView;
    private View emptyStateHint;
    /**
     * Live key view of categoryNames; only its size is read, when the popup is built.
     */
    private Set<Integer> categoryKeys;
    private TransactionViewModel transactionViewModel;
    /**
     * Holds -1 when the launching intent has no "parameter" extra; otherwise it is the category to
     * open on.
     */
    private int initialCategory;
    private int grayColor;
    /**
     * Every row loaded so far for the selected category, in arrival order. The header decoration
     * reads it directly, and the adapter reads it through copies.
     */
    private final List<Transaction> transactions = new ArrayList<>();
    /**
     * Insertion order fixes the order of the popup rows, keys 0 to 5.
     */
    private final Map<Integer, String> categoryNames = new LinkedHashMap<>();
    private TransactionAdapter transactionAdapter;
    /**
     * Taken from the latest data response. Besides being passed to a new adapter, it shifts header
     * positions by one and allows the manual hint on empty results.
     */
    private boolean showFixStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TransactionHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which init maps to category 0. A null intent leaves the
            // field at 0, which also ends at category 0.
            initialCategory = intent.getIntExtra("parameter", -1);
        }

        // init must run first because it creates the views and category names used later.
        // setupRecyclerView must run before any response arrives, since handleTransactionResponse
        // calls finishLoading on the list.
        init();
        setupViewModel();
        setupRecyclerView();
        if (CountryManager.isIntCountry()) {
            loadKycReminder();
        }
        // The first page is requested with the full-screen loader.
        pullData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The secure flag is lifted only while the screen is resumed. onPause sets it again, so it
        // is in place whenever the screen is not in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    protected void onDestroy() {
        // Retrofit reports a cancelled call to onFailure, which hides the reminder banner. The
        // request is only made in onCreate, so it is cancelled only when the screen is destroyed.
        if (kycReminderCall != null) {
            kycReminderCall.cancel();
            kycReminderCall = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when ManualActivity is opened from the manual hint
        // button.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // If the full-screen loading view is visible, its click handler reloads with
            // pullData(true); otherwise the list is asked to refresh itself.
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.callOnClick();
            } else {
                recyclerView.autoRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.manual_hint_btn) {
            startActivityForResult(new Intent(this, ManualActivity.class), 1);
        } else if (id == R.id.item) {
            // Menu rows carry their category key as an Integer tag, set when the popup is built.
            int category = (Integer) v.getTag();
            // Choosing the category already selected only closes the popup.
            if (selectedCategory != category) {
                selectedCategory = category;
                // Switching category starts from nothing. The adapter is rebuilt on the next
                // response, the old rows are dropped, and the cursor is cleared so the request
                // asks for the first page.
                adapterStale = true;
                transactions.clear();
                lastTradeId = null;
                updateCategoryIcons();
                // Reset before the new request so that refresh and load-more state from the
                // previous category is not kept.
                recyclerView.resetRefreshState();
                pullData(true);
                emptyStateHint.setVisibility(View.GONE);
            }
            categoryPopup.dismiss();
        } else if (id == com.appsflyer.R.id.title) {
            // Activated switches the title arrow to its up state; the popup's dismiss listener
            // clears it again.
            titleView.setActivated(true);
            showCategoryPopup();
        } else if (id == R.id.goback) {
            onBackPressed();
        }
    }

    private void init() {
        if (initialCategory == -1) {
            selectedCategory = 0;
        } else {
            selectedCategory = initialCategory;
        }
        // month header format
        monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

        // go back
        binding.goBackButton.setOnClickListener(this);

        // manual hint
        emptyStateHint = binding.manualHint;
        binding.manualHintButton.setOnClickListener(this);
        TextView symbol = binding.manualHintText;
        symbol.setText(CountryManager.getTrimmedSymbol());
        // A positive fee type adds a 24 dp icon before the symbol text; zero or less leaves the
        // text without one.
        if (CountryManager.getCurrentConfig().getFeeType() > 0) {
            Drawable drawable = DrawableLoader.getDrawable(App.getInstance(), CountryManager.getCurrentConfig().getFeeType());
            drawable.setBounds(0, 0, ViewUtils.dpToPx(this, 24), ViewUtils.dpToPx(this, 24));
            symbol.setCompoundDrawables(drawable, null, null, null);
        }

        // title
        titleView = binding.title;
        // The arrow follows the title's activated state: up while the popup is open, down
        // otherwise. The wildcard state matches every state, so it must be added after the
        // activated one or it would always win.
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[]{android.R.attr.state_activated}, DrawableTint.tintResource(this, R.drawable.spr_ic_arrow_drop_up_black_24dp, Color.WHITE));
        selectorDrawable.addState(StateSet.WILD_CARD, DrawableTint.tintResource(this, R.drawable.spr_ic_arrow_drop_down_black_24dp, Color.WHITE));
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, selectorDrawable, null);
        titleView.setOnClickListener(this);

        // loading view
        loadingView = binding.loading;
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry path, also triggered from onActivityResult. It requests with the current
                // cursor and shows the loader.
                pullData(true);
            }
        });

        // Fills categoryNames, which the title lookup just below depends on.
        categoryKeys = buildCategoryMap();
        // Category 0 keeps the layout's default title. Any other key shows its name, or empty text
        // if the key lies outside 0 to 5.
        if (selectedCategory != 0) {
            titleView.setText(categoryNames.get(selectedCategory));
        }

        kycReminderView = binding.kycReminderHint;

        grayColor = ContextCompat.getColor(this, R.color.spr_btn_gray);
    }

    private void handleTransactionResponse(BaseResponse<SportBet> response) {
        // Responses can arrive after finish(); the views are left untouched then.
        if (isFinishing()) return;

        // Hidden up front; the branches below may show an empty or error state instead.
        loadingView.hide();
        if (response != null && response.hasData()) {
            // Read before appendTransactions so that a newly built adapter and the header
            // decoration both use this response's flag.
            showFixStatus = response.data.showFixStatus;
            List<Transaction> list = response.data.statements;
            // True when the list has rows to show after this page; false leads to the empty state.
            boolean needToHide = appendTransactions(list);
            if (needToHide) {
                loadingView.hide();
            } else {
                showEmptyState();
            }
        } else if (transactions.isEmpty()) {
            loadingView.showError();
        } else {
            loadingView.hide();
            ToastUtils2.showToast(R.string.common_feedback__no_internet_connection_try_again,
                    Toast.LENGTH_SHORT);
        }

        // Ends the list's refresh or load-more indicator in every case except a finishing
        // activity.
        recyclerView.finishLoading();
    }

    private void loadKycReminder() {
        // Keeps at most one reminder request in flight by cancelling any earlier one.
        if (kycReminderCall != null) {
            kycReminderCall.cancel();
        }

        kycReminderCall = ApiServices.INSTANCE.getPatronApiService().getKycReminder();
        kycReminderCall.enqueue(new Callback<BaseResponse<KYCReminder>>() {
            @Override
            public void onResponse(Call<BaseResponse<KYCReminder>> call,
                Response<BaseResponse<KYCReminder>> response) {
                // A non-2xx status, a missing body or an unsuccessful body returns early, leaving
                // the banner as the layout or an earlier result set it.
                if (!response.isSuccessful()) {
                    return;
                }

                final BaseResponse<KYCReminder> baseResponse = response.body();
                if (baseResponse == null || !baseResponse.isSuccessful()) {
                    return;
                }

                Spanned spanned;
                // Underlined link phrases for the reminder text: the failure case uses the
                // tap-here phrase, and the other two cases use the click-here phrase.
                String kycLink = StringExtensionsKt.underline(getString(R.string.identity_verification__click_here));
                String verifyNow =
                        StringExtensionsKt.underline(getString(R.string.identity_verification__tap_here));
                switch (baseResponse.data.getReminder()) {
                    case VERIFICATION_FAIL:
                        spanned = StringExtensionsKt.fromHtml(String.format(
                                getString(R.string.identity_verification__kyc_reminder_02),
                                verifyNow));
                        break;
                    case USER_TIER_CHANGE:
                        // The reminder level is formatted as a decimal string and placed before
                        // the link.
                        spanned = StringExtensionsKt.fromHtml(getString(R.string.identity_verification__kyc_reminder_03,
                                Integer.toString(baseResponse.data.getReminderLevel()),
                                kycLink));
                        break;
                    case DEPOSIT_PENDING:
                        spanned = StringExtensionsKt.fromHtml(String.format(getString(R.string.identity_verification__kyc_reminder_04),
                                kycLink));

                        // A pending deposit also raises a dialog at once. Verify opens
                        // KYCActivity, Skip has no handler, and the dialog uses the gray color
                        // read in init.
                        DialogInfo dialog = new DialogInfo(getString(R.string.page_transaction__verify_identity_content),
                                getString(R.string.common_functions__verify),
                                (dialog12, which) -> startActivity(KYCActivity.class),
                                getString(R.string.common_functions__skip),
                                null,
                                getString(R.string.page_withdraw__verify_identity),
                                grayColor);
                        DialogExtensionsKt.showDialog(TransactionHistoryActivity.this, dialog);
                        break;
                    default:
                        // Any other reminder kind hides the banner and installs no click handler.
                        kycReminderView.setVisibility(View.GONE);
                        return;
                }

                // Only a failed verification asks first: its dialog shows the server's reject
                // reason, and Resubmit opens KYCActivity with "direct" set. Other reminders open
                // KYCActivity straight away.
                kycReminderView.setOnClickListener(v -> {
                    if (baseResponse.data.getReminder() == KYCReminder.Reminder.VERIFICATION_FAIL) {
                        final Intent intent = new Intent(TransactionHistoryActivity.this, KYCActivity.class);
                        intent.putExtra("direct", true);
                        DialogInfo dialog = new DialogInfo(getString(
                                R.string.identity_verification__verification_failed_content,
                                baseResponse.data.getRejectReason()),
                                getString(R.string.identity_verification__resubmit),
                                (dialog1, which) -> startIntent(intent),
                                getString(R.string.common_functions__cancel),
                                null,
                                getString(R.string.component_bvn__verification_failed),
                                grayColor);

                        DialogExtensionsKt.showDialog(TransactionHistoryActivity.this, dialog);
                    } else {
                        startActivity(KYCActivity.class);
                    }
                });
                kycReminderView.setText(spanned);
                kycReminderView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<BaseResponse<KYCReminder>> call, Throwable t) {
                // Network errors and cancellation both hide the banner.
                kycReminderView.setVisibility(View.GONE);
            }

            // Both helpers navigate through ActivityNavigator with the activity as context. Calls
            // inside this callback resolve to these helpers rather than to the activity's own
            // startActivity.
            private void startActivity(Class<? extends android.app.Activity> cls) {
                ActivityNavigator.startActivity(TransactionHistoryActivity.this, cls);
            }

            private void startIntent(Intent intent) {
                ActivityNavigator.startActivity(TransactionHistoryActivity.this, intent);
            }
        });
    }

    /**
     * Held so the request can be cancelled when a new reminder request starts or the screen is
     * destroyed.
     */
    private Call<BaseResponse<KYCReminder>> kycReminderCall;

    /**
     * The manual hint shows only when the latest response set showFixStatus. The loader then
     * switches to its no-records text and icon.
     */
    private void showEmptyState() {
        if (showFixStatus) {
            emptyStateHint.setVisibility(View.VISIBLE);
        } else {
            emptyStateHint.setVisibility(View.GONE);
        }

        loadingView.showEmptyText(R.string.common_feedback__no_records_found);
        loadingView.setEmptyIcon(R.drawable.spr_results_no_result);
    }

    /**
     * LinkedHashMap keeps keys 0 to 5 in this order, and key 0 stands for all categories. The
     * returned set is a live view of the map's keys, not a copy.
     */
    private Set<Integer> buildCategoryMap() {
        categoryNames.put(0, getString(R.string.page_transaction__all_categories));
        categoryNames.put(1, getString(R.string.page_transaction__deposits));
        categoryNames.put(2, getString(R.string.page_transaction__withdrawals));
        categoryNames.put(3, getString(R.string.page_transaction__bets));
        categoryNames.put(4, getString(R.string.page_transaction__winnings));
        categoryNames.put(5, getString(R.string.page_transaction__refunds));
        return categoryNames.keySet();
    }

    /**
     * Requests one page of 20 for selectedCategory after lastTradeId, or the first page when that
     * is null; the result arrives later through the observer. The loader appears only when
     * showLoading is set and the fetch returns true.
     */
    private void pullData(boolean showLoading) {
        Logger.tag("SB_TRANSACTION").debug("pull data, mType: %s, mLastId: %s",
                selectedCategory,
                lastTradeId);
        boolean needInvalidate = transactionViewModel.fetchTransactionList(selectedCategory,
                lastTradeId,
                20,
                true);
        if (needInvalidate && showLoading) {
            loadingView.showLoading();
        }
    }

    private void setupViewModel() {
        // Scoped to this activity, so the view model outlives configuration changes. Each emitted
        // response goes to handleTransactionResponse, bound to this activity's lifecycle.
        transactionViewModel = new ViewModelProvider(this).get(
                TransactionViewModel.class);
        transactionViewModel.getTransactions().observe(this, response -> {
            handleTransactionResponse(response);
        });
    }

    private void setupRecyclerView() {
        recyclerView = binding.pullRefreshList;
        // Both gestures wait 2 s before any request is made.
        recyclerView.setOnRefreshListener(new PullRefreshRecyclerView.PullRefreshListener() {
            @Override
            public void onRefresh2() {
                scheduleRefresh();
            }

            @Override
            public void onLoadMore() {
                scheduleLoadMore();
            }
        });
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(true);

        int bgColor = ContextCompat.getColor(recyclerView.getContext(), R.color.background_type1_secondary);
        int textColor = ContextCompat.getColor(recyclerView.getContext(), R.color.text_type1_primary);
        TextHeaderDecoration.TextHeaderBuilder builder = TextHeaderDecoration.TextHeaderBuilder.newBuilder(new GroupNameSource() {
            @Override
            public String getGroupName(int position) {
                if (showFixStatus) { // an extra row precedes the transactions
                    if (position < 1) {
                        return null;
                    }
                    position--;
                }
                // Positions past the loaded rows, such as a footer, get no header. createTime is
                // used as milliseconds since the epoch.
                if (position >= 0 && transactions.size() > position) {
                    return monthFormat.format(new Date(transactions.get(position).createTime));
                }
                return null;
            }
        })
                .setBackgroundColor(bgColor)
                .setHeaderHeight(ViewUtils.dpToPx(this, 32))
                .setTextColor(textColor)
                .setTextSize(ViewUtils.spToPx(this, 14.0F))
                .setTextPadding(ViewUtils.dpToPx(this, 20))
                .setLeftAligned(true);

        TextHeaderDecoration textHeaderDecoration = builder.build();
        recyclerView.addItemDecoration(textHeaderDecoration);
    }

    private void scheduleLoadMore() {
        // new Handler() binds to the calling thread's looper, here the main thread, so run()
        // executes there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // pull more data.
                if (transactions.size() != 0) {
                    pullData(false);
                }
            }
        }, 2000);
    }

    private void scheduleRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // The current rows stay visible until the response arrives; pendingReset makes
                // appendTransactions clear them then. The null cursor requests the first page
                // again.
                pendingReset = true;
                lastTradeId = null;
                pullData(false);
            }
        }, 2000);
    }

    private void showCategoryPopup() {
        // The popup is built once on first use and kept; later calls just show it again under the
        // title.
        if (categoryPopup != null) {
            categoryPopup.showAsDropDown(titleView);
        } else {
            LinearLayoutCompat root = new LinearLayoutCompat(this);
            root.setOrientation(LinearLayoutCompat.VERTICAL);
            root.setBackgroundColor(Color.TRANSPARENT);
            menuItemViews = new ArrayList<>();
            // Rows follow the insertion order of categoryNames, keys 0 to 5.
            Set<Integer> categories = categoryNames.keySet();
            Iterator<Integer> iterator = categories.iterator();
            int menuSize = categoryKeys.size();
            while (iterator.hasNext()) {
                final int category = iterator.next();
                // Inflated against root for its layout params, but attached explicitly with
                // addView below.
                View item = getLayoutInflater().inflate(R.layout.spr_transaction_menu_item,
                        root,
                        false);
                menuItemViews.add(item);
                item.setTag(category);
                item.setOnClickListener(this);
                // Marks the selected row as soon as it exists; updateCategoryIcons walks the rows
                // added so far, which include this one.
                if (category == selectedCategory) {
                    updateCategoryIcons();
                }

                // The last row, key 5, gets extra padding with 20 dp at the bottom when the menu
                // has more than one entry.
                if ((menuSize > 1) && (category == 5)) {
                    // final item
                    int left = ViewUtils.dpToPx(this, 36);
                    int top = ViewUtils.dpToPx(this, 6);
                    int right = ViewUtils.dpToPx(this, 21);
                    int bottom = ViewUtils.dpToPx(this, 20);
                    item.setPadding(left, top, right, bottom);
                }

                // The row itself is the item view: onClick matches its id and updateCategoryIcons
                // casts it to TextView, so this lookup returns the row.
                TextView categoryName = item.findViewById(R.id.item);
                categoryName.setText(categoryNames.get(category));
                root.addView(item);
            }
            // Only touches no row consumes reach the container, and they dismiss the popup.
            // Returning false leaves the event unconsumed.
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (categoryPopup.isShowing()) {
                        categoryPopup.dismiss();
                    }
                    return false;
                }
            });

            // Fills the screen so the tinted backdrop covers everything below the title.
            categoryPopup = new AnchoredPopupWindow(root,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    true);
            categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
            // Resets the title arrow however the popup is closed.
            categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    titleView.setActivated(false);
                }
            });
            categoryPopup.showAsDropDown(titleView);
            categoryPopup.setOutsideTouchable(true);
        }
    }

    /**
     * Puts a check icon, tinted with the brand color, on the selected row and clears it from the
     * rest. The title shows the generic transactions text for category 0 and the category name
     * otherwise; if no row matches, the title is left unchanged.
     */
    private void updateCategoryIcons() {
        int color = ContextCompat.getColor(titleView.getContext(), R.color.brand_secondary);
        Drawable checkIcon =
                DrawableTint.tintResource(this, R.drawable.spr_ic_check_black_24dp, color);
        for(View itemView : menuItemViews) {
            int category = (int) itemView.getTag();
            TextView itemText = (TextView) itemView;
            if (category == selectedCategory) {
                if (selectedCategory == 0) {
                    titleView.setText(getString(R.string.page_transaction__transactions));
                } else {
                    titleView.setText(categoryNames.get(selectedCategory));
                }
                itemText.setCompoundDrawablesWithIntrinsicBounds(null, null, checkIcon, null);
            } else {
                itemText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Returns true when there are rows to show after merging this page, and false when the list is
     * empty, which leads to the empty state. The boolean given to setHasMoreData becomes the
     * adapter's no-more flag.
     */
    private boolean appendTransactions(List<Transaction> newTransactions) {
        ensureAdapter();
        // After a refresh, the old rows are dropped only now, once the new response has arrived.
        if (pendingReset) {
            transactions.clear();
            pendingReset = false;
        }

        if (newTransactions == null) {
            if (transactions.size() <= 0) {
                return false;
            }
            // A null page with rows already held marks the end only when more than 20 are held: 40
            // rows passes true, 15 passes false.
            setHasMoreData(transactions.size() > 20 ? true : false);
        } else if (newTransactions.size() > 0) {
            // Cursor for the next load-more.
            lastTradeId = newTransactions.get(newTransactions.size() - 1).tradeId;
            // A page shorter than 20 means the end: 7 rows passes true and the footer appears,
            // while a full 20 passes false so more can load.
            setHasMoreData(newTransactions.size() < 20 ? true: false);
            transactions.addAll(newTransactions);
            // The adapter gets a copy, so later changes to transactions reach it only through the
            // next setData.
            transactionAdapter.setData(new ArrayList<>(transactions));
            transactionAdapter.notifyDataSetChanged();
            Logger.tag("SB_TRANSACTION").debug("add %d items, total items: %d",
                    newTransactions.size(),
                    transactions.size());
        } else {
            // An empty page keeps the existing rows and marks the end; with no rows at all, the
            // empty state follows.
            if (transactions.size() <= 0) {
                return false;
            }
            setHasMoreData(true);
        }
        return true;
    }

    /**
     * The argument acts as the no-more flag: true marks the end of data and shows the footer, and
     * the log prints its negation. Nothing here hides the footer once it is shown.
     */
    private void setHasMoreData(boolean hasMoreData) {
        Logger.tag("SB_TRANSACTION").info("has more data: %b", !hasMoreData);
        transactionAdapter.setNoMore(hasMoreData);
        if (hasMoreData) transactionAdapter.setFooterVisible(true);
    }

    /**
     * Reuses the adapter unless none exists or a category change marked it stale. A new one starts
     * empty, takes the current showFixStatus and replaces the list's adapter. Because this runs
     * before rows are appended, the first page after a switch lands in the new adapter.
     */
    private void ensureAdapter() {
        if (transactionAdapter != null && !adapterStale)
            return;
        adapterStale = false;
        transactionAdapter = new TransactionAdapter(this, new ArrayList<>());
        transactionAdapter.setShowFixStatus(showFixStatus);
        transactionAdapter.setNoMoreText(getString(R.string.common_functions__no_more_records));
        transactionAdapter.setDisplayMode(1);
        recyclerView.setAdapter(transactionAdapter);
    }
}
