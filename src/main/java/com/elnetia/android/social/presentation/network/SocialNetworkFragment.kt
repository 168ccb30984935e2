/*
 * Hosts the social network Compose screen in a fragment and turns the screen's callbacks into
 * navigation, account checks and view-model calls. onCreateView stores the fragment's
 * NavController before it builds the Compose view, because the callbacks read that field. onCreate
 * subscribes to the shared event channel and restarts both view models whenever a social event
 * arrives. Home and code hub are opened through the injected router with RouteFactory
 * destinations. Personal social and creation screens are opened through navController with
 * SocialRouter destinations and their data bundles.
 */
package com.elnetia.android.social.presentation.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.navigation.fragment.findNavController
import com.elnetia.android.social.domain.SocialRouter
import dagger.hilt.android.AndroidEntryPoint
import di.Injectable
import app.gift.navigation.Destination
import app.util.Router
import javax.inject.Inject
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import mq.FeedEvent
import mq.SocialEvent
import com.elnetia.android.social.presentation.SocialNetworkDialogHelper.createComposeView
import oq.FeedViewModel
import oq.SocialViewModel
import qq.SocialNetworkScreen
import rs.backToHome
import rs.isFragmentStale
import com.elnetia.android.auth.AccountHelper
import wt.navigateTo
import app.country.CountryManager
import route.RouteFactory
import zh.EventLifecycleScope
import zh.Events

@AndroidEntryPoint
class SocialNetworkFragment : Hilt_SocialNetworkFragment(), Injectable {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var accountHelper: AccountHelper

    @Inject
    lateinit var countryManager: CountryManager

    private val socialViewModel: SocialViewModel by viewModels()
    private val feedViewModel: FeedViewModel by viewModels()

    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This must run before any callback fires, because onBack and the SocialRouter navigations
        // read this lateinit field. Reading it earlier throws
        // UninitializedPropertyAccessException.
        navController = findNavController()
        val context = requireContext()
        return createComposeView(context) {
            // The first argument is a separate controller created during composition. The
            // callbacks below navigate with the fragment's navController instead.
            SocialNetworkScreen(
                rememberNavController(),
                socialViewModel = socialViewModel,
                feedViewModel = feedViewModel,
                onBack = { navController.popBackStack() },
                onOpenHome = { openHome() },
                onOpenCodeHub = { openCodeHub() },
                onDemandAccount = { byEvent -> demandAccountThen(byEvent) },
                onOpenMySocialCreation = { bookingCode, jalvedorId ->
                    openMySocialCreation(
                        bookingCode = bookingCode,
                        jalvedorId = jalvedorId,
                    )
                },
                onOpenPersonalSocial = { username, countryCode ->
                    openPersonalSocial(username, countryCode)
                },
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listens for social events until the fragment reaches ON_DESTROY
        EventLifecycleScope(this@SocialNetworkFragment, Lifecycle.Event.ON_DESTROY).launch {
            // Each call to onCreate opens its own subscription. consumeEach cancels that
            // subscription when the loop ends or the launched scope is cancelled.
            Events.channel.openSubscription().consumeEach { event ->
                if (event.payload is SocialEvent) {
                    // An event that arrives while the fragment is stale is dropped rather than
                    // queued, so the screen is not refreshed for it later.
                    if (!isFragmentStale()) {
                        socialViewModel.start()
                        feedViewModel.refresh()
                    }
                }
            }
        }
    }

    private fun demandAccountThen(byEvent: FeedEvent) {
        // The feed event is handled only if the callback returns a non-null account and isLogin is
        // also true. Otherwise the event is discarded, and the callback's second value is ignored.
        accountHelper.demandAccount(requireActivity()) { account, _ ->
            if (account != null && accountHelper.isLogin()) {
                feedViewModel.handle(byEvent)
            }
        }
    }

    private fun openCodeHub() {
        // A logged-out user gets a null bundle, so the code hub opens with no tab_selection
        // argument.
        var bundle: Bundle? = null
        if (accountHelper.isLogin()) {
            bundle = Bundle()
            bundle.putString("tab_selection", "FOLLOWING_CODES")
        }
        router.navigate(RouteFactory.create(Destination.CODE_HUB), bundle)
    }

    private fun openPersonalSocial(username: String, countryCode: String) {
        // currentCountryCode comes from the static CountryManager.getCountryCode(), not from the
        // injected countryManager. region repeats the caller's countryCode: for username "amy"
        // with countryCode "FR", both countryCode and region are "FR".
        val socialDestination = SocialRouter.PersonalSocial
        navController.navigateTo(
            destination = socialDestination,
            args = socialDestination.toBundle(
                SocialRouter.PersonalSocial.Data(
                    username = username,
                    countryCode = countryCode,
                    currentCountryCode = CountryManager.getCountryCode(),
                    region = countryCode,
                )
            ),
        )
    }

    private fun openMySocialCreation(bookingCode: String?, jalvedorId: String?) {
        val socialDestination = SocialRouter.MySocialCreation
        navController.navigateTo(
            destination = socialDestination,
            args = socialDestination.toBundle(
                SocialRouter.MySocialCreation.Data(
                    username = bookingCode,
                    countryCode = CountryManager.getCountryCode(),
                    toFollow = jalvedorId,
                )
            ),
        )
    }

    private fun openHome() {
        router.navigate(RouteFactory.create(Destination.HOME))
        // If the fragment is detached, activity is null and only the router navigation above takes
        // effect.
        activity?.backToHome()
    }
}
