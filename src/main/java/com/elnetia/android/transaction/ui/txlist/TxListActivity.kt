/*
 * Shows the user's transaction history as a filterable, paged list with banners and reminders
 * around it. onCreate reads the requested category from the intent, then wires clicks, the
 * certification-status observer, the TxListViewModel collectors and the RecyclerView, and for some
 * countries asks the server for a KYC reminder. Data moves one way: view-model flows drive the
 * views, and user actions call back into the view model. Those actions are dropdown taps, swipe
 * refresh, scrolling onto the load-more row, a popup selection and a date-picker result. The
 * inflated `binding` must exist before any listener, launcher callback or collector runs, and
 * `categoryPopup` and `kycReminderCall` are the only mutable state shared across callbacks.
 */
package com.elnetia.android.transaction.ui.txlist

import app.transaction.list.TxListAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.service.ApiServices
import com.elnetia.android.App
import com.elnetia.android.account.AccountActivationEffect
import com.elnetia.android.account.AccountActivationEvent
import com.elnetia.android.account.confirm.activity.ConfirmNameActivity
import com.elnetia.android.account.confirm.activity.NameBvnActivity
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.data.BaseResponse
import com.elnetia.android.data.KYCReminder
import com.elnetia.android.gp.R
import com.elnetia.android.service.IRequireAccount
import com.elnetia.android.transaction.domain.model.TxCategory
import com.elnetia.android.transaction.ui.calendar.BranoToActivity
import com.elnetia.android.transaction.ui.txlist.viewmodel.TxListViewModel
import com.elnetia.android.user.kyc.KYCActivity
import com.elnetia.extensions.DialogInfo
import com.elnetia.extensions.gone
import com.elnetia.extensions.fromHtml
import com.elnetia.extensions.showDialog
import com.elnetia.extensions.underline
import com.elnetia.extensions.visible
import com.elnetia.plugin.elmelio.activities.ManualActivity
import com.elnetia.plugin.elmelio.activities.TransactionDetailsActivity
import com.elnetia.plugin.elmelio.activities.TransactionSearchActivity
import namecheck.ConfirmNameViewModel
import app.country.CountryManager
import app.binding.ActivityTransactionBinding
import app.binding.ConfirmAccountInfoBinding
import app.binding.TransactionTypeDropdownItemBinding
import ui.listing.TextHeaderDecoration
import app.ui.util.ViewUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.gift.navigation.Destination
import app.paybill.WithdrawBlockMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import route.RouteFactory
import transaction.state.DateRangeEvent
import transaction.state.TxListItem
import transaction.state.TxListState
import app.util3.resolveText
import app.util.ActivityNavigator
import app.util.ServiceLocator
import app.favorites.ToastUtils2
import verify.VerificationDialogManager
import app.torsavik.retrofit.RetrofitProvider2

class TxListActivity : Hilt_TxListActivity(), AccountActivationEffect, View.OnClickListener, IRequireAccount,
    AccountActivationEvent {

    /**
     * Assigned first thing in onCreate; the launcher callbacks, collectors and network callbacks
     * below all read it, so none of them may run before that assignment.
     */
    private lateinit var binding: ActivityTransactionBinding
    /**
     * Set to true in onCreate just before the back callback is built, so that callback always
     * starts enabled.
     */
    private var enabled = false

    private val confirmNameViewModel: ConfirmNameViewModel by viewModels()

    private val txViewModel: TxListViewModel by viewModels()

    /**
     * Non-null only while the category popup is showing: showCategoryPopup refuses to open a
     * second one while it is set, and the popup's dismiss listener clears it.
     */
    private var categoryPopup: PopupWindow? = null

    /**
     * Keeps the latest reminder request so a new request can cancel the previous one and onDestroy
     * can cancel one still pending.
     */
    private var kycReminderCall: Call<BaseResponse<KYCReminder>>? = null

    /**
     * Only Transaction rows with a non-empty tradeId open the details screen; header, load-more
     * and other row kinds ignore taps.
     */
    private val txListAdapter = TxListAdapter().apply {
        setOnItemClick { txUiItem: TxListItem ->
            if (txUiItem is TxListItem.Transaction) {
                if (!txUiItem.record.tradeId.isNullOrEmpty()) {
                    val intent = TransactionDetailsActivity.newIntent(
                        this@TxListActivity,
                        txUiItem.record.tradeId,
                        0
                    )
                    ActivityNavigator.startActivity(this@TxListActivity, intent)
                }
            }
        }
    }

    /**
     * The picker returns a pair of epoch-style longs; a null result, as when the picker closes
     * without a choice, leaves the current range untouched.
     */
    private val dateRangeLauncher: ActivityResultLauncher<BranoToActivity.BranoToParameters> =
        registerForActivityResult(BranoToActivity.BranoToContract()) { dateRange ->
            if (dateRange == null) {
                return@registerForActivityResult
            }
            // Only a pair whose ends are both nonzero reaches the view model, so a result such as
            // (0, 5) is dropped.
            if (dateRange.first != 0L && dateRange.second != 0L) {
                txViewModel.onDateRangeSelected(dateRange.first!!, dateRange.second!!)
            }
        }

    /**
     * Runs after the manual-status screen returns. Any result other than RESULT_OK is ignored, so
     * the list is reloaded only when that screen reports success.
     */
    private val manualLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result == null) {
                return@registerForActivityResult
            }
            if (result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            // While the loading view is still showing, its click listener (set in
            // bindClickListeners to initTxList) performs a full initial load. Otherwise a normal
            // refresh is enough.
            if (binding.loadingView.visibility == View.VISIBLE) {
                binding.loadingView.callOnClick()
            } else {
                txViewModel.onRefresh()
            }
        }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, isItem: Boolean, reqTxCategory: Int): Intent {
            val intent = Intent(context, TxListActivity::class.java)
            intent.putExtra("parameter", isItem)
            intent.putExtra("key_param_tx_category", reqTxCategory)
            return intent
        }
    }

    /**
     * Supplies the per-position text the header decoration asks for. It returns the row's
     * groupTitle for Transaction rows and null for other row kinds or positions outside the list.
     */
    private fun getTxIdAt(position: Int): String? {
        val item = txListAdapter.getItems().getOrNull(position) as? TxListItem.Transaction ?: return null
        return item.groupTitle
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initTxViewModel(txCategory: TxCategory): Job {
        val viewModel = txViewModel
        viewModel.init(txCategory)

        // Two one-shot events come from the view model. PopupEvent opens the category popup with
        // the current category marked, and ChooseDateRangeEvent launches the date picker with the
        // current range and setting. repeatOnLifecycle stops this collection below STARTED and
        // restarts it on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.dateRangeEvents.collectLatest { event ->
                    if (event is DateRangeEvent.PopupEvent) {
                        showCategoryPopup(event.currentCategory)
                    } else if (event is DateRangeEvent.ChooseDateRangeEvent) {
                        val range = event.dateRange
                        val setting = event.velroVioSetting
                        dateRangeLauncher.launch(
                            BranoToActivity.BranoToParameters(range.first, range.second, setting)
                        )
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Drives the grey account banner. A null state hides it; otherwise it is shown
                // with the message's label, tip and title. The message kind decides the button:
                // verify opens the materials-upload web page, pending hides the button, and failed
                // routes to the withdraw screen.
                viewModel.accountInfo.collectLatest { state ->
                    if (state == null) {
                        binding.transGreyContainer.gone()
                        return@collectLatest
                    }
                    val message = state.message
                    binding.transGreyContainer.visible()
                    val title = message.getLabel(this@TxListActivity)
                    val content = message.getTip(this@TxListActivity)
                    val buttonText = message.getTitle(this@TxListActivity)
                    if (message == WithdrawBlockMessage.VerifyBlockMessage) {
                        // These listeners replace the activity-level listener that
                        // bindClickListeners put on this button, because this collector runs after
                        // that setup.
                        binding.transVerifyButton.setOnClickListener {
                            val url = RetrofitProvider2.getWebUrl(
                                "/m/my_accounts/transactions/materials_upload?from=transaction"
                            )
                            ServiceLocator.getRouter().navigate(url)
                        }
                        binding.transVerifyButton.visible()
                    } else if (message == WithdrawBlockMessage.PendingBlockMessage) {
                        binding.transVerifyButton.setOnClickListener(null)
                        binding.transVerifyButton.gone()
                    } else if (message == WithdrawBlockMessage.FailedBlockMessage) {
                        binding.transVerifyButton.setOnClickListener {
                            ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.WITHDRAW))
                        }
                        binding.transVerifyButton.visible()
                    }
                    binding.transGreyTitle.text = title
                    binding.transGreyDetails.text = content
                    binding.transVerifyButton.text = buttonText
                }
            }
        }

        // Every error message from the view model is shown as a toast, and none is kept on screen.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorMessages.collectLatest { text ->
                    ToastUtils2.showToast(resolveText(text), 0)
                }
            }
        }

        // The main list state. The hint is hidden at the start of every state, so only Empty shows
        // it. Loading and Retry share the spinner. Error shows the error view and stops the
        // pull-to-refresh spinner but keeps the current rows.
        viewModel.txListState.flowWithLifecycle(lifecycle)
            .onEach { state ->
                val hintView = binding.loadingView.getHintView()
                hintView.gone()
                if (state is TxListState.Loading || state is TxListState.Retry) {
                    binding.loadingView.showLoading()
                } else if (state is TxListState.Empty) {
                    val loadingView = binding.loadingView
                    loadingView.showEmptyMessage(getString(R.string.common_feedback__no_records_found))
                    loadingView.setEmptyIcon(R.drawable.spr_results_no_result)
                    // The previous range's rows go; the empty state does not cover them.
                    txListAdapter.setItems(emptyList())
                    txListAdapter.notifyDataSetChanged()
                    hintView.text = getString(R.string.page_transaction__select_a_date_range_to_find_more_records)
                    hintView.visible()
                } else if (state is TxListState.Error) {
                    binding.loadingView.showError()
                    binding.swipeRefresh.isRefreshing = false
                } else if (state is TxListState.Success) {
                    binding.loadingView.hide()
                    val items = state.dataItems
                    val showManualHint = state.shouldFixStatus
                    val showPaymentUnstable = state.shouldShowKycHint
                    if (showManualHint) {
                        binding.manualHint.visible()
                    } else {
                        binding.manualHint.gone()
                    }
                    // checkKycReminder also writes this view. Whichever of the two runs last
                    // decides its text and, since only that method sets a click listener, a tap
                    // still follows the reminder's handler.
                    if (showPaymentUnstable) {
                        binding.kycReminderHint.visible()
                        binding.kycReminderHint.setText(R.string.page_transaction__payment_process_unstable_text__NG)
                    }
                    txListAdapter.setItems(items)
                    txListAdapter.notifyDataSetChanged()
                    binding.swipeRefresh.isRefreshing = false
                } else if (state is TxListState.Idle) {
                    // Idle turns the pull-to-refresh spinner on; Success, Error and Empty are the
                    // states that settle it, and only the first two turn it off here.
                    binding.swipeRefresh.isRefreshing = true
                }
            }
            .launchIn(lifecycleScope)

        // Same threshold as the repeatOnLifecycle blocks above, so every collector here pauses and
        // resumes together.
        val minActiveState = Lifecycle.State.STARTED

        viewModel.dateRange.flowWithLifecycle(lifecycle, minActiveState)
            .onEach { state ->
                binding.dateRangeDropdown.setText(state.displayDateRange)
                // Hovered marks a range the user changed away from the default, so the dropdown
                // can be styled differently.
                binding.dateRangeDropdown.isHovered = !state.isDefault
            }
            .launchIn(lifecycleScope)

        viewModel.txCategory.flowWithLifecycle(lifecycle, minActiveState)
            .onEach { state ->
                binding.typeDropdown.setText(resolveText(state.category.label))
                // Clears the selected look that onClick sets when the category dropdown is tapped.
                binding.typeDropdown.isSelected = false
                binding.typeDropdown.isHovered = !state.isDefault
            }
            .launchIn(lifecycleScope)

        return viewModel.newFeatureAlert.flowWithLifecycle(lifecycle, minActiveState)
            .onEach { alert ->
                if (alert == null) {
                    binding.newFeatureAlert.gone()
                    return@onEach
                }
                binding.newFeatureAlert.setTitle(alert.title.resolve(resources))
                binding.newFeatureAlert.setDescription(alert.description.resolve(resources))
                binding.newFeatureAlert.visible()
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Almost every control routes to onClick, which matches on view id, so a control added here
     * does nothing unless onClick has a branch for its id.
     */
    private fun bindClickListeners() {
        with(binding) {
            typeDropdown.setOnClickListener(this@TxListActivity)
            dateRangeDropdown.setOnClickListener(this@TxListActivity)
            goBackButton.setOnClickListener(this@TxListActivity)
            searchIcon.setOnClickListener(this@TxListActivity)
            helpButton.setOnClickListener(this@TxListActivity)
            homeButton.setOnClickListener(this@TxListActivity)
            manualHintButton.setOnClickListener(this@TxListActivity)
            title.text = CountryManager.getCountryCodeUpper()
            // getFeeType is used directly as a drawable resource id; a value of 0 or less means no
            // icon.
            if (CountryManager.getCurrentConfig().getFeeType() > 0) {
                val drawable = AppCompatResources.getDrawable(
                    App.getInstance(),
                    CountryManager.getCurrentConfig().getFeeType()
                )
                // setCompoundDrawables draws nothing without explicit bounds, so the icon is given
                // a 24dp by 24dp box.
                drawable?.setBounds(
                    0,
                    0,
                    ViewUtils.dpToPx(this@TxListActivity, 24),
                    ViewUtils.dpToPx(this@TxListActivity, 24)
                )
                title.setCompoundDrawables(drawable, null, null, null)
            }
            titleContainer.setOnClickListener(this@TxListActivity)
            // A tap on the loading view starts a fresh initial load; manualLauncher relies on this
            // by calling callOnClick.
            loadingView.setOnClickListener {
                txViewModel.initTxList()
            }
            transVerifyButton.setOnClickListener(this@TxListActivity)
            newFeatureAlert.onClickedClose = {
                txViewModel.onCloseNewFeatureAlert()
            }
        }
    }

    /**
     * Builds a cancelable confirmation dialog. Source 1000 leads to NameBvnActivity and any other
     * source to ConfirmNameActivity, and the dialog closes once that screen has been started.
     */
    private fun showVerifyDialog(source: Int) {
        val dialogBinding = ConfirmAccountInfoBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .setCancelable(true)
            .create()
        dialogBinding.continueButton.setOnClickListener {
            val intent = if (source == 1000) {
                Intent(this, NameBvnActivity::class.java)
            } else {
                Intent(this, ConfirmNameActivity::class.java)
            }
            intent.putExtra("extra_source", 1000)
            ActivityNavigator.startActivity(this, intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Builds a full-screen, focusable drop-down below the type dropdown. It lists one row per
     * available category between two dividers, with the row matching txCategory's code marked
     * selected and showing its icon.
     */
    private fun showCategoryPopup(txCategory: TxCategory) {
        // A second PopupEvent while the popup is open would otherwise stack another window on top.
        if (categoryPopup != null) {
            return
        }
        val dividerHeight = ViewUtils.dpToPx(this, 8)
        val linearLayoutCompat = LinearLayoutCompat(this)
        linearLayoutCompat.orientation = LinearLayoutCompat.VERTICAL
        // The container is transparent so the popup's dimmed background shows wherever no row is
        // drawn.
        linearLayoutCompat.setBackgroundColor(0)
        val view = View(this)
        view.setBackgroundResource(R.color.brand_tertiary)
        view.layoutParams = LinearLayout.LayoutParams(-1, dividerHeight)
        val view2 = View(this)
        view2.setBackgroundResource(R.color.brand_tertiary)
        view2.layoutParams = LinearLayout.LayoutParams(-1, dividerHeight)
        linearLayoutCompat.addView(view)
        for (category in TxCategory.getAvailableCategories()) {
            val isSelected = category.code == txCategory.code
            val categoryName = resolveText(category.label)
            val itemBinding = TransactionTypeDropdownItemBinding.inflate(layoutInflater, linearLayoutCompat, false)
            itemBinding.text.text = categoryName
            itemBinding.root.isSelected = isSelected
            itemBinding.icon.visibility = if (isSelected) View.VISIBLE else View.GONE
            // Selecting a category hands it to the view model and closes the popup. categoryPopup
            // is read at tap time, after it has been assigned below.
            itemBinding.root.setOnClickListener {
                txViewModel.selectTxCategory(category)
                categoryPopup?.dismiss()
            }
            linearLayoutCompat.addView(itemBinding.root)
        }
        linearLayoutCompat.addView(view2)
        // A touch that reaches the container itself, rather than a row, closes the popup.
        // Returning false leaves the touch unconsumed.
        linearLayoutCompat.setOnTouchListener { _, _ ->
            if (categoryPopup?.isShowing == true) {
                categoryPopup?.dismiss()
            }
            false
        }
        // -1 is MATCH_PARENT for both sizes, and focusable true lets the popup take key and back
        // events.
        val anchoredPopupWindow = PopupWindow(linearLayoutCompat, -1, -1, true)
        anchoredPopupWindow.setBackgroundDrawable(ColorDrawable(Color.parseColor("#99000000")))
        // Resetting categoryPopup here is what allows the next PopupEvent to open a popup again.
        anchoredPopupWindow.setOnDismissListener {
            binding.typeDropdown.isSelected = false
            categoryPopup = null
        }
        anchoredPopupWindow.showAsDropDown(binding.typeDropdown)
        anchoredPopupWindow.isOutsideTouchable = true
        categoryPopup = anchoredPopupWindow
    }

    /**
     * Cancels any earlier request and enqueues a new one. A network failure hides the hint. A
     * non-successful HTTP status, a null body or a body reporting failure leaves the hint exactly
     * as it was.
     */
    private fun checkKycReminder() {
        val btnColor = ContextCompat.getColor(this, R.color.spr_btn_gray)
        kycReminderCall?.cancel()
        val call = ApiServices.patronApiService.getKycReminder()
        kycReminderCall = call
        call?.enqueue(object : Callback<BaseResponse<KYCReminder>> {
            override fun onFailure(call: Call<BaseResponse<KYCReminder>>, t: Throwable) {
                binding.kycReminderHint.gone()
            }

            override fun onResponse(
                call: Call<BaseResponse<KYCReminder>>,
                response: Response<BaseResponse<KYCReminder>>
            ) {
                if (!response.isSuccessful) {
                    return
                }
                val body = response.body()
                if (body != null && body.isSuccessful()) {
                    val clickHere = underline(getString(R.string.identity_verification__click_here))
                    val tapHere = underline(getString(R.string.identity_verification__tap_here))
                    // Picks the hint text by reminder kind. VERIFICATION_FAIL fills its template
                    // with an underlined "tap here" link, and USER_TIER_CHANGE with the reminder
                    // level and an underlined "click here". DEPOSIT_PENDING uses "click here" and
                    // also opens the verify dialog at once.
                    val spanned: Spanned = when (body.data.reminder) {
                        KYCReminder.Reminder.VERIFICATION_FAIL -> {
                            val template = getString(R.string.identity_verification__kyc_reminder_02)
                            fromHtml(String.format(template, tapHere))
                        }
                        KYCReminder.Reminder.USER_TIER_CHANGE -> {
                            fromHtml(getString(
                                R.string.identity_verification__kyc_reminder_03,
                                body.data.reminderLevel.toString(),
                                clickHere
                            ))
                        }
                        // The dialog is shown as soon as the response arrives, not on a tap, and
                        // its verify button opens KYCActivity while skip just closes it.
                        KYCReminder.Reminder.DEPOSIT_PENDING -> {
                            val template = getString(R.string.identity_verification__kyc_reminder_04)
                            val text = fromHtml(String.format(template, clickHere))
                            showDialog(
                                this@TxListActivity,
                                DialogInfo(
                                    getString(R.string.page_transaction__verify_identity_content),
                                    getString(R.string.common_functions__verify),
                                    DialogInterface.OnClickListener { _, _ ->
                                        ActivityNavigator.startActivity(this@TxListActivity, KYCActivity::class.java)
                                    },
                                    getString(R.string.common_functions__skip),
                                    null,
                                    getString(R.string.page_withdraw__verify_identity),
                                    btnColor
                                )
                            )
                            text
                        }
                        else -> {
                            // Any other reminder kind hides the hint and returns before a click
                            // listener or text is set.
                            binding.kycReminderHint.gone()
                            return
                        }
                    }
                    // For VERIFICATION_FAIL a tap shows the server's reject reason with a resubmit
                    // button that opens KYCActivity with direct set to true. For every other kind
                    // a tap opens KYCActivity at once.
                    binding.kycReminderHint.setOnClickListener {
                        if (body.data.reminder == KYCReminder.Reminder.VERIFICATION_FAIL) {
                            val intent = Intent(this@TxListActivity, KYCActivity::class.java)
                            intent.putExtra("direct", true)
                            showDialog(
                                this@TxListActivity,
                                DialogInfo(
                                    getString(
                                        R.string.identity_verification__verification_failed_content,
                                        body.data.rejectReason
                                    ),
                                    getString(R.string.identity_verification__resubmit),
                                    DialogInterface.OnClickListener { _, _ ->
                                        ActivityNavigator.startActivity(this@TxListActivity, intent)
                                    },
                                    getString(R.string.common_functions__cancel),
                                    null,
                                    getString(R.string.component_bvn__verification_failed),
                                    btnColor
                                )
                            )
                        } else {
                            ActivityNavigator.startActivity(this@TxListActivity, KYCActivity::class.java)
                        }
                    }
                    binding.kycReminderHint.text = spanned
                    binding.kycReminderHint.visible()
                }
            }
        })
    }

    /**
     * Reacts to the certification status fetched in onResume. A value that arrives while the
     * activity is finishing, null, or not RESUMED is neither saved nor acted on.
     */
    private fun observeAssets() {
        confirmNameViewModel.certStatus.observe(this, Observer<Int> { status ->
            if (!isFinishing && status != null && lifecycle.currentState == Lifecycle.State.RESUMED) {
                AccountHelper.getInstance().saveUserCertStatus(status)
                // In Nigeria, status 310 shows the dialog for source 1000 (NameBvnActivity) and
                // 320 for source 2000 (ConfirmNameActivity), and other values only get saved.
                // Other verify-dialog countries show the shared dialog for any status.
                if (CountryManager.isNigeria()) {
                    if (status == 310) {
                        showVerifyDialog(1000)
                    } else if (status == 320) {
                        showVerifyDialog(2000)
                    }
                } else if (CountryManager.isVerifyDialogCountry()) {
                    VerificationDialogManager.getInstance().show(this)
                }
            }
        })
    }

    /**
     * Pull-to-refresh asks the view model to refresh. The scroll listener asks for more rows, and
     * the header decoration draws group titles taken from getTxIdAt.
     */
    private fun setupRecyclerView() {
        with(binding) {
            swipeRefresh.setOnRefreshListener {
                txViewModel.onRefresh()
            }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)
                    val manager = rv.layoutManager as? LinearLayoutManager ?: return
                    // With no visible rows, findLastVisibleItemPosition returns -1 and getOrNull
                    // yields null. A LoadMore row that stays visible calls onLoadMore again on
                    // each scroll callback.
                    if (txListAdapter.getItems().getOrNull(manager.findLastVisibleItemPosition()) == TxListItem.LoadMore) {
                        txViewModel.onLoadMore()
                    }
                }
            })
            val density = swipeRefresh.resources.displayMetrics.density
            val backgroundColor = ContextCompat.getColor(this@TxListActivity, R.color.background_type1_secondary)
            val textColor = ContextCompat.getColor(this@TxListActivity, R.color.text_type1_primary)
            // Text padding is 10dp on density 1.0 screens and 20dp on all others, so a 2.0 density
            // device gets the 20dp value.
            val decoration = TextHeaderDecoration.TextHeaderBuilder.newBuilder { position -> getTxIdAt(position) }
                .setBackgroundColor(backgroundColor)
                .setHeaderHeight(ViewUtils.dpToPx(recyclerView.context, 32))
                .setTextColor(textColor)
                .setTextSize(ViewUtils.spToPx(recyclerView.context, 14.0f))
                .setTextPadding(ViewUtils.dpToPx(recyclerView.context, if (density == 1.0f) 10 else 20))
                .build()
            recyclerView.addItemDecoration(decoration)
            recyclerView.adapter = txListAdapter
        }
    }

    /**
     * Ids with no branch fall through and do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.dateRangeDropdownEntry -> txViewModel.onClickDateRange()
            // Going through the dispatcher runs the back callback from onCreate, so the assets
            // refresh also happens for this button.
            R.id.goback -> onBackPressedDispatcher.onBackPressed()
            R.id.help -> {
                val url = RetrofitProvider2.getWebUrl("/m/help#/how-to-play/others/transactions-history")
                ServiceLocator.getRouter().navigate(url)
            }
            com.appsflyer.R.id.home -> {
                ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.HOME))
            }
            R.id.manual_hint_btn -> manualLauncher.launch(Intent(this, ManualActivity::class.java))
            R.id.search -> ActivityNavigator.startActivity(this, TransactionSearchActivity::class.java)
            // The dropdown is marked selected before the view model answers with a PopupEvent. The
            // popup's dismiss listener, or the next category state, clears it again.
            R.id.typeDropdownEntry -> {
                binding.typeDropdown.isSelected = true
                txViewModel.onClickTxCategory()
            }
            else -> {}
        }
    }

    /**
     * Order matters here: the binding is inflated and set before anything touches a view. The
     * category is resolved before initTxViewModel, and the adapter is attached after the
     * collectors are registered.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityTransactionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent?.getBooleanExtra("parameter", false)
        enabled = true
        // The first back press refreshes assets, disables this callback and dispatches back again.
        // The second dispatch then reaches the next handler, normally finishing the activity,
        // instead of re-entering this one.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                AccountHelper.getInstance().refreshAssets(null)
                isEnabled = false
                this@TxListActivity.onBackPressedDispatcher.onBackPressed()
            }
        })
        val intent1 = intent
        // A missing extra defaults to the AllCategories code, and an unrecognised code makes
        // findByCode return null, which also falls back to AllCategories.
        val txCategory = if (intent1 != null) {
            val intExtra = intent1.getIntExtra("key_param_tx_category", TxCategory.AllCategories.code)
            TxCategory.findByCode(intExtra) ?: TxCategory.AllCategories
        } else {
            TxCategory.AllCategories
        }
        bindClickListeners()
        observeAssets()
        initTxViewModel(txCategory)
        setupRecyclerView()
        // The reminder request is made once per onCreate, and so again after each recreate from
        // onNewIntent.
        if (CountryManager.isIntCountry()) {
            checkKycReminder()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is kept so the rebuilt activity reads its extras. Each new intent
        // rebuilds the whole activity, which runs onCreate again with fresh collectors and a
        // fresh reminder request.
        setIntent(intent)
        recreate()
    }

    /**
     * Marks the window secure while the screen is paused, which keeps the transaction list out of
     * screenshots and the recent-apps thumbnail.
     */
    override fun onPause() {
        super.onPause()
        // 8192 is WindowManager.LayoutParams.FLAG_SECURE
        window.setFlags(8192, 8192)
    }

    override fun onDestroy() {
        // A reminder request still in flight is cancelled here, since its callbacks write to
        // `binding` and show dialogs. It is made only in onCreate, so it is not cancelled at pause.
        kycReminderCall?.cancel()
        kycReminderCall = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clears the secure flag set in onPause so the window returns to normal while the screen
        // is in front.
        window.clearFlags(8192)
        // Fetched on every resume; the observer in observeAssets only acts while RESUMED, which
        // this timing makes likely to hold when the value arrives.
        confirmNameViewModel.fetchCertStatus()
    }
}
