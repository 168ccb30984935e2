/*
 * Shows the loyalty join dialog as a full-screen activity whose text depends on the current
 * country code. Either button finishes the activity; the positive button first starts
 * LoyaltyWebActivity. onStart widens the window after the Compose content is set.
 */
package com.elnetia.feature.loyal

import android.os.Bundle
import androidx.activity.compose.setContent
import com.elnetia.android.loyalty.LoyaltyWebActivity
import app.country.CountryManager
import dagger.hilt.android.AndroidEntryPoint
import loyaltydialog.JoinDialog

@AndroidEntryPoint
class LoyalJoinDialogActivity : Hilt_LoyalJoinDialogActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The string set is read once, when the content is composed. "gh" gets its own set.
            // "int" and "br" share LOYAL_JOIN_INT. Any other code gets LOYAL_JOIN.
            val dialogStrings = when(CountryManager.getCountryCode()) {
                "gh" -> com.elnetia.android.widget.LoyalJoinStrings.LOYAL_JOIN_GH
                "int" -> com.elnetia.android.widget.LoyalJoinStrings.LOYAL_JOIN_INT
                "br" -> com.elnetia.android.widget.LoyalJoinStrings.LOYAL_JOIN_INT
                else -> com.elnetia.android.widget.LoyalJoinStrings.LOYAL_JOIN
            }
            JoinDialog(
                strings = dialogStrings,
                onPositiveClick = {
                    LoyaltyWebActivity.start(this)
                    finish()
                },
                onDismiss = {
                    finish()
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Let the dialog window fill the whole screen
        window?.setLayout(-1, -1)
    }
}
