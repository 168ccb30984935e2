/*
 * Numeric amount keypad that edits an EditText handed to showFor, with an optional tool bar of
 * quick-add buttons and a default-stake checkbox. Fourteen key labels are built into a list and
 * shown through KeyboardAdapter in an eight-span grid. The adapter's clicks come back to this
 * view, which edits the target's text at the cursor, caps the fraction at two digits and then
 * notifies the AmountListener. Each edit ends with revalidateStake, which, when the default-stake
 * tool bar is shown, re-checks the typed amount against the configured limits and sets the
 * checkbox. showFor must run before any key press, since every handler reads the EditText it
 * stores.
 */
package com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalvedor.AppConfig;
import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;
import app.favorites.MyFavoriteManager;
import app.util.NumberFormatUtils;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.MyFavoriteStake;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import styles.StyleableAttrs;

import com.velravio.commons.tw_commons.decoration.Divider;
import com.velravio.commons.tw_commons.decoration.DividerBuilder;
import com.velravio.commons.tw_commons.decoration.BaseDividerItemDecoration;

public class KeyboardView extends LinearLayout implements KeyboardAdapter.KeyClickListener {

    /**
     * Callbacks fired after edits: updateAmount after a key insert or quick add, deleteAmount
     * after a single delete, and clearAmount after the clear key or a long press on delete.
     */
    public interface AmountListener {
        void updateAmount();
        void deleteAmount();
        void clearAmount();
    }

    /**
     * Grid lines for the key grid. Positions 6 and 13 are the double-width keys that end each row,
     * so they get only a bottom line; every other key also gets a right line to separate the
     * columns.
     */
    private static class DividerDecoration extends BaseDividerItemDecoration {

        private final int lineColor;

        @Override
        public Divider getDivider(int position) {
            if (position != 6 && position != 13) {
                return new DividerBuilder()
                        .setRightSideLine(true, lineColor, 1f,  0f, 0f)
                        .setBottomSideLine(true, lineColor, 1f,  0f, 0f)
                        .create();
            }
            return new DividerBuilder()
                    .setBottomSideLine(true, lineColor, 1f,  0f, 0f)
                    .create();
        }

        private DividerDecoration(Context context) {
            super(context);
            lineColor = androidx.core.content.ContextCompat.getColor(context, R.color.line_type1_secondary);
        }
    }

    /**
     * Labels indexed by grid position and built in buildKeys; the handlers insert the label of the
     * clicked position, so the index order must match the layout.
     */
    private List<String> keyLabels;

    private KeyboardAdapter adapter;
    private RecyclerView recyclerView;
    private TextView doneButton;

    private EditText amountInput;

    /**
     * Read from styled attribute index 0 in init and passed to the adapter to choose the bigger
     * key layout.
     */
    private boolean bigKeys = false; //using bigger key

    private View quickToolBar;
    private View quickToolBarDivider;
    private View defaultStakeContainer;
    private CheckBox defaultStakeCheckbox;
    private TextView quickButton1;
    private TextView quickButton2;
    private TextView quickButton3;

    /**
     * Tool bar chosen by showFor; revalidateStake and the done button act only when it is 3.
     */
    private int toolBarMode = NONE_MODE;

    /**
     * Checkbox state: STAKE_MODE means enabled and unchecked, CUSTOM_STAKE_MODE means checked, and
     * DEFAULT_STAKE_MODE means disabled.
     */
    private int defaultStakeMode = STAKE_MODE;

    private AmountListener valueListener;

    /**
     * Keys per grid row; because position % 7 == 6 takes two spans, each row fills 6 + 2 = 8
     * spans.
     */
    private static int spanPeriod = 7;

    /**
     * Position of the clear key, which is also the last key built.
     */
    private static int lastKeyIndex = 13;

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void revalidateStake() {
        if(toolBarMode == DEFAULT_STAKE_MODE) {
            validateStakeMode();
        }
    }

    /**
     * Any failure while reading or parsing yields zero, so "" or "." count as 0 instead of
     * throwing; "12.5" gives 12.5.
     */
    private BigDecimal getInputValue() {
        BigDecimal value;
        try {
            String input = amountInput.getText().toString();
            value = new BigDecimal(input);
        } catch (Exception ex ) {
            value = BigDecimal.ZERO;
        }
        return value;
    }

    /**
     * Runs after the done callback. It stores the amount only when the checkbox is checked, and it
     * also applies the amount to all stakes when that setting is on.
     */
    private void saveDefaultStake() {
        if (defaultStakeMode == CUSTOM_STAKE_MODE) {
            AccountHelper.getInstance().setCustomDefaultStake(getInputValue());
            if (JalvedorSettings.isApplyStakeToAllEnabled()) {
                JalvedorStakeState.applyStakeToAll(getInputValue().toString());
            }
        }
    }

    /**
     * Favorite quick-add stakes are kept scaled by 10000, so 25000.0 becomes 2.5. Dividing by
     * 10000 always gives an exact result, so no rounding mode is needed.
     */
    private BigDecimal scaleStake(Double stake) {
        return BigDecimal.valueOf(stake).divide(BigDecimal.valueOf(10000));
    }

    private String formatQuickAmount(BigDecimal value) {
        return "+" + NumberFormatUtils.format(value);
    }

    /**
     * Attributes are read before buildKeys and initViews because the adapter takes bigKeys when it
     * is created.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.spr_layout_key_board, this);
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.text_type1_primary));

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.keyboardViewAttrs, defStyle, 0);
        try {
            // Attribute index 1 shows or hides the upper spacer; it is visible by default.
            boolean visible = typedArray.getBoolean(1, true);
            findViewById(R.id.layout_upper_space).setVisibility(visible ? View.VISIBLE : View.GONE);

            bigKeys = typedArray.getBoolean(0, false); //default is not bigger
        } finally {
            // Calling recycle in finally releases the TypedArray even if a lookup throws.
            typedArray.recycle();
        }

        buildKeys();
        initViews();
    }

    /**
     * Positions 0-5 are "1"-"6", 6 is empty (the adapter shows the delete icon there), 7-9 are
     * "7"-"9", 10 is "0", 11 is ".", 12 is "00" and 13 is the clear text.
     */
    private void buildKeys() {
        keyLabels = new ArrayList<>();
        for (int i = 0; i <= lastKeyIndex; i++) {
            if (i < 6) {
                keyLabels.add(String.valueOf(i + 1));
            } else if (i == 6) {
                keyLabels.add("");
            } else if (i < 10) {
                keyLabels.add(String.valueOf(i));
            } else if (i == 10) {
                keyLabels.add(String.valueOf(0));
            } else if (i == 11) {
                keyLabels.add(".");
            } else if (i == 12) {
                keyLabels.add("00");
            } else if (i == 13) {
                keyLabels.add(getContext().getString(R.string.common_functions__clear));
            } else {
                keyLabels.add(getContext().getString(R.string.common_functions__nan));
            }
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        doneButton = (TextView) findViewById(R.id.done);
        // Eight spans per row; the lookup gives positions 6 and 13 two spans each, matching the
        // wider delete and clear keys.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                if ((position % spanPeriod) == 6) {
                    return 2;
                }
                return 1;
            }
        };
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new KeyboardAdapter(getContext(), keyLabels, bigKeys);
        // This view handles key clicks unless setOnKeyBoardClickListener later replaces it.
        adapter.setKeyClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));

        quickToolBar = findViewById(R.id.quick_tool_bar);
        quickToolBarDivider = findViewById(R.id.quick_tool_bar_divider);

        defaultStakeContainer = findViewById(R.id.default_stake_container);
        defaultStakeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDefaultStake();
            }
        });

        defaultStakeCheckbox =  (CheckBox) findViewById(R.id.default_stake_checkbox);
        defaultStakeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDefaultStake();
            }
        });

        // Skipped in the layout-editor preview, which would otherwise call into the app
        // configuration and account helpers.
        if (!isInEditMode()) {
            updateQuickButtons();
        }
    }

    /**
     * The tag holds the amount set in bindQuickButton.
     */
    private void onQuickButtonClick(View v) {
        BigDecimal value = (BigDecimal) v.getTag();
        addAmount(value);
    }

    /**
     * Flips between unchecked and checked; in DEFAULT_STAKE_MODE the mode stays and the box stays
     * disabled. A click on the checkbox itself changes its checked state first, so updateCheckbox
     * re-applies the state from the mode.
     */
    private void toggleDefaultStake() {
        if (defaultStakeMode == STAKE_MODE) {
            defaultStakeMode = CUSTOM_STAKE_MODE;

        } else if(defaultStakeMode ==CUSTOM_STAKE_MODE) {
            defaultStakeMode = STAKE_MODE;
        }
        updateCheckbox();
    }

    /**
     * Adds to the parsed input (zero if it can't be parsed), rewrites the text and moves the
     * cursor to the end; "5" plus 10 gives 15, formatted.
     */
    private void addAmount(BigDecimal quickAmount) {
        BigDecimal value = getInputValue().add(quickAmount);

        amountInput.setText(NumberFormatUtils.formatInputAmount(value));
        amountInput.setSelection(amountInput.getText().length());

        if (valueListener != null) {
            valueListener.updateAmount();
        }

        revalidateStake();
    }

    /**
     * The config list needs at least three entries. When the user is logged in with a saved
     * favorite, each non-null favorite slot is scaled and each null slot falls back to the config
     * amount at the same index.
     */
    private void updateQuickButtons() {
        quickButton1 = (TextView) findViewById(R.id.quick_btn_1);
        quickButton2 = (TextView) findViewById(R.id.quick_btn_2);
        quickButton3 = (TextView) findViewById(R.id.quick_btn_3);

        List<BigDecimal> amounts = AppConfig.getInstance().getQuickAddStakes();
        MyFavoriteStake stake = MyFavoriteManager.getStake();
        if (AccountHelper.getInstance().isLogin() && stake != null) {
            bindQuickButton(quickButton1, stake.getQuickAddStake1() == null ? amounts.get(0) : scaleStake(stake.getQuickAddStake1()));
            bindQuickButton(quickButton2, stake.getQuickAddStake2() == null ? amounts.get(1) : scaleStake(stake.getQuickAddStake2()));
            bindQuickButton(quickButton3, stake.getQuickAddStake3() == null ? amounts.get(2) : scaleStake(stake.getQuickAddStake3()));
        } else {
            bindQuickButton(quickButton1, amounts.get(0));
            bindQuickButton(quickButton2, amounts.get(1));
            bindQuickButton(quickButton3, amounts.get(2));
        }
    }

    /**
     * The given listener receives doneButton first; the default stake is saved afterwards, and
     * only in tool bar mode 3.
     */
    public void setOnDoneButtonClickListener(final View.OnClickListener listener) {
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(doneButton);
                if (toolBarMode == DEFAULT_STAKE_MODE) {
                    saveDefaultStake();
                }
            }
        });
    }

    /**
     * Replacing the adapter's listener bypasses this view's editing, so the new listener must
     * change the text itself.
     */
    public void setOnKeyBoardClickListener(KeyboardAdapter.KeyClickListener listener) {
        adapter.setKeyClickListener(listener);
    }

    public void setOnValueChangeListener(AmountListener listener) {
        valueListener = listener;
    }

    /**
     * Stores the target read by every key handler; call this before any key input.
     */
    public void showFor(EditText target, int toolBarMode) {
        amountInput = target;

        setQuickToolBar(toolBarMode);

        setVisibility(VISIBLE);
    }

    public void hide() {
        if (isKeyboardShown()){
            setVisibility(GONE);
        }
    }

    public boolean isKeyboardShown() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Returns the live label list held in the field.
     */
    public List<String> getDatas() {
        return keyLabels;
    }

    /**
     * Values for defaultStakeMode.
     */
    private static final int STAKE_MODE = 1;

    private static final int CUSTOM_STAKE_MODE = 2;

    private static final int DEFAULT_STAKE_MODE = 3;

    /**
     * Values for toolBarMode, kept in a separate field from the stake values they share numbers
     * with. DEFAULT_STAKE_MODE_MODE has the same value 3 as DEFAULT_STAKE_MODE, which is what
     * revalidateStake and the done button compare toolBarMode against.
     */
    private static final int NONE_MODE = 1;

    private static final int QUICK_ADD_MODE = 2;

    private static final int DEFAULT_STAKE_MODE_MODE = 3;

    private void setQuickToolBar(int mode) {
        toolBarMode = mode;

        // Any other mode leaves visibility unchanged but is still stored in toolBarMode.
        switch (mode) {
            case NONE_MODE :
                quickToolBar.setVisibility(GONE);
                quickToolBarDivider.setVisibility(GONE);
                break;

            case QUICK_ADD_MODE :
                quickToolBar.setVisibility(VISIBLE);
                quickToolBarDivider.setVisibility(VISIBLE);
                defaultStakeContainer.setVisibility(GONE);
                updateQuickButtons();
                break;

            case DEFAULT_STAKE_MODE_MODE :
                quickToolBar.setVisibility(VISIBLE);
                quickToolBarDivider.setVisibility(VISIBLE);
                defaultStakeContainer.setVisibility(VISIBLE);

                // Sets the checkbox from the current input as the bar appears.
                validateStakeMode();

                updateQuickButtons();
                break;
        }
    }

    private void updateCheckbox() {
        switch (defaultStakeMode) {
            case STAKE_MODE:
                defaultStakeCheckbox.setEnabled(true);
                defaultStakeCheckbox.setChecked(false);
                break;
            case CUSTOM_STAKE_MODE:
                defaultStakeCheckbox.setEnabled(true);
                defaultStakeCheckbox.setChecked(true);
                break;
            case DEFAULT_STAKE_MODE:
            default:
                defaultStakeCheckbox.setEnabled(false);
                break;
        }
    }

    private void bindQuickButton(TextView button, BigDecimal amount) {
        button.setText(formatQuickAmount(amount));
        button.setTag(amount);
        button.setOnClickListener((View view) -> { onQuickButtonClick(view); });
    }

    /**
     * The value makes a round trip through double, and compareTo ignores scale. A valid amount
     * sets STAKE_MODE, so any edit that stays in range unchecks a checked box. With min 1, max
     * 1000 and default 10, "25" is valid, while "10" or "0" disables the box, as does being logged
     * out.
     */
    private void validateStakeMode() {
        BigDecimal value = BigDecimal.valueOf(getInputValue().doubleValue());
        BigDecimal defaultStake = AppConfig.getInstance().getDefaultStake();
        BigDecimal min = AppConfig.getInstance().getMinStake();
        BigDecimal max = AppConfig.getInstance().getMaxStake();

        boolean isValid = false;
        if (value.compareTo(min) >= 0
                && value.compareTo(max) <= 0
                && defaultStake.compareTo(value) != 0
                && AccountHelper.getInstance().isLogin()) {
            isValid = true;
        }

        if (isValid) {
            defaultStakeMode = STAKE_MODE;
        } else {
            defaultStakeMode = DEFAULT_STAKE_MODE;
        }

        updateCheckbox();
    }

    /**
     * Click listener when user clicks a key.
     */
    @Override
    public void onKeyClick(View view, RecyclerView.ViewHolder holder, int position) {
        // "0" and "00" are ignored on empty input so the amount can't start with them; "." is
        // still accepted.
        if ((position == 10 || position == 12)
                && (amountInput.getText().toString().length() == 0)) {
            return;
        }
        Editable editable = amountInput.getText();
        // Deal with clear button
        if (position == 13) {
            if (editable != null && editable.length() > 0) {
                editable.delete(0, editable.length());
            }
            if (null != valueListener) {
                valueListener.clearAmount();
            }
            revalidateStake();
            return;
        }

        String now = editable.toString();
        // A lone "." with the cursor after it gains a leading zero.
        if (TextUtils.equals(now, ".") && amountInput.getSelectionStart() > 0) {
            editable.insert(0, "0");
        }

        // Counted on the text as it was before this key.
        int dotIndex = now.indexOf('.');
        int dotLength = 0;
        for (int i = 0; i < now.length(); i++) {
            if (now.charAt(i) == '.') {
                dotLength++;
            }
        }
        int end = amountInput.getSelectionStart();
        // With no dot yet, digits insert at the cursor, but the dot only when at most two
        // characters follow it: "1234" with the cursor at 2 becomes "12.34", while at 1 the dot is
        // rejected.
        if (dotLength == 0) {
            if (position == 11) {
                if ((now.length() - end) <= 2) {
                    editable.insert(end, keyLabels.get(position));
                }
            } else {
                editable.insert(end, keyLabels.get(position));
            }
        } else if (dotLength == 1) {
            // Two digits after the dot max
            if (position != 11 && (end <= dotIndex
                    || now.length() - dotIndex - 1 + keyLabels.get(position).length() <= 2)) {
                // Reached when the cursor is at or before the dot, or the fraction stays within
                // two digits: "12.3" with the cursor at the end accepts "5" (4-2-1+1 = 2) but not
                // "00" (3). Once a dot exists, the dot key never inserts.
                editable.insert(end, keyLabels.get(position));
            }
        }

        // Fires even when the key was rejected and the text is unchanged.
        if (null != valueListener) {
            valueListener.updateAmount();
        }

        revalidateStake();

    }

    /**
     * Click listener when user click delete.
     */
    @Override
    public void onDeleteClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Removes the character before the cursor; at position 0 nothing is removed, but
        // deleteAmount still fires.
        Editable editable = amountInput.getText();
        int start = amountInput.getSelectionStart();
        if (editable != null && editable.length() > 0) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        }
        if (null != valueListener) {
            valueListener.deleteAmount();
        }
        revalidateStake();
    }

    /**
     * Long click listener when user long click delete.
     */
    @Override
    public void onDeleteLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Acts like the clear key: empties the text and notifies clearAmount.
        Editable editable = amountInput.getText();
        if (editable != null && editable.length() > 0) {
            editable.delete(0, editable.length());
        }
        if (null != valueListener) {
            valueListener.clearAmount();
        }
        revalidateStake();
    }
}
