package app.jalvedor;

/**
 * How the quick bet panel shows: as a summary of several selections (multiBet), without its
 * close button, on a dark page, and with the sim auto-bet times panel.
 */
public class ViewConfig {
    public final boolean multiBet;
    public final boolean hideClose;
    public final boolean darkTheme;
    public final boolean showAutoBet;

    public ViewConfig(boolean multiBet, boolean hideClose, boolean darkTheme, boolean showAutoBet) {
        this.multiBet = multiBet;
        this.hideClose = hideClose;
        this.darkTheme = darkTheme;
        this.showAutoBet = showAutoBet;
    }
}
