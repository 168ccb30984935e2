package profilescreens

import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.fragment
import com.elnetia.feature.profile.ProfileFragment

/** The profile's own screens: the profile page, the start of the profile's graph. */
fun NavGraphBuilder.addProfileScreens() {
    fragment<ProfileFragment>("profile_route")
}
