package jalvedor;

/**
 * Marks an outcome of a round with a ticket that holds it: the ticket's type (single, multiple,
 * flexible, system) and its number among the round's tickets of that type.
 */
public class OutcomeTag {
    private final String type;
    private final int index;

    public OutcomeTag(String type, int index) {
        this.type = type;
        this.index = index;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
