package topics;

/** The product of the live markets whose status and odds topics the live panels follow. */
public final class MarketTopicConstants {
    public static final int PRODUCT_ID = 1;

    private MarketTopicConstants() {
    }
}
