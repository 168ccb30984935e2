package profilescreens

import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.fragment.fragment
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneConfig
import com.elnetia.feature.primaryphone.newnumber.PrimaryPhoneNewNumberFragment
import com.elnetia.feature.primaryphone.updatedsuccessfully.PrimaryPhoneUpdatedSuccessfullyFragment
import com.elnetia.feature.primaryphone.verifyidentity.PrimaryPhoneVerifyIdentityFragment
import com.elnetia.feature.profile.ProfileFragment
import com.google.gson.Gson

/**
 * The profile's own screens: the profile page, the start of the profile's graph, and the change of
 * its primary phone (the identity check, the new number, the success page).
 */
fun NavGraphBuilder.addProfileScreens() {
    fragment<ProfileFragment>("profile_route")
    fragment<PrimaryPhoneVerifyIdentityFragment>("phone_setup_route?config={config}&withdraw_pin_status={withdraw_pin_status}") {
        argument("config") { type = PrimaryPhoneConfigType }
    }
    fragment<PrimaryPhoneNewNumberFragment>("primary_phone_new_number_route/{config}/{value}")
    fragment<PrimaryPhoneUpdatedSuccessfullyFragment>("primary_phone_updated_successfully_route")
}

/** The phone configuration a route carries as the JSON routing.Navigator writes; the page reads it as a Parcelable. */
private object PrimaryPhoneConfigType : NavType<PrimaryPhoneConfig>(false) {
    override fun put(bundle: Bundle, key: String, value: PrimaryPhoneConfig) = bundle.putParcelable(key, value)

    @Suppress("DEPRECATION")
    override fun get(bundle: Bundle, key: String): PrimaryPhoneConfig? = bundle.getParcelable(key)

    override fun parseValue(value: String): PrimaryPhoneConfig = Gson().fromJson(value, PrimaryPhoneConfig::class.java)
}
