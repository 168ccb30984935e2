package profilescreens

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.fragment
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.gp.R

/** The profile's own screens: the profile page, the start of the profile's graph. */
fun NavGraphBuilder.addProfileScreens() {
    fragment<ProfileFragment>("profile_route")
}

/** The profile page: the signed-in person's nickname and mobile number. */
class ProfileFragment : Fragment(R.layout.fragment_profile) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val account = AccountHelper.getInstance()
        view.findViewById<TextView>(R.id.p03_profile_name)!!.text = account.getLastNickName("")
        view.findViewById<TextView>(R.id.p03_profile_phone)!!.text = account.phoneNumber
    }
}
