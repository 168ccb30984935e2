/*
 * Checks the home-screen shortcut widget in two halves. First it creates a widget id through
 * Robolectric's AppWidgetManager shadow and opens the configure activity with that id, as a
 * launcher would. It then clicks the Compose Save button through the semantics tree and checks the
 * activity's result. Second, it builds the widget's RemoteViews service directly and asks it for a
 * view factory with a count of 3. Each row is inflated and read as its title plus any visible
 * count.
 */
package com.elnetia.android.profile

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.elnetia.android.gp.R
import com.elnetia.android.start.StartHarness
import com.elnetia.feature.settings.shortcutwidget.ShortcutWidgetConfigureActivity
import com.elnetia.feature.settings.shortcutwidget.SportyShortcutAppWidgetProvider
import com.elnetia.feature.settings.shortcutwidget.SportyShortcutWidgetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home-screen shortcut widget: the launcher adds it, its set-up page saves it, and it lists the app's pages. */
@RunWith(RobolectricTestRunner::class)
class ShortcutWidgetTest {
    @Test
    fun theLauncherAddsTheWidgetItsSetUpSavesItAndItListsTheShortcuts() {
        StartHarness.startToMain()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val manager = AppWidgetManager.getInstance(app)
        // createWidget registers a widget for the provider with the given layout and returns its
        // id. The configure intent and the returned result are both checked against that id.
        val id = shadowOf(manager).createWidget(SportyShortcutAppWidgetProvider::class.java, R.layout.widget_shortcut)

        // The launcher opens the widget's set-up page; Save keeps the widget.
        val setup = StartHarness.launch(Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setClass(app, ShortcutWidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // The set-up page is a Compose screen, so its Save button is found through semantics
        // rather than by view id.
        val compose = StartHarness.find(setup.window.decorView) { it is ComposeView } as ComposeView
        // Idling lets Compose finish its first composition before the semantics tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        (compose.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .first { "Save" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Idling again lets the click's work run so the activity has set its result before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(setup).resultCode)
        // The result intent must carry exactly one id in EXTRA_APPWIDGET_IDS: the one just
        // created.
        assertEquals(listOf(id), shadowOf(setup).resultIntent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())

        // The launcher binds the rows' service: the shortcuts, three new notifications on Home.
        val service = Robolectric.buildService(SportyShortcutWidgetService::class.java).create().get()
        // The count_changed extra of 3 is what the Home row must show as its count. The other rows
        // must keep their count view hidden.
        val rows = service.onGetViewFactory(Intent(app, SportyShortcutWidgetService::class.java).putExtra("count_changed", 3))
        val shown = (0 until rows.count).map { i ->
            val row = rows.getViewAt(i).apply(app, FrameLayout(app))
            val count = row.findViewById<TextView>(R.id.shortcut_count)!!
            // A row reads as its title, followed by a space and the count only when the count view
            // is visible, as in "Home 3".
            row.findViewById<TextView>(R.id.shortcut_title)!!.text.toString() + (if (count.visibility == android.view.View.VISIBLE) " " + count.text else "")
        }
        // Order matters: the factory must list Home, Live, Open Bets and Deposit in exactly this
        // sequence.
        assertEquals(listOf("Home 3", "Live", "Open Bets", "Deposit"), shown)
    }
}
