package marquee;

/**
 * The pace of a MarqueeView: how far its items move on each step and how long it waits between
 * steps.
 */
public interface MarqueeAdapter {
    int getStepPx();

    long getStepDelayMillis();
}
