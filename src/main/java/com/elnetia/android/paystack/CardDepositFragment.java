/*
 * Lets the user pick a saved card or add a new one, submits a card deposit and then drives the
 * follow-up steps from the server replies. The card list, top hint and card limit come in through
 * the fragment arguments. Later updates reach onConfigChanged as boxed UiState values, and
 * refreshCardList then picks the active card and switches the layout between saved-card and
 * new-card modes. ViewModel LiveData delivers certification status, card status, card-check, 3DS,
 * redirect and authentication results, each of which starts a further request, shows a dialog or
 * calls startDeposit. Submissions reach TradeRepository.fetchCydaNex through startDeposit, and the
 * replies are branched in handleTradeResponse by bizCode and trade status. Country checks and the
 * flags pinEnabled, nameBindingRequired, displayAlert and canDeposit decide which dialogs appear
 * on the way.
 */
package com.elnetia.android.paystack;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ConnectivityReceiver;
import app.util.JsonUtils;
import app.util.OsVersionChecker;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import logging.Logger;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonObject;
import com.elnetia.android.account.RegistrationKYC;
import com.elnetia.android.data.AdSpots;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.NameConfirmationStatus;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.PaymentNetworkData;
import com.elnetia.android.data.PaymentNetworkItem;
import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.data.WithdrawalPinStatusInfo;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.viewModel.CardDepositViewModel;
import com.elnetia.android.paystack.widget.CardDepositLayout;
import com.elnetia.android.paystack.widget.adapter.NGDepositCardsAdapter;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.user.LoadingView;
import com.elnetia.android.widget.HintView;
import com.elnetia.android.widget.RegistrationKycViewModel;
import com.elnetia.android.widget.SimpleDescriptionListView;
import com.elnetia.plugin.webcontainer.utils.Tools;

import app.account.cert.AccountCertUtil;
import app.account.cert.CertFlowCallback;
import app.box.CodeMessageBox;
import app.box.LazyBox;
import app.box.OptionalBox;
import app.box.PublicValueBox;
import app.box.ResultBox;
import app.box.ValueBox;
import app.card.CardStatusData;
import app.cards.selection.CardSelection;
import app.confirm.KycDialogs;
import app.country.CountryManager;
import app.deposit2.ChannelType;
import app.dialog2.UiState;
import app.gift.navigation.Destination;
import app.talroto.PaymentNetworkViewModel;
import app.service.ApiServices;
import app.trade.api.TradeRepository;
import app.wallet.WithdrawalPinManager;

import confirmdialog.NameConfirmDialog;

import namecheck.ConfirmNameViewModel;

import java.util.ArrayList;
import java.util.List;

import app.payment.DialogHelper;

import route.RouteFactory;

import app.cards.selection.CardSelection.CardSelectionListener;

import model.SelectionInfo;

import retrofit2.Response;

import ui.lobby.ConfigListener;

/**
 * The instance is added as a TradeRepository listener in onResume and removed again in onPause.
 */
public class CardDepositFragment extends AssetsAwareFragment
        implements
        IGetAccountInfo,
        View.OnClickListener,
        CardDepositLayout.CardDepositListener,
        CardSelectionListener,
        ConfigListener {

    /**
     * Cached after the first inflation so that a second onCreateView returns the same view tree
     * with its state and observers.
     */
    private View rootView;
    private LoadingView loadingView;
    private TextView useNewCardText;
    private PayHintData payHintData;
    private HintView hintView;
    private NGDepositCardsAdapter cardsAdapter;
    private RecyclerView cardListView;
    private CardActionListener actionListener;
    private CardDepositLayout cardDepositLayout;
    private PaymentNetworkViewModel sharedViewModel;
    private ConfirmNameViewModel viewModel;
    private HintView confirmNameHintView;
    private NameConfirmDialog nameConfirmDialog;
    /**
     * Id of the saved card in use; 0 means no saved card, as set by setSelectedCard(null) and
     * onNewCardChosen, and findSelectedCardIndex never matches 0.
     */
    private int selectedCardId;
    /**
     * Card from the last onSubmit or onNewCardChosen; retries, the unstable-channel callbacks and
     * the 3DS chain all reuse this value instead of taking a card argument.
     */
    private SelectionInfo selectedCard;
    /**
     * Last non-empty trade id from a trade reply; later replies without one get it copied in, and
     * queryTradeStatus uses it.
     */
    private String tradeId;
    private FlexboxLayout cardImageContainer;

    // 证件认证状态code
    private int statusCode;

    /**
     * Set as a side effect of buildDepositParams and handed to the trade result dialogs.
     */
    private String cardToken;

    /**
     * While this dialog fragment still has a dialog, onConfigChanged ignores every update and
     * retryDeposit resubmits through it.
     */
    private NewCardDialogFragment createCardFragment;

    private WebView verifyWebView;
    /**
     * orderId and txId come from the 3DS result and feed the redirect, verify and verify-result
     * requests.
     */
    private String orderId;
    private String txId;
    /**
     * verifyToken, verifyCode and pinToken are stored by startDepositWithToken and reused by every
     * later submission until replaced.
     */
    private String verifyToken;
    private String verifyCode;
    private String pinToken;

    /**
     * Replaced by checkWithdrawalPin; submitDeposit opens the PIN screen only when this is ENABLED
     * or BLOCKED.
     */
    private String pinStatus = "ENABLED"; // ENABLED, DISABLED, BLOCKED
    /**
     * Passed unchanged to openPinActivity; checkWithdrawalPin overwrites it with the server value.
     */
    private int pinUsage = 61;
    private boolean pinEnabled = true; // 提现密码开关状态
    /**
     * Set from the card status only in Nigeria; when false, submitDeposit goes straight to
     * startDeposit without the PIN screen.
     */
    private boolean canDeposit = true;
    /**
     * Set from the channel response; when true, submissions first show the channel-unstable dialog
     * and continue only from its callback.
     */
    private boolean displayAlert = false;
    /**
     * Set when trade status 87 opens the bank page; onResume clears it on the next resume and then
     * shows the confirm dialog or queries the trade.
     */
    private boolean jumpPending;

    /**
     * Passed to the confirm-name flow at click time, so the value set by the last onStatusChanged
     * (1000 or 2000) is the one used.
     */
    private int pinPromptDelay = 1_000; // ms
    private final List<CardSelection> cardItems = new ArrayList<>();
    private List<AssetData.CardsBean> cards = new ArrayList<>();
    /**
     * Time of the last accepted click, used by onClick for its one-second debounce.
     */
    private long lastClickTime = 0L;
    /**
     * Read from the arguments; in Ghana a new card can be added only while the saved list is
     * shorter than this, and the limit dialog shows the number.
     */
    private int cardLimit = 1;
    /**
     * Set from the certification status; when true, onSubmit goes through handleNameBinding before
     * any deposit.
     */
    private boolean nameBindingRequired = false;
    /**
     * Reset by each startDeposit so that a status-10 reply triggers at most one trade detail fetch
     * for that submission.
     */
    private boolean depositSubmitted = false;
    /**
     * Null until the view model delivers the supported card images; forwarded to the new-card
     * dialog.
     */
    private ArrayList<String> cardImageUrls;
    /**
     * Set in onAttach only when the activity implements CertFlowCallback, and cleared in onDetach.
     */
    private CertFlowCallback host;

    /**
     * The card list, hint and limit go into the arguments read by onCreateView, while the listener
     * is set on the instance directly; the raw ArrayList cast throws ClassCastException if the
     * list passed is not an ArrayList.
     */
    public static CardDepositFragment newInstance(CardActionListener listener,
                                                  List<AssetData.CardsBean> cards,
                                                  PayHintData payHintData,
                                                  int maxLimitNum) {
        CardDepositFragment fragment = new CardDepositFragment();
        fragment.setActionListener(listener);
        Bundle args = new Bundle();
        args.putParcelableArrayList("card_list", (ArrayList) cards);
        args.putParcelable("topHint", payHintData);
        args.putInt("card_limit", maxLimitNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the normal trade params first and replaces them with the auto-deduct variant when the
     * flag is set; it also records the card id as cardToken for later result dialogs.
     */
    private String buildDepositParams(SelectionInfo selectInfo, boolean autoDeductUseCardState,
                                      String token, String verifyCode, String pinToken) {
        cardToken = selectInfo.getId();
        String params = DialogHelper.buildTradeParams(selectedCardId, selectInfo, token,
                verifyCode, pinToken);
        if (autoDeductUseCardState) {
            params = DialogHelper.buildAutoDeductTradeParams(selectedCardId, selectInfo, token, verifyCode,
                    pinToken);
        }
        return params;
    }

    /**
     * A non-empty list keeps the remembered card selected (or falls back to the first) and shows
     * saved-card mode; a null or empty list clears the selection and shows new-card mode.
     */
    private void refreshCardList() {
        cardDepositLayout.hideKeyboard();
        if (cards != null && cards.size() > 0) {
            // 当前选中卡
            int selectedIndex = findSelectedCardIndex(cards);
            // Selecting the card also shows loading and asks for its status, which
            // onCardStatusChanged receives.
            setSelectedCard(cards.get(selectedIndex));
            showDepositMode("DEPOSIT");
            updateCardItems(selectedIndex, cards);
        } else {
            setSelectedCard(null);
            showDepositMode("NEW_CARD");
        }
    }

    /**
     * Any mode other than "DEPOSIT" hides the card list and the "use new card" link; the deposit
     * layout is shown in both cases and told the mode.
     */
    private void showDepositMode(String mode) {
        if (TextUtils.equals("DEPOSIT", mode)) {
            cardListView.setVisibility(View.VISIBLE);
            useNewCardText.setVisibility(View.VISIBLE);
        } else {
            cardListView.setVisibility(View.GONE);
            useNewCardText.setVisibility(View.GONE);
        }
        // 打开交易界面
        cardDepositLayout.setVisibility(View.VISIBLE);
        cardDepositLayout.setCardType(mode, getActivity(), this);
    }

    /**
     * Rebuilds every row, with only the one at selectedIndex marked selected; each row gets this
     * fragment as its listener, so taps arrive in onCardClick and onCardSelect.
     */
    private void updateCardItems(int selectedIndex, List<AssetData.CardsBean> cards) {
        cardItems.clear();
        for (int i = 0; i < cards.size(); i++) {
            CardSelection item = new CardSelection(cards.get(i), i == selectedIndex, this);
            cardItems.add(item);
        }
        cardsAdapter.setNewData(cardItems);
    }

    /**
     * For an existing card the id is stored and a status request starts under the loading view;
     * null only resets the id to 0 and starts no request.
     */
    private void setSelectedCard(AssetData.CardsBean selectedCard) {
        if (selectedCard != null) { // existed
            selectedCardId = selectedCard.id;
            loadingView.showLoading();
            getViewModel().fetchCardStatus(String.valueOf(selectedCardId));
        } else { // not exist
            selectedCardId = 0;
        }
    }

    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the cached view skips inflation and a second bindViewModels, so LiveData
        // observers are not added twice.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_card_deposit, container, false);
        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        useNewCardText = rootView.findViewById(R.id.use_new_card_container);
        useNewCardText.setText(" + " + getString(R.string.page_payment__use_new_card));
        useNewCardText.setOnClickListener(this);
        hintView = rootView.findViewById(R.id.hint_view);
        SimpleDescriptionListView descriptionListView =
                rootView.findViewById(R.id.description_list_view);
        cardDepositLayout = rootView.findViewById(R.id.layout_ng_card);
        cardListView = rootView.findViewById(R.id.deposit_card_list);
        cardListView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        cardsAdapter = new NGDepositCardsAdapter();
        cardsAdapter.bindToRecyclerView(cardListView);
        cardImageContainer = rootView.findViewById(R.id.card_image_container);

        // Must run before the arguments are read, because refreshCardList reaches getViewModel()
        // through setSelectedCard and the view model is null until here.
        bindViewModels();

        // 将数据传递进来
        if (getArguments() != null) {
            payHintData = getArguments().getParcelable("topHint");
            cards = getArguments().getParcelableArrayList("card_list");
            cardLimit = getArguments().getInt("card_limit");
            refreshCardList();
            // With nothing saved, assets are requested from the repository so the list can be
            // filled in later.
            if (cards == null || cards.isEmpty()) {
                TradeRepository.getInstance().fetchAssets();
            }
        }
        // set top hint
        if (payHintData != null) {
            if (!TextUtils.isEmpty(payHintData.alert)) {
                hintView.setHint(payHintData.alert);
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }

            List<String> descriptionList = new ArrayList<>();
            if (payHintData.descriptionLines != null) {
                for (String description : payHintData.descriptionLines) {
                    if (!TextUtils.isEmpty(description)) {
                        descriptionList.add(description);
                    }
                }
            }
            descriptionListView.setDescriptionList(descriptionList);
        }

        confirmNameHintView = rootView.findViewById(R.id.confirm_name_hint_view);
        confirmNameHintView.setHint(Html.fromHtml(getString(
                R.string.app_common__confirm_account_alert_message)));

        // Hidden until onRedirectResult loads the verification page into it.
        verifyWebView = rootView.findViewById(R.id.verify_view);
        // android 运行时支持JS：
        verifyWebView.getSettings().setJavaScriptEnabled(true);
        verifyWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        verifyWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        verifyWebView.getSettings().setUseWideViewPort(true);           //将图片调整到适合webView的大小
        verifyWebView.getSettings().setLoadWithOverviewMode(true);
        verifyWebView.getSettings().setBuiltInZoomControls(true);
        verifyWebView.getSettings().setDisplayZoomControls(false);

        verifyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // On a load error the page is hidden and the server is asked for the verification
            // result, using the orderId and txId stored by onThreeDsResult.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                verifyWebView.setVisibility(View.GONE);
                // 请求网络获取 Paystack 3DS 正确结果
                getViewModel().queryVerifyResult(DialogHelper.buildVerifyResultParams(orderId, txId));
            }

            // Any navigation hides the view; returning false lets the WebView load the new page
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                verifyWebView.setVisibility(View.GONE);
                return false;
            }

            // This overload loads the URL directly and also returns false, so the WebView proceeds
            // with the navigation too.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        verifyWebView.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * ConfirmNameViewModel and CardDepositViewModel are scoped to this fragment, while
     * PaymentNetworkViewModel and RegistrationKycViewModel are scoped to the activity and shared
     * with its other screens; all observers use the fragment, not its view, as lifecycle owner.
     */
    private void bindViewModels() {
        viewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(PaymentNetworkViewModel.class);

        CardDepositViewModel cardViewModel = new ViewModelProvider(this).get(CardDepositViewModel.class);

        viewModel.certStatus.observe(this, this::onStatusChanged);
        viewModel.cardStatus.observe(this, this::onCardStatusChanged);
        viewModel.threeDsResult.observe(this, this::onThreeDsResult);
        viewModel.redirectResult.observe(this, this::onRedirectResult);
        viewModel.authResult.observe(this, this::onAuthenticationResult);
        viewModel.cardCheckResult.observe(this, this::handleCardCheckResponse);
        new ViewModelProvider(requireActivity())
                .get(RegistrationKycViewModel.class).registrationResult
                .observe(this, this::onNameConfirmResult);
        // The emitted value is ignored; on each emission in Nigeria the hint is rebuilt with a
        // clickable prefix that starts the confirm-name flow.
        sharedViewModel.getLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (CountryManager.isNigeria()) {
                    getHintView().setVisibility(View.VISIBLE);
                    String clickHere = getString(R.string.common_functions__click_here);
                    String content = clickHere + " " + getString(R.string.page_payment__name_confirm_tips);
                    SpannableString sp = new SpannableString(content);
                    sp.setSpan(new ClickableSpan() {
                                   @Override
                                   public void onClick(View widget) {
                                       KycDialogs.startConfirmName(
                                               getActivity(),
                                               pinPromptDelay,
                                               2_000
                                       );
                                   }

                                   @Override
                                   public void updateDrawState(TextPaint ds) {
                                       super.updateDrawState(ds);
                                       ds.setColor(Color.parseColor("#353a45"));
                                       ds.setUnderlineText(true);
                                   }
                               }, 0, clickHere.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    getHintView().setHint(sp);
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    getHintView().getTextView().setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        });
        sharedViewModel.getResult().observe(this, this::onPaymentChannelResponse);
        cardViewModel.getSupportCardImageUrls().observe(this, this::showCardImages);
    }

    /**
     * Only a successful reply with bizCode 10000 is read; for the card channel each network with a
     * non-null flag overwrites displayAlert, so the last such network decides.
     */
    private void onPaymentChannelResponse(BaseResponse result) {
        // 是否有当前渠道不稳定的提示文案
        if (result != null && result.isSuccessful()
                && result.bizCode == 10000) {
            // Unchecked cast: the response data must be a list of PaymentNetworkData or this
            // throws.
            for (PaymentNetworkData data : (List<PaymentNetworkData>) result.data) {
                if (data.getPayChannelId() == ChannelType.PAYSTACK_CARD.getId()) {
                    for (PaymentNetworkItem item : data.getNetworks()) {
                        if (item.getDisplayAlert() != null) {
                            displayAlert = item.getDisplayAlert();
                            if (item.getDisplayAlert()) {
                                hintView.setVisibility(View.VISIBLE);
                                // The unstable-channel text is set only when the hint is empty, so
                                // an alert from the top hint data is kept.
                                if (TextUtils.isEmpty(hintView.getHint())) {
                                    hintView.setHint(getString(R.string.page_payment__channel_unstable_text__NG));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces all images with one 30x20 dp ImageView per URL and 3 dp margins; at density 2 that
     * is 60x40 px with 6 px margins. The cast requires the list to be an ArrayList.
     */
    private void showCardImages(List<String> images) {
        cardImageUrls = (ArrayList<String>) images;
        cardImageContainer.removeAllViews();
        int cardImageNum = images.size();
        for (int i = 0; i < cardImageNum; i++) {
            String url = images.get(i);
            ImageView imageView = new ImageView(requireContext());
            ViewGroup.MarginLayoutParams lp = new FlexboxLayout.LayoutParams(Tools.getPixelByDip(requireContext(), 30),
                    Tools.getPixelByDip(requireContext(), 20));
            lp.setMargins(Tools.getPixelByDip(requireContext(), 3),
                    Tools.getPixelByDip(requireContext(), 3),
                    Tools.getPixelByDip(requireContext(), 3),
                    Tools.getPixelByDip(requireContext(), 3));
            imageView.setLayoutParams(lp);
            cardImageContainer.addView(imageView);
            ServiceLocator.getImageService().loadImageInto(url, imageView);
        }

    }

    public void setActionListener(CardActionListener listener) {
        actionListener = listener;
    }

    /**
     * In Ghana the remove dialog is shown, elsewhere the delete dialog; confirming either one
     * deletes the card and notifies the listener.
     */
    @Override
    public void onCardSelect(CardSelection item) {
        if (CountryManager.isGhana()) {
            DialogHelper.showRemoveCardDialog(this, () -> onCardRemoveConfirmed(item));
        } else {
            DialogHelper.showDeleteCardDialog(this, () -> onCardRemoveFallback(item));
        }
    }

    /**
     * The listener is told of the deletion right after the request is sent, before any server
     * reply arrives.
     */
    private void onCardRemoveConfirmed(CardSelection cardSelection) {
        deleteCard(cardSelection.getCard().id);
        if (actionListener != null) {
            actionListener.onDeleted();
        }
    }

    private void onCardRemoveFallback(CardSelection cardSelection) {
        deleteCard(cardSelection.getCard().id);
        if (actionListener != null) {
            actionListener.onDeleted();
        }
    }

    /**
     * In Nigeria a NameConfirmDialog is shown and its confirm button continues the deposit;
     * elsewhere a basic dialog whose OK continues through onNameBindingClick.
     */
    private void handleNameBinding(SelectionInfo card) {
        if (CountryManager.isNigeria()) {
            cardDepositLayout.hideKeyboard();
            try {
                // A new dialog is created only when none exists or the old one is not showing or
                // is being removed, so two dialogs are never stacked.
                if (nameConfirmDialog == null || nameConfirmDialog.getDialog() == null
                        || !nameConfirmDialog.getDialog().isShowing()
                        || nameConfirmDialog.isRemoving()) {
                    nameConfirmDialog = new NameConfirmDialog();
                    nameConfirmDialog.setOnConfirmClickListener(v -> onNameConfirmClick(card, v));
                    nameConfirmDialog.show(requireActivity().getSupportFragmentManager(), "alert_name_confirm");
                }
            } catch (Exception e) {
                Logger.tag("SB_COMMON").error(e);
            }
        } else {
            new BasicInfoDialog.Builder(Html.fromHtml(getString(
                    R.string.app_common__confirm_account_alert_message)))
                    .setTitle(getString(R.string.page_payment__name_binding__GH))
                    .setCancelVisible(true)
                    .setMessageColor(R.color.dialog_info_color2)
                    .setConfirmText(getString(R.string.common_functions__ok))
                    .setConfirmBold(false)
                    .setConfirmColor(R.color.brand_secondary)
                    .setMessageVisible(true)
                    .setCancelText(getString(R.string.common_functions__cancel))
                    .setCancelColor(R.color.brand_secondary)
                    .setConfirmListener(() -> onNameBindingClick(card))
                    .build()
                    .show(getActivity().getSupportFragmentManager(), "alert_name_confirm");
        }
    }

    /**
     * With an unstable channel the deposit waits for that dialog's confirm and then uses
     * selectedCard; the name dialog is dismissed straight away in both branches.
     */
    private void onNameConfirmClick(SelectionInfo card, View button) {
        if (displayAlert) {
            DialogHelper.showChannelUnstableDialog(this, this::depositSelectedCard);
        } else {
            startDeposit(card, false, verifyToken, verifyCode, pinToken);
        }
        nameConfirmDialog.dismiss();
    }

    private void depositSelectedCard() {
        startDeposit(selectedCard, false, verifyToken, verifyCode, pinToken);
    }

    /**
     * Ghana goes through the card check; Nigeria deposits directly; any other country does nothing
     * here.
     */
    private void onNameBindingClick(SelectionInfo card) {
        if (CountryManager.isGhana()) {
            requestCardDeposit(card);
        } else if (CountryManager.isNigeria()) {
            startDeposit(card, false, verifyToken, verifyCode, pinToken);
        }
    }

    /**
     * Shows loading and sends the card check; handleCardCheckResponse hides the loading and
     * handles the reply. selectedCardId is 0 for a new card.
     */
    public void requestCardDeposit(SelectionInfo selectInfo) {
        loadingView.showLoading();
        getViewModel().checkCard(DialogHelper.buildCardCheckParams(selectedCardId, selectInfo));
    }

    /**
     * Stores the three tokens so later retries reuse them, then deposits with the current
     * selectedCard and the auto-deduct flag off.
     */
    public void startDepositWithToken(String token, String verifyCode, String pinToken) {
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        this.verifyToken = token;
        this.verifyCode = verifyCode;
        this.pinToken = pinToken;

        if (pinToken != null) {
            Logger.tag("SB_COMMON").info("pinToken received");
        }

        startDeposit(selectedCard, false, token, verifyCode, pinToken);
    }

    /**
     * The layout button's loading state marks a submission in flight: a second call while it is
     * set is only logged, and the flag is cleared in onConfigChanged when a trade reply or a
     * network error arrives.
     */
    private void startDeposit(SelectionInfo selectInfo, boolean autoDeductUseCardState,
                              String token, String verifyCode, String pinToken) {
        if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        if (selectInfo == null) {
            Logger.tag("SB_COMMON").warn(" Card info is null");
            return;
        }
        if (cardDepositLayout.isButtonLoading()) {
            Logger.tag("SB_COMMON").info("already submit deposit");
        } else {
            cardDepositLayout.setButtonLoading(true);
            // Reset so the status-10 branch of handleTradeResponse may fetch the trade detail once
            // for this submission.
            depositSubmitted = false;
            TradeRepository.getInstance().fetchCydaNex(buildDepositParams(selectInfo,
                    autoDeductUseCardState, token, verifyCode, pinToken));
        }
    }

    /**
     * Sends the removal request for the card id after the lifecycle and connectivity checks; a
     * PublicValueBox update in onConfigChanged shows the delete-success toast and reloads assets.
     */
    private void deleteCard(int cardId) {
        if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        TradeRepository.getInstance().fetchDetail(cardId);
    }

    /**
     * The host is kept only when the activity implements CertFlowCallback; the code using it
     * checks for null in most places.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CertFlowCallback) {
            this.host = (CertFlowCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    /**
     * Clicks within 1000 ms of the last accepted one are dropped: a click at 5000 ms followed by
     * one at 5600 ms ignores the second. In Ghana a null list or one at the limit (2 cards, limit
     * 2) shows the limit error instead of the dialog.
     */
    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1_000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        cardDepositLayout.hideKeyboard();

        if (v.getId() == R.id.use_new_card_container) {
            if (CountryManager.isGhana()) {
                if (cards != null && cards.size() < cardLimit) {
                    createCardFragment = showCreateCardFragment();
                } else {
                    showErrorDialog(getString(R.string.page_payment__card_limit_reached),
                            getString(R.string.page_payment__you_can_only_have_a_limited_number_of_cards_tip));
                }
            } else {
                createCardFragment = showCreateCardFragment();
            }
        }
    }

    /**
     * Stops repository updates while paused; onResume adds the listener back.
     */
    @Override
    public void onPause() {
        super.onPause();
        cardDepositLayout.hideKeyboard();
        TradeRepository.getInstance().removeListener(this);
    }

    /**
     * After a bank-page jump, Nigeria shows the confirm-transaction dialog and other countries
     * query the trade; otherwise the PIN status is refreshed before the certification status. The
     * name-confirmation status is fetched on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loadingView != null) {
            loadingView.hide();
        }
        TradeRepository.getInstance().addListener(this);

        if (jumpPending) {
            jumpPending = false;
            if (CountryManager.isNigeria()) {
                showConfirmTransactionDialog();
            } else {
                queryTradeStatus();
            }
        } else {
            if (CountryManager.getCurrentConfig().isWithdrawalPinEnabled()) {
                checkWithdrawalPin();
            } else {
                pinEnabled = true;
                getViewModel().fetchCertStatus();
            }
        }
        fetchNameConfirmStatus();
    }

    /**
     * The WebView is destroyed with the fragment, not with its view, matching the cached rootView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyWebView != null) {
            verifyWebView.destroy();
        }
    }

    @Override
    public void onAccountInfoUpdate(AssetsInfo assetsInfo) {
        cardDepositLayout.setBalance(getActivity(), assetsInfo);
    }

    /**
     * Nothing is handled while the new-card dialog exists; otherwise the box type decides: card
     * list, trade reply after a submission, deletion, trade reply after a detail query, ad spots
     * or an error code.
     */
    @Override
    public void onConfigChanged(UiState state) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (createCardFragment != null && createCardFragment.getDialog() != null) {
            return;
        }
        if (state instanceof ResultBox) {
            // Unchecked cast of the card list; a null value leads refreshCardList into new-card
            // mode.
            cards = (List<AssetData.CardsBean>) ((ResultBox) state).getValue();
            refreshCardList();
            if (cardDepositLayout != null) {
                cardDepositLayout.updateNextButton();
            }
        } else if (state instanceof OptionalBox) {
            if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
                return;
            }
            cardDepositLayout.setButtonLoading(false);
            handleTradeResponse((BaseResponse<CydaNexResponse>) ((OptionalBox) state).getValue());
        } else if (state instanceof PublicValueBox) {
            if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
                return;
            }
            ToastUtils2.showMessage(getActivity().getResources()
                    .getString(R.string.common_feedback__delete_success));
            TradeRepository.getInstance().fetchAssets();
        } else if (state instanceof ValueBox) {
            if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
                return;
            }
            loadingView.hide();
            handleTradeResponse((BaseResponse<CydaNexResponse>) ((ValueBox) state).getValue());
            ((NgDepositActivity) getActivity()).setRequestSuspended(false);
        } else if (state instanceof LazyBox) {
            if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
                return;
            }
            // Only the first spot is read; the bonus text is set only for a depositBanner spot
            // whose first ad has text and is cleared otherwise, while an empty or null list leaves
            // it unchanged.
            List<AdSpots> spots = (List<AdSpots>) ((LazyBox) state).getValue();
            if (spots != null && spots.size() > 0) {
                AdSpots spot = spots.get(0);
                if ("depositBanner".equals(spot.spotId) && (spot.getFirstAd() != null) && !TextUtils.isEmpty(spot.getFirstAd().text)) {
                    cardDepositLayout.setBonusText(getActivity(), spot.getFirstAd().text);
                } else {
                    cardDepositLayout.setBonusText(getActivity(), "");
                }
            }
        } else if (state instanceof CodeMessageBox) {
            // The network-error code clears the button's loading state; the request-error code
            // also hides the loading view and lifts the activity's request suspension; the default
            // code shows the deposit layout; other codes are ignored.
            int type = ((CodeMessageBox) state).getCode();
            if ((getActivity() == null) || getActivity().isFinishing() || isDetached()) {
                return;
            }
            if (type == STATE_NETWORK_ERROR) {
                cardDepositLayout.setButtonLoading(false);
                DialogHelper.showNetworkError(this);
            } else if (type == STATE_ERROR) {
                ToastUtils2.showToast(R.string.common_feedback__sorry_something_went_wrong, 0);
            } else if (type == STATE_REQUEST_ERROR) {
                loadingView.hide();
                DialogHelper.showNetworkError(this);
                ((NgDepositActivity) getActivity()).setRequestSuspended(false);
            } else if (type == STATE_REQUEST_DEFAULT) {
                cardDepositLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Codes compared with CodeMessageBox.getCode() in onConfigChanged.
     */
    private static final int STATE_REQUEST_DEFAULT = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_NETWORK_ERROR = 3;
    private static final int STATE_REQUEST_ERROR = 5;

    /**
     * With a PIN set, the PIN status is fetched first and the certification status afterwards, in
     * both outcomes; a failed check assumes the PIN is enabled. Without a PIN the flags keep their
     * values and only the certification status is fetched.
     */
    public void checkWithdrawalPin() {
        if (WithdrawalPinManager.getInstance().isPinSet()) {
            WithdrawalPinManager.getInstance().checkPinStatus(new WithdrawalPinManager.PinStatusCallback() {
                @Override
                public void onStatus(WithdrawalPinStatusInfo info) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        setPinStatus(info.status);
                        setPinUsage(info.usage);
                        // Only DISABLED turns the flag off; BLOCKED still counts as enabled.
                        setPinEnabled(!TextUtils.equals(info.status, "DISABLED"));
                        getViewModel().fetchCertStatus();
                    }
                }

                @Override
                public void onFailure() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        setPinEnabled(true);
                        getViewModel().fetchCertStatus();
                    }
                }
            });
        } else {
            getViewModel().fetchCertStatus();
        }
    }

    /**
     * Every error dialog's OK button clears the card inputs in the same way.
     */
    private void onErrorDismiss(DialogInterface dl, int __) {
        cardDepositLayout.clearInputs();
    }

    /**
     * Does nothing without a host. When the PIN is enabled, code 330 reports to the host and
     * returns before the fields below are updated; 310 sets the progress delay by country
     * (Nigeria: 1000), 320 sets 2000, and any other code goes to showStep. The button, statusCode,
     * hint and nameBindingRequired are then updated whether or not the PIN is enabled.
     */
    private void onStatusChanged(Integer code) {
        if ((getActivity() == null) || getActivity().isFinishing()) {
            return;
        }
        if (code == null) return;
        if (host != null) {
            host.setMode(code);
            if (pinEnabled) {
                if (code == 330) {
                    host.onResult(false);
                    return;
                } else if (code == 310) {
                    if (CountryManager.isGhana()) {
                        host.onProgress(2_000);
                        pinPromptDelay = 2_000;
                    } else if (CountryManager.isNigeria()) {
                        host.onProgress(1_000);
                        pinPromptDelay = 1_000;
                    }
                } else if (code == 320) {
                    host.onProgress(2_000);
                    pinPromptDelay = 2_000;
                } else {
                    host.showStep(code);
                }
            }
            cardDepositLayout.setNextButtonForceDisable(AccountCertUtil.isVerifiedStatus(code));
            statusCode = code;
            boolean shouldShowHint = AccountCertUtil.isNameOnlyStatus(code);
            confirmNameHintView.setVisibility(shouldShowHint ? View.VISIBLE : View.GONE);
            nameBindingRequired = AccountCertUtil.isCertStatusAllowed(code);
        }
    }

    /**
     * Selects the tapped card, which starts its status fetch, and marks only the row that is the
     * same object; notifyDataSetChanged redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onCardClick(CardSelection item) {
        setSelectedCard(item.getCard());
        for (int i = 0; i < cardsAdapter.getData().size(); i++) {
            CardSelection cardItem = cardsAdapter.getItem(i);
            if (cardItem != null) {
                cardItem.setSelected(cardItem == item);
            }
        }
        cardsAdapter.notifyDataSetChanged();
    }

    /**
     * Unchecking turns saving off at once and shows a dialog whose confirm turns it back on;
     * checking the box needs no action here.
     */
    @Override
    public void onSaveCardToggled(boolean isChecked) {
        if (!isChecked) {
            DialogHelper.showSaveCardDialog(this, this::enableSaveCard);
            cardDepositLayout.setSaveCard(false);
        }
    }

    private void enableSaveCard() {
        cardDepositLayout.setSaveCard(true);
    }

    /**
     * Name binding comes first when required; otherwise Ghana runs the card check, and other
     * countries go to submitDeposit, behind the unstable-channel dialog when displayAlert is set.
     */
    @Override
    public void onSubmit(SelectionInfo cardInfo) {
        this.selectedCard = cardInfo;
        if (nameBindingRequired) {
            handleNameBinding(cardInfo);
        } else {
            if (CountryManager.isGhana()) {
                requestCardDeposit(cardInfo);
            } else {
                if (displayAlert) {
                    DialogHelper.showChannelUnstableDialog(this, this::submitDeposit);
                } else {
                    submitDeposit();
                }
            }
        }
    }

    /**
     * The id is reset to 0 so the request params describe a new card; only Ghana starts the card
     * check from here.
     */
    public void onNewCardChosen(SelectionInfo cardInfo) {
        this.selectedCard = cardInfo;
        selectedCardId = 0;
        if (CountryManager.isGhana()) {
            requestCardDeposit(cardInfo);
        }
    }

    /**
     * The PIN screen opens only when canDeposit is set, the PIN is configured, at least one saved
     * card exists, the selected card is enabled and the PIN status is ENABLED or BLOCKED; every
     * other case deposits directly.
     */
    private void submitDeposit() {
        if (canDeposit) {
            if (CountryManager.getCurrentConfig().isWithdrawalPinEnabled()
                    && cards.size() > 0
                    && selectedCard.isEnabled()
                    && (TextUtils.equals(pinStatus, "ENABLED")
                    || TextUtils.equals(pinStatus, "BLOCKED"))) {
                WithdrawalPinManager.getInstance().openPinActivity(requireActivity(), pinUsage, true, "Deposit");
            } else {
                startDeposit(selectedCard, false, verifyToken, verifyCode, pinToken);
            }
        } else {
            startDeposit(selectedCard, false, verifyToken, verifyCode, pinToken);
        }
    }

    /**
     * Same as a normal deposit but with the auto-deduct params; reached from the bizCode 65005
     * confirm dialog.
     */
    private void submitDepositWithPin() {
        startDeposit(selectedCard, true, verifyToken, verifyCode, pinToken);
    }

    /**
     * A still-open new-card dialog resubmits its own card; otherwise the stored card is sent with
     * auto-deduct, behind the unstable-channel dialog in Nigeria when displayAlert is set.
     */
    public void retryDeposit() {
        if (createCardFragment != null && createCardFragment.getDialog() != null) {
            createCardFragment.resubmitSelectedCard();
        } else if (selectedCard != null) {
            if (displayAlert && CountryManager.isNigeria()) {
                DialogHelper.showChannelUnstableDialog(this, this::submitDepositAfterVerify);
            } else {
                startDeposit(selectedCard, true, verifyToken, verifyCode, pinToken);
            }
        } else {
            Logger.tag("SB_COMMON").info(" Card info is null");
        }
    }

    private void submitDepositAfterVerify() {
        startDeposit(selectedCard, true, verifyToken, verifyCode, pinToken);
    }

    @Override
    public void onHelpClick() {
        DialogHelper.showNewCard(this);
    }

    public void onPinCancel() {
        DialogHelper.handlePinCancel(this);
    }

    /**
     * Not cancellable, so the user must press OK, which clears the inputs.
     */
    private void showCardTypeNotAccepted() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.page_payment__this_card_type_is_not_currently_accepted_tip__GH))
                .setCancelable(false)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(R.string.common_functions__ok, this::dismissDialog)
                .show();
    }

    /**
     * The message includes cardLimit, e.g. "3" for a limit of three cards.
     */
    private void showCardLimitDialog() {
        new AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.page_payment__the_maximum_number_of_cards_allowed_vnum__GH, String.valueOf(cardLimit)))
                .setCancelable(false)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(R.string.common_functions__ok, this::dismissCardLimitDialog)
                .show();
    }

    /**
     * Both buttons open the deposit history screen; the dialog lives in the child fragment
     * manager.
     */
    private void showConfirmTransactionDialog() {
        Spanned message = Html.fromHtml(getString(R.string.page_payment__confirm_transaction_content__NG));
        new BasicInfoDialog.Builder(message)
                .setMessageColor(R.color.text_type1_secondary)
                .setTitle(getString(R.string.page_payment__confirm_transaction__NG))
                .setCancelVisible(true)
                .setConfirmText(getString(R.string.common_functions__confirmed))
                .setCancelText(getString(R.string.common_functions__cancel))
                .setMessageVisible(true)
                .setConfirmListener(CardDepositFragment::openDepositHistory)
                .setCancelListener(CardDepositFragment::openDepositHistoryAlt)
                .build()
                .show(getChildFragmentManager(), "DialogBasicInfoFragment");
    }

    /**
     * An empty message falls back to the connection text; touches outside do not close the dialog.
     */
    private void showErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
        }
        Dialog dialog = new AlertDialog.Builder(requireActivity()).setMessage(message)
                .setTitle(getString(R.string.page_payment__deposit_failed))
                .setPositiveButton(R.string.common_functions__ok, this::onErrorDismiss)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(message)
                .setCancelable(false)
                .setTitle(title)
                .setPositiveButton(R.string.common_functions__ok, this::dismissVerifyDialog)
                .show();
    }

    private void dismissCardLimitDialog(DialogInterface dl, int __) {
        cardDepositLayout.clearInputs();
    }

    private void dismissVerifyDialog(DialogInterface dialog, int which) {
        cardDepositLayout.clearInputs();
    }

    private void dismissDialog(DialogInterface dialog, int which) {
        cardDepositLayout.clearInputs();
    }

    /**
     * The dialog is always built and returned, but shown only while resumed and with a fragment
     * manager; an unshown one has no dialog, so the createCardFragment checks elsewhere treat it
     * as closed.
     */
    private NewCardDialogFragment showCreateCardFragment() {
        NewCardDialogFragment fragment = NewCardDialogFragment.newInstance(this::onNewCardChosen,
                AccountCertUtil.isVerifiedStatus(statusCode),
                cardImageUrls);
        if (isResumed()) {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                fragment.setCancelable(false);
                fragment.show(fm, "CreateNewCardFragment");
            }
        }
        return fragment;
    }

    /**
     * Opens the transactions screen filtered to the deposit category.
     */
    private static void openDepositHistory() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("deposit", true);
        bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
    }

    private static void openDepositHistoryAlt() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("deposit", true);
        bundle.putInt("key_param_tx_category", TxCategory.Deposits.INSTANCE.getCode());
        ServiceLocator.getRouter().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
    }

    /**
     * Returns the position of the card whose id equals selectedCardId, or 0 when none matches or
     * the id is 0. For ids [3, 7, 8] and selection 7 the loop stops at position 1; for selection 4
     * it returns 0.
     */
    private int findSelectedCardIndex(List<AssetData.CardsBean> cards) {
        int position = -1;
        boolean hasSelected = false;
        for (AssetData.CardsBean card : cards) {
            position++;
            if (card != null && (selectedCardId != 0) && (selectedCardId == card.id)) {
                hasSelected = true;
                break;
            }
        }
        if (hasSelected) {
            return position;
        }
        return 0;
    }

    /**
     * Hides the loading view shown by setSelectedCard; only in Nigeria does it hide the CVV field
     * for a card that already exists and update canDeposit.
     */
    private void onCardStatusChanged(CardStatusData data) {
        loadingView.hide();
        if (data == null) {
            return;
        }
        if (CountryManager.isNigeria()) {
            cardDepositLayout.setDepositCvvHidden(data.isCardExisted());
            canDeposit = data.isEnablePin();
        }
    }

    /**
     * A null reply or one without 3DS support ends with the card-not-accepted dialog; otherwise
     * orderId and txId are stored before the redirect is requested, because the verify calls need
     * them later.
     */
    private void onThreeDsResult(JsonObject data) {
        loadingView.hide();
        if (data == null) {
            showCardTypeNotAccepted();
            return;
        }
        boolean support3ds = JsonUtils.getBoolean(data, "support3ds");
        if (support3ds) {
            loadingView.showLoading();
            String orderId = JsonUtils.getString(data, "orderId");
            this.orderId = orderId;
            this.txId = JsonUtils.getString(data, "txId");
            getViewModel().requestRedirect(DialogHelper.buildRedirectParams(selectedCardId, selectedCard));
        } else {
            showCardTypeNotAccepted();
        }
    }

    /**
     * The returned HTML is loaded as page source with no base URL and the US-ASCII charset, after
     * the card inputs are cleared.
     */
    private void onRedirectResult(JsonObject data) {
        loadingView.hide();
        if (data == null) {
            showCardTypeNotAccepted();
            return;
        }
        String redirectHtml = JsonUtils.getString(data, "redirectResponseUrl");
        cardDepositLayout.clearInputs();
        // 直接显示网页源码內容
        verifyWebView.requestFocus();
        verifyWebView.loadDataWithBaseURL(null, redirectHtml, "text/html", "US-ASCII", null);
        verifyWebView.setVisibility(View.VISIBLE);
    }

    /**
     * A successful authentication deposits with null tokens and code, ignoring the stored ones
     * while leaving the fields unchanged.
     */
    private void onAuthenticationResult(JsonObject result) {
        loadingView.hide();
        if (result == null) {
            showErrorDialog(getString(R.string.page_transaction__verification_failed),
                    getString(R.string.page_payment__fail_to_verify_try_again));
            return;
        }
        boolean authenticated = JsonUtils.getBoolean(result, "authenticated");
        if (authenticated) {
            startDeposit(selectedCard, false, null, null, null);
        } else {
            showCardTypeNotAccepted();
        }
    }

    /**
     * A null response shows a message chosen by TLS 1.2 support; a failed HTTP status or empty
     * body shows the HTTP message, with showErrorMessage falling back to the connection text when
     * that is empty.
     */
    private void handleCardCheckResponse(Response response) {
        loadingView.hide();
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (response == null) {
            if (OsVersionChecker.isTls12Supported()) {
                showErrorMessage(getString(R.string.page_payment__this_card_has_been_used_by_another_user_tip__GH));
            } else {
                showErrorMessage(getString(R.string.page_payment__sorry_your_payment_request_has_a_problem_options_tip));
            }
            return;
        }
        BaseResponse body = (BaseResponse) response.body();
        if (!response.isSuccessful() || body == null) {
            showErrorMessage(response.message());
            return;
        }
        switch (body.bizCode) {
            case 10000: {
                // Verification starts only when the constraints check passed and the built verify
                // params are not empty; otherwise the server message is shown.
                boolean result = JsonUtils.getBoolean((JsonObject) body.data, "passed-constraints-check");
                String nameVerifyOrPin = DialogHelper.buildVerifyParams(selectedCardId, selectedCard, orderId, txId);
                if (result && !TextUtils.isEmpty(nameVerifyOrPin)) {
                    // 调用人证接口
                    getViewModel().submitVerification(nameVerifyOrPin);
                } else {
                    // 弹窗提示错误
                    showErrorMessage(body.message);
                }
            }
            break;
            case 19003:
            case 19004:
                showCardLimitDialog();
                break;
            default:
                //弹窗提示错误
                showErrorMessage(body.message);
                break;
        }
    }

    /**
     * For bizCode 10000 with data, trade status 20 opens the success page (and finishes the
     * activity outside Ghana), 78 ends the host flow, 87 opens the bank page and suspends
     * requests, and other statuses go to the host or to result dialogs; other bizCodes map to
     * their own dialogs.
     */
    private void handleTradeResponse(BaseResponse<CydaNexResponse> response) {
        if ((getActivity() != null) && getActivity().isFinishing()) {
            return;
        }
        CydaNexResponse tradeData;
        int status;
        switch (response.bizCode) {
            case 10000:
                tradeData = response.data;
                if (tradeData == null) return;
                status = tradeData.status;
                // A reply without a trade id borrows the last known one, so result dialogs and the
                // trade detail query still have it.
                if (!TextUtils.isEmpty(response.data.tradeId)) {
                    this.tradeId = response.data.tradeId;
                } else {
                    response.data.tradeId = this.tradeId;
                }
                if (status == 20) {
                    PaySuccessfulPageActivity.start(getActivity(), response.data, 0);
                    if (!CountryManager.isGhana()) {
                        getActivity().finish();
                    }
                } else if (status == 78) {
                    host.dismissFlow();
                } else if (status == 87) {
                    jumpPending = true;
                    ((NgDepositActivity) getActivity()).setRequestSuspended(true);
                    Intent intent = new Intent(getContext(), JumpBankActivity.class);
                    intent.putExtra("JUMP_URL", response.data.jumpUrl);
                    startActivity(intent);
                } else {
                    // When the host can go back, Ghana and Nigeria status 10 end the flow; every
                    // other case shows the result dialog.
                    if (host != null && host.canGoBack()) {
                        if ((CountryManager.isNigeria() && status == 10)
                                || CountryManager.isGhana()
                        ) {
                            host.dismissFlow();
                        } else {
                            DialogHelper.showTradeResult(false, this, status, response.message, tradeId, cardToken);
                        }
                    } else {
                        // The first status-10 reply to a submission fetches the trade detail; if
                        // that detail also returns 10, the result dialog is shown instead of
                        // fetching again.
                        if (status == 10) {
                            // Trade Detail Request
                            if (!depositSubmitted) {
                                TradeRepository.getInstance().fetchCydaNexDetail(tradeId);
                                depositSubmitted = true;
                            } else {
                                DialogHelper.showTradeResult(false, this, status, response.message,
                                        tradeId, cardToken);
                            }
                        } else if (status == 76 && !TextUtils.isEmpty(response.data.displayMsg)) {
                            DialogHelper.showTradeMessage(false, this,
                                    response.data.displayMsg, tradeId, cardToken);
                        } else if (status == 112) {
                            // Status 112 opens the returned jump URL when present and falls back
                            // to the result dialog otherwise.
                            if (!TextUtils.isEmpty(response.data.jumpUrl)) {
                                DialogHelper.openJumpUrl(response.data.jumpUrl);
                            } else {
                                DialogHelper.showTradeResult(false, this, status, response.message,
                                        tradeId, cardToken);
                            }
                        } else {
                            DialogHelper.showTradeResult(false, this, status, response.message,
                                    tradeId, cardToken);
                        }
                    }
                }
                break;
            // The server message is shown in a confirm dialog, and confirming resubmits the same
            // card with the auto-deduct params.
            case 65005:
                String message = response.message;
                DialogHelper.showConfirmDialog(this, message, this::submitDepositWithPin);
                break;
            case 62100:
                DialogHelper.showLimitDialog(getActivity(), response.message);
                break;
            case 66127:
                host.dismissFlow();
                break;
            case 19003:
                showCardLimitDialog();
                break;
            case 66501:
            case 66502:
                showErrorDialog(getString(R.string.page_payment__deposit_failed),
                        response.message);
                break;
            default:
                // -1000 is passed as the status for any bizCode not listed above.
                DialogHelper.showTradeResult(false, this, -1_000, response.message, tradeId, cardToken);
                break;
        }
    }

    /**
     * On success the status is forwarded to the shared view model; failures are ignored and the
     * previous status stays.
     */
    private void fetchNameConfirmStatus() {
        ApiServices.INSTANCE.getPatronApiService().getNameConfirmationStatus()
                .enqueue(new SimpleResponseWrapper<NameConfirmationStatus>() {
                    @Override
                    public void onSuccess(NameConfirmationStatus data) {
                        getSharedViewModel().setStatus(data.status);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    /**
     * Queries the trade by the last stored trade id; the reply is handled in onConfigChanged.
     */
    private void queryTradeStatus() {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        TradeRepository.getInstance().fetchCydaNexDetail(tradeId);
    }

    private PaymentNetworkViewModel getSharedViewModel() {
        return sharedViewModel;
    }

    private HintView getHintView() {
        return hintView;
    }

    /**
     * A passed result reports to the host with false; any other non-null result finishes the host
     * flow; nothing happens without a host.
     */
    private void onNameConfirmResult(RegistrationKYC.Result result) {
        Logger.tag("SB_ACCOUNT").debug("%s received reg-KYC result, %s",
                getClass().getSimpleName(), result);
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (result != null && host != null) {
            if (result.passed) {
                host.onResult(false);
            } else {
                host.onFinish();
            }
        }
    }

    private void setPinStatus(String status) {
        this.pinStatus = status;
    }

    private void setPinUsage(int pinUsage) {
        this.pinUsage = pinUsage;
    }

    private void setPinEnabled(boolean enabled) {
        this.pinEnabled = enabled;
    }

    private ConfirmNameViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implemented by the screen that created the fragment and passed in through newInstance.
     */
    public interface CardActionListener {

        /**
         * when a card been deleted
         */
        void onDeleted();
    }
}
