/*
 * Static helpers shared by the Fantasy screens, in three groups: pictures, navigation and error
 * dialogs. Both team and player pictures end in loadTeamLogo, which builds an oval jersey from two
 * colours and hands it to Glide. loadPlayerImage only chooses those colours from the side of the
 * event the player belongs to. The navigation helpers write their shared holder fields first and
 * only then start the next activity. The error helpers all end in the String overload of
 * showErrorDialog, which chooses the message and button labels through fallbacks.
 */
package fantasycore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.dorrimex.fantasy.activities.FantasyActivity;
import com.dorrimex.fantasy.activities.HowPlayActivity;
import com.dorrimex.fantasy.activities.SelectPlayersActivity;
import com.dorrimex.fantasy.activities.TeamPreviewActivity;
import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.Room;
import com.elnetia.android.game.activity.SportyFantasyRouterActivity;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;
import java.util.Locale;

import model.TeamPreviewData;
import session.EventHolder;
import shared.ContestHolder;

/** The Fantasy pages' shared helpers: pictures of teams and players, where their buttons lead, their error dialogs. */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** A team's logo; until (or without) its picture the jersey's two colours show. */
    public static void loadTeamLogo(String url, int jerseyBaseColor, int jerseySleeveColor, ImageView view) {
        // The gradient runs sleeve, base, sleeve from left to right, so the base colour sits in
        // the middle band of the oval.
        GradientDrawable jersey = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{jerseySleeveColor, jerseyBaseColor, jerseySleeveColor});
        jersey.setShape(GradientDrawable.OVAL);
        // A null or empty url never reaches Glide; the jersey is set directly and stays as the
        // final image.
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(jersey);
        } else {
            // The jersey serves as both the placeholder while the picture loads and the image kept
            // if the load fails.
            Glide.with(view).load(url).placeholder(jersey).error(jersey).into(view);
        }
    }

    /** A player's picture in his team's jersey colours. */
    public static void loadPlayerImage(ImageView view, Event event, Player player) {
        Context context = view.getContext();
        // The player counts as home only when his teamId equals the home team's; TextUtils.equals
        // treats two nulls as equal. Any other player, including one whose team matches neither
        // side, is given the away team.
        boolean home = event != null && event.home != null && TextUtils.equals(player.teamId, event.home.teamId);
        com.dorrimex.fantasy.api.data.Team team = event == null ? null : (home ? event.home : event.away);
        // The team is null when the event is null or the chosen side is null; both colours then
        // fall back to the default team colour.
        if (team == null) {
            loadTeamLogo(player.imageUrl, context.getColor(R.color.ft_default_team), context.getColor(R.color.ft_default_team), view);
        } else {
            loadTeamLogo(player.imageUrl, team.getJerseyBaseColor(context), team.getJerseySleeveColor(context), view);
        }
    }

    /**
     * Player icons and player images look the same; this just forwards the call.
     */
    public static void loadPlayerIcon(ImageView view, Event event, Player player) {
        loadPlayerImage(view, event, player);
    }

    /** 8.5 gives "8.5", 9.0 gives "9". */
    public static String formatPoints(double points) {
        // stripTrailingZeros turns 10.0 into 1E+1, and toPlainString prints that as "10" rather
        // than "1E+1".
        return BigDecimal.valueOf(points).stripTrailingZeros().toPlainString();
    }

    public static String formatAmount(double amount) {
        // Locale.US keeps the decimal point as '.' whatever the device locale is; 3.14 gives
        // "3.1".
        return String.format(Locale.US, "%.1f", amount);
    }

    public static void goBack(Context context) {
        // Given a non-Activity context, the method does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void navigateBack(Context context) {
        goBack(context);
    }

    public static void openHowToPlay(Context context) {
        context.startActivity(new Intent(context, HowPlayActivity.class));
    }

    /** A new team for the room's event: its players are picked first. */
    public static void openCreateTeam(Context context, Room room) {
        // The room fills both holder fields before startActivity, so they are already set by the
        // time the new screen is created.
        EventHolder.get().event = room;
        EventHolder.get().room = room;
        context.startActivity(new Intent(context, SelectPlayersActivity.class));
    }

    public static void openTeamPreview(Context context, TeamPreviewData data) {
        ContestHolder.get().teamPreviewData = data;
        context.startActivity(new Intent(context, TeamPreviewActivity.class));
    }

    /** Back to Fantasy's main page on "My Events", where the saved team's event is listed. */
    public static void openMain(Context context, String title, String message, String positive, String negative,
                                Runnable action, int iconRes, int negativeRes, String screen) {
        Intent intent = new Intent(context, FantasyActivity.class);
        // With CLEAR_TOP, any activities above an existing FantasyActivity in the task are
        // finished rather than stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_tab_index", 1);
        context.startActivity(intent);
    }

    /** The player leaves the team he is picking. */
    public static void leaveSelection(Context context) {
        EventHolder.get().selectedTeam.clear();
        goBack(context);
    }

    public static void showErrorDialog(Context context, Runnable retry, String title, String message, String positive,
                                       int iconRes, int negativeRes, String screen, int errorCode) {
        // The numeric code is formatted into the ft_error_code text and passed on as errorMessage
        // to the String overload.
        showErrorDialog(context, retry, title, message, positive, iconRes, negativeRes, screen,
                context.getString(R.string.ft_error_code, errorCode));
    }

    /** An error's message with a Retry button (running retry) and a Close (or the given) button. */
    public static void showErrorDialog(Context context, Runnable retry, String title, String message, String positive,
                                       int iconRes, int negativeRes, String screen, String errorMessage) {
        // The message is chosen in order: message if non-empty, otherwise errorMessage if
        // non-empty, otherwise the generic ft_error text.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(TextUtils.isEmpty(message) ? (TextUtils.isEmpty(errorMessage) ? context.getString(R.string.ft_error) : errorMessage) : message)
                .setPositiveButton(positive != null ? positive : context.getString(R.string.ft_retry), (d, w) -> {
                    // When retry is null, the positive button just dismisses the dialog.
                    if (retry != null) {
                        retry.run();
                    }
                })
                .setNegativeButton(negativeRes != 0 ? negativeRes : R.string.ft_close, null)
                .show();
    }

    public static void showNetworkError(Context context, Runnable retry, String title, String message, String positive,
                                        int iconRes, int negativeRes, String screen, String errorMessage) {
        // The network-error text is used only when errorMessage is empty, and a non-empty message
        // still wins over both.
        showErrorDialog(context, retry, title, message, positive, iconRes, negativeRes, screen,
                TextUtils.isEmpty(errorMessage) ? context.getString(R.string.ft_network_error) : errorMessage);
    }

    public static void showServerError(Context context, String title, String message, String positive, String negative,
                                       Runnable retry, int iconRes, int negativeRes, String screen) {
        // The server-error text is passed as errorMessage, so it shows only when message is empty.
        showErrorDialog(context, retry, title, message, positive, iconRes, negativeRes, screen,
                context.getString(R.string.ft_server_error));
    }

    /** Fantasy needs the player signed in: the app's login opens (the Fantasy router's login action). */
    public static void showLoginDialog(Context context, String title, String message, String positive, String negative,
                                       Runnable retry, int iconRes, int negativeRes, String screen) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.ft_login_required)
                .setPositiveButton(R.string.ft_login, (d, w) -> {
                    Intent intent = new Intent(context, SportyFantasyRouterActivity.class);
                    intent.setAction("destination_login");
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.ft_close, null)
                .show();
    }
}
