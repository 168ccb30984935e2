/*
 * Shows the signed-in account and sends taps to the avatar change, the NIN check and the
 * primary-phone flow. The view model's state, events and bvnStatus flows are each collected by a
 * start* method, in a scope the caller passes in. Each value goes to a collector object that calls
 * back into the fragment's public methods. Those callbacks write to binding, so onViewCreated has
 * to set binding first.
 */
package com.elnetia.feature.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.dorrimex.android.core.model.primaryphone.PrimaryPhoneConfig
import com.elnetia.android.databinding.FragProfileBinding
import com.elnetia.android.gp.R
import com.elnetia.android.auth.AccountHelper
import com.elnetia.android.user.avatar.ChangeAvatarActivity
import com.elnetia.feature.kyc.nin.NINVerificationActivity
import composeutils.setComposeContent
import config.AvatarConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import routing.Navigator

/**
 * The profile page: the person's nickname and avatar (a tap changes the avatar), NIN (a tap opens the NIN check) and phone.
 * A tap on the phone row starts the change of the primary phone (its pages are in the profile's graph).
 */
class ProfileFragment : Fragment(R.layout.frag_profile) {
    internal lateinit var binding: FragProfileBinding
    internal val viewModel: ProfileViewModel by viewModels()
    /**
     * One config for the fragment's life, handed to the account collector with every state.
     */
    private val phoneConfig = PrimaryPhoneConfig()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ProfileBindingFunction(view)
        // Both launches run in the view's lifecycle scope, so they are cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ProfileStateLaunch(this@ProfileFragment, Lifecycle.State.STARTED).launch() }
        viewLifecycleOwner.lifecycleScope.launch { ProfileLifecycleLaunch(this@ProfileFragment, Lifecycle.State.STARTED).launch() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the account each time the page comes back, for example from the avatar or NIN
        // activity it opens; with no one signed in the state becomes Error.
        viewModel.refresh()
    }

    fun startPhoneCollection(scope: CoroutineScope) {
        val collector = ProfileAccountCollector(this)
        // A StateFlow gives its current value first, so the collector gets Loading or the last
        // result at once; collection lasts until the scope is cancelled.
        scope.launch { viewModel.state.collect { collector.handleAccountState(it, phoneConfig) } }
    }

    fun startSocialCollection(scope: CoroutineScope) {
        scope.launch { viewModel.events.collect(ProfileEventCollector(this@ProfileFragment)) }
    }

    fun startBvnCollection(scope: CoroutineScope) {
        scope.launch { viewModel.bvnStatus.collect(BvnStatusCollector(this@ProfileFragment)) }
    }

    fun updateAccount(info: ProfileAccountInfo) {
        binding.name.text = info.nickname
        binding.phone.text = info.phone
    }

    fun bindPhone(config: PrimaryPhoneConfig, reviewed: Boolean, phone: String) {
        binding.phoneComposeView.setComposeContent {
            // The !! throws, when this content is composed, if the navigator returns null for
            // config.
            PhoneNumberContent(phone, config, reviewed, this, Navigator.getInstance().serialize(config)!!).composePhoneContent()
        }
    }

    fun showNicknameEditor(nickname: String, avatar: String?) {
        // removePrefix strips BASE_URL only as a prefix: BASE_URL + "a.png" becomes "a.png", any
        // other URL passes whole, and a null avatar gives a null extra.
        startActivity(Intent(requireContext(), ChangeAvatarActivity::class.java).putExtra("prev_avatar", avatar?.removePrefix(AvatarConfig.BASE_URL)))
    }

    /** Opens the NIN check with the account's names; [nameUpdateOn] lets a name mismatch go on to the name update. */
    fun showNinEditor(nin: String?, nameUpdateOn: Boolean) {
        // With no account info, both name extras are null.
        val info = AccountHelper.getInstance().accountInfo
        startActivity(Intent(requireContext(), NINVerificationActivity::class.java).putExtra("first_name", info?.firstName)
            .putExtra("last_name", info?.lastName).putExtra("is_name_update_on", nameUpdateOn))
    }

    fun showBvnError(code: Int) {
        Toast.makeText(requireContext(), getString(R.string.common_feedback__something_went_wrong_please_try_again), Toast.LENGTH_SHORT).show()
    }

    fun onBvnSuccess() = viewModel.refresh()

    fun onBvnFinished() {
        // Puts bvnStatus back to BVNStatus(-1), the value the view model starts with.
        viewModel.bvnStatus.value = com.dorrimex.android.core.model.account.BVNStatus(-1)
    }

    fun onEventFortyOrNinety() = viewModel.refresh()

    fun onEventThirty() = viewModel.refresh()

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    fun onEventNinetyNine() = requireActivity().finish()
}
