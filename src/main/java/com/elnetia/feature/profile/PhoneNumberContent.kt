/*
 * Renders the profile's phone row as a ProfileItem whose tap target depends on whether the number
 * has been reviewed.
 */
package com.elnetia.feature.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneConfig
import com.elnetia.android.gp.R
import format.PhoneNumberFormatter
import navigation.navigateToPhoneDetail
import navigation.navigateToPhoneSetup

/**
 * All inputs are immutable vals, so a changed number, config or reviewed flag needs a new instance
 * to show up in the row.
 */
internal class PhoneNumberContent(
    private val phoneNumber: String,
    private val config: PrimaryPhoneConfig,
    private val reviewed: Boolean,
    private val fragment: ProfileFragment,
    private val configString: String,
) {

    @Composable
    fun composePhoneContent() {
        // Enabled follows config.functionEnabled and the valid mark follows reviewed; the phone
        // text goes through PhoneNumberFormatter with the arguments 2 and 1.
        ProfileItem(
            title = stringResource(R.string.wap_profile__phone),
            value = PhoneNumberFormatter.format(phoneNumber, 2, 1),
            enabled = config.functionEnabled,
            valid = reviewed,
            position = ItemPosition.Bottom,
            onClick = {
                if (reviewed) {
                    // A reviewed number opens its detail screen and passes no config.
                    navigateToPhoneDetail(fragment.findNavController())
                } else {
                    // An unreviewed number opens setup and hands configString to that route.
                    navigateToPhoneSetup(fragment.findNavController(), configString)
                }
            },
        )
    }
}
