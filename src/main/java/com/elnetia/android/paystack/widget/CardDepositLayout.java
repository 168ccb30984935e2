/*
 * Drives a card top-up form with card number, expiry and CVV fields for a new card, a separate CVV
 * field for a stored card, an amount field, a save-card toggle and a submit button.
 * onFinishInflate binds every child view and configures each input. setCardType then picks the
 * mode ("NEW_CARD" or "DEPOSIT") and the callback, and setContent can fill in a stored card as
 * read-only. Each keystroke passes through SeparatorTextWatcher or the amount onTextChanged
 * handler, which reformat text, clear errors and call updateNextButton to work out again whether
 * the button is enabled. A click runs validateInput, which puts an error on the first failing
 * field or otherwise builds a SelectionInfo for the listener, with amount bounds read from
 * Firebase Remote Config keys chosen by country.
 */
package com.elnetia.android.paystack.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.country.CountryManager;
import app.ui.util.KeyboardUtils;
import app.util.AmountFormatter;
import app.util.DrawableTint;
import app.util.ServiceLocator;
import app.util2.AmountInputFilter;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.MaskingTransformationMethod;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.widget.ProgressButton;

import model.SelectionInfo;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements both widget callbacks itself: onTextChanged handles the amount field, and onClear is
 * registered on the card number and expiry fields but takes no action.
 */
public class CardDepositLayout extends LinearLayout implements ClearEditText.TextChangedListener, CombEditText.ClearListener {

    private CombEditText cardNumberInput;
    private CombEditText expiryInput;
    private ClearEditText amountInput;
    private CombEditText cvvInput;
    private ProgressButton nextButton;
    private ImageView helpIcon;
    private LinearLayout saveCardLayout;
    private ImageView saveCardIcon;
    private ConstraintLayout addNewCardLayout;
    private CombEditText depositCvvInput;

    private TextView cardWarning;
    private TextView expiryWarning;
    private TextView cvvWarning;
    private TextView amountWarning;

    private ImageView depositHelpIcon;
    private TextView depositCvvWarning;

    private TextView bonusText;
    private TextView balanceText;

    /**
     * Set only by setDepositCvvHidden outside Ghana; when true, validateInput demands a
     * three-digit deposit CVV in DEPOSIT mode.
     */
    private boolean depositCvvRequired = false;

    /**
     * Starts true to match the checked icon set in onFinishInflate; the icon click or setSaveCard
     * flips it, and it is passed into every SelectionInfo.
     */
    private boolean saveCard = true;
    /**
     * Compared against "NEW_CARD" and "DEPOSIT" throughout; any other value, including null before
     * setCardType, skips the card checks in validateInput and makes getCvvForType return null.
     */
    private String cardType;
    private Activity activity;

    /**
     * Uses US formatting with exactly two decimals, set in both constructors, so a minimum of 1000
     * appears as "1,000.00" in error messages.
     */
    private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * While true, updateNextButton keeps the button disabled whatever the fields hold.
     */
    private boolean forceDisableNext = false ;

    /**
     * Every callback is skipped when no listener has been supplied through setCardType.
     */
    public interface CardDepositListener {

        void onSubmit(SelectionInfo selectionInfo);

        void onSaveCardToggled(boolean saveCard);

        void onHelpClick();
    }

    public interface SubmitListener {

        void onSubmit(SelectionInfo selectionInfo);
    }

    /**
     * Set only by setCardType; while it is null, a button click does nothing, and the toggle and
     * help icons report nothing.
     */
    private CardDepositListener listener;

    /**
     * Used for XML inflation; child views are not bound until onFinishInflate runs, so the public
     * methods depend on that having happened.
     */
    public CardDepositLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
    }

    public CardDepositLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
    }

    public boolean isButtonLoading() {
        return nextButton.isLoading();
    }

    /**
     * Shows the text with a tinted coin icon on its left; an empty or null text leaves the view's
     * visibility and content as they were.
     */
    public void setBonusText(Activity activity, String bonusText) {

        if (!TextUtils.isEmpty(bonusText)) {

            this.bonusText.setVisibility(VISIBLE);

            this.bonusText.setText(bonusText);

            // Change the color at runtime
            Drawable drawable = DrawableTint.tintResource(activity, R.drawable.deposit_coin, Color.parseColor("#f8be1c"));

            this.bonusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

    }

    /**
     * A null asset record shows the localized no-cash string instead of a formatted balance.
     */
    public void setBalance(Activity activity, AssetsInfo assetsBean) {
        if (assetsBean == null)
            balanceText.setText(activity.getString(R.string.app_common__no_cash));
        else
            balanceText.setText(AmountFormatter.format(assetsBean.balance));
    }

    /**
     * One instance is attached to each input; it keeps only digits and '*' and puts the separator
     * back every groupSize characters. The CVV fields use group size 0 and return before any
     * formatting, which keeps formatWithSeparator from taking a modulo by zero.
     */
    class SeparatorTextWatcher implements TextWatcher {

        private char separator;
        private int groupSize;
        /**
         * Set in beforeTextChanged when the replaced span is exactly one separator, and consumed
         * in afterTextChanged to move the cursor back past the restored separator.
         */
        private boolean deletingSeparator;
        private View input;

        public SeparatorTextWatcher(View input, char separator, int groupSize) {
            this.separator = separator;
            this.groupSize = groupSize;
            this.input = input;
        }

        /**
         * Example with ' ' and 4: "41111111" becomes "4111 1111"; with '/' and 2: "1225" becomes
         * "12/25". Old separators and other characters are dropped before regrouping, and a
         * separator is only ever placed between two kept characters.
         */
        private String formatWithSeparator(CharSequence chars) {
            StringBuilder sb = new StringBuilder();
            int count = 0;
            for (int i = 0; i < chars.length(); i++) {
                if (Character.isDigit(chars.charAt(i)) || chars.charAt(i) == '*') { // * is mask char
                    if (count % groupSize == 0 && count > 0) {
                        sb.append(separator);
                    }
                    sb.append(chars.charAt(i));
                    count++;
                }
            }
            return sb.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence buffer, int start, int lengthBefore, int lengthAfter) {
            // CVV fields skip this tracking because they are never reformatted.
            if (input == cvvInput || input == depositCvvInput)
                return;
            // Only the characters being replaced are inspected, so a single backspace over a space
            // in the card number sets the flag.
            CharSequence changed = buffer.subSequence(start, start + lengthBefore);
            deletingSeparator = String.valueOf(separator).equals(changed.toString());
        }

        @Override
        public void onTextChanged(CharSequence buffer, int start, int lengthBefore, int lengthAfter) {
        }

        @Override
        public void afterTextChanged(Editable buffer) {

            ((CombEditText) input).setClearIconVisible(buffer.length() > 0);
            ((CombEditText) input).setError(null);
            // Every edit, CVV included, updates the button and collapses the reserved warning
            // slots before the early returns below.
            updateNextButton();
            collapseDepositCvvWarning();
            collapseExpiryWarning();
            if (input == cvvInput || input == depositCvvInput) //cvv no need separator
                return;
            // An empty field needs no regrouping, and returning here also avoids calling charAt(0)
            // on an empty buffer.
            if (buffer.length() <= 0)
                return;
            // A first expiry digit from 2 to 9 cannot start a month, so a zero is put in front:
            // typing "3" yields "03".
            if (input == expiryInput && buffer.charAt(0) > '1') {
                buffer.insert(0, String.valueOf(0));
            }
            ((CombEditText) input).getEditView().removeTextChangedListener(this);

            // The watcher is detached just above so that rewriting the text does not re-enter
            // afterTextChanged, and it is attached again at the end. The cursor position is read
            // before the rewrite.
            int index = ((CombEditText) input).getEditView().getSelectionStart();
            String formatted = formatWithSeparator(buffer);
            ((CombEditText) input).setText(formatted);
            // The cursor shifts by the number of separators gained or lost. Typing a fifth digit
            // after "4111" gives "41111" with the cursor at 5; the formatted "4111 1" is one
            // longer, so the cursor lands at 6. If that position falls outside the text, the catch
            // puts the cursor at the end.
            try {
                ((CombEditText) input).getEditView().setSelection(index + (formatted.length() - buffer.length()));
                // After a backspace over a separator, the reformatting puts the separator back, so
                // the cursor steps one more place left to land before it, and the flag is reset
                // for the next edit.
                if (deletingSeparator) {
                    ((CombEditText) input).getEditView().setSelection(((CombEditText) input).getEditView().getSelectionStart() - 1);
                    deletingSeparator = false;
                }
            } catch (IndexOutOfBoundsException e) {
                ((CombEditText) input).getEditView().setSelection(((CombEditText) input).getLength());
            }
            ((CombEditText) input).addTextWatcher(this);

        }

    }

    /**
     * Enables the button only when the force flag is off, no field reports an error, and the
     * fields the current mode needs are non-empty. Only lengths are checked here; the full rules
     * run in validateInput. A deposit CVV that is INVISIBLE matches neither visibility test, so
     * the button stays disabled.
     */
    public void updateNextButton() {
        boolean s = !forceDisableNext && !amountInput.hasError() && !cardNumberInput.hasError() && !cvvInput.hasError() && !expiryInput.hasError() && !depositCvvInput.hasError();
        if (s) {
            // In DEPOSIT mode the card fields are hidden, so only the amount is required, plus the
            // deposit CVV when it is shown.
            if(TextUtils.equals(cardType, "DEPOSIT")){
                s = (depositCvvInput.getVisibility() == VISIBLE && depositCvvInput.getLength() > 0
                        || depositCvvInput.getVisibility() == GONE)
                        && amountInput.getText().length() > 0;
            }else {
                // Any other mode, including no mode yet, requires card number, expiry, CVV and
                // amount, plus the deposit CVV if it is visible.
                s = cardNumberInput.getLength() > 0 && expiryInput.getLength() > 0 && cvvInput.getLength() > 0
                        && amountInput.getText().length() > 0
                        && (depositCvvInput.getVisibility() == VISIBLE && depositCvvInput.getLength() > 0
                        || depositCvvInput.getVisibility() == GONE);
            }
        }
        nextButton.setEnabled(s);
    }

    public void setDepositCvvHidden(boolean isHidden) {
        // In Ghana the deposit cvv is always shown and isHidden is ignored. depositCvvRequired
        // keeps its earlier value (false by default); validateInput checks the length in Ghana
        // regardless, and updateNextButton needs a value because the field is visible.
        if(CountryManager.isGhana()) {
            depositCvvInput.setVisibility(VISIBLE);
            depositHelpIcon.setVisibility(VISIBLE);
        }else{
            // Outside Ghana the flag follows the argument, and the views are toggled only once
            // onFinishInflate has bound them.
            depositCvvRequired = !isHidden;
            if (depositCvvInput != null && depositHelpIcon != null) {
                if (isHidden) {
                    depositCvvInput.setVisibility(GONE);
                    depositHelpIcon.setVisibility(GONE);
                } else {
                    depositCvvInput.setVisibility(VISIBLE);
                    depositHelpIcon.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Handles amount edits. It normalizes the text in place, then validates it so that an
     * out-of-range amount shows its error while the user types; an empty field clears the error
     * instead.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString().trim();
        if (str.length() > 0) {
            // A leading dot gets a zero in front, so ".5" becomes "0.5" with the cursor placed
            // right after the dot.
            if (str.charAt(0) == '.') {
                s = "0" + s;
                amountInput.setText(s);
                amountInput.setSelection(2);
            }
            if (str.contains(".")) {
                //小数部分最多输入两位
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    // Cuts the text to the dot plus two digits, so "12.345" becomes "12.34".
                    s = str.subSequence(0, str.indexOf(".") + 2 + 1);
                    amountInput.setText(s);
                    amountInput.setSelection(s.length());
                }
                //最后输入的是点时
                if (str.charAt(str.length() - 1) == '.' && str.indexOf('.') != str.lastIndexOf('.')) {
                    // A trailing dot that is a second dot is dropped, so "1.2." becomes "1.2".
                    s = str.substring(0, str.length() - 1);
                    amountInput.setText(s);
                    amountInput.setSelection(s.length());
                }
            }
            // Runs on every non-empty change, so the amount error appears or clears as the user
            // types.
            validateAmount();
        } else {
            amountInput.setError(null);
        }
        updateNextButton();
    }

    @Override
    public void onClear() {

    }

    /**
     * Binds every child view before the setup methods run, because those methods hand the warning
     * views to the inputs as error views.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        addNewCardLayout = findViewById(R.id.add_new_card_layout);
        depositCvvInput = findViewById(R.id.deposit_cvv_container);
        cardNumberInput = findViewById(R.id.card_container);
        expiryInput = findViewById(R.id.expiry_container);
        cvvInput = findViewById(R.id.cvv_container);
        amountInput = findViewById(R.id.amount);

        cardWarning = findViewById(R.id.card_warning);
        expiryWarning = findViewById(R.id.expiry_warning);
        cvvWarning = findViewById(R.id.cvv_warning);
        depositCvvWarning = findViewById(R.id.depoist_cvv_warning);
        amountWarning = findViewById(R.id.amount_warning);

        balanceText = findViewById(R.id.balance);
        helpIcon = findViewById(R.id.help);
        depositHelpIcon = findViewById(R.id.help_deposit);
        saveCardLayout = findViewById(R.id.check_save_card);
        saveCardIcon = findViewById(R.id.icon_save_card);
        // Starts checked to match the initial true value of saveCard.
        saveCardIcon.setBackgroundResource(R.drawable.spr_checked3x);

        nextButton = findViewById(R.id.next);
        bonusText = findViewById(R.id.ad);
        // The "%" argument fills a placeholder in the bonus string; setBonusText replaces this
        // text when it is given a non-empty value.
        bonusText.setText(getResources().getString(R.string.page_payment__gifts_on_your_1st_deposit_of__NG, "%"));
        TextView tx1=findViewById(R.id.balance_label);
        TextView tx=findViewById(R.id.amount_label);
        // The balance and amount labels get a currency symbol per country; in other countries they
        // keep their layout text.
        if (CountryManager.isNigeria()){
            tx1.setText(getContext().getString(R.string.common_functions__balance_label,"₦"));
            tx.setText(getContext().getString(R.string.common_functions__amount_label,"₦"));
        }else if (CountryManager.isGhana()) {
            tx1.setText(getContext().getString(R.string.common_functions__balance_label,CountryManager.getTrimmedSymbol()));
            tx.setText(getContext().getString(R.string.common_functions__amount_label,CountryManager.getTrimmedSymbol()));
        }
        setupNextButton();
        setupCardNumberInput();
        setupExpiryInput();
        setupCvvInput();
        setupDepositCvvInput();
        setupAmountInput();

        // Each tap flips saveCard, redraws the icon and reports the new value.
        saveCardIcon.setOnClickListener(v -> {
            saveCard = !saveCard;
            updateSaveCardIcon(saveCard);
            if (listener != null)
                listener.onSaveCardToggled(saveCard);
        });

        helpIcon.setOnClickListener(v -> {
            if (listener != null)
                listener.onHelpClick();
        });
        depositHelpIcon.setOnClickListener(v -> {
            if (listener != null)
                listener.onHelpClick();
        });
    }

    /**
     * Returns the form to new-card entry. It empties every field, restores the plain digit key
     * listener and '0' masking, and makes card number and expiry editable again.
     */
    public void clearInputs() {
        cardNumberInput.setText("");
        expiryInput.setText("");
        cvvInput.setText("");
        depositCvvInput.setText("");
        // The allowed set includes a space, so the separators inserted by SeparatorTextWatcher are
        // accepted.
        cardNumberInput.setKeyListener(DigitsKeyListener.getInstance(" 0123456789"));
        cardNumberInput.setTransformationMethod(new MaskingTransformationMethod('0'));
        cardNumberInput.setReadOnly(false);
        expiryInput.setReadOnly(false);
        amountInput.setText("");
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(cardNumberInput);
        KeyboardUtils.hideKeyboard(expiryInput);
        KeyboardUtils.hideKeyboard(cvvInput);
        KeyboardUtils.hideKeyboard(amountInput);
    }

    public void setButtonLoading(boolean isLoading) {
        nextButton.setLoading(isLoading);
    }

    /**
     * A stored card fills in card number, brand and expiry and locks them as read-only. Null
     * resets the card fields to editable entry, as clearInputs does, but keeps the amount.
     */
    public void setContent(AssetData.CardsBean cardsBean) {

        if (cardsBean != null){
            // '*' is accepted here, and formatWithSeparator keeps it, so a number containing it
            // survives the regrouping.
            cardNumberInput.setKeyListener(DigitsKeyListener.getInstance(" *0123456789"));
            cardNumberInput.setTransformationMethod(new MaskingTransformationMethod('*'));
            cardNumberInput.setText(cardsBean.cardNumber);
            cardNumberInput.setCardName(cardsBean.cardBrand);
            ServiceLocator.getImageService().loadImageInto(cardsBean.cardBrandIconUrl, cardNumberInput.getCardIconView());
            cardNumberInput.setCardIconVisible(true);
            cardNumberInput.setReadOnly(true);
            if ( ! TextUtils.isEmpty(cardsBean.cardExpDate) ) {
                // Swap the two halves of the stored expiry date
                char [] array = cardsBean.cardExpDate.toCharArray();
                // Each character in the first half trades places with the one half the length
                // further on, so "2705" becomes "0527"; for an odd length, the last character
                // stays in place.
                for ( int i=0; i<array.length/2; i++ ) {
                    char temp = array[i];
                    array[i]=array[array.length/2+i];
                    array[array.length/2+i]=temp;
                }
                expiryInput.setText(String.valueOf(array));
            }
            expiryInput.setReadOnly(true);
        } else {
            cardNumberInput.setText("");
            expiryInput.setText("");
            cvvInput.setText("");
            depositCvvInput.setText("");
            cardNumberInput.setKeyListener(DigitsKeyListener.getInstance(" 0123456789"));
            cardNumberInput.setTransformationMethod(new MaskingTransformationMethod('0'));
            cardNumberInput.setReadOnly(false);
            expiryInput.setReadOnly(false);
        }

    }

    /**
     * Starts disabled. A click submits only when validateInput passes; otherwise the button state
     * is worked out again with the new field error in place.
     */
    private void setupNextButton() {
        nextButton.setEnabled(false);
        nextButton.setButtonText(R.string.common_functions__top_up_now);
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, nothing is validated or submitted.
                if (listener != null) {
                    if (!validateInput()) {
                        updateNextButton();
                    } else {
                        // The CVV comes from whichever field belongs to the current mode.
                        SelectionInfo selectionInfo = new SelectionInfo(amountInput.getText().toString(),
                                getCvvForType(cardType), expiryInput.getText(), cardNumberInput.getText(), saveCard);
                        listener.onSubmit(selectionInfo);
                    }
                }
            }
        });
    }

    /**
     * Forces the next button disabled while {@code forceDisable} is true.
     */
    public void setNextButtonForceDisable(boolean forceDisable) {
        // Updates the button at once, so clearing the flag can re-enable it without waiting for an
        // edit.
        forceDisableNext = forceDisable;
        updateNextButton();
    }

    /**
     * Returns null for any mode other than "NEW_CARD" or "DEPOSIT".
     */
    private String getCvvForType(String cardType) {
        if (TextUtils.equals(cardType, "NEW_CARD")) {
            return cvvInput.getText();
        } else if (TextUtils.equals(cardType, "DEPOSIT")) {
            return depositCvvInput.getText();
        }
        return null;
    }

    /**
     * The watcher groups digits in fours with spaces, and copying is turned off on this field.
     */
    private void setupCardNumberInput() {
        cardNumberInput.setCanCopy(false);
        cardNumberInput.setLabelImage(R.drawable.ic_credit_card_unify);
        cardNumberInput.setLabelText(getContext().getString(R.string.page_payment__card_number));
        if(CountryManager.isGhana()){
            cardNumberInput.setEditHint(getContext().getString(R.string.page_payment__card_input_placeholder));
        }else {
            cardNumberInput.setEditHint(getContext().getString(R.string.page_payment__card_hint));
        }
        cardNumberInput.setErrorView(cardWarning);
        cardNumberInput.addTextWatcher(new SeparatorTextWatcher(cardNumberInput, ' ', 4));
        cardNumberInput.setClearListener(this);
    }

    /**
     * Mirrors setupCvvInput for the stored-card CVV: three digits, number-password input, and a
     * watcher with group size 0 that clears errors and updates the button without formatting.
     */
    private void setupDepositCvvInput() {
        depositCvvInput.setCanCopy(false);
        depositCvvInput.setLabelImage(R.drawable.ic_lock_unify);
        depositCvvInput.setLabelText(getContext().getString(R.string.page_payment__cvv));
        depositCvvInput.setEditHint(getContext().getString(R.string.page_payment__vnum_digits, "3"));
        depositCvvInput.setErrorView(depositCvvWarning);
        depositCvvInput.addTextWatcher(new SeparatorTextWatcher(depositCvvInput, ' ', 0));
        depositCvvInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        depositCvvInput.setMaxLength(3);
        depositCvvInput.setEditType(InputType.TYPE_NUMBER_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * The watcher is used only for clearing errors and updating the button, since it returns
     * before formatting for CVV fields.
     */
    private void setupCvvInput() {
        cvvInput.setCanCopy(false);
        cvvInput.setLabelImage(R.drawable.ic_lock_unify);
        cvvInput.setLabelText(getContext().getString(R.string.page_payment__cvv));
        cvvInput.setEditHint(getContext().getString(R.string.page_payment__vnum_digits, "3"));
        cvvInput.setErrorView(cvvWarning);
        cvvInput.addTextWatcher(new SeparatorTextWatcher(cvvInput, ' ', 0));
        cvvInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        cvvInput.setMaxLength(3);
        cvvInput.setEditType(InputType.TYPE_NUMBER_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Max length 5 fits "MM/YY"; the watcher puts '/' after every two digits, and '/' is among the
     * allowed keys so the inserted separator is accepted.
     */
    private void setupExpiryInput() {
        expiryInput.setLabelImage(R.drawable.ic_expiry_unify);
        expiryInput.setLabelText(getContext().getString(R.string.page_payment__expiry));
        expiryInput.setEditHint(getContext().getString(R.string.page_payment__mm_yy));
        expiryInput.setErrorView(expiryWarning);
        expiryInput.addTextWatcher(new SeparatorTextWatcher(expiryInput, '/', 2));
        expiryInput.setKeyListener(DigitsKeyListener.getInstance("/0123456789"));
        expiryInput.setMaxLength(5);
        expiryInput.setClearListener(this);
    }

    /**
     * The hint shows the country's minimum from Remote Config.
     */
    private void setupAmountInput() {
        if(CountryManager.isGhana()) {
            amountInput.setHint(getContext().getString(R.string.page_payment__min_vnum, AmountFormatter.formatMinimum(FirebaseRemoteConfig.getInstance().getLong("gh_deposit_min"))));
        }else if (CountryManager.isNigeria()){
            amountInput.setHint(getContext().getString(R.string.page_payment__min_vnum, AmountFormatter.formatMinimum(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
        }
        amountInput.setErrorView(amountWarning);
        // Registers this layout's onTextChanged, which reshapes decimals and validates as the user
        // types.
        amountInput.setTextChangedListener(this);
        amountInput.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
        amountInput.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Filters run in array order, so AmountInputFilter sees each edit before the
        // nine-character cap.
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter(), new InputFilter.LengthFilter(9)});
    }

    /**
     * Checks fields in form order, stops at the first failure and puts the error on that field.
     * Only when every card check passes does it move on to the amount, finally handing the range
     * checks to validateAmount.
     */
    private boolean validateInput() {
        if (TextUtils.equals("NEW_CARD", cardType)) {
            if (cardNumberInput.getLength() == 0) {
                cardNumberInput.setError(getContext().getString(R.string.page_payment__please_enter_a_card_number));
                return false;
            }

            if (expiryInput.getLength() == 0) {
                expiryInput.setError(getContext().getString(R.string.page_payment__please_enter_the_expiry));
                return false;
            }
            // Anything shorter than "MM/YY" is rejected before the date comparison.
            if (expiryInput.getLength() < 5) {
                expiryInput.setError(getContext().getString(R.string.page_withdraw__invalid_expiry_date));
                return false;
            }
            // Turn MM/YY into YYMM to compare with the current month
            String[] exp = expiryInput.getText().split("\\/");
            // Example: "08/27" splits into "08" and "27", which are joined in reverse order as
            // "2708".
            String expVal = "";
            for (int i = exp.length - 1; i >= 0; i--) {
                expVal = expVal.concat(exp[i]);
            }
            // Both strings are four digits, so string order matches date order; a card expiring in
            // the current month compares equal and passes.
            String currentTime = new SimpleDateFormat("yyMM", Locale.US).format(Calendar.getInstance().getTime());
            if (expVal.compareTo(currentTime) < 0) {
                expiryInput.setError(getContext().getString(R.string.page_withdraw__invalid_expiry_date));
                return false;
            }

            if (cvvInput.getLength() == 0) {
                // Keeps the expiry warning's slot occupied while the CVV error shows;
                // collapseExpiryWarning frees it on the next edit.
                reserveExpiryWarningSpace();
                cvvInput.setError(getContext().getString(R.string.page_payment__please_enter_ther_cvv_code));
                return false;
            }
            if (cvvInput.getLength() < 3) {
                reserveExpiryWarningSpace();
                cvvInput.setError(getContext().getString(R.string.page_payment__please_enter_a_valid_cvv_code));
                return false;
            }
        } else if (TextUtils.equals("DEPOSIT",cardType)){
            // These checks apply in Ghana, or when setDepositCvvHidden(false) was called elsewhere.
            if (depositCvvInput.getLength() == 0 && (depositCvvRequired || CountryManager.isGhana())) {
                depositCvvInput.setError(getContext().getString(R.string.page_payment__please_enter_ther_cvv_code));
                return false;
            }
            if (depositCvvInput.getLength() < 3 && (depositCvvRequired || CountryManager.isGhana())) {
                depositCvvInput.setError(getContext().getString(R.string.page_payment__please_enter_a_valid_cvv_code));
                return false;
            }
        }
        // Reached only after the card checks pass; the deposit CVV warning slot is held until the
        // next edit collapses it.
        reserveDepositCvvWarningSpace();
        String amount = amountInput.getText().toString();
        // Stays 0 for countries other than Ghana and Nigeria.
        long min = 0L;
        if (CountryManager.isGhana()) {
            min = FirebaseRemoteConfig.getInstance().getLong("gh_deposit_min");
        }else if(CountryManager.isNigeria()){
            min = FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min");
        }
        // An empty amount is reported with the minimum message; outside Ghana and Nigeria no
        // message is set, but the check still fails.
        if (amount.length() == 0) {
            if(CountryManager.isGhana()) {
                amountInput.setError(getContext().getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount, CountryManager.getTrimmedSymbol(), numberFormat.format(min)));
            }else if (CountryManager.isNigeria()){
                amountInput.setError(getContext().getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount, "₦", numberFormat.format(min)));
            }
            return false;
        }
        // A run of zeros without a dot, such as "000", is rewritten as "0" and rejected with the
        // minimum message; "0.00" is not caught here and goes on to validateAmount.
        if (amount.contains(".") == false && amount.replaceAll("^(0+)", "").length() == 0) {
            amountInput.setText("0");
            amountInput.clearFocus();
            if (CountryManager.isGhana()){
                amountInput.setError(getContext().getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount, CountryManager.getTrimmedSymbol(), numberFormat.format(min)));
            }else if (CountryManager.isNigeria()){
                amountInput.setError(getContext().getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,"₦",numberFormat.format(min)));
            }
            return false;
        }
        return validateAmount();
    }

    /**
     * Changing GONE to INVISIBLE keeps the warning's layout space without showing it. The collapse
     * method reverses only that state, so a VISIBLE warning is left alone.
     */
    private void reserveExpiryWarningSpace() {
        if (expiryWarning.getVisibility() == View.GONE) {
            expiryWarning.setVisibility(View.INVISIBLE);
        }
    }
    private void collapseExpiryWarning() {
        if (expiryWarning.getVisibility() == View.INVISIBLE) {
            expiryWarning.setVisibility(View.GONE);
        }
    }

    /**
     * The same reserve-and-collapse pair for the deposit CVV warning, collapsed from every watcher
     * edit.
     */
    private void reserveDepositCvvWarningSpace() {
        if ( depositCvvWarning.getVisibility() == View.GONE ) {
            depositCvvWarning.setVisibility(View.INVISIBLE);
        }
    }
    private void collapseDepositCvvWarning() {
        if ( depositCvvWarning.getVisibility() == View.INVISIBLE ) {
            depositCvvWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the amount as a BigDecimal and returns true only when min <= amount <= max, setting
     * or clearing the field error to match. Example: with min 100 and max 50000, "99.99" gets the
     * minimum message, "100" passes and "50000.01" gets the maximum message.
     */
    private boolean validateAmount() {
        long min = 0L;
        long max = 0L;
        int maxPromptId = 0;
        int minPromptId = 0;

            // Ghana and Nigeria read different maximum keys and message strings; for any other
            // country both bounds and both prompt ids stay 0.
            if (CountryManager.isGhana() ){
                 min = FirebaseRemoteConfig.getInstance().getLong("gh_deposit_min");
                 max = FirebaseRemoteConfig.getInstance().getLong("gh_deposit_max");
                 maxPromptId = R.string.page_payment__maximum_per_transaction_is_vcurrency_vnum;
                 minPromptId = R.string.page_payment__minimum_per_transaction_is_vcurrency_vnum;
            }else if (CountryManager.isNigeria()){
                min = FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min");
                max = FirebaseRemoteConfig.getInstance().getLong("ng_trans_max");
                maxPromptId = R.string.page_payment__the_maximum_deposit_amount_is_vcurrency_vamount;
                minPromptId = R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount;
            }

        String amount = amountInput.getText().toString();
        try {
            // Text that BigDecimal cannot parse, such as a lone ".", falls through to the outer
            // catch as an invalid amount.
            BigDecimal amountNum = new BigDecimal(amount);
            if (amountNum.compareTo(new BigDecimal(max)) > 0) {
                // If building the message throws, the generic invalid-amount text is shown
                // instead.
                try {
                    if (CountryManager.isGhana()) {
                        amountInput.setError(getContext().getString(maxPromptId, CountryManager.getTrimmedSymbol(),
                                numberFormat.format(max)));
                    }else if(CountryManager.isNigeria()){
                        amountInput.setError(getContext().getString(maxPromptId, "₦", numberFormat.format(max)));
                    }
                }catch (Exception e){
                    amountInput.setError(getContext().getString(R.string.page_payment__invalid_amount));
                }
            } else if (amountNum.compareTo(new BigDecimal(min)) >= 0) {
                amountInput.setError(null);
                return true;
            } else {
                try {
                    if (CountryManager.isGhana()) {
                        amountInput.setError(getContext().getString(minPromptId, CountryManager.getTrimmedSymbol(),
                                numberFormat.format(min)));
                    }else if (CountryManager.isNigeria()) {
                        amountInput.setError(getContext().getString(minPromptId, "₦",
                                numberFormat.format(min)));
                    }
                }catch (Exception e){
                    amountInput.setError(getContext().getString(R.string.page_payment__invalid_amount));
                }
            }
        } catch (Exception e) {
            amountInput.setError(getContext().getString(R.string.page_payment__invalid_amount));
            return false;
        }
        // Reached after either range error, so both report false.
        return false;
    }

    /**
     * Sets the toggle from outside without firing onSaveCardToggled.
     */
    public void setSaveCard(boolean saveCard) {
        this.saveCard = saveCard;
        updateSaveCardIcon(this.saveCard);
    }

    private void updateSaveCardIcon(boolean saveCard) {
        if (saveCard) {
            saveCardIcon.setBackgroundResource(R.drawable.spr_checked3x);
        } else {
            saveCardIcon.setBackgroundResource(R.drawable.spr_unchecked3x);
        }
    }

    /**
     * Stores the mode, activity and listener, then shows either the new-card block or the
     * stored-card CVV. The deposit CVV is shown only in Ghana and hidden only in Nigeria; other
     * countries keep its current visibility, and outside Ghana setDepositCvvHidden can change it
     * later.
     */
    public void setCardType(String type, Activity activity, CardDepositListener listener) {
        this.cardType = type;
        this.activity = activity;
        this.listener = listener;

        if (TextUtils.equals(type, "NEW_CARD")) {
            addNewCardLayout.setVisibility(VISIBLE);
            depositHelpIcon.setVisibility(GONE);
            depositCvvInput.setVisibility(GONE);
            // New-card mode also hides the deposit CVV warning so no message from the other mode
            // remains.
            depositCvvWarning.setVisibility(GONE);
        } else if (TextUtils.equals(type, "DEPOSIT")) {
            addNewCardLayout.setVisibility(GONE);
            if(CountryManager.isGhana()) {
                depositHelpIcon.setVisibility(VISIBLE);
                depositCvvInput.setVisibility(VISIBLE);
            }else if (CountryManager.isNigeria()){
                depositHelpIcon.setVisibility(GONE);
                depositCvvInput.setVisibility(GONE);
            }
        }
    }

}
