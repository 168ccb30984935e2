/*
 * Builds the quick bet bar in code as a pick line, a gift line and a row of three buttons, and
 * hides it until updateSelection receives a pick that has an entry value. The listener given to
 * setup and the last selection are its shared state: every button action does nothing until both
 * are set, and clear drops the selection so the buttons stop acting again. Choosing a gift,
 * removing the pick and betting each hand data from the selection's entry to the listener rather
 * than acting here. Betting reports the save and then the submit, in that order.
 */
package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.common.gift.data.SelectedGiftData;
import com.elnetia.android.gp.R;

import java.util.Map;

import account.AccountHelper2;
import app.gift.navigation.GiftNavigator;
import app.torsavik.TorsaVikApi;
import app.torsavik.ticket.TorsaVikState;
import jalvedor.GiftEntry;
import jalvedor.SelectionEntry;
import torsavik.PellaDexHelper;

/**
 * The match pages' quick bet bar: the latest pick with its number in the slip, the gift the bet
 * uses (or how many the player holds), and its actions: choose a gift, remove the pick, and bet
 * it at once. Hidden while there is no pick.
 */
public class TorsaVikQuickBetView extends TorsaVikQuickBetViewBase {

    /**
     * Callbacks to the host. The view calls them only from its buttons, with data taken from the
     * current selection.
     */
    public interface QuickBetListener {
        void launchMatchSelection(String eventId, String marketId, int index, String outcomeId);

        void resetQuickBet();

        void onQuickBetSaved(String eventId, String outcomeId);

        void onQuickBetSubmitted();

        void onQuickBetEntryChanged(Map.Entry<String, GiftEntry> entry);
    }

    AccountHelper2 accountHelper;
    PellaDexHelper pellaDexHelper;
    TorsaVikApi torsaVikApi;
    GiftNavigator giftNavigator;
    TorsaVikState torsaVikState;

    private final TextView pickText;
    private final TextView giftText;
    private QuickBetListener listener;
    private SelectionEntry selection;
    private SelectedGiftData selectedGiftData;

    public TorsaVikQuickBetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pickText = new TextView(context);
        giftText = new TextView(context);
        addView(pickText);
        addView(giftText);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons);
        buttons.addView(button(context, getContext().getString(R.string.p14a_gift), this::chooseGift));
        buttons.addView(button(context, getContext().getString(R.string.common_functions__remove), this::removePick));
        buttons.addView(button(context, getContext().getString(R.string.p14a_quick_bet), this::betNow));
        setVisibility(GONE);
    }

    /**
     * The actions are method references on this view, so each reads the selection and listener at
     * click time rather than when the button is built.
     */
    private static Button button(Context context, String text, Runnable action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    /**
     * Only the listener is kept. Until this runs, every button click is ignored.
     */
    public void setup(Context context, QuickBetListener listener) {
        this.listener = listener;
    }

    /** Shows the slip's latest pick, numbered sequence. */
    public void updateSelection(SelectionEntry selection, int sequence) {
        this.selection = selection;
        // A missing selection, entry or entry value hides the bar rather than showing a partial
        // pick.
        if (selection == null || selection.getEntry() == null || selection.getEntry().getValue() == null) {
            setVisibility(GONE);
            return;
        }
        GiftEntry pick = selection.getEntry().getValue();
        // The format receives the sequence number, then market title, outcome description and
        // odds, so the string resource must take four arguments in this order.
        pickText.setText(getContext().getString(R.string.p14a_pick, sequence, pick.marketTitle, pick.outcomeDesc, pick.odds));
        setVisibility(VISIBLE);
    }

    public SelectedGiftData getSelectedGiftData() {
        return selectedGiftData;
    }

    public void setSelectedGiftData(SelectedGiftData data) {
        // Null data empties the gift line. Available data with a value shows the gift label and
        // that value. Anything else shows the held count.
        selectedGiftData = data;
        if (data == null) {
            giftText.setText("");
        } else if (data.available && data.value != null) {
            giftText.setText(getContext().getString(R.string.p14a_gift) + " " + data.value);
        } else {
            giftText.setText(getContext().getString(R.string.p14a_gift_count, data.getCount()));
        }
    }

    public int getGiftCount() {
        // Gives 0 while no gift data has been set.
        return selectedGiftData == null ? 0 : selectedGiftData.getCount();
    }

    public void clear() {
        // Only the pick is dropped; giftText and selectedGiftData stay as they were.
        selection = null;
        pickText.setText("");
        setVisibility(GONE);
    }

    private void chooseGift() {
        if (listener != null && selection != null) {
            GiftEntry pick = selection.getEntry().getValue();
            // Passes the pick's event, market and outcome ids together with the selection's own
            // index.
            listener.launchMatchSelection(pick.eventId, pick.marketId, selection.getIndex(), pick.outcomeId);
        }
    }

    private void removePick() {
        if (listener != null && selection != null) {
            // Hands the whole map entry, key and pick, to the host; the bar itself is not hidden
            // here.
            listener.onQuickBetEntryChanged(selection.getEntry());
        }
    }

    private void betNow() {
        if (listener != null && selection != null) {
            GiftEntry pick = selection.getEntry().getValue();
            // The save is reported with the pick's event and outcome ids before the submit is
            // signalled.
            listener.onQuickBetSaved(pick.eventId, pick.outcomeId);
            listener.onQuickBetSubmitted();
        }
    }
}
