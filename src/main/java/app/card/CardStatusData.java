package app.card;

/**
 * A saved card's state for the deposit form: whether the card is already on record (its CVV is
 * then not asked again) and whether depositing with it is allowed (pin enabled).
 */
public class CardStatusData {
    private boolean cardExisted;
    private boolean enablePin;

    public boolean isCardExisted() {
        return cardExisted;
    }

    public boolean isEnablePin() {
        return enablePin;
    }
}
