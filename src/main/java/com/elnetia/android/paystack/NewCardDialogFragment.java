/*
 * A bottom-sheet dialog for entering a new card and submitting it as a deposit. In Ghana the card
 * is handed straight to the caller's SubmitListener and the dialog closes. Elsewhere, submitCard
 * sends a payload through the TradeRepository singleton. Results arrive later through
 * onConfigChanged, because the fragment registers as that repository's listener in onCreateDialog
 * and unregisters in onDestroyView. handleTradeResponse then branches on business code and trade
 * status: it opens the success page, jumps to a bank page, re-queries, or shows a result dialog,
 * while tradeId, amount and selectedCard carry state between steps.
 */
package com.elnetia.android.paystack;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import app.util.ConnectivityReceiver;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import com.google.android.flexbox.FlexboxLayout;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.widget.CardDepositLayout;
import com.elnetia.plugin.webcontainer.utils.Tools;

import app.box.CodeMessageBox;
import app.box.OptionalBox;
import app.box.ValueBox;
import app.country.CountryManager;
import app.dialog2.UiState;
import app.trade.api.TradeRepository;

import dialogs.ImageInfoDialog;
import dialogs.YesNoDialog;

import app.payment.DialogHelper;

import model.SelectionInfo;

import ui.lobby.ConfigListener;

import logging.Logger;

import java.util.ArrayList;

public class NewCardDialogFragment extends DialogFragment implements CardDepositLayout.CardDepositListener,
        ConfigListener {

    /**
     * Argument key for the list of card image URLs, read in onCreate.
     */
    private static String SUPPORT_CARD_IMAGES_ARG = "ARG_SUPPORT_CARD_IMAGES";

    private CardDepositLayout cardLayout;

    private ArrayList<String> cardImages;
    private FlexboxLayout cardImageContainer;

    /**
     * Caller callback, used only on the Ghana path in onSubmit.
     */
    public CardDepositLayout.SubmitListener selectionListener;

    /**
     * Allows one automatic detail re-query per submission when the status is 10; it is reset on
     * each new submission.
     */
    private boolean retried = false;

    /**
     * Applied to the card layout only in Ghana.
     */
    private boolean nextButtonForceDisabled = false;

    // cache the trade id for continuing the process
    private String tradeId;

    // amount passed on to the result dialogs and the success page
    private String amount;

    // whether await bank jump or not
    private boolean awaitingBankJump;

    // cache the selected card for continuing the process
    private SelectionInfo selectedCard;

    @Override
    public void onSubmit(SelectionInfo cardInfo) {
        selectedCard = cardInfo;
        // In Ghana the card goes back to the caller instead of being submitted here.
        if (CountryManager.isGhana()) {
            selectionListener.onSubmit(cardInfo);
            dismiss();
        } else {
            submitCard(cardInfo, false);
        }
    }

    @Override
    public void onHelpClick() {
        DialogHelper.showNewCard(this);
    }

    @Override
    public void onSaveCardToggled(boolean saveCard) {
        // Turning saving off asks for confirmation: the toggle is set off right away, and the
        // dialog's confirm turns it back on.
        if (!saveCard) {
            DialogHelper.showSaveCardDialog(this, new YesNoDialog.YesNoConfirmListener() {
                @Override
                public void onConfirm() {
                    cardLayout.setSaveCard(true);
                }
            });
            cardLayout.setSaveCard(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, cardImages stays null and bindDialogViews adds no card logos.
        if (getArguments() != null) {
            cardImages = getArguments().getStringArrayList(SUPPORT_CARD_IMAGES_ARG);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        configureDialogWindow(dialog);
        bindDialogViews(dialog);
        // Registered here and removed in onDestroyView, so trade updates reach this fragment
        // between dialog creation and view destruction.
        TradeRepository.getInstance().addListener(this);
        return dialog;
    }

    private void configureDialogWindow(Dialog dialog) {
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // Transparent, so only the layout's own background is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.create_new_card_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchored to the bottom at full width and content height, using the slide animation set
        // above.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    private void bindDialogViews(Dialog dialog) {
        cardLayout = dialog.findViewById(R.id.layout_ng_create_new_card);
        ImageView closeButton = dialog.findViewById(R.id.close);
        cardLayout.setCardType("NEW_CARD", getActivity(), this);
        cardLayout.setBalance(getActivity(), AccountHelper.getInstance().getAssetsInfo());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (CountryManager.isGhana()) {
            cardLayout.setNextButtonForceDisable(nextButtonForceDisabled);
        }

        cardImageContainer = dialog.findViewById(R.id.card_image_container);
        if (cardImages != null) {
            // Clears the container, then adds one 30x20 dp image per URL, each with 3 dp margins
            // on all sides.
            cardImageContainer.removeAllViews();
            for (int i = 0; i < cardImages.size(); i++) {
                String cardImageUrl = cardImages.get(i);
                ImageView imageView = new ImageView(requireContext());
                FlexboxLayout.LayoutParams lp =
                        new FlexboxLayout.LayoutParams(Tools.getPixelByDip(requireContext(), 30), Tools.getPixelByDip(requireContext(), 20));
                lp.setMargins(Tools.getPixelByDip(requireContext(), 3),
                        Tools.getPixelByDip(requireContext(), 3), Tools.getPixelByDip(requireContext(), 3),
                        Tools.getPixelByDip(requireContext(), 3));
                imageView.setLayoutParams(lp);
                cardImageContainer.addView(imageView);
                // Each image loads through the shared image service into a view that is already in
                // the container.
                ServiceLocator.getImageService().loadImageInto(cardImageUrl, imageView);
            }
        }
    }

    /**
     * The listener and the force-disable flag are stored as fields; only the image list goes into
     * the arguments bundle.
     */
    public static NewCardDialogFragment newInstance(CardDepositLayout.SubmitListener selectionListener,
                                                    boolean nextButtonForceDisable,
                                                    ArrayList<String> supportCardImages) {
        NewCardDialogFragment newCardDialogFragment = new NewCardDialogFragment();
        newCardDialogFragment.setSelectionListener(selectionListener);
        newCardDialogFragment.setNextButtonForceDisabled(nextButtonForceDisable);
        Bundle args = new Bundle();
        args.putStringArrayList(SUPPORT_CARD_IMAGES_ARG, supportCardImages);
        newCardDialogFragment.setArguments(args);
        return newCardDialogFragment;
    }

    private void setNextButtonForceDisabled(boolean nextButtonForceDisable) {
        nextButtonForceDisabled = nextButtonForceDisable;
    }

    private void setSelectionListener(CardDepositLayout.SubmitListener listener) {
        selectionListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TradeRepository.getInstance().removeListener(this);
    }

    private void submitCard(SelectionInfo cardInfo, boolean fullCardNumber) {
        // Does nothing once the host is finishing or the fragment is detached.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (!ConnectivityReceiver.getInstance().isConnected()) {
                ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
                return;
            }

            if (cardInfo == null) {
                Logger.tag("SB_COMMON").warn(" Card info is null");
                return;
            }
            // The loading state works as a guard: a second tap while a request is in flight is
            // only logged.
            if (!cardLayout.isButtonLoading()) {
                cardLayout.setButtonLoading(true);

                // Each new submission gets its own single status-10 re-query.
                retried = false;
                TradeRepository.getInstance().fetchCydaNex(buildCardPayload(cardInfo, fullCardNumber));
            } else {
                Logger.tag("SB_COMMON").info("already submit deposit");
            }
        }
    }

    private String buildCardPayload(SelectionInfo cardInfo, boolean fullCardNumber) {

        // Side effect: the card's id is stored as the amount passed to later result dialogs and
        // the success page, so it is set before any response is handled.
        amount = cardInfo.getId();

        // Sends the display form by default; the full number is sent only from the 65005
        // confirmation or resubmitSelectedCard.
        String payload = DialogHelper.getCardDisplay(cardInfo);
        if (fullCardNumber) {
            payload = DialogHelper.getCardFullNumber(cardInfo);
        }
        return payload;
    }

    @Override
    public void onConfigChanged(UiState uiState) {
        // Ghana cards are never submitted here, so repository updates are ignored in that country.
        if (CountryManager.isGhana()) return;
        if (uiState instanceof OptionalBox) {
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            // Stops the button's loading state first, so the guard in submitCard lets the user
            // submit again.
            cardLayout.setButtonLoading(false);

            @SuppressWarnings("unchecked")
            BaseResponse<CydaNexResponse> response =
                    (BaseResponse<CydaNexResponse>) ((OptionalBox) uiState).getValue();

            handleTradeResponse(response);

        } else if (uiState instanceof ValueBox) {
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                return;
            }

            @SuppressWarnings("unchecked")
            BaseResponse<CydaNexResponse> response =
                    (BaseResponse<CydaNexResponse>) ((ValueBox) uiState).getValue();

            // Unlike the OptionalBox path, this one leaves the loading state unchanged and clears
            // the host's suspended flag; it requires the host to be an NgDepositActivity.
            handleTradeResponse(response);
            ((NgDepositActivity) getActivity()).setRequestSuspended(false);
        } else if (uiState instanceof CodeMessageBox) {
            int code = ((CodeMessageBox) uiState).getCode();
            if (getActivity() == null || getActivity().isFinishing() || isDetached()) return;

            // Code 3 stops loading and closes dialogs through DialogHelper; code 5 closes them and
            // clears the host's suspended flag.
            if (code == 3) {
                cardLayout.setButtonLoading(false);
                DialogHelper.dismissDialog(this);
            } else if (code == 5) {
                DialogHelper.dismissDialog(this);
                ((NgDepositActivity) getActivity()).setRequestSuspended(false);
            }
        }
    }

    private void handleTradeResponse(BaseResponse<CydaNexResponse> response) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        switch (response.bizCode) {
            case 10000:
                // A 10000 response without data shows nothing.
                if (response.data != null) {
                    int status = response.data.status;
                    // cache trade id
                    if (!TextUtils.isEmpty(response.data.tradeId)) {
                        tradeId = response.data.tradeId;
                    } else {
                        // A response without a trade id gets the cached one, so later pages and
                        // dialogs keep the id from the first response.
                        response.data.tradeId = tradeId;
                    }
                    // Status 20 opens the success page with the cached amount and closes the host
                    // activity.
                    if (status == 20) {
                        response.data.amount = amount;
                        PaySuccessfulPageActivity.start(getActivity(), response.data, 0);
                        getActivity().finish();
                    } else if (status == 87) {
                        // onResume reads this flag: when the user returns from the bank page, the
                        // trade status is queried once.
                        awaitingBankJump = true;
                        ((NgDepositActivity) getActivity()).setRequestSuspended(true);
                        Intent jumpIntent = new Intent(getContext(), JumpBankActivity.class);
                        jumpIntent.putExtra("JUMP_URL", response.data.jumpUrl);
                        startActivity(jumpIntent);
                    } else if (status == 76 && !TextUtils.isEmpty(response.data.displayMsg)) {
                        DialogHelper.showTradeMessage(true, this, response.data.displayMsg, tradeId, amount);
                    } else if (status == 10) {
                        // Example: a first status 10 triggers a detail query and sets retried; if
                        // that query also returns 10, the failure result dialog is shown.
                        if (!retried) {
                            TradeRepository.getInstance().fetchCydaNexDetail(tradeId);
                            retried = true;
                        } else {
                            DialogHelper.showTradeResult(false, this, status, response.message, tradeId, amount);
                        }
                    } else if (status == 112) {
                        // Status 112 opens its jump URL when one is given and otherwise falls back
                        // to the failure result.
                        if (!TextUtils.isEmpty(response.data.jumpUrl)) {
                            DialogHelper.openJumpUrl(response.data.jumpUrl);
                        } else {
                            DialogHelper.showTradeResult(false, this, status, response.message, tradeId, amount);
                        }
                    } else {
                        DialogHelper.showTradeResult(false, this, status, response.message, tradeId, amount);
                    }
                }
                break;

            case 62100:
                DialogHelper.showLimitDialog(getActivity(), response.message);
                break;
            case 65005:
                // On confirmation, this dialog is dismissed and the cached card is resubmitted
                // with its full number.
                DialogHelper.showConfirmDialog(this, response.message, new ImageInfoDialog.ImageInfoConfirmListener() {
                    @Override
                    public void onConfirm() {
                        dismissAllowingStateLoss();
                        submitCard(selectedCard, true);
                    }
                });
                break;
            default:
                // Any other business code shows a failure result with status -1000 and the server
                // message.
                DialogHelper.showTradeResult(false, this, -1000, response.message, tradeId, amount);
                break;
        }
    }

    // Submits the last selected card again, this time with its full card number
    public void resubmitSelectedCard() {
        submitCard(selectedCard, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first, so each bank jump leads to one status query.
        if (awaitingBankJump) {
            awaitingBankJump = false;
            queryTradeStatus();
        }
    }

    private void queryTradeStatus() {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        // Uses the trade id cached from the earlier response; the result comes back through
        // onConfigChanged like any other update.
        TradeRepository.getInstance().fetchCydaNexDetail(tradeId);
    }
}
