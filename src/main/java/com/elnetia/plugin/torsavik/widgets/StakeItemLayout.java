/*
 * Drives one stake-entry row: a title, currency and optional number label, an amount field fed
 * only by the in-layout KeyboardView, and a message line that shows either a validation warning or
 * the potential win. bindData must run before the other methods, because it stores the item index
 * and footer listener, installs the filter and touch handling, and wires the keyboard callbacks.
 * Keyboard edits, the done button and touch releases all lead to commitStake. commitStake
 * validates the text through TorsaVikUtil.validateStake and then reports the index and raw amount
 * to the footer listener. The injected stakeLimits supply the hint's minimum, the filter length
 * and the value passed to formatWinText.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.torsavik.ticket.JalveDorNavigator;
import app.torsavik.ticket.TorsaVikState;

import app.eldevia.TorsaVikUtil;

import app.util.AmountFormatter;

import jalvedor.StakeInfo;

import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.widget.DecimalInputFilter;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;

import java.math.RoundingMode;

public class StakeItemLayout extends StakeItemLayoutBase {
    private TextView titleView;
    private TextView currencyView;
    private TextView messageView;
    private TextView numberView;
    private EditText inputView;
    private KeyboardView keyboardView;
    /**
     * Stays null until bindData runs, and both places that use it check for null first.
     */
    private TorsaVikFooterLayout.FooterListener footerListener;

    /**
     * Provides the minimum and maximum stake.
     */
    TorsaVikState stakeLimits;

    /**
     * Row position passed back in every footer callback; index 0 never shows the win text or the
     * index message.
     */
    private int itemIndex;

    public StakeItemLayout(Context context) {
        this(context, null);
    }

    public StakeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The super call runs Hilt injection before anything else, so stakeLimits is already set here.
     * inflate attaches the layout's children to this view, so bindViews can find them by id.
     */
    public StakeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.iwqk_stake_item, this);
        setOrientation(VERTICAL);

        bindViews();
    }

    private void bindViews() {
        titleView = findViewById(R.id.title);
        currencyView = findViewById(R.id.currency);
        numberView = findViewById(R.id.number);
        messageView = findViewById(R.id.msg);
        inputView = findViewById(R.id.edit_text);
        keyboardView = findViewById(R.id.custom_number_keyboard);
    }

    /**
     * Only index 0 rewrites the field. For any other index, or for empty text, the warning state
     * and message are cleared; non-empty text at index 0 keeps whatever message is already shown.
     */
    public void restoreText(String text, int index) {
        if (index == 0) {
            setInputText(text);
        }

        if (text.isEmpty() || index != 0) {
            inputView.setActivated(false);
            messageView.setVisibility(GONE);
        }
    }

    /**
     * A lone "0" is shown as empty so the min-stake hint appears, and the cursor moves to the end
     * of the text. A null text clears the field and skips the cursor move.
     */
    public void setInputText(String text) {
        if (TextUtils.equals(text, "0")) {
            text = "";
        }
        inputView.setText(text);
        if (text != null) {
            inputView.setSelection(text.length());
        }
    }

    /**
     * Re-validates only while the new text is invalid, so the warning follows each keystroke. Once
     * the text is valid, the warning is just cleared and no win info is shown.
     */
    public void onInputChanged(String amount) {
        setInputText(amount);
        if (hasError()) {
            validateInput();
        }
        else {
            inputView.setActivated(false);
            messageView.setVisibility(GONE);
        }
    }

    /**
     * Unlike onInputChanged, this never validates: an empty or "0" amount hides the message, and
     * any other amount only makes the current message text visible.
     */
    public void onInputUpdated(String amount) {
        setInputText(amount);
        if (TextUtils.isEmpty(amount) || TextUtils.equals(amount, "0")) {
            inputView.setActivated(false);
            messageView.setVisibility(GONE);
        }
        else {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void showKeyboard() {
        keyboardView.showFor(inputView, 1);
    }

    /**
     * Also drops focus and hides the cursor; onInputTouch turns the cursor back on.
     */
    public void hideKeyboard() {
        keyboardView.hide();
        inputView.clearFocus();
        inputView.setCursorVisible(false);
    }

    /**
     * setupInputField must run before refreshState, because refreshState validates the field's
     * current text. The raw value set here is overwritten by setupInputField with "0" turned into
     * empty. Listeners are replaced on each call, and the keyboard always ends hidden.
     */
    public void bindData(String titleText, String currencyCode, String value, String textNumber, int itemIndex, StakeInfo stakeInfo, TorsaVikFooterLayout.FooterListener footerListener) {
        titleView.setText(titleText);
        currencyView.setText(currencyCode);
        inputView.setText(value);
        numberView.setText(textNumber);
        numberView.setVisibility(TextUtils.isEmpty(textNumber) ? GONE : VISIBLE);

        this.itemIndex = itemIndex;
        this.footerListener = footerListener;

        setupInputField(value);
        refreshState(stakeInfo);

        // Each keyboard edit first clears the message and then commits, so a warning is redrawn
        // after every key while the text stays invalid.
        keyboardView.setOnValueChangeListener(new KeyboardView.AmountListener() {
            @Override
            public void updateAmount() {
                clearMessageAndNotify();
            }

            @Override
            public void deleteAmount() {
                clearMessageAndNotify();
            }

            @Override
            public void clearAmount() {
                clearMessageAndNotify();
            }
        });
        // Commits the typed text, then takes the unfocused path, which validates again and hides
        // the keyboard.
        keyboardView.setOnDoneButtonClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                commitStake(inputView.getText().toString());
                onFocusToggled(false);
            }
        });
        hideKeyboard();
    }

    /**
     * The argument only picks the branch. showWinInfo tests the stored itemIndex, so for argument
     * 0 on a row bound with index 2, the win text is shown without validating the text.
     */
    public void setStake(StakeInfo stakeInfo, String value, int itemIndex) {
        setInputText(value);
        if (itemIndex == 0) {
            showWinInfo(stakeInfo);
        }
        else {
            refreshState(stakeInfo);
        }
    }

    /**
     * Gaining focus with valid text shows the message only on rows past index 0, and losing focus
     * validates; both paths hide the keyboard.
     */
    public void onFocusToggled(boolean isFocused) {
        if (isFocused) {
            if (!hasError()) {
                updateIndexMessage();
            }
        }
        else {
            validateInput();
        }
        hideKeyboard();
    }

    /**
     * TYPE_NULL plus the touch listener keep text entry on keyboardView, with long-click and
     * selection turned off. The filter's first argument is the character count of String.valueOf
     * of the max stake.
     */
    private void setupInputField(String initialText) {
        inputView.setFilters(new InputFilter[]{new DecimalInputFilter(String.valueOf(stakeLimits.getMaxStake()).length(), 2)});
        // CEILING rounds the minimum up, so the hint never shows less than the real minimum.
        inputView.setHint(getContext().getString(R.string.component_jalvedor__min_vstake,
                AmountFormatter.format(stakeLimits.getMinStake(), RoundingMode.CEILING)));
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        inputView.setTextIsSelectable(false);
        inputView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        if (TextUtils.equals(initialText, "0")) {
            initialText = "";
        }
        inputView.setText(initialText);
        inputView.setInputType(InputType.TYPE_NULL);
        inputView.setOnTouchListener(this::onInputTouch);
    }

    /**
     * Runs for every touch event, not only taps, so the keyboard show and focus request repeat
     * during a gesture. The commit is posted only on ACTION_UP, so it runs after this touch is
     * handled, and returning false lets EditText process the touch as well.
     */
    private boolean onInputTouch(View v, MotionEvent event) {
        showKeyboard();
        inputView.requestFocus();
        inputView.setCursorVisible(true);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            inputView.post(new CommitStakeRunnable());
        }
        if (footerListener != null) {
            footerListener.onStakeFocused(itemIndex);
        }
        return false;
    }

    /**
     * A bare "." after trimming counts as empty for validation; all other text goes through
     * untrimmed.
     */
    private String getInputData() {
        if (".".equals(inputView.getText().toString().trim())) {
            return "";
        }
        else {
            return inputView.getText().toString();
        }
    }

    /**
     * True when validateStake returns a non-empty message; it changes no view.
     */
    private boolean hasError() {
        return (!TextUtils.isEmpty(TorsaVikUtil.validateStake(getContext(), getInputData())));
    }

    private void updateIndexMessage() {
        messageView.setVisibility(itemIndex > 0 ? VISIBLE : GONE);
        inputView.setActivated(false);
    }

    /**
     * Color 0 means no warning: the activated state is cleared and the secondary color is used.
     * Empty text hides the message line.
     */
    private void showMessage(String text, int color) {
        messageView.setText(text);
        if (color != 0) {
            messageView.setTextColor(color);
        }
        else {
            inputView.setActivated(false);
            messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_type1_secondary));
        }
        messageView.setVisibility(TextUtils.isEmpty(text) ? GONE : View.VISIBLE);
    }

    /**
     * The message is cleared first so that commitStake can redraw a warning only if the text is
     * still invalid.
     */
    private void clearMessageAndNotify() {
        showMessage("", 0);
        commitStake(inputView.getText().toString());
    }

    /**
     * stakeInfo must hold an item at itemIndex. Rows past index 0 show that item's to-win text,
     * with stakeLimits.getPotentialWin() passed to formatWinText; index 0 hides the line. Both
     * paths clear the warning state.
     */
    private void showWinInfo(StakeInfo stakeInfo) {
        if (itemIndex > 0) {
            StakeInfo.Item item = stakeInfo.getItems().get(itemIndex);
            messageView.setText(
                    getContext().getString(R.string.page_instant_virtual__to_win,
                            JalveDorNavigator.formatWinText(item.getStake(),
                                    item.getOdds(), true, stakeLimits.getPotentialWin())));
            messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_type1_secondary));
            messageView.setVisibility(View.VISIBLE);
        }
        else {
            messageView.setVisibility(GONE);
        }

        inputView.setActivated(false);
    }

    /**
     * On valid text this only resets the state and color, and the message keeps its current text
     * and visibility.
     */
    private void validateInput() {
        String message = TorsaVikUtil.validateStake(getContext(), getInputData());
        if (!TextUtils.isEmpty(message)) {
            inputView.setActivated(true);
            showMessage(message, ContextCompat.getColor(getContext(), R.color.warning_primary));
        }
        else {
            inputView.setActivated(false);
            messageView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_type1_secondary));
        }
    }

    /**
     * Validation runs before the listener hears of the amount. The listener gets the raw text,
     * including a lone "." that validation treated as empty.
     */
    private void commitStake(String amount) {
        validateInput();
        if (footerListener != null) {
            footerListener.onStakeCommitted(itemIndex, amount);
        }
    }

    /**
     * Invalid text shows the warning, and valid text shows the win info instead.
     */
    private void refreshState(StakeInfo stakeInfo) {
        if (hasError()) {
            validateInput();
        }
        else {
            showWinInfo(stakeInfo);
        }
    }

    /**
     * Runnable that commits an amount from the input view
     */
    private class CommitStakeRunnable implements Runnable {
        @Override
        public void run() {
            commitStake(inputView.getText().toString());
        }
    }
}
