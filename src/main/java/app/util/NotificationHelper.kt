/*
 * Builds the app's notification: a builder with the brand icon and colour, and a RemoteViews bar
 * of tab buttons with an open-bets badge. buildRemoteViews picks a layout from the Android
 * version, the device maker and the expanded flag. It then fills the badge and wires each button
 * to a PendingIntent from createTabIntent, which opens MainActivity with a route URI built by
 * RouteFactory. getIconResId uses the same version and maker checks, so Tecno devices on Android 5
 * get both their own layout and the system default icon.
 */
package app.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Pair
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import app.util3.PendingIntentFlags
import java.util.Locale
import app.gift.navigation.Destination
import route.RouteFactory

object NotificationHelper {

    /**
     * These indices serve both as PendingIntent request codes and as the cases createTabIntent
     * switches on, so each value must stay distinct.
     */
    private const val TAB_TODAY = 0
    private const val TAB_LIVE = 1
    private const val TAB_RESULT = 2
    private const val TAB_HOME = 3
    private const val TAB_AZ_MENU = 4
    private const val TAB_OPEN_BETS = 5

    @JvmStatic
    fun createNotificationBuilder(context: Context, channelId: String): NotificationCompat.Builder {
        val smallIcon = getIconResId()
        val color = ContextCompat.getColor(context, R.color.brand_primary)

        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIcon)
            .setColor(color)
    }

    @JvmStatic
    fun buildRemoteViews(
        context: Context,
        openBetsCount: Int,
        expanded: Boolean
    ): RemoteViews {
        // The Tecno check comes first, so on Android 5 Tecno devices it wins whatever expanded
        // says; expanded matters only on Android 12 and later, where false selects the small
        // layout.
        val layoutId = when {
            isAndroid5Series() && isTecnoDevice() -> R.layout.custom_notification_tecno_5
            isAndroid12OrLater() && !expanded -> R.layout.custom_notification_small
            else -> R.layout.custom_notification
        }
        return RemoteViews(context.packageName, layoutId).apply {
            // Counts above 99 collapse to "99+" in smaller text so it fits: 150 shows "99+" at
            // 8dp, while 42 shows "42" at 12dp.
            val countText = if (openBetsCount > 99) "99+" else openBetsCount.toString()
            val textSize = if (openBetsCount > 99) 8f else 12f
            setTextViewText(R.id.open_bets_count, countText)
            setTextViewTextSize(R.id.open_bets_count, TypedValue.COMPLEX_UNIT_DIP, textSize)
            // A zero or negative count hides the badge, although its text and size are still set
            // above.
            setViewVisibility(
                R.id.open_bets_count,
                if (openBetsCount > 0) View.VISIBLE else View.GONE
            )
            // All six buttons get their own PendingIntent, so the layouts must contain each of
            // these view ids.
            setOnClickPendingIntent(R.id.btn_home, createTabIntent(context, TAB_HOME))
            setOnClickPendingIntent(R.id.btn_az_menu, createTabIntent(context, TAB_AZ_MENU))
            setOnClickPendingIntent(R.id.btn_today, createTabIntent(context, TAB_TODAY))
            setOnClickPendingIntent(R.id.btn_live, createTabIntent(context, TAB_LIVE))
            setOnClickPendingIntent(R.id.btn_result, createTabIntent(context, TAB_RESULT))
            setOnClickPendingIntent(R.id.btn_open_bets, createTabIntent(context, TAB_OPEN_BETS))
        }
    }


    private fun getIconResId(): Int {
        // Tecno devices on Android 5 use the system default app icon
        return if (isAndroid5Series() && isTecnoDevice()) {
            android.R.drawable.sym_def_app_icon
        } else {
            R.drawable.ic_notification
        }
    }


    @JvmStatic
    fun isOreoOrLater(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun isAndroid12OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    private fun isAndroid5Series(): Boolean {
        // Matches exactly API 21 and 22, so later versions on Tecno devices fall through to the
        // normal layout and icon.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
    }

    private fun isTecnoDevice(): Boolean {
        // Locale.ROOT keeps the lowercase match independent of the device locale, and a null
        // manufacturer becomes empty and fails the check.
        val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT).orEmpty()
        return manufacturer.contains("tecno")
    }

    private fun createTabIntent(context: Context, tabIndex: Int): PendingIntent {
        // Passing the tab index as the request code gives each tab a separate PendingIntent, so
        // building one tab's intent with the update flag does not replace another tab's route.
        return PendingIntent.getActivity(
            context,
            tabIndex,
            Intent(context, MainActivity::class.java)
                .also {
                    // TAB_TODAY is the only route built with query pairs, passed as
                    // android.util.Pair values; an unknown index yields null, so the intent
                    // reaches MainActivity with no data URI.
                    val route = when (tabIndex) {
                        TAB_TODAY -> RouteFactory.buildUri(
                            Destination.EVENT_LIST_HOST,
                            Pair("sportId", "sr:sport:1"),
                            Pair("timeline", "-1")
                        )

                        TAB_LIVE -> RouteFactory.buildUri(Destination.LIVE_HOST)
                        TAB_RESULT -> RouteFactory.buildUri(Destination.RESULTS)
                        TAB_HOME -> RouteFactory.buildUri(Destination.HOME)
                        TAB_AZ_MENU -> RouteFactory.buildUri(Destination.AZ_MENU)
                        TAB_OPEN_BETS -> RouteFactory.buildUri(Destination.OPEN_BETS_IN_MAIN_TAB)
                        else -> null
                    }
                    it.data = route
                },
            PendingIntentFlags.updateCurrentFlag()
        )
    }
}
