package app.specifier;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.util.ServiceLocator;

import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

/**
 * Event checks and texts shared by the event lists: the kind of event an id stands for, whether
 * a status is still running, the id and market-count texts, and the colours of those texts.
 */
public final class EventStatusHelper {

    /** Event ids of outrights: a season, a simple tournament or a stage instead of a match. */
    private static final String[] OUTRIGHT_ID_PREFIXES = {"sr:season:", "sr:simple_tournament:", "sr:stage:"};

    /** Event ids of virtual (simulated) matches. */
    private static final String VIRTUAL_ID_PREFIX = "vf:";

    /** Status 0 is pre-match, 1 and 2 are live; any other status is over. */
    private static final int STATUS_LAST_ACTIVE = 2;

    /** The page last reported as shown (content-view name). */
    public static String currentPage;

    /** Simple class name of the page last shown. */
    public static String currentPageName;

    private EventStatusHelper() {
    }

    public static boolean isOutright(String eventId) {
        if (eventId == null) {
            return false;
        }
        for (String prefix : OUTRIGHT_ID_PREFIXES) {
            if (eventId.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOutrightEvent(String eventId) {
        return isOutright(eventId);
    }

    /** An outright is the special event kind: it shows its tournament instead of two teams. */
    public static boolean isSpecialEvent(String eventId) {
        return isOutright(eventId);
    }

    /**
     * Of an event's kinds only the outright one shows in its id, so this is the outright check:
     * its callers treat the event as a whole tournament (the cash-out twin of one of them calls
     * isOutright at the same place).
     */
    public static boolean isLive(String eventId) {
        return isOutright(eventId);
    }

    public static boolean isVirtualEvent(String eventId) {
        return eventId != null && eventId.startsWith(VIRTUAL_ID_PREFIX);
    }

    public static boolean isVirtual(String eventId) {
        return isVirtualEvent(eventId);
    }

    /** True for pre-match (0) and live (1, 2) statuses. */
    public static boolean isActive(int status) {
        return status >= 0 && status <= STATUS_LAST_ACTIVE;
    }

    public static boolean isActiveStatus(int status) {
        return isActive(status);
    }

    /** True while the bet slip is in simulation mode on a live event. */
    public static boolean isSimLive() {
        return SimTicketUtils.isSimLive();
    }

    /** "ID: " and the event's short game id; empty when it has none. */
    public static String getEventIdText(Event event) {
        return TextUtils.isEmpty(event.gameId) ? "" : "ID: " + event.gameId;
    }

    public static String getGameIdText(Event event) {
        return getEventIdText(event);
    }

    /** "+N", N being the number of markets the event offers; empty when it offers none. */
    public static String getMarketCountText(Event event, RegularMarketRule rule) {
        return event.marketCount > 0 ? "+" + event.marketCount : "";
    }

    public static String getMarketCountText(Event event, RegularMarketRule rule, String tournamentId) {
        return getMarketCountText(event, rule);
    }

    /** The text of the link to all markets of the event. */
    public static String getViewAllText(Event event, RegularMarketRule rule) {
        return getMarketCountText(event, rule);
    }

    public static String getStatusText(Event event, RegularMarketRule rule) {
        return getMarketCountText(event, rule);
    }

    public static void logEvent(String eventName) {
        ServiceLocator.getReportHelperService().logEvent(eventName);
    }

    // Colours of the market-count and view-all texts.

    public static void setTextColorRes(TextView view, int colorRes) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), colorRes));
    }

    public static void applyTextColor(TextView view, int colorRes) {
        setTextColorRes(view, colorRes);
    }

    public static void applyColor(TextView view, int colorRes) {
        setTextColorRes(view, colorRes);
    }

    /** Tints the view's compound drawables (e.g. its arrow) with the colour. */
    public static void tintDrawables(TextView view, int colorRes) {
        ColorStateList tint = ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), colorRes));
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = DrawableCompat.wrap(drawables[i].mutate());
                DrawableCompat.setTintList(drawables[i], tint);
            }
        }
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** The text and its compound drawables in the colour. */
    public static void tint(TextView view, int colorRes) {
        setTextColorRes(view, colorRes);
        tintDrawables(view, colorRes);
    }

    public static void applyTint(TextView view, int colorRes) {
        tint(view, colorRes);
    }
}
