/*
 * Binds one bet selection, read from JalvedorSettings by adapter position, into a row. The row
 * shows the outcome, teams, market, odds with an optional boosted and animated value, a status
 * text, a warning background, a colored strip for selections on the same event, a dan toggle and a
 * stake field. The stake field is fed by the in-row KeyboardView, and the system keyboard is
 * suppressed. Every keyboard change runs submitAmount, which stores the text as a remark in
 * JalvedorStakeState for this selection and then notifies the item listener. The listener setters
 * and setExcludeFilter should be called before bind or clicks so their state is used. View lookups
 * go through an id-keyed cache.
 */
package app.alleto;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.NumberFormatUtils;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.jalvedor.virtualkeyboard.KeyboardView;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.widget.DancingNumber;
import com.elnetia.plugin.elmelio.widget.SettleDelayHint;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.List;

import app.jalvedor.AppConfig;
import app.jalvedor.BetSelection2;
import app.jalvedor.JalvedorHelper;
import app.jalvedor.JalvedorManager;
import app.jalvedor.JalvedorSettings;
import app.jalvedor.JalvedorStakeState;

import app.elmelio.rules.SportConfig;
import app.elmelio.rules.SportRegistry;

import app.sim.ItemTracker;

import app.specifier.EventStatusHelper;
import app.specifier.StringUtils;

import app.util3.SpanBuilder;

import app.ui.util.ViewUtils;

import galtanor.GaltaNorRepository;

import io.OrderConverter;

import res.DrawableLoader;

/**
 * Serves as the click handler for the row, the stake field and the delete, dan and item_part
 * views, and as the KeyboardView amount callback.
 */
public class JalvedorViewHolder<T> extends RecyclerView.ViewHolder
    implements View.OnClickListener, KeyboardView.AmountListener {

    /**
     * Receives the clicked view, the layout position and the current checked state of the dan
     * toggle.
     */
    public interface OnItemActionListener {
        void onActionClick(View v, int pos, boolean checked);
    }

    /**
     * onItemClick fires for clicks outside the delete, dan and item_part views, and onBetSubmitted
     * fires after each stake change has been stored.
     */
    public interface JalvedorItemListener {
        void onItemClick();

        void onBetSubmitted();
    }

    /**
     * Fired each time the stake field is touched, after the selection has been flagged as
     * selected.
     */
    public interface OnEditTouchListener {
        void onEditTouched();
    }

    private TextView boostAdText;
    private View boostAdView;
    private Context context;
    /**
     * Fetched once at construction and indexed by position in updateColorMutex, updateDanButton
     * and updateAmountInput, while bind and submitAmount read the settings list again.
     */
    private List<BetSelection2> betItems;
    private View itemView;
    /**
     * A null filter means no selection is treated as excluded.
     */
    private ItemTracker excludeFilter = null;

    private SettleDelayHint delayHint;
    // 选择数量大于1时显示
    private EditText amountEdit;
    private TextView additionalMsg;
    private KeyboardView keyboardView;
    private OnItemActionListener itemActionListener = null;
    private JalvedorItemListener listener = null;
    private OnEditTouchListener touchListener = null;
    /**
     * Results of findViewById, keyed by view id; an id that resolves to null is looked up again on
     * the next request.
     */
    private SparseArray<View> viewCache;

    public JalvedorViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        this.itemView = itemView;

        boostAdView = itemView.findViewById(R.id.boost_jalvedor_ad);
        boostAdText = itemView.findViewById(R.id.boost_jalvedor_ad_text);

        viewCache = new SparseArray<>();
        betItems = JalvedorSettings.getSelections();
        amountEdit = itemView.findViewById(R.id.single_edit_text);
        additionalMsg = itemView.findViewById(R.id.additional_msg);
        keyboardView = itemView.findViewById(R.id.custom_number_keyboard);
        delayHint = itemView.findViewById(R.id.delay_info_hint);

        keyboardView.setOnValueChangeListener(this);
        // Clearing every selected flag keeps the next bind of any row from reopening the keyboard.
        // The entered amount is then validated before the keyboard is hidden.
        keyboardView.setOnDoneButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalvedorStakeState.clearSelectedFlags();
                validateAmount();
                dismissKeyBoard();
            }
        });

        // Clicks on the stake field and on the row both reach the onItemClick branch of onClick.
        amountEdit.setOnClickListener(this);

        itemView.setOnClickListener(this);
    }

    private void setTextView(int id, String s) {
        TextView v = getView(id);
        v.setText(s);
    }

    private void setStyledText(int id, SpanBuilder sb) {
        TextView v = getView(id);
        v.setText(sb);
    }

    private void setToggleChecked(int id, boolean checked) {
        ToggleButton v = getView(id);
        v.setChecked(checked);
    }

    /**
     * The cast is unchecked, so the caller's target type must match the view in the layout, or the
     * assignment throws ClassCastException.
     */
    private <T extends View> T getView(int id) {
        View v = viewCache.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            viewCache.put(id, v);
        }
        return (T) v;
    }

    private void setViewVisibility(int id, int visibility) {
        View v = getView(id);
        v.setVisibility(visibility);
    }

    public void setExcludeFilter(ItemTracker filter) {
        excludeFilter = filter;
    }

    /**
     * All three keyboard callbacks do the same work, because submitAmount reads the current field
     * text whatever the change was.
     */
    @Override
    public void clearAmount() {
        submitAmount();
    }

    @Override
    public void updateAmount() {
        submitAmount();
    }

    @Override
    public void deleteAmount() {
        submitAmount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // For any of these three views, the dan toggle's checked state is read and passed along
        // even when the click came from delete or item_part; without an action listener the click
        // is dropped.
        if (id == R.id.delete || id == R.id.dan_btn || id == R.id.item_part) {
            if (itemActionListener != null) {
                boolean isChecked =
                        ((ToggleButton) getView(R.id.dan_btn)).isChecked();
                itemActionListener.onActionClick(v, getLayoutPosition(), isChecked);
            }
        } else {
            if (listener != null) listener.onItemClick();
        }
    }

    /**
     * The viewHolder argument is only checked for null, and all views filled are this holder's
     * own. The position must be valid in the settings selection list, or the get throws.
     */
    public void bind(JalvedorViewHolder viewHolder, int position) {
        final BetSelection2 betSelection = (BetSelection2) JalvedorSettings.getSelections().get(position);

        if (viewHolder == null) {
            return;
        }

        Event event = betSelection.event;

        // If any link of the chain throws, the hint is hidden.
        try {
            boolean showPendingTicketTxt = OrderConverter
                    .hasSettleDelay(event.sport.category.tournament.id);
            delayHint.setVisibility(showPendingTicketTxt ? View.VISIBLE : View.GONE);
        } catch (Exception ignore) {
            delayHint.setVisibility(View.GONE);
        }

        // The delete listener is set again on each bind, so recycled rows keep routing it to this
        // holder.
        View vDelete = getView(R.id.delete);
        vDelete.setOnClickListener(this);

        setTextView(R.id.match_outcome_desc, betSelection.outcome.desc);

        // A sport missing from the registry falls back to the default icon, and either icon is
        // tinted with the tertiary text color.
        SportConfig config = SportRegistry.getInstance().getSport(event.sport.id);
        setDrawableCompound(R.id.match_outcome_desc,
                config == null ? ContextCompat.getDrawable(context, R.drawable.ic_sport_default) :
                        config.getIcon(),
                ContextCompat.getColor(context, R.color.text_type1_tertiary));

        // Simple mode blanks the game id instead of hiding the view.
        if (JalvedorSettings.isSimpleMode()) {
            setTextView(R.id.game_id, "");
        } else {
            String gameId = StringUtils.nullToEmpty(event.gameId);
            setTextView(R.id.game_id, gameId);
        }

        // The builder starts empty, so if the tournament chain or a team name throws, the team
        // field is set to empty text rather than keeping a recycled row's value.
        SpanBuilder sb = new SpanBuilder();

        try {
            if (EventStatusHelper.isOutright(event.eventId)) {
                sb = new SpanBuilder(event.sport.category.tournament.name);
            } else {
                sb = new SpanBuilder(event.homeTeamName)
                    .appendColored(" vs ",
                        ContextCompat.getColor(context, R.color.text_type1_secondary))
                    .append(event.awayTeamName);
            }
        } catch (Exception e) {
            // do nothing.
        }
        setStyledText(R.id.team_name_info, sb);
        setTextView(R.id.market_desc, betSelection.market.desc);

        getView(R.id.dan_btn).setOnClickListener(this);
        getView(R.id.item_part).setOnClickListener(this);

        // Both flags start true and are turned off by the suspended, unavailable or excluded
        // states; they then drive updateDanButton and updateAmountInput.
        boolean danCheckVisible = true;
        boolean amountInputVisible = true;

        if (JalvedorSettings.isSimpleMode()) {
            setViewVisibility(R.id.item_odds_boost, View.GONE);
        } else {
            // The badge shows only when the selection has an entry in the boost flags, that entry
            // is true, and the stake mode is 1.
            if (JalvedorSettings.getBoostFlags().containsKey(betSelection) &&
                JalvedorStakeState.getMode() == 1) {
                boolean showOddsBoost = (Boolean) JalvedorSettings.getBoostFlags().get(betSelection);
                setViewVisibility(R.id.item_odds_boost,
                    showOddsBoost ? View.VISIBLE : View.GONE);
            } else {
                setViewVisibility(R.id.item_odds_boost, View.GONE);
            }
        }



        // Odds are shown only when the market status is 0 and the outcome is active (1); otherwise
        // the status text replaces them.
        if (betSelection.market.status == 0 &&
            betSelection.outcome.isActive == 1) {

            setViewVisibility(R.id.match_odds, View.VISIBLE);
            setViewVisibility(R.id.status, View.GONE);

            setTextView(R.id.match_odds, betSelection.outcome.odds);

            // The sign of oddsChangesFlag picks the arrow: positive gives an up arrow in the brand
            // color, negative gives a down arrow in the warning color, and zero clears it.
            if (betSelection.outcome.oddsChangesFlag > 0) {
                setOddsArrow(R.id.match_odds, R.drawable.spr_ic_arrow_upward_black_24dp,
                    ContextCompat.getColor(context, R.color.brand_secondary));
            } else if (betSelection.outcome.oddsChangesFlag < 0) {
                setOddsArrow(R.id.match_odds, R.drawable.spr_ic_arrow_downward_black_24dp,
                    ContextCompat.getColor(context, R.color.warning_primary));
            } else {
                setOddsArrow(R.id.match_odds, 0, 0);
            }

            if (JalvedorSettings.isOddsBoostEnabled()) {
                // The boosted view needs the global boost switch, a true boost flag and stake mode
                // 1. It animates when the odds changed or a refresh flag is set. The refresh flag
                // is reset here, so a later bind with no new change just sets the value.
                if (JalvedorSettings.getBoostFlags().containsKey(betSelection) &&
                    JalvedorStakeState.getMode() == 1 &&
                    (Boolean) JalvedorSettings.getBoostFlags().get(betSelection)) {
                    if (betSelection.outcome.oddsChangesFlag != 0 ||
                        JalvedorSettings.getBoostRefreshFlags().containsKey(betSelection) &&
                        (Boolean) JalvedorSettings.getBoostRefreshFlags().get(betSelection)) {
                        bindOddsView(betSelection, true);
                        JalvedorSettings.setBoostRefreshFlag(betSelection, false);
                    } else {
                        bindOddsView(betSelection, false);
                    }
                } else {
                    showDefaultOdds(betSelection);
                }
            } else {
                showDefaultOdds(betSelection);
            }

        } else {

            // For an inactive market or outcome, the odds are hidden, the status view is shown and
            // the event's dan is cleared.
            showDefaultOdds(betSelection);
            setOddsArrow(R.id.match_odds, 0, 0);
            setViewVisibility(R.id.match_odds, View.GONE);
            setViewVisibility(R.id.status, View.VISIBLE);

            JalvedorManager.getInstance().setDan(betSelection.event, false);


            if (JalvedorHelper.isSuspended(betSelection)) {
                setTextView(R.id.status,
                    context.getString(R.string.component_jalvedor__suspended));

                danCheckVisible = false;
                amountInputVisible = false;
            }

            // If a selection is both suspended and unavailable, the unavailable text wins because
            // it is written last.
            if (JalvedorHelper.isUnavailable(betSelection)) {
                setTextView(R.id.status,
                    context.getString(R.string.component_jalvedor__unavailable));

                danCheckVisible = false;
                amountInputVisible = false;
            }
        }

        // Exclusion forces the status to unavailable even when the odds branch above ran, so the
        // status and the odds can both be visible.
        if (isExcluded(betSelection)) {
            setViewVisibility(R.id.status, View.VISIBLE);
            setTextView(R.id.status,
                context.getString(R.string.component_jalvedor__unavailable));

            danCheckVisible = false;
            amountInputVisible = false;
        }

        // The warning background covers event changes, per-selection changes, any pending changes
        // and exclusion; a color of 0 clears it.
        if (betSelection.event.changeFlag ||
            JalvedorSettings.isChanged(betSelection) ||
            JalvedorSettings.hasPendingChanges() ||
            isExcluded(betSelection)) {
            setBackgroundColorById(R.id.list_item_container,
                ContextCompat.getColor(context, R.color.warning_tertiary));
        } else {
            setBackgroundColorById(R.id.list_item_container, 0);
        }

        // These calls run after all status checks so that they see the final visibility flags.
        updateColorMutex(position);
        updateDanButton(position, danCheckVisible);
        updateAmountInput(amountInputVisible, betSelection);

        // Product 1 shows the live marker.
        if (betSelection.market.product == 1) {
            setViewVisibility(R.id.live, View.VISIBLE);
        } else {
            setViewVisibility(R.id.live, View.GONE);
        }

        // Only the row whose selected flag is true in stake mode 1 reopens the keyboard and takes
        // focus. Every other row dismisses the keyboard.
        if (JalvedorStakeState.getSelectedFlags().containsKey(betSelection) &&
            JalvedorStakeState.getMode() == 1 &&
            (Boolean) JalvedorStakeState.getSelectedFlags().get(betSelection)) {
            keyboardView.showFor(amountEdit, 2);
            amountEdit.requestFocus();
            amountEdit.setActivated(false); // not error
            amountEdit.setCursorVisible(true);
            // move cursor to the end of the text
            amountEdit.post(new Runnable() {
                @Override
                public void run() {
                    amountEdit.setSelection(amountEdit.getText().length());
                }
            });
        } else {
            dismissKeyBoard();
        }
    }

    /**
     * Identical text is not set again, because setText would reset the cursor position.
     */
    private void setAmountText(String text) {
        if (!amountEdit.getText().toString().equals(text)) {
            amountEdit.setText(text);
        }
    }

    /**
     * A resource id of 0 clears every compound drawable on the view.
     */
    private void setOddsArrow(int id, int imgResId, int color) {
        TextView tv = getView(id);
        if (imgResId == 0) {
            tv.setCompoundDrawables(null, null, null, null);
        } else {
            setDrawableCompound(id, DrawableLoader.getDrawable(context, imgResId), color);
        }
    }

    /**
     * A color of 0 leaves the drawable untinted; any drawable goes on the start side with 10dp
     * padding.
     */
    private void setDrawableCompound(int id, Drawable drawable, int color) {
        TextView tv = getView(id);
        if (drawable == null) {
            tv.setCompoundDrawables(null, null, null, null);
        } else {
            if (color != 0) drawable.setTint(color);
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv.setCompoundDrawablePadding(ViewUtils.dpToPx(context, 10));
        }
    }

    /**
     * A non-empty tip shows in the warning color and marks the field activated as an error. An
     * empty tip goes through showAmountMessage with color 0, which hides the message and clears
     * the error state.
     */
    private void validateAmount() {
        String amountTip = GaltaNorRepository.validateAmount(context, getInputData());
        if (!TextUtils.isEmpty(amountTip)) {
            showAmountMessage(amountTip, ContextCompat.getColor(context, R.color.warning_primary));
            amountEdit.setActivated(true);
        } else {
            showAmountMessage(amountTip, 0);
        }
    }

    private boolean isExcluded(BetSelection2 betSelection) {
        return excludeFilter != null && excludeFilter.contains(betSelection);
    }

    /**
     * The odds string must be numeric, or the BigDecimal constructor throws NumberFormatException.
     * The strike-through flag is OR'ed into the paint and never cleared on this view.
     */
    private void bindOddsView(BetSelection2 betSelection, boolean hasOddsChange) {

        if (JalvedorSettings.isSimpleMode()) {
            setViewVisibility(R.id.match_odds, View.VISIBLE);
            setViewVisibility(R.id.single_odds_container, View.GONE);
            return;
        } else {
            setViewVisibility(R.id.match_odds, View.GONE);
            setViewVisibility(R.id.single_odds_container, View.VISIBLE);
        }

        TextView initOdds = getView(R.id.init_odds);

        BigDecimal bigDecimalOdds = new BigDecimal(betSelection.outcome.odds);
        initOdds.setText(betSelection.outcome.odds);
        initOdds.getPaint().setFlags(initOdds.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The boosted value is odds times the boost ratio divided by 10000, rounded half-up to 2
        // places. For example, 2.50 with a ratio of 11000 gives 27500 / 10000 = 2.75. The
        // formatted string is parsed back to float, so it must be a plain decimal.
        String oddsFlash = AmountFormatter.format(
            bigDecimalOdds.multiply(new BigDecimal(JalvedorSettings.getBoostRatio()))
                .divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP));

        DancingNumber flashOdds = getView(R.id.flash_odds);
        if (hasOddsChange) {
            flashOdds.animateTo(Float.parseFloat(oddsFlash), "%1$01.2f");
        } else {
            flashOdds.setValue(Float.parseFloat(oddsFlash), "%1$01.2f");
        }
    }

    /**
     * Returning false from onCreateActionMode keeps the text-selection action mode from starting
     * on the stake field.
     */
    private void disableTextSelectionMenu() {
        amountEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * Both method names are looked up reflectively in separate try blocks, so a failure of the
     * first does not skip the second. Failures are only printed, leaving the system keyboard
     * behavior as it was.
     */
    private void disableSoftInput() {
        try {
            Method method = EditText.class.getMethod(
                "setShowSoftInputOnFocus",
                new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(amountEdit, false);
        } catch (Exception e) {

            e.printStackTrace();

        }
        try {
            Method method = EditText.class.getMethod(
                "setSoftInputShownOnFocus",
                new Class[]{boolean.class});
            method.setAccessible(true);
            method.invoke(amountEdit, false);
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Only the keyboard and the focus are reset here; the selected flags are left unchanged.
     */
    private void dismissKeyBoard() {
        keyboardView.hide();
        amountEdit.clearFocus();
        amountEdit.setCursorVisible(false);
    }

    /**
     * The message is cleared before storing. If the adapter position is invalid, for example -1
     * for a detached holder, the get throws and the store is skipped, but the listener is still
     * notified.
     */
    private void submitAmount() {
        showAmountMessage("", 0);
        try {
            JalvedorStakeState
                .putRemark((BetSelection2) JalvedorSettings.getSelections().get(getAdapterPosition()),
                    getInputData());
        } catch (Exception ignore) {
        }

        if (listener != null) {
            listener.onBetSubmitted();
        }
    }

    /**
     * A lone "." counts as empty, so neither validation nor the stored remark sees a bare decimal
     * point; "1." passes through unchanged.
     */
    private String getInputData() {
        if (".".equals(amountEdit.getText().toString())) {
            return "";
        }

        return amountEdit.getText().toString();
    }

    /**
     * Plain odds text is shown and the boosted container is hidden.
     */
    private void showDefaultOdds(BetSelection2 betSelection) {
        setViewVisibility(R.id.match_odds, View.VISIBLE);
        setViewVisibility(R.id.single_odds_container, View.GONE);
    }

    /**
     * A color of 0 means a neutral message: it also clears the field's error state and uses the
     * tertiary color. An empty message hides the view.
     */
    private void showAmountMessage(String data, int color) {
        additionalMsg.setText(data);
        if (color != 0) {
            additionalMsg.setTextColor(color);
        } else {
            amountEdit.setActivated(false); // not error
            additionalMsg
                .setTextColor(ContextCompat.getColor(context, R.color.text_type2_tertiary));
        }
        additionalMsg.setVisibility(TextUtils.isEmpty(data) ? View.GONE : View.VISIBLE);
    }

    private void setBackgroundColorById(int id, int color) {
        getView(id).setBackgroundColor(color);
    }

    /**
     * Outside stake mode 1, an event with more than one selection paints the strip with that
     * event's mutex color, or 0 if none is stored. For example, two selections on one event share
     * one strip color, while a single selection's strip is cleared. The event's selection set must
     * exist in the map for the size call.
     */
    private void updateColorMutex(int position) {
        if (JalvedorStakeState.getMode() != 1) {
            int color = 0;
            BetSelection2 betSelection = betItems.get(position);
            Event event = betSelection.event;
            HashSet<?> betSelections =
                (HashSet<?>) JalvedorManager.getInstance().getSelectionsByEvent().get(event);
            if (betSelections.size() > 1) {
                Integer tmp =
                    (Integer) JalvedorManager.getInstance().getMutexColors().get(event);
                color = tmp == null ? 0 : tmp;
            }
            setBackgroundColorById(R.id.color_mutex, color);
        } else {
            setBackgroundColorById(R.id.color_mutex, 0);
        }
    }

    /**
     * The toggle needs the visible flag, dan not disabled in the manager, stake mode 3 and dan
     * enabled in the stake state; it is checked when the row's event is among the dan events.
     */
    private void updateDanButton(int position, boolean visible) {
        if (visible && !JalvedorManager.getInstance().isDanDisabled() &&
            JalvedorStakeState.getMode() == 3 &&
            JalvedorStakeState.isDanEnabled()) {
            setViewVisibility(R.id.dan_btn, View.VISIBLE);
            setToggleChecked(R.id.dan_btn,
                JalvedorManager.getInstance().getDanEvents()
                    .contains(betItems.get(position).event));
        } else {
            setViewVisibility(R.id.dan_btn, View.GONE);
        }
    }

    private void updateAmountInput(boolean visible, BetSelection2 betSelection) {
        // Besides the selection-count rule, input also needs stake mode 1 and a row that is not
        // suspended, unavailable or excluded. The filters and touch listener are replaced on each
        // bind.
        if (JalvedorStakeState.getMode() == 1 &&
            visible &&
            betItems.size() > 1) {

            amountEdit.setVisibility(View.VISIBLE);
            amountEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(AppConfig.getInstance().getMaxInputLength()),
                ActivityNavigator.createAmountFilter()
            });
            amountEdit.setHint(context.getString(
                R.string.component_jalvedor__min_vstake,
                NumberFormatUtils.format(AppConfig.getInstance().getMinStake())));

            amountEdit.setCursorVisible(false);
            amountEdit.setLongClickable(false);
            amountEdit.setTextIsSelectable(false);
            amountEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            // The touch marks this selection as selected so that the next bind reopens the
            // keyboard here. Returning false lets the normal focus and click handling continue.
            amountEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    JalvedorStakeState.setSelectedFlag(betSelection, true);
                    if (touchListener != null) touchListener.onEditTouched();
                    return false;
                }
            });

            disableSoftInput();
            disableTextSelectionMenu();

            // A stored remark is restored into the field, but the message is cleared only when the
            // restored amount is valid; an invalid one leaves the current message in place.
            if (JalvedorStakeState.getRemarks().containsKey(betSelection)) {
                setAmountText((String) JalvedorStakeState.getRemarks().get(betSelection));
                String tip = GaltaNorRepository
                    .validateAmount(context, getInputData());
                if (TextUtils.isEmpty(tip)) {
                    showAmountMessage(tip, 0);
                }
            }
        } else {
            // The keyboard, the field and the message are all hidden together so that no stale
            // input remains on a recycled row.
            keyboardView.setVisibility(View.GONE);
            amountEdit.setVisibility(View.GONE);
            additionalMsg.setVisibility(View.GONE);
        }
    }

    public void setItemActionListener(OnItemActionListener l) {
        itemActionListener = l;
    }

    public void setListener(JalvedorItemListener l) {
        listener = l;
    }

    public void setTouchListener(OnEditTouchListener l) {
        touchListener = l;
    }
}
