/*
 * Bottom-anchored confirm dialog that shows the current ticket's payable total with excise tax, an
 * optional gift deduction, and flex bet options. newInstance stores the arguments, which onCreate
 * reads back. onCreateDialog builds the window and binds the views, and onActivityCreated attaches
 * activity-scoped view model observers. The gift picker's result is posted into that view model,
 * and its observers apply the gift to the current ticket and then refresh the gift label and the
 * amounts. Cancel and confirm reach the listener at most once, and onDismiss detaches the
 * observers and the listener.
 */
package app.pelladex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.config.AppConfig;
import app.country.CountryManager;
import app.gift.navigation.GiftNavigator;
import app.torsavik.ticket.TorsaVikState;
import logging.Logger;
import app.ui.util.ViewUtils;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util3.SpanBuilder;

import jalvedor.FlexUiData;
import jalvedor.MarketState;
import jalvedor.StakeInfo;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.torsavik.viewmodel.InstantGiftViewModel;
import com.elnetia.plugin.galtaNor.data.VirtualGaltaNor;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

public class InstantGiftDialog extends HiltAppCompatFragment implements View.OnClickListener {

    private static final String ARG_SOURCE = "ARG_SOURCE";
    private static final String ARG_JALVEDOR_TYPE = "jalvedor_type";
    private static final String ARG_EXCISE_TAX_CONFIG = "extra_excise_tax_config";

    /**
     * Evaluated when the instance is constructed, so a currency change afterwards does not reach
     * this dialog.
     */
    private final String currencyPrefix = CountryManager.getCurrencySymbol().trim();

    @Inject
    GiftNavigator giftIntentBuilder;

    private TextView amountView;
    private TextView taxView;

    private String selectedGiftId;
    /**
     * Holds a decimal string, the marker "Skip" for no gift, or empty. refreshGiftLabel parses any
     * other value with Double.parseDouble.
     */
    private String giftValue;
    private int giftKind;
    private String giftMinValue;
    private int giftCount;

    private TextView giftsView;

    private int source;
    private Listener listener;

    private VirtualGaltaNor galtaNor = VirtualGaltaNor.defaultConfig();
    private String jalvedorType;
    private Group itemsGroup;
    private TextView flexOptionsView;
    private TextView totalOddsView;
    private TextView potentialWinView;

    private Observer<SelectedGiftData> giftObserver;
    private Observer<Integer> giftCountObserver;
    private InstantGiftViewModel viewModel;
    /**
     * Set by the first cancel or confirm click. onClick then ignores every later click, including
     * gift clicks.
     */
    private boolean actionTaken;

    @Inject
    TorsaVikState jalvedorManager;

    private void updateBetOptionsVisibility() {
        // Flex bet options are only shown for multiple bets that support them.
        if ("multiple".equals(jalvedorType) && jalvedorManager.isFlexAvailable()) {
            showFlexBetOptions();
        } else {
            itemsGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the gift line and decides whether the chosen gift stays valid. If it does not, the
     * gift is cleared from the ticket and the fields are reset to the "Skip" state. Because the
     * label can be overwritten several times in one call, the last setText wins.
     */
    private void refreshGiftLabel() {
        if (!isAdded()) {
            return;
        }
        final Context context = giftsView.getContext();
        int mainTextColor = ContextCompat.getColor(context, R.color.text_type1_primary);
        StakeInfo stakeInfo = jalvedorManager.getCurrentTicket();

        SpanBuilder originalSpan = new SpanBuilder("");
        boolean isSet = false;
        // Default label: the gift count when there are gifts, otherwise the bracketed none text.
        // Later steps may replace it.
        if (giftCount > 0) {
            originalSpan.appendColored(getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)), mainTextColor);
        } else {
            originalSpan.appendColored(getString(R.string.common_functions__none_with_brackets), mainTextColor);
        }
        giftsView.setText(originalSpan);

        if (TextUtils.isEmpty(giftValue) || stakeInfo == null) {
            isSet = false;
        } else {
            String stake = stakeInfo.getStake().toString();
            String giftAmountStr = "";
            if (TextUtils.equals("Skip", giftValue)) {
                giftAmountStr = getString(R.string.common_functions__unused);
                isSet = false;
            } else if (TextUtils.isEmpty(stake) || Double.parseDouble(giftValue) <= Double.parseDouble(stake)) {
                giftAmountStr = currencyPrefix + " -" + String.format(Locale.US, "%,.2f", Double.parseDouble(giftValue));

                String kindStr = Gift.getKindStr(getContext(), giftKind, null);

                if (!TextUtils.isEmpty(kindStr)) {
                    giftAmountStr = kindStr + ", " + giftAmountStr;
                }

                isSet = true;
            } else {
                // The gift covers more than the stake, so only the stake is shown.
                giftAmountStr = currencyPrefix + " -" + String.format(Locale.US, "%,.2f",
                        Double.parseDouble(stake));

                String kindStr = Gift.getKindStr(getContext(), giftKind, null);

                if (!TextUtils.isEmpty(kindStr)) {
                    giftAmountStr = kindStr + ", " + giftAmountStr;
                }

                isSet = true;
            }
            
            SpanBuilder giftSpan = new SpanBuilder("");
            giftSpan.appendColored(giftAmountStr, ContextCompat.getColor(context, R.color.brand_secondary));
            giftsView.setText(giftSpan);

            // For gift kind 2, a stake below the gift's minimum value invalidates the gift even
            // though its amount was already drawn in the label.
            if (giftKind == 2) {
                if (!TextUtils.isEmpty(stake) && !TextUtils.isEmpty(giftMinValue) && Double.parseDouble(stake) < Double.parseDouble(giftMinValue)) {
                    isSet = false;
                }
            }
        }

        // For gift kind 3, the gift stays valid only when the current ticket exists and reports
        // gift support. This check runs even when no gift value was set.
        if (giftKind == 3) {
            if (stakeInfo == null || !stakeInfo.isGiftSupported()) {
                isSet = false;
            }
        }

        // Clearing happens on the ticket itself, so refreshAmounts called after this computes the
        // total without the gift.
        if (!isSet) {
            if (stakeInfo != null) {
                stakeInfo.setGift(null);
            }
            giftValue = "Skip";
            giftKind = 0;
            giftMinValue = "0";
            selectedGiftId = null;
            
            if (giftCount > 0) {
                originalSpan = new SpanBuilder("");
                originalSpan.appendColored(getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)),
                        ContextCompat.getColor(context, R.color.text_type1_primary));
                giftsView.setText(originalSpan);
            } else {
                originalSpan = new SpanBuilder("");
                originalSpan.appendColored(getString(R.string.component_coupon__gifts_none),
                        ContextCompat.getColor(context, R.color.text_type1_primary));
                giftsView.setText(originalSpan);
            }
        }
    }

    /**
     * Computes the payable total and the tax line from the current ticket and dismisses the dialog
     * when there is no ticket. The gift balance is curBal divided by AppConfig.TEN_THOUSAND, which
     * reverses the scaling done in onGiftSelected.
     */
    private void refreshAmounts() {
        BigDecimal balance;
        BigDecimal exciseTax;
        BigDecimal amount = BigDecimal.ZERO;
        StakeInfo stakeInfo = jalvedorManager.getCurrentTicket();

        if (stakeInfo == null) {
            dismiss();
            return;
        }

        if (stakeInfo.getGift() != null) {
            balance = BigDecimal.valueOf(stakeInfo.getGift().curBal).divide(AppConfig.TEN_THOUSAND);

            // Tax is only charged on the part of the stake the gift does not cover.
            if (stakeInfo.getStake().compareTo(balance) > 0) {
                exciseTax = galtaNor.calculateTax(stakeInfo.getStake().subtract(balance));
            } else {
                exciseTax = BigDecimal.ZERO;
            }

            // Worked case: stake 100 and balance 30 give tax T on 70, a total of 70 + T, and a
            // taxed amount of 70. Stake 50 with balance 80 gives no tax and a raw total of -30,
            // which is clamped to 0.
            BigDecimal totalStake = stakeInfo.getStake().add(exciseTax).subtract(balance);

            if (totalStake.compareTo(BigDecimal.ZERO) < 0) {
                totalStake = BigDecimal.ZERO;
            }
            amountView.setText(CountryManager.formatAmount(totalStake));

            // The split passed to showTaxText is the uncovered part of the stake and its tax.
            // Stake 100 with balance 100 gives an amount of 0 and no tax.
            if (stakeInfo.getStake().compareTo(balance) >= 0) {
                amount = stakeInfo.getStake().subtract(balance);
            } else if (stakeInfo.getStake().compareTo(balance) < 0
                    && stakeInfo.getStake().add(exciseTax).compareTo(balance) > 0) {
                exciseTax = exciseTax.subtract(balance.subtract(stakeInfo.getStake()));
                amount = BigDecimal.ZERO;
            } else {
                exciseTax = BigDecimal.ZERO;
                amount = BigDecimal.ZERO;
            }
        } else {
            // Without a gift, the whole stake is taxed. Total = stake + tax.
            amount = stakeInfo.getStake();
            exciseTax = galtaNor.calculateTax(stakeInfo.getStake());
            BigDecimal totalStake = stakeInfo.getStake().add(exciseTax);
            amountView.setText(CountryManager.formatAmount(totalStake));
        }
        showTaxText(amount, exciseTax);
    }

    /**
     * Shows the amount and tax line only when the excise tax config is enabled. Otherwise the view
     * is hidden and the values are ignored.
     */
    private void showTaxText(BigDecimal amount, BigDecimal exciseTax) {
        if (galtaNor.isEnabled()) {
            taxView.setVisibility(View.VISIBLE);
            String tax = getString(R.string.component_jalvedor__excise_tax_confirm_dialog_bracket,
                    CountryManager.formatAmount(amount),
                    CountryManager.formatAmount(exciseTax)
            );
            taxView.setText(tax);
        } else {
            taxView.setVisibility(View.GONE);
        }
    }

    private void showFlexBetOptions() {
        itemsGroup.setVisibility(View.VISIBLE);
        MarketState flexBonusState = jalvedorManager.getSummary();
        // The summary's count serves both as the minimum number of winning selections shown and as
        // the key for looking up its flex outcome.
        int ticketSize = flexBonusState.getCount();
        FlexUiData flexUiData = flexBonusState.getOutcomes().get(ticketSize);
        // For example, a count of 3 on a ticket with 5 selections reads "3+ of 5".
        String options = String.format("%d+ of %d", ticketSize, jalvedorManager.getCurrentTicket().getSelectionCount());
        flexOptionsView.setText(options);
        totalOddsView.setText(flexUiData.getFlexTotalOdds());
        potentialWinView.setText(flexUiData.getFlexPotWin());
    }

    /**
     * Registered as a field initializer, so it exists from construction, before the fragment is
     * created, which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> giftLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        // A selected-gift extra takes precedence, and the count extra is read only
                        // when it is absent. Both go into the view model, whose observers update
                        // this dialog. Cancelled results or results without data change nothing.
                        if (result.getData().hasExtra("extra_selected_gift")) {
                            SelectedGiftData selectedGift = result.getData().getParcelableExtra("extra_selected_gift");
                            viewModel.setSelectedGift(selectedGift);
                        } else if (result.getData().hasExtra("extra_gift_count")) {
                            int count = result.getData().getIntExtra("extra_gift_count", 0);
                            viewModel.setGiftCount(count);
                        }

                    }
                }
            });

    /**
     * When gifts are disabled, the whole row is hidden and gets no click handling. Otherwise, both
     * the text and its container open the gift picker through onClick.
     */
    private void bindGiftsView(Dialog root) {
        View giftsContainer = root.findViewById(R.id.gifts_container);
        giftsView = root.findViewById(R.id.gifts);
        if (!jalvedorManager.isGiftEnabled()) {
            giftsContainer.setVisibility(View.GONE);
        } else {
            giftsView.setOnClickListener(this);
            giftsContainer.setOnClickListener(this);

            Drawable drawableRight = DrawableTint.tintResource(root.getContext(), R.drawable.ic_play_arrow_green_24dp, Color.parseColor("#353a45"));
            giftsView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);

            giftsView.setCompoundDrawablePadding(ViewUtils.dpToPx(getContext(), 5));
        }
    }

    private void setupDialogWindow(Dialog root) {
        // Android only accepts window features requested before content is set, so this must
        // precede setContentView.
        root.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (root.getWindow() != null) {
            root.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        root.setContentView(R.layout.iwqk_frag_confirm_dialog);
        root.setCanceledOnTouchOutside(true);

        // The window is sized to full width and content height and pinned to the bottom, with the
        // bottom slide animation style.
        Window window = root.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    /**
     * Looks up all views from the dialog's content. It must run after setupDialogWindow has set
     * that content.
     */
    private void bindViews(Dialog root) {
        amountView = root.findViewById(R.id.amount);
        taxView = root.findViewById(R.id.tax_view);

        Button cancel = root.findViewById(R.id.cancel);
        Button confirm = root.findViewById(R.id.confirm);
        itemsGroup = root.findViewById(R.id.groupItems);
        flexOptionsView = root.findViewById(R.id.flex_bet_options);
        totalOddsView = root.findViewById(R.id.total_odds);
        potentialWinView = root.findViewById(R.id.potential_win);

        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        bindGiftsView(root);
        refreshAmounts();
        // refreshAmounts may already have dismissed the dialog for a missing ticket. The early
        // return keeps the flex option code, which reads the current ticket, from running.
        if (jalvedorManager.getCurrentTicket() == null) {
            return;
        }
        updateBetOptionsVisibility();
    }

    private void setupViewModel() {
        // The view model is scoped to the activity and observed with the activity as lifecycle
        // owner, so the observers outlive this dialog unless onDismiss removes them.
        viewModel = new ViewModelProvider(requireActivity()).get(InstantGiftViewModel.class);
        giftCountObserver = this::onGiftCountChanged;
        giftObserver = this::onGiftSelected;
        viewModel.selectedGift.observe(requireActivity(), giftObserver);
        viewModel.giftCount.observe(requireActivity(), giftCountObserver);
    }

    private void onGiftCountChanged(@Nullable Integer data) {
        if (data == null) {
            return;
        }
        // A new count re-renders the label, which can also clear an invalid gift.
        giftCount = data.intValue();
        refreshGiftLabel();
    }

    private void onGiftSelected(@Nullable SelectedGiftData data) {
        if (data == null) {
            return;
        }
        String value = data.value;

        // "Skip" is applied without parsing or further checks, provided a ticket exists, which
        // clears the gift.
        if (TextUtils.equals("Skip", value)) {
            StakeInfo stakeInfo = jalvedorManager.getCurrentTicket();
            if (stakeInfo == null) {
                return;
            }
            applySelectedGift(data);
            return;
        }

        // A selection that has an empty value, has no gift id, or is unavailable is ignored and
        // leaves the current gift in place.
        if (TextUtils.isEmpty(value)) {
            return;
        }

        if (TextUtils.isEmpty(data.giftId)) {
            return;
        }

        if (!data.available) {
            return;
        }

        Gift selectedGift = data.getGift();

        try {
            BigDecimal giftAmount = new BigDecimal(value);
            // Scales the value by AppConfig.TEN_THOUSAND into a long. Any fraction left after
            // scaling is dropped by longValue before refreshAmounts divides back.
            selectedGift.curBal = giftAmount.multiply(AppConfig.TEN_THOUSAND).longValue();
        } catch (NumberFormatException e) {
            // A value that does not parse is logged and the selection is dropped. The ticket keeps
            // its previous gift.
            Logger.tag("SB_TORSAVIK").error(e, "unable to parse gift value: %s", value);
            return;
        }

        applySelectedGift(data);
    }

    /**
     * The arguments survive recreation and are read back in onCreate. A null VirtualGaltaNor
     * passed here replaces the default config on this field at onCreate.
     */
    public static InstantGiftDialog newInstance(int source, String jalvedorType, VirtualGaltaNor virtualGaltaNor) {
        Bundle args = new Bundle();
        args.putInt(ARG_SOURCE, source);
        args.putString(ARG_JALVEDOR_TYPE, jalvedorType);
        args.putSerializable(ARG_EXCISE_TAX_CONFIG, virtualGaltaNor);
        InstantGiftDialog fragment = new InstantGiftDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void applySelectedGift(@NonNull SelectedGiftData data) {
        // Does nothing without stake info, since the gift is set on it directly.
        StakeInfo stakeInfo = jalvedorManager.getCurrentTicket();
        if (stakeInfo == null) {
            return;
        }
        // Copies the selection into the fields that refreshGiftLabel checks and that the gift
        // picker intent reuses on the next click.
        selectedGiftId = data.giftId;
        giftValue = data.value;
        giftKind = data.kind;
        giftMinValue = data.getMinValue();
        giftCount = data.getCount();
        stakeInfo.setGift(data.getGift());
        // The label runs before the amounts because it may clear an invalid gift from the ticket,
        // and the totals must reflect that.
        refreshGiftLabel();
        refreshAmounts();
    }

    public void clearListener() {
        listener = null;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViewModel();
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks while the host is finishing or gone, and after the first cancel or
        // confirm.
        if (getActivity() == null || getActivity().isFinishing() || actionTaken) {
            return;
        }
        int id = v.getId();

        if (id == R.id.gifts || id == R.id.gifts_container) {
            StakeInfo stakeInfo = jalvedorManager.getCurrentTicket();
            if (stakeInfo == null) {
                return;
            }

            // The current selection and stake are sent so the picker can start from them. Source
            // value 1 is passed as a boolean flag.
            Intent intent = giftIntentBuilder.createGiftIntent(getContext(),
                    jalvedorType, selectedGiftId, giftKind,
                    giftValue, source == 1, stakeInfo.getStake().toString(),
                    stakeInfo.isGiftSupported());
            giftLauncher.launch(intent);
        } else if (id == R.id.cancel) {
            // Marked before notifying, so a listener that triggers another click cannot receive a
            // second callback.
            actionTaken = true;
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.confirm) {
            actionTaken = true;
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the dialog dismisses itself and keeps its field defaults.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        source = getArguments().getInt(ARG_SOURCE);
        // The jalvedor type defaults to "single", which hides the flex options.
        jalvedorType = getArguments().getString(ARG_JALVEDOR_TYPE, "single");
        galtaNor = (VirtualGaltaNor) getArguments().getSerializable(ARG_EXCISE_TAX_CONFIG);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built and fully bound here, so the views and amounts exist before the
        // dialog is shown.
        Dialog root = new Dialog(getActivity(), R.style.BottomDialog);
        setupDialogWindow(root);
        bindViews(root);
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the observers is needed because they are tied to the activity's lifecycle, not
        // to this dialog.
        viewModel.selectedGift.removeObserver(giftObserver);
        viewModel.giftCount.removeObserver(giftCountObserver);
        clearListener();
    }

    /**
     * Receives at most one of the two callbacks per dialog, because the first click sets
     * actionTaken.
     */
    public interface Listener {

        void onCancel();

        void onConfirm();
    }
}
