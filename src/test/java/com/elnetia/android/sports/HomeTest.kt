package com.elnetia.android.sports

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.datastore.PreferenceDataStoreImpl
import datastore.DataStoreKey
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import com.elnetia.android.start.StartHarness
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /** A later launch: the gate's age dialog, then main. */
    private fun openMain(): StartHarness.Screen {
        runBlocking {
            PreferenceDataStoreImpl(ApplicationProvider.getApplicationContext())
                .putBoolean(DataStoreKey.FIRST_TIME_LAUNCH_KEY.key(), false)
        }
        return StartHarness.after(StartHarness.start()) {
            (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    /**
     * The home tab shows the stand-in's featured matches (the soonest event of each sport), one tab
     * each with the first one titled; tapping another tab titles that one instead.
     */
    @Test
    fun homeTabShowsTheFeaturedMatchesAndATapSelectsOne() {
        val main = openMain()
        assertTrue(main.activity is MainActivity)
        val texts = main.texts()
        assertTrue(texts.toString(), texts.contains("Featured Matches"))
        assertTrue(texts.toString(), texts.contains("Enyimba vs Rangers"))
        assertFalse(texts.contains("Bulls vs Knicks"))
        val tabs = main.activity.requireViewById<RecyclerView>(R.id.featured_tabs)
        assertEquals(3, tabs.adapter!!.itemCount)

        val after = StartHarness.after(main) { tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
        assertTrue(after.texts().contains("Bulls vs Knicks"))
        assertFalse(after.texts().contains("Enyimba vs Rangers"))
    }
}
