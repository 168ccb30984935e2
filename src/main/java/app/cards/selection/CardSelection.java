/*
 * Wraps one card from the asset data with a selected flag that can be toggled. The card and its
 * click and selection listener are fixed at construction, and the listener receives the whole
 * wrapper on each event.
 */
package app.cards.selection;

import com.elnetia.android.data.AssetData;

public class CardSelection{
    private AssetData.CardsBean card;
    private boolean selected;
    private CardSelectionListener listener;

    public CardSelection(AssetData.CardsBean card, boolean selected, CardSelectionListener listener) {
        this.card = card;
        this.selected = selected;
        this.listener = listener;
    }

    public AssetData.CardsBean getCard() {
        return card;
    }

    public CardSelectionListener getListener() {
        return listener;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public interface CardSelectionListener {
        void onCardClick(CardSelection selection);

        void onCardSelect(CardSelection selection);
    }

}
