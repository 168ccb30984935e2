/*
 * Bottom confirm sheet for the selected item in SelectionStore. onCreate reads source, jalvedor
 * type and excise config from the arguments built by newInstance. onCreateDialog then builds the
 * window and fills the amount, tax and flex-bet rows straight from the store. From
 * onActivityCreated it observes the activity-scoped InstantWinViewModel, which the gift picker
 * result also feeds, and each gift or count change rewrites the gift row and then recomputes the
 * amounts. The gift fields here and the gift on the store's selected item are kept in step by
 * applySelectedGift and updateGiftsText; onDismiss drops the observers and the listener.
 */
package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorrimex.android.common.data.Gift;
import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.galtaNor.data.VirtualGaltaNor;

import java.math.BigDecimal;
import java.util.Locale;

import javax.inject.Inject;

import money.MoneyConstants;

import jalvedor.JalvedorItem;
import jalvedor.FlexBetOption;
import jalvedor.FlexBetState;

import navigation.InstantWinRouter;

import display.DensityUtils;

import viewmodel.InstantWinViewModel;

import currency.CurrencyUtils;

import util.AmountUtils;
import util.IconUtils;
import util.OddsUtils;

import text.SpannedTextBuilder;

import store.SelectionStore;

/**
 * Bottom dialog showing the amount due, excise tax and gift choice for the selected jalvedor item.
 * It reports confirm or cancel once to a ConfirmListener.
 */
public class TorsaVikConfirmFragment extends Hilt_TorsaVikConfirmFragment implements View.OnClickListener {

    /**
     * Builds the intent for the gift picker that onClick launches.
     */
    @Inject
    InstantWinRouter giftIntentFactory;

    /**
     * Holds the selected item, the gift permissions and the flex-bet state, and is read again on
     * each refresh instead of being cached.
     */
    @Inject
    SelectionStore jalvedorManager;

    /**
     * Assigned in observeViewModel from the activity's store, so it stays null until
     * onActivityCreated and is shared with whatever else that activity shows.
     */
    private InstantWinViewModel viewModel;

    private TextView amountView;
    private TextView taxView;
    private TextView giftsView;
    /**
     * Gifts on offer; only a value above zero keeps the gift row visible in updateGiftsText.
     */
    private int giftCount;

    /**
     * Read once, when the instance is constructed.
     */
    private final String currencySymbol = CurrencyUtils.getSymbol().trim();

    private ConfirmListener confirmListener;

    /**
     * Current gift choice: "Skip" as the value means no gift, and updateGiftsText resets these
     * four fields to that state whenever the choice cannot apply.
     */
    private String selectedGiftId;
    private String selectedGiftValue;
    private int giftKind;
    private String giftThreshold;

    /**
     * Only the test source == 1 is used, and it is passed to the gift picker as a flag.
     */
    private int source;
    private String jalvedorType;

    /**
     * Replaced by the argument in onCreate; supplies calculateTax and decides whether the tax row
     * shows.
     */
    private VirtualGaltaNor galtaNor = VirtualGaltaNor.getDefault();

    private Group itemsGroup;
    private TextView flexBetOptionsView;
    private TextView totalOddsView;
    private TextView potentialWinView;

    /**
     * Set by the first cancel or confirm tap; after that every click, including the gift row, is
     * ignored, so the listener fires at most once.
     */
    private boolean actionTriggered;

    private Observer<Integer> giftCountObserver;
    private Observer<SelectedGiftData> giftObserver;

    /**
     * Registered during construction, because the activity result API requires registration before
     * the fragment is created.
     */
    private final ActivityResultLauncher<Intent> giftLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled pick or an empty result leaves the current gift untouched.
                    if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                        return;
                    }
                    // A chosen gift wins over a count when both extras are present; either way the
                    // value goes to the view model, and the observers do the UI work.
                    if (result.getData().hasExtra("extra_selected_gift")) {
                        SelectedGiftData giftData = result.getData().getParcelableExtra("extra_selected_gift");
                        viewModel.setSelectedGift(giftData);
                    } else if (result.getData().hasExtra("extra_gift_count")) {
                        int giftCount = result.getData().getIntExtra("extra_gift_count", 0);
                        viewModel.setGiftCount(giftCount);
                    }
                }
            }
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no source or tax config, so the dialog closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        source = getArguments().getInt("ARG_SOURCE");
        // A missing type falls back to "single", which keeps the flex-bet rows hidden.
        jalvedorType = getArguments().getString("jalvedor_type", "single");
        galtaNor = getArguments().getParcelable("extra_excise_tax_config");
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style gives the sheet its look; placement and size are set in configureDialogWindow.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        configureDialogWindow(dialog);
        bindDialogViews(dialog);
        return dialog;
    }

    private void configureDialogWindow(Dialog dialog) {
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.iwqk_frag_confirm_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchored to the bottom edge, full screen width, and only as tall as its content.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    private void bindDialogViews(Dialog dialog) {
        amountView = dialog.findViewById(R.id.amount);
        taxView = dialog.findViewById(R.id.tax_view);
        Button cancelBtn = dialog.findViewById(R.id.cancel);
        Button confirmBtn = dialog.findViewById(R.id.confirm);
        itemsGroup = dialog.findViewById(R.id.groupItems);
        flexBetOptionsView = dialog.findViewById(R.id.flex_bet_options);
        totalOddsView = dialog.findViewById(R.id.total_odds);
        potentialWinView = dialog.findViewById(R.id.potential_win);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        // Amounts are filled from the current jalvedor item before any view model data arrives.
        // With no selected item, updateAmounts dismisses the dialog.
        setupGiftsView(dialog);
        updateAmounts();
        updateItemsVisibility();
    }

    private void setupGiftsView(Dialog dialog) {
        View giftsContainer = dialog.findViewById(R.id.gifts_container);
        giftsView = dialog.findViewById(R.id.gifts);
        // The row takes taps only when the store allows gifts and has not locked them.
        if (jalvedorManager.canUseGifts() && !jalvedorManager.isGiftLocked()) {
            giftsView.setOnClickListener(this);
            giftsContainer.setOnClickListener(this);
            giftsView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    IconUtils.getTintedDrawable(dialog.getContext(), R.drawable.ic_play_arrow_green_24dp, Color.parseColor("#353a45")),
                    null
            );
            // 5 dp between the label and the trailing arrow icon.
            giftsView.setCompoundDrawablePadding(DensityUtils.dpToPx(getContext(), 5));
        } else {
            giftsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModel();
    }

    private void observeViewModel() {
        // The provider is keyed to the activity, so the picker result and this dialog read the
        // same LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(InstantWinViewModel.class);
        giftCountObserver = this::onGiftCountChanged;
        giftObserver = this::onGiftSelected;
        // Observers are bound to the activity's lifecycle, not this dialog's, so onDismiss must
        // remove them by hand.
        viewModel.selectedGiftLiveData.observe(requireActivity(), giftObserver);
        viewModel.giftCountLiveData.observe(requireActivity(), giftCountObserver);
    }

    private void onGiftCountChanged(Integer giftCount) {
        if (giftCount == null) {
            return;
        }
        this.giftCount = giftCount;
        updateGiftsText();
        // updateAmounts may call dismiss, so it runs only while the fragment is attached.
        if (isAdded()) {
            updateAmounts();
        }
    }

    private void onGiftSelected(SelectedGiftData giftData) {
        if (giftData == null) {
            return;
        }
        String giftData_value = giftData.getValue();
        // "Skip" has no number to parse, but it still needs a selected item because
        // applySelectedGift writes the gift onto it.
        if (TextUtils.equals("Skip", giftData_value)) {
            if (jalvedorManager.getSelectedItem() == null) {
                return;
            }
            applySelectedGift(giftData);
            return;
        }

        // A real gift must have a value, an id and pass isValid; a pick that fails any of these
        // checks is dropped without a trace.
        if (TextUtils.isEmpty(giftData_value)) {
            return;
        }

        if (TextUtils.isEmpty(giftData.getId())) {
            return;
        }

        if (!giftData.isValid()) {
            return;
        }

        Gift gift = giftData.getGift();
        try {
            // The decimal value is scaled by MoneyConstants.UNIT, and longValue truncates any
            // fraction below one unit; this mutates the Gift before it is applied.
            gift.curBal = new BigDecimal(giftData_value).multiply(MoneyConstants.UNIT).longValue();
        } catch (NumberFormatException nfe) {
            // A value that is not a number is logged and ignored, so the previous gift stays in
            // place.
            timber.log.Timber.tag("SB_TORSAVIK").w(nfe, "unable to parse gift value: %s", giftData_value);
            return;
        }

        applySelectedGift(giftData);
    }

    public static TorsaVikConfirmFragment newInstance(int source,
            String jalvedorType,
            VirtualGaltaNor galtaNor) {
        // These keys must match the ones read back in onCreate.
        Bundle args = new Bundle();
        args.putInt("ARG_SOURCE", source);
        args.putString("jalvedor_type", jalvedorType);
        args.putParcelable("extra_excise_tax_config", galtaNor);

        TorsaVikConfirmFragment fragment = new TorsaVikConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // These observers live on the activity, so without removal they would keep updating a
        // dismissed dialog.
        viewModel.selectedGiftLiveData.removeObserver(giftObserver);
        viewModel.giftCountLiveData.removeObserver(giftCountObserver);
        // After dismissal no later tap can reach the caller.
        clearConfirmListener();
    }

    public void clearConfirmListener() {
        this.confirmListener = null;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Copies the choice into fields and attaches the gift to the store item. It then refreshes the
     * text before the amounts, because updateGiftsText may strip a gift that cannot apply and
     * updateAmounts must price what is left.
     */
    private void applySelectedGift(SelectedGiftData giftData) {
        selectedGiftId = giftData.getId();
        selectedGiftValue = giftData.getValue();
        giftKind = giftData.getKind();
        giftThreshold = giftData.getThreshold();
        giftCount = giftData.getCount();
        jalvedorManager.getSelectedItem().setGift(giftData.getGift());
        updateGiftsText();
        updateAmounts();
    }

    private void updateItemsVisibility() {
        // Flex-bet rows appear only for a "multiple" jalvedor whose store really holds multiple
        // selections.
        if ("multiple".equals(jalvedorType) && jalvedorManager.isMultiple()) {
            updateFlexBetOptions();
        } else {
            itemsGroup.setVisibility(View.GONE);
        }
    }

    private void updateFlexBetOptions() {
        itemsGroup.setVisibility(View.VISIBLE);

        FlexBetState flexBetState = jalvedorManager.getFlexBetState();
        // One index serves both as the displayed minimum count and as the option lookup.
        int selectedOption = flexBetState.getSelectedIndex();

        // Index 2 on an item with count 4 shows "2+ of 4".
        String selectedFlexBet = String.format("%d+ of %d",
                selectedOption,
                jalvedorManager.getSelectedItem().getCount());
        flexBetOptionsView.setText(selectedFlexBet);

        // Without options, the odds and potential-win views keep their layout text.
        if (flexBetState.getOptions() != null) {
            FlexBetOption selected = flexBetState.getOptions().get(selectedOption);
            if (selected != null) {
                totalOddsView.setText(OddsUtils.format(selected.getOddsValue()));
                potentialWinView.setText(selected.getLabel());
            }
        }
    }

    private void updateGiftsText() {
        // Observers can fire while the dialog is detached, and getDialog and getString need an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        Context context = giftsView.getContext();
        int colorBlue = ContextCompat.getColor(context, R.color.text_type1_primary);
        int colorGreen = ContextCompat.getColor(context, R.color.brand_secondary);

        JalvedorItem jalvedorItem = jalvedorManager.getSelectedItem();
        SpannedTextBuilder str = new SpannedTextBuilder("");
        View giftsContainer = getDialog().findViewById(R.id.gifts_container);
        // First pass: a count of 3 fills the count string with "3"; a count of zero hides the row.
        if (giftCount > 0) {
            giftsContainer.setVisibility(View.VISIBLE);
            str.append(getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)), colorBlue);
        } else {
            giftsContainer.setVisibility(View.GONE);
        }
        giftsView.setText(str);

        boolean isSelected = false;
        // Either a real gift or "Skip" replaces the count text, provided a selected item exists.
        if (!TextUtils.isEmpty(selectedGiftValue) && jalvedorItem != null) {
            isSelected = true;
            String stake = jalvedorItem.getStake().toString();
            String giftText;
            if (TextUtils.equals("Skip", selectedGiftValue)) {
                isSelected = false;
                giftText = getString(R.string.common_functions__unused);
            } else {
                String giftValue = selectedGiftValue;
                // The discount shown is capped at the stake: a gift of 20 on a stake of 15 reads
                // as the symbol followed by " -15.00", and the US locale groups thousands, so
                // 1234.5 reads "1,234.50".
                if (!TextUtils.isEmpty(stake) && Double.parseDouble(giftValue) > Double.parseDouble(stake)) {
                    giftValue = stake;
                }
                String textItem1 = Gift.getKindStr(getContext(), giftKind, null);
                giftText = currencySymbol + " -" + String.format(Locale.US, "%,.2f", Double.parseDouble(giftValue));

                if (!TextUtils.isEmpty(textItem1)) {
                    // The kind label, when present, is put in front, as in label + ", " + amount.
                    giftText = textItem1 + ", " + giftText;
                }
            }

            str = new SpannedTextBuilder("");
            str.append(giftText, colorGreen);
            giftsView.setText(str);

            // kind 2 gifts only apply once the stake reaches their threshold
            if (giftKind == 2) {
                // For example, a stake of 5 against a threshold of 10 marks the gift as not
                // usable.
                if (!TextUtils.isEmpty(stake) && !TextUtils.isEmpty(giftThreshold)
                        && Double.parseDouble(stake) < Double.parseDouble(giftThreshold)) {
                    isSelected = false;
                }
            }
        }

        // kind 3 gifts need a selected item that allows them
        if (giftKind == 3
                && (jalvedorItem == null || !jalvedorItem.isFlexAvailable())) {
            isSelected = false;
        }

        // A choice ruled out above is reset to "Skip" both here and on the store item, so that
        // updateAmounts prices the item without a gift.
        if (!isSelected) {
            if (jalvedorItem != null) {
                jalvedorItem.setGift(null);
            }
            selectedGiftValue = "Skip";
            giftKind = 0;
            giftThreshold = "0";
            selectedGiftId = null;
            str = new SpannedTextBuilder("");
            // The plain count text comes back, with the same rule as the first pass.
            if (giftCount > 0) {
                giftsContainer.setVisibility(View.VISIBLE);
                str.append(
                        getString(R.string.component_coupon__use_gifts_with_num, String.valueOf(giftCount)),
                        ContextCompat.getColor(context, R.color.text_type1_primary)
                );
            } else {
                giftsContainer.setVisibility(View.GONE);
            }
            giftsView.setText(str);
        }
    }

    private void updateAmounts() {
        JalvedorItem jalvedorItem = jalvedorManager.getSelectedItem();
        // With nothing selected there is nothing to confirm, so the dialog closes.
        if (jalvedorItem == null) {
            dismiss();
            return;
        }
        BigDecimal totalTax = BigDecimal.ZERO;
        BigDecimal validValue = BigDecimal.ZERO;
        // Tax is charged only on the part of the stake the gift leaves uncovered: stake 100 and
        // gift 30 tax 70, so if calculateTax(70) gave 7, the amount due is 100 + 7 - 30 = 77.
        if (jalvedorItem.getGift() != null && !jalvedorManager.isGiftLocked()) {
            // The gift balance is read back from curBal, the minor-unit value set in
            // onGiftSelected.
            BigDecimal giftBalance = new BigDecimal(AmountUtils.toAmount(jalvedorItem.getGift().curBal));
            if (jalvedorItem.getStake().compareTo(giftBalance) > 0) {
                totalTax = galtaNor.calculateTax(jalvedorItem.getStake().subtract(giftBalance));
            }
            BigDecimal amountDue = jalvedorItem.getStake().add(totalTax).subtract(giftBalance);
            // A gift larger than the stake plus tax would leave a negative amount due, so it is
            // clamped to zero.
            if (amountDue.compareTo(BigDecimal.ZERO) < 0) {
                amountDue = BigDecimal.ZERO;
            }
            amountView.setText(CurrencyUtils.format(amountDue));
            // For the tax line, a gift no larger than the stake leaves validValue as the uncovered
            // part; when the gift covers the whole stake, both shown values end at zero.
            if (jalvedorItem.getStake().compareTo(giftBalance) >= 0) {
                validValue = jalvedorItem.getStake().subtract(giftBalance);
            } else if (jalvedorItem.getStake().compareTo(giftBalance) < 0
                    && jalvedorItem.getStake().add(totalTax).compareTo(giftBalance) > 0) {
                totalTax = totalTax.subtract(giftBalance.subtract(jalvedorItem.getStake()));
            } else {
                totalTax = BigDecimal.ZERO;
            }
        } else {
            // With no gift, or with gifts locked, the whole stake is taxed: a stake of 50 with tax
            // 5 shows 55.
            validValue = jalvedorItem.getStake();
            totalTax = galtaNor.calculateTax(validValue);
            BigDecimal amountDue = jalvedorItem.getStake().add(totalTax);
            amountView.setText(CurrencyUtils.format(amountDue));
        }
        updateTaxText(validValue, totalTax);
    }

    private void updateTaxText(BigDecimal validValue, BigDecimal exciseTaxValue) {
        // When excise is disabled, the tax row is hidden whatever values were computed.
        if (galtaNor.isExciseEnabled()) {
            taxView.setVisibility(View.VISIBLE);
            taxView.setText(getString(R.string.component_jalvedor__excise_tax_confirm_dialog_bracket,
                    CurrencyUtils.format(validValue),
                    CurrencyUtils.format(exciseTaxValue)));
        } else {
            taxView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the host activity is missing or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (actionTriggered) {
            return;
        }
        int id = v.getId();
        if (id == R.id.gifts || id == R.id.gifts_container) {
            JalvedorItem jalvedorItem = jalvedorManager.getSelectedItem();
            // The current choice is passed in so the picker can preselect it, and the result
            // returns through giftLauncher.
            Intent intent = giftIntentFactory.createGiftIntent(
                    getContext(),
                    jalvedorType,
                    selectedGiftId,
                    giftKind,
                    selectedGiftValue,
                    source == 1,
                    jalvedorItem.getStake().toString(),
                    jalvedorItem.isFlexAvailable()
            );
            giftLauncher.launch(intent);
        } else if (id == R.id.cancel) {
            // The flag is set before the listener runs, so a second tap during the callback is
            // dropped.
            actionTriggered = true;
            if (confirmListener != null) {
                confirmListener.onCancel();
            }
        } else if (id == R.id.confirm) {
            actionTriggered = true;
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
    }

    /**
     * Receives at most one of these calls per dialog, from the first confirm or cancel tap, and
     * only if it is still set when that tap happens.
     */
    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }
}
