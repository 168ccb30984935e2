/*
 * Drives the card deposit screen: it renders state from a DepositCardViewModel shared with the
 * hosting activity and passes taps, focus changes and text edits back to it. initTradingViewModel
 * subscribes to the view model's flows and redraws the saved-card list, the new-card form fields,
 * hints, checkboxes and the submit button, while initViews attaches listeners and configures the
 * CVV field and the WebView. When the view model emits a web authentication page, its continuation
 * is kept in authContinuation and resumed with Passed once the WebView finishes loading a real
 * URL. Tapping a saved card opens a PopupWindow kept in popupWindow, and cardActionState decides
 * whether it blocks touches or closes.
 */
package com.elnetia.android.payment.deposit.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.coroutines.resume
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import buttonbinding.setProgressState
import cardform.CardFormSetup
import cardform.CardNumberFieldBinder
import cardform.ExpiryFieldBinder
import cardstate.CardActionState
import com.google.android.flexbox.FlexboxLayout
import com.dorrimex.android.common_ui.widgets.ClearEditText
import com.dorrimex.android.common_ui.widgets.LoadingViewNew
import com.elnetia.android.gp.R
import com.elnetia.android.payment.deposit.presentation.adapter.DepositCardSavedAdapter
import com.elnetia.android.payment.deposit.presentation.widget.AmountQuickAddingButtonGroup
import com.elnetia.android.widget.HintView
import com.elnetia.android.widget.SimpleDescriptionListView
import databinding.FragmentDepositCardBinding
import flow.util.collectWhenStarted as collectIn
import compose.setUpDepositInit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import savedcard.CardAuthResult
import savedcard.SavedCardItem
import app.util3.SpanBuilder
import app.ui.util.ViewUtils.dpToPx
import com.elnetia.extensions.hideKeyboard
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import viewmodel.DepositHostViewModel
import viewmodel.DepositCardViewModel

class DepositCardFragment : Hilt_DepositCardFragment(R.layout.fragment_deposit_card) {

    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * every view getter and flow collector here relies on onCreateView having run first.
     */
    private lateinit var binding: FragmentDepositCardBinding

    /**
     * Scoped to the activity, so other fragments asking for this type through activityViewModels
     * get the same instance; getPresenter and getDepositTradingViewModel both return it too.
     */
    private val viewModel: DepositCardViewModel by activityViewModels()

    override fun getPresenter(): DepositCardViewModel = viewModel

    override fun getAntiInteractionMask(): FrameLayout = binding.antiInteractionMask

    override fun getInitMask(): ComposeView = binding.initMask

    override fun getLoadingMask(): LoadingViewNew = binding.loadingMask

    override fun getRootView(): FrameLayout = binding.root

    override fun initTradingViewModel() {
        super.initTradingViewModel()

        // A null hint hides the view; otherwise the resolved text is flattened to a plain string
        // and parsed again as HTML, so markup inside it is rendered while any spans it already
        // carried are dropped.
        viewModel.secondaryHint.onEach {
            if (it != null) {
                binding.secondaryHintView.setHint(Html.fromHtml(it.toCharSequence(requireContext()).toString()))
                binding.secondaryHintView.visible()
            } else {
                binding.secondaryHintView.gone()
            }
        }.collectIn(lifecycle)

        // Re-runs whenever either the card list or the selection changes. An empty list shows the
        // new-card form instead of the saved-card section. Each card is marked selected when its
        // id equals the selected card's id, so a null selection marks none; cards with ids 1 and 2
        // and selection 2 give the flags false, true.
        combine(viewModel.savedCards, viewModel.selectedCard) { cards, selectedCard ->
            if (cards.isEmpty()) {
                binding.depositWithNewCardLayout.root.setVisibility(View.VISIBLE)
                binding.savedCardsLayout.setVisibility(View.GONE)
            } else {
                binding.depositWithNewCardLayout.root.setVisibility(View.GONE)
                binding.savedCardsLayout.setVisibility(View.VISIBLE)
            }

            // The adapter is refilled even for an empty list, and each item carries a callback
            // that opens the actions popup anchored to the tapped view.
            savedCardAdapter.setNewData(
                cards.map { card ->
                    SavedCardItem(card, selectedCard?.id == card.id) { view, item ->
                        showCardActionsPopup(view, item)
                    }
                }
            )
        }.collectIn(lifecycle)

        viewModel.isTipsVisible.onEach {
            binding.closableTipsView.setVisibility(if (it) View.VISIBLE else View.GONE)
        }.collectIn(lifecycle)

        // Acts on whichever popup was opened last through popupWindow; with no popup open, the
        // null-checked calls do nothing.
        viewModel.cardActionState.onEach {
            val mask = popupWindow?.contentView?.findViewById<View>(R.id.loading_mask)
            when (it) {
                CardActionState.Loading -> {
                    // An interceptor returning true consumes every touch, so set default and
                    // delete cannot be tapped again while a request is running.
                    popupWindow?.setTouchInterceptor { _, _ -> true }
                    mask?.visible()
                }
                CardActionState.Failed -> {
                    popupWindow?.setTouchInterceptor { _, _ -> false }
                    mask?.gone()
                }
                CardActionState.Completed -> {
                    popupWindow?.setTouchInterceptor { _, _ -> false }
                    mask?.gone()
                    // Only a completed action closes the popup; a failed one leaves it open with
                    // touches restored so the user can try again.
                    popupWindow?.dismiss()
                }
            }
        }.collectIn(lifecycle)

        // Each event opens a new dialog in the child fragment manager, tagged with this fragment's
        // class name.
        viewModel.showNewCardDialogEvent.onEach {
            DepositNewCardDialogFragment().show(childFragmentManager, DepositCardFragment::class.java.simpleName)
        }.collectIn(viewLifecycleOwner.lifecycle)

        // The field's content is applied through CardNumberFieldBinder; the validity collector
        // below only shows or clears the error message.
        viewModel.cardNumberState.onEach {
            CardNumberFieldBinder.bind(it, binding.depositWithNewCardLayout.cardNumberEditText)
        }.collectIn(lifecycle)

        viewModel.isCardNumberInvalid.onEach { error ->
            if (error) {
                binding.depositWithNewCardLayout.cardNumberEditText.setError(getString(R.string.page_payment__please_enter_a_valid_card_number))
            } else {
                binding.depositWithNewCardLayout.cardNumberEditText.setError(null)
            }
        }.collectIn(lifecycle)

        // Same split as the card number: the binder applies the state, and the next collector only
        // sets or clears the invalid-expiry message.
        viewModel.expiryState.onEach {
            ExpiryFieldBinder.bind(it, binding.depositWithNewCardLayout.expiryEditText)
        }.collectIn(lifecycle)

        viewModel.isExpiryInvalid.onEach { error ->
            if (error) {
                binding.depositWithNewCardLayout.expiryEditText.setError(getString(R.string.page_withdraw__invalid_expiry_date))
            } else {
                binding.depositWithNewCardLayout.expiryEditText.setError(null)
            }
        }.collectIn(lifecycle)

        // One value feeds two inputs, the field in the new-card layout and the standalone CVV
        // field; a null value becomes an empty string.
        viewModel.cvvText.onEach {
            val holderName = it.orEmpty()
            // Writing only when the text differs keeps a value that came from this field from
            // being set on it again at every emission.
            if (binding.depositWithNewCardLayout.cvvEditText.text != holderName) {
                binding.depositWithNewCardLayout.cvvEditText.setText(holderName)
            }
            if (binding.cvvEditText.text != holderName) {
                binding.cvvEditText.setText(holderName)
            }
        }.collectIn(lifecycle)

        // Checked shows the ticked drawable untinted; unchecked shows the empty drawable tinted
        // with the secondary line color. The terms checkbox below follows the same rule.
        viewModel.isSaveCardChecked.onEach {
            val saveCardCheckBox = binding.depositWithNewCardLayout.saveCardCheckBox
            if (it) {
                saveCardCheckBox.setImageResource(R.drawable.spr_checked3x)
                saveCardCheckBox.clearColorFilter()
            } else {
                saveCardCheckBox.setImageResource(R.drawable.spr_unchecked3x)
                saveCardCheckBox.setColorFilter(ContextCompat.getColor(requireContext(), R.color.line_type1_secondary))
            }
        }.collectIn(lifecycle)

        viewModel.isTermsChecked.onEach {
            val checkBox = binding.depositWithNewCardLayout.termsCheckBox
            if (it) {
                checkBox.setImageResource(R.drawable.spr_checked3x)
                checkBox.clearColorFilter()
            } else {
                checkBox.setImageResource(R.drawable.spr_unchecked3x)
                checkBox.setColorFilter(ContextCompat.getColor(requireContext(), R.color.line_type1_secondary))
            }
        }.collectIn(lifecycle)

        // The submit button's look follows the view model's button state through setProgressState.
        viewModel.nextButtonState.onEach {
            setProgressState(binding.next, it)
        }.collectIn(lifecycle)

        // Empty lists are filtered out, so an empty emission leaves the icons already shown in
        // place instead of clearing them.
        viewModel.cardIconUrls.filter { it.isNotEmpty() }.onEach {
            renderCardIcons(it)
        }.collectIn(lifecycle)

        // The continuation is stored before the page loads so the WebView client set up in
        // initViews can resume it.
        viewModel.webAuthContent.onEach {
            authContinuation = it.continuation
            val webView = binding.webView
            webView.requestFocus()
            // With a null base URL the loaded document reports about:blank, which the
            // page-finished check skips, so only a later navigation, such as the page's form being
            // sent, ends authentication.
            webView.loadDataWithBaseURL(null, it.html, "text/html", "US-ASCII", null)
            webView.visible()
        }.collectIn(lifecycle)

        // A null config counts as not exempt, so the CVV field is shown.
        viewModel.cvvConfig.onEach {
            val isCvvExempt = it?.isExempt ?: false
            // The tips icon keeps its space, the CVV field collapses
            binding.cvvTipsIcon.visibility = if (!isCvvExempt) View.VISIBLE else View.INVISIBLE
            binding.cvvEditText.visibility = if (isCvvExempt) View.GONE else View.VISIBLE
        }.collectIn(lifecycle)

        // Confirmation wins over the mismatch hint: when both apply only the confirm prompt is
        // shown, and with neither the hint view is hidden.
        combine(viewModel.nameConfirmState, viewModel.nameHint) { initRequiredAndKycVerified, nameMismatchHint ->
            if (initRequiredAndKycVerified.isConfirmRequired) {
                getHintView().visible()
                // The clickable prefix is the localized click-here text, followed by a space and
                // the tips text.
                val clickHere = getString(R.string.common_functions__click_here)
                val text = clickHere + " " + getString(R.string.page_payment__name_confirm_tips)
                val spannableString = SpannableString(text)
                // The empty updateDrawState stops ClickableSpan from applying its default link
                // color and underline, so the prefix looks like the text around it.
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        viewModel.onNameConfirmClick()
                    }

                    override fun updateDrawState(ds: TextPaint) {}
                }
                // The span covers only the prefix: if the click-here text has 10 characters,
                // characters 0 to 9 react to taps while the space and the tips do not.
                spannableString.setSpan(clickableSpan, 0, clickHere.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                getHintView().setHint(spannableString)
                // Without LinkMovementMethod the TextView does not pass taps on to the
                // ClickableSpan.
                getHintView().textView.movementMethod = LinkMovementMethod.getInstance()
            } else if (nameMismatchHint != null) {
                getHintView().visible()
                getHintView().setHint(nameMismatchHint.toCharSequence(requireContext()))
            } else {
                getHintView().gone()
            }
        }.collectIn(lifecycle)
    }

    /**
     * The layout manager is set before the adapter is bound to the RecyclerView.
     */
    override fun initViews() {
        super.initViews()

        binding.initMask.setUpDepositInit()
        binding.savedCardsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        savedCardAdapter.bindToRecyclerView(binding.savedCardsRecyclerView)

        binding.closableTipsView.onClickedClose = { viewModel.closeTips() }

        // CardFormSetup prepares the new-card form before its own listeners are attached below.
        CardFormSetup.setup(binding.depositWithNewCardLayout)
        binding.depositWithNewCardLayout.cardNumberEditText.apply {
            setTextChangedListener { s, start, before, count -> onCardNumberTextChanged(s, start, before, count) }
            setOnFocusChangeListener(this@DepositCardFragment::onCardNumberFocusChanged)
        }
        binding.depositWithNewCardLayout.expiryEditText.apply {
            setTextChangedListener { s, start, before, count -> onExpiryTextChanged(s, start, before, count) }
            setOnFocusChangeListener(this@DepositCardFragment::onExpiryFocusChanged)
        }
        // This CVV input reports through onHolderNameTextChanged, which, like the standalone
        // field's handler, ends in onCvvChanged.
        binding.depositWithNewCardLayout.cvvEditText.setTextChangedListener { s, start, before, count -> onHolderNameTextChanged(s, start, before, count) }
        binding.depositWithNewCardLayout.saveCardCheckBox.setOnClickListener(this::onSaveCardBoxClick)
        binding.depositWithNewCardLayout.termsCheckBox.setOnClickListener(this::onTermsCheckClick)
        // Both CVV tip icons, this one and the standalone one below, end in showCvvTips.
        binding.depositWithNewCardLayout.cvvTipsIcon.setOnClickListener(this::onRefreshClick)

        // The fullwidth plus and two spaces come before the label text.
        binding.useNewCardButton.text = SpanBuilder()
            .append("＋  ")
            .append(getString(R.string.page_payment__use_new_card))
        binding.useNewCardButton.setOnClickListener(this::onAddNewCardClick)
        binding.cvvTipsIcon.setOnClickListener(this::onRetryClick)

        // Copying is disabled, only digits are accepted, input stops at three characters and is
        // shown as a numeric password so typed digits are masked; the hint is formatted with "3".
        binding.cvvEditText.apply {
            setCanCopy(false)
            setLabelImage(R.drawable.ic_lock_unify)
            setLabelText(getString(R.string.page_payment__cvv))
            setEditHint(getString(R.string.page_payment__vnum_digits, "3"))
            setErrorView(binding.cvvErrorView)
            setError(null)
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setMaxLength(3)
            setEditType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            setTextChangedListener { s, start, before, count -> onCvvTextChanged(s, start, before, count) }
        }
        binding.amountEditText.setErrorView(binding.amountErrorView)
        binding.next.setOnClickListener(this::onSubmitClick)

        val webView = binding.webView
        val webSettings = webView.settings
        // JavaScript and automatic window opening are on for the page loaded from webAuthContent,
        // and wide viewport with overview mode fits that page to the screen width.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        // zoom control
        webSettings.builtInZoomControls = true
        // Hide zoom control
        webSettings.displayZoomControls = false
        // With a client set, links opened in the page load inside this WebView rather than being
        // handed to another app. A page loaded after the issuer's own (its form sent) ends the check:
        // the page is hidden and the waiting deposit goes on.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Skips null URLs and the page built from the html string itself, reported with a
                // data: or about: URL, so the first load of the page does not end the check.
                if (url == null || url.startsWith("data:") || url.startsWith("about:")) return
                view?.visibility = View.GONE
                // takeIf isActive skips a continuation that was cancelled or already resumed;
                // resuming a completed continuation a second time would throw.
                authContinuation?.takeIf { it.isActive }?.resume(CardAuthResult.Passed)
            }
        }
    }

    override val quickAddButtonGroup: AmountQuickAddingButtonGroup
        get() = binding.depositAmountQuickAddingButtons

    override fun getDepositTradingViewModel(): DepositHostViewModel = viewModel

    /**
     * Each of these four lists puts the main amount view first and the matching view of the
     * new-card layout second, keeping the same order across all four.
     */
    override fun getAmountInputs(): List<ClearEditText> =
        mutableListOf(binding.amountEditText, binding.depositWithNewCardLayout.newCardInputEditText)

    override fun getLabelViews(): List<TextView> =
        mutableListOf(binding.amountLabel, binding.depositWithNewCardLayout.newCardLabel)

    override fun getMessageViews(): List<TextView> =
        mutableListOf(binding.amountErrorLabel, binding.depositWithNewCardLayout.newCardErrorLabel)

    /**
     * Created with the fragment, bound to the RecyclerView in initViews and refilled by the
     * saved-card collector.
     */
    private val savedCardAdapter = DepositCardSavedAdapter()
    /**
     * Holds the last popup opened; each showCardActionsPopup call replaces it, and the
     * cardActionState collector acts on that reference.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * attachToParent is false because the fragment framework adds the returned root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDepositCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clears the layout first so each emission replaces the icons. Each URL gets a 30 by 20 dp
     * ImageView with 3 dp margins on all sides, converted to pixels for the current context; with
     * no context attached, every URL is skipped. The default icon is both placeholder and error
     * image.
     */
    private fun renderCardIcons(icons: List<String>) {
        binding.cardIconsLayout.removeAllViews()
        icons.forEach {
            val context = context ?: return@forEach
            val imageView = ImageView(context)
            val imageParams = FlexboxLayout.LayoutParams(dpToPx(context, 30), dpToPx(context, 20))
            imageParams.setMargins(
                dpToPx(context, 3),
                dpToPx(context, 3),
                dpToPx(context, 3),
                dpToPx(context, 3)
            )
            imageView.layoutParams = imageParams
            binding.cardIconsLayout.addView(imageView)
            getImageLoader().loadImageInto(it, imageView, R.drawable.icon_default, R.drawable.icon_default)
        }
    }

    override fun getHelperViews(): List<TextView> =
        mutableListOf(binding.amountSubtitle, binding.depositWithNewCardLayout.newCardSubtitle)

    override fun getDescriptionListView(): SimpleDescriptionListView = binding.descriptionListView

    override fun getInitFailedMask(): LoadingViewNew = binding.initFailedMask

    override fun getHintView(): HintView = binding.hintView

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipe

    @Suppress("UNUSED_PARAMETER")
    private fun onRetryClick(view: View?) {
        viewModel.showCvvTips()
    }

    /**
     * Input is trimmed, so " 123 " reaches the view model as "123"; the card number, expiry and
     * holder-name handlers trim the same way.
     */
    private fun onCvvTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onCvvChanged(s.toString().trim())
    }

    /**
     * The keyboard is hidden before the view model handles the submit.
     */
    private fun onSubmitClick(view: View) {
        view.hideKeyboard()
        viewModel.onNextClick()
    }

    private fun onCardNumberTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onCardNumberChanged(s.toString().trim())
    }

    private fun onCardNumberFocusChanged(view: View, hasFocus: Boolean) {
        viewModel.onCardNumberFocusChanged(hasFocus)
    }

    private fun onExpiryTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onExpiryChanged(s.toString().trim())
    }

    private fun onExpiryFocusChanged(view: View, hasFocus: Boolean) {
        viewModel.onExpiryFocusChanged(hasFocus)
    }

    private fun onHolderNameTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        viewModel.onCvvChanged(s.toString().trim())
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSaveCardBoxClick(view: View?) {
        viewModel.toggleSaveCard()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTermsCheckClick(view: View?) {
        viewModel.toggleTerms()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRefreshClick(view: View?) {
        viewModel.showCvvTips()
    }

    private fun onAddNewCardClick(view: View) {
        view.hideKeyboard()
        viewModel.onUseNewCardClick()
    }

    /**
     * Set from webAuthContent and resumed by the WebView client; it stays set after resuming,
     * which is why that resume checks isActive first.
     */
    private var authContinuation: CancellableContinuation<in CardAuthResult>? = null

    /**
     * Builds a fresh popup each time, placed at the top-end of the window 20 dp in from the end
     * edge with its top at the anchor's bottom: an anchor at y = 400 px with a height of 120 px
     * gives y = 520. A null anchor or item opens nothing.
     */
    private fun showCardActionsPopup(anchorView: View?, item: SavedCardItem?) {
        if (anchorView == null || item == null) return
        val inflater = anchorView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_deposit_card_actions, null)
        // The last argument makes the popup focusable.
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val anchorLocation = IntArray(2)
        anchorView.getLocationInWindow(anchorLocation)
        popupWindow?.showAtLocation(
            anchorView,
            Gravity.TOP or Gravity.END,
            dpToPx(anchorView.context, 20),
            anchorLocation[1] + anchorView.height
        )
        // The non-null assertions throw if the popup layout lacks any of these ids.
        val tvSetDefault = popupView.findViewById<TextView>(R.id.action_set_default)!!
        val tvDelete = popupView.findViewById<TextView>(R.id.action_delete)!!
        val loadingMask = popupView.findViewById<View>(R.id.loading_mask)!!
        val isDefault = item.cardsBean?.isDefault == true
        // Set default is hidden for a card that is already default or has expired; delete stays
        // available in both cases.
        if (isDefault || item.cardsBean?.isExpired == true) {
            tvSetDefault.gone()
        }

        // Both actions pass the card's cardsBean to the view model; the popup stays open until
        // cardActionState reports Completed.
        tvSetDefault.setOnClickListener { onSetDefaultCardClick(item, it) }
        tvDelete.setOnClickListener { onDeleteCardClick(item, it) }
        loadingMask.setOnClickListener { onLoadingMaskClick(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSetDefaultCardClick(item: SavedCardItem, view: View?) {
        viewModel.setDefaultCard(item.cardsBean)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDeleteCardClick(item: SavedCardItem, view: View?) {
        viewModel.deleteCard(item.cardsBean)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onLoadingMaskClick(view: View?) {
        // Consumes clicks while the mask is shown
    }
}
