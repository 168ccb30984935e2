package phonenavigation

import android.net.Uri
import androidx.navigation.NavController

/** Goes on from the identity check to the new-number step, with the config and the checked value. */
fun NavController.verifyIdentity(config: String, value: String) {
    navigate("primary_phone_new_number_route/${Uri.encode(config)}/${Uri.encode(value)}")
}
