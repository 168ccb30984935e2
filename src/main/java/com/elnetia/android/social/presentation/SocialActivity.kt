/*
 * Hosts the social screens in one activity. It inflates its layout, takes the NavController from
 * the nested nav host, and then turns each emission of the view model's social entry flow into a
 * route plus an argument bundle. That pair rebuilds the navigation graph through navigateToGraph,
 * so the controller has to be found in onCreate before the flow starts to emit. In parallel,
 * events from the shared channel whose payload is a SocialEvent go to the event dispatcher while
 * the activity lives. Account changes are posted as AccountChangedEvent, and createIntent builds
 * the launching intent from the entry fields.
 */
package com.elnetia.android.social.presentation

import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder
import androidx.navigation.fragment.findNavController
import com.elnetia.android.auth.AccountChangeListener
import com.elnetia.android.gp.R
import com.elnetia.android.social.domain.SocialRouter
import com.elnetia.android.social.presentation.creation.MySocialCreationFragment
import com.elnetia.android.social.presentation.network.SocialNetworkFragment
import com.elnetia.android.social.presentation.personal.PersonalSocialFragment
import dagger.hilt.android.AndroidEntryPoint
import gw.EventDispatcher
import javax.inject.Inject
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mq.AccountChangedEvent
import mq.SocialEvent
import oq.SocialViewModel
import sh.ActivitySocialBinding
import vt.NavRoute
import wt.addArguments
import wt.setupGraph
import app.country.CountryManager
import zh.EventLifecycleScope
import zh.Events

/**
 * Hilt generates the Hilt_SocialActivity base, which injects countryManager and supplies the view
 * model factory that viewModels() uses.
 */
@AndroidEntryPoint
class SocialActivity : Hilt_SocialActivity(), AccountChangeListener {

    @Inject
    lateinit var countryManager: CountryManager

    private val viewModel: SocialViewModel by viewModels()

    private lateinit var _binding: ActivitySocialBinding
    private val binding: ActivitySocialBinding
        get() = _binding

    /**
     * Stays null when the nav host fragment or its controller is missing, and each navigation
     * below then does nothing instead of throwing.
     */
    private var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySocialBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(R.id.fragment_container_social_nav_host)

        navHostFragment?.let {
            val controller = it.findNavController()
            controller?.let {
                navController = it
            }
        }

        // Handle social events until the activity is destroyed
        EventLifecycleScope(this, Lifecycle.Event.ON_DESTROY).launch {
            // Each activity creation opens its own subscription. consumeEach keeps reading until
            // the ON_DESTROY scope is cancelled, and that cancellation also closes the
            // subscription.
            Events.channel.openSubscription().consumeEach { event ->
                if (event.payload is SocialEvent) {
                    val data = event.payload as SocialEvent
                    EventDispatcher.getInstance().dispatch(this@SocialActivity, data.value)
                }
            }
        }

        // Collected in lifecycleScope, so each new entry value rebuilds the graph as long as the
        // activity is not destroyed, not only while it is visible.
        viewModel.socialEntry.onEach { data ->
            val routeResult = when {
                // An empty username and an explicit creation request both lead to the creation
                // screen. For example, username "" with isCreation false still goes there. Only a
                // non-empty name with isCreation false reaches the personal screen.
                data.username.isEmpty() || data.isCreation -> {
                    val route = SocialRouter.MySocialCreation
                    val bundle = route.toBundle(
                        SocialRouter.MySocialCreation.Data(
                            username = data.username,
                            countryCode = CountryManager.getCountryCode()
                        )
                    )
                    route to bundle
                }

                else -> {
                    val route = SocialRouter.PersonalSocial
                    // The three country fields each come from a separate getCountryCode call made
                    // at routing time. None of them comes from the entry data.
                    val bundle = route.toBundle(
                        SocialRouter.PersonalSocial.Data(
                            username = data.username,
                            fromCreation = data.isCreation,
                            bookingCode = data.bookingCode,
                            isCodeLive = data.isCodeLive,
                            previewCode = data.previewCode,
                            countryCode = CountryManager.getCountryCode(),
                            currentCountryCode = CountryManager.getCountryCode(),
                            region = CountryManager.getCountryCode()
                        )
                    )
                    route to bundle
                }
            }

            val (route, bundle) = routeResult

            navController?.let { navController ->
                navController.navigateToGraph(route, bundle)
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * Hands the chosen route and bundle to setupGraph. Its builder block registers the same three
     * fragment destinations each time, so the graph holds the creation, personal and network
     * screens whichever route it was built for.
     */
    private fun NavController.navigateToGraph(route: NavRoute, bundle: Bundle) {
        setupGraph(route, args = bundle) {
            // Inside each with block, uri and navArguments come from that router object, which
            // ties the fragment class to that route's key and argument list.
            with(SocialRouter.MySocialCreation) {
                val f5Dest = FragmentNavigatorDestinationBuilder(
                    provider.getNavigator(FragmentNavigator::class.java),
                    uri,
                    MySocialCreationFragment::class
                )
                addArguments(f5Dest, navArguments())
                destination(f5Dest)
            }

            with(SocialRouter.PersonalSocial) {
                val f5Dest = FragmentNavigatorDestinationBuilder(
                    provider.getNavigator(FragmentNavigator::class.java),
                    uri,
                    PersonalSocialFragment::class
                )
                addArguments(f5Dest, navArguments())
                destination(f5Dest)
            }

            with(SocialRouter.SocialNetwork) {
                val f5Dest = FragmentNavigatorDestinationBuilder(
                    provider.getNavigator(FragmentNavigator::class.java),
                    uri,
                    SocialNetworkFragment::class
                )
                addArguments(f5Dest, navArguments())
                destination(f5Dest)
            }
        }
    }

    /**
     * With an account, the event is posted only after loadAccountInfo invokes its callback, and
     * the callback's three values are ignored. With null, AccountChangedEvent(null) is posted at
     * once.
     */
    override fun onAccountChange(account: Account?) {
        account?.let {
            accountHelper.loadAccountInfo { _, _, _ ->
                Events.post(AccountChangedEvent(it))
            }
        } ?: Events.post(AccountChangedEvent(null))
    }

    companion object {

        /**
         * Packs only the entry fields into the extras as a SocialEntry bundle. Country codes are
         * not part of it; they are looked up when onCreate chooses the route.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            username: String,
            isCreation: Boolean,
            bookingCode: String?,
            isCodeLive: Boolean,
            previewCode: Boolean
        ): Intent {
            val intent = Intent(context, SocialActivity::class.java)

            intent.putExtras(
                SocialRouter.SocialEntry.toBundle(
                    SocialRouter.SocialEntry.Data(
                        username = username,
                        isCreation = isCreation,
                        bookingCode = bookingCode,
                        isCodeLive = isCodeLive,
                        previewCode = previewCode,
                    )
                )
            )

            return intent
        }
    }

}
