package com.elnetia.android.core

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.test.core.app.ApplicationProvider
import app.chat.CountryFilter
import app.datastore.PreferenceDataStoreImpl
import app.util.ChatHelper
import app.util.SharedPrefs
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import com.elnetia.android.start.StartHarness
import datastore.PreferenceKeys
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    @Test
    fun whatTheAppWritesReadsBack() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val gate = StartHarness.start()
        val next = StartHarness.after(gate) {
            (it.dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        }
        val main = StartHarness.after(next) { it.activity.findViewById<android.view.View>(R.id.guide_start)?.performClick() }
        assertTrue(main.activity is MainActivity)

        // The gate wrote its first-launch flag into the DataStore once the guide was passed.
        assertFalse(runBlocking {
            PreferenceDataStoreImpl(context).getBoolean(PreferenceKeys.FIRST_TIME_LAUNCH_KEY.key, true)
        })

        // The chat country filter is kept in the app's SharedPrefs.
        ChatHelper.setChatCountryFilter(CountryFilter.MyCountry)
        assertEquals(CountryFilter.MyCountry, ChatHelper.getChatCountryFilter())
        assertEquals(CountryFilter.MyCountry.value, SharedPrefs.getInt("elnetia", "chat_country_filter", -1))
    }
}
