/*
 * Shows the virtual games lobby: a toolbar whose login buttons or balance follow the signed-in
 * account, and a lobby list whose item clicks log an analytics event and open the item's redirect
 * URL. onViewCreated builds the screen once through setupView. onResume registers the fragment as
 * an account and assets listener and onPause removes it, so changes refresh the toolbar while the
 * fragment is resumed. Each callback checks for a view before touching the binding.
 */
package com.elnetia.android.virtual.presentation.fragment

import com.elnetia.android.auth.AccountHelper
import analytics.AnalyticsTracker
import android.accounts.Account
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.elnetia.android.auth.AccountChangeListener
import com.elnetia.android.databinding.FragmentVirtualLobbyBinding
import com.elnetia.android.gp.R
import com.elnetia.android.home.MainActivity
import com.elnetia.android.service.AssetsChangeListener
import com.elnetia.android.service.AssetsInfo
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import javax.inject.Inject
import lobby.setLobbyContent
import logging.Logger
import app.eldevia.TorsaVikUtil
import app.util.ServiceLocator
import overlay.OverlayManager
import app.country.CountryManager
import com.elnetia.extensions.viewBinding
import viewmodel.VirtualLobbyViewModel

@AndroidEntryPoint
class VirtualLobbyFragment :
    Hilt_VirtualLobbyFragment(R.layout.fragment_virtual_lobby),
    Injectable,
    AccountChangeListener,
    AssetsChangeListener {

    private val binding by viewBinding(FragmentVirtualLobbyBinding::bind)

    private val viewModel: VirtualLobbyViewModel by viewModels()

    @Inject
    lateinit var accountHelper: AccountHelper

    private fun updateActionBar() {
        // Listener callbacks can arrive when there is no view, so the binding is read only once a
        // view exists.
        if (view != null && binding != null) {
            // Set action bar
            binding.actionBar.run {
                val assetsInfo = accountHelper.assetsInfo
                // A null assetsInfo skips setAssets, leaving whatever assets the toolbar already
                // shows.
                assetsInfo?.run {
                    setAssets(this, CountryManager.getCurrencySymbol())
                }

                // Signed in shows the balance and hides the login buttons. Signed out does the
                // reverse and wires the login and register buttons to the two handlers below.
                if (accountHelper.account != null) {
                    setUserInfoButton(null)
                    hideLoginButtons()
                    showBalance()
                } else {
                    showLoginButtons()
                    hideBalance()
                    setLoginButtons(
                        ::onLoginClick,
                        ::onRegisterClick,
                    )
                }
            }
        }
    }

    private fun onLoginClick(v: View?) {
        // Login and register share this helper call and differ only in the last argument: true
        // here, false in onRegisterClick.
        TorsaVikUtil.requestLoginOrNewAccount(accountHelper, requireActivity(), null, true)
    }

    private fun onRegisterClick(v: View?) {
        TorsaVikUtil.requestLoginOrNewAccount(accountHelper, requireActivity(), null, false)
    }

    private fun setupView() {
        if (view != null && binding != null) {
            binding.run {
                // Setup toolbar
                actionBar.run {
                    setTitle(getString(R.string.page_virtual__virtuals))
                    setBackgroundColor(resources.getColor(R.color.background_type2_primary))
                    setBackButton(::onBackClick)
                    requestLayout()
                }

                // Fills in assets and login state on first display, before any listener callback
                // has fired.
                updateActionBar()

                with(lobbyView) {
                    // Items without a redirectUrl do nothing on click and log no event. Otherwise
                    // the type is built from entranceName: "Virtual Football" becomes
                    // "virtual_football", and null becomes "".
                    setLobbyContent(this, viewModel) { item ->
                        item.redirectUrl?.let { url ->
                            val type = item.entranceName
                                .orEmpty()
                                .lowercase()
                                .replace(" ", "_")
                            AnalyticsTracker.logEvent(
                                "game_entrance",
                                mapOf("type" to type),
                            )
                            ServiceLocator.getPiService().navigate(url)
                        }
                    }
                }
            }
        }
    }

    private fun onBackClick(v: View) {
        requireActivity().run {
            // Inside MainActivity, goBack handles the back step; any other host activity is
            // finished.
            if (this is MainActivity) {
                goBack()
            } else {
                finish()
            }
        }
    }

    override fun onAccountChange(account: Account?) {
        // The passed account is ignored; updateActionBar re-reads the current state from
        // accountHelper.
        if (view != null) {
            updateActionBar()
        }
    }

    override fun onAssetsChange(info: AssetsInfo?) {
        if (view != null) {
            updateActionBar()
        }
    }

    override fun onPause() {
        super.onPause()
        // Failures, such as an uninitialized accountHelper throwing, are logged rather than
        // crashing the pause.
        kotlin.runCatching {
            accountHelper.run {
                removeAccountChangeListener(this@VirtualLobbyFragment)
                removeAssetsChangeListener(this@VirtualLobbyFragment)
            }
        }.onFailure { t ->
            Logger.e(t)
        }
    }

    override fun onResume() {
        super.onResume()
        kotlin.runCatching {
            // This runs before listener registration, so if the overlay update throws, no
            // listeners are added during this resume.
            OverlayManager
                .getInstance()
                .update(requireActivity(), false)

            accountHelper.run {
                addAccountChangeListener(this@VirtualLobbyFragment)
                addAssetsChangeListener(this@VirtualLobbyFragment)
            }
        }.onFailure { t ->
            Logger.e(t)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }
}
