/*
 * Hosts the international auth navigation graph and chooses where it starts from two boolean
 * intent extras. Forget-password opens the graph at the reset-password confirmation screen.
 * Sign-up sets no graph until the view model's registration-type flow emits, then sets the graph
 * for each event. Any other launch uses the graph's own start destination. Pressing back publishes
 * a back-key dismiss event to the injected state source, and pausing hides the keyboard.
 */
package com.elnetia.android.account.international

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.binding.IntAuthActivityBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.hideKeyboard
import dagger.hilt.android.AndroidEntryPoint
import app.bvn.state.BvnStateSource
import app.bvn.state.DismissEvent
import norbetix.LoadCountriesResult
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.favorites.ToastUtils2

@AndroidEntryPoint
class INTAuthActivity : INTAuthHiltActivity() {
    private lateinit var binding: IntAuthActivityBinding

    @Inject
    lateinit var localEvents: BvnStateSource
    private val viewModel by viewModels<INTAuthViewModel>()

    override fun onBackPressed() {
        localEvents.setState(DismissEvent(DismissEvent.Reason.BACK_KEY))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keepActivity()
        binding = IntAuthActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras default to false when absent; if both are true, forget-password wins because
        // navigateToStart checks it first.
        val isSingUp = intent.getBooleanExtra("KEY_IS_SIGN_UP", false)
        val isFPwd = intent.getBooleanExtra("KEY_IS_FORGET_PASSWORD", false)
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.container) as? NavHostFragment
        // If the container is not a NavHostFragment, no graph is ever set.
        navHostFragment?.navController?.let { navController ->
            navigateToStart(navController, isSingUp, isFPwd)
        }
    }

    override fun onPause() {
        binding.root.hideKeyboard()
        super.onPause()
    }

    private fun navigateToStart(navController: NavController, isSignUp: Boolean, isForgetPassword: Boolean) {
        if (isForgetPassword) {
            val graph = navController.navInflater.inflate(R.navigation.int_auth_navigation)
            // The start destination must be changed before the graph is assigned, because the
            // controller opens the start destination when the graph is set.
            graph.setStartDestination(R.id.reset_pwd_confirm_fragment)
            navController.graph = graph
        } else {
            if (isSignUp) {
                loadCountries(navController)
            } else {
                val graph = navController.navInflater.inflate(R.navigation.int_auth_navigation)
                navController.graph = graph
            }
        }
    }

    private fun loadCountries(navController: NavController) {
        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and is cancelled when it is
            // destroyed, so every emission in that span replaces the graph.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.getEvents().collect { event ->
                    navigateByEvent(navController, event)
                }
            }
        }
    }

    private fun navigateByEvent(navController: NavController, event: LoadCountriesResult) {
        // A fresh graph is inflated on every event, so later events do not build on an earlier
        // start destination.
        val graph = navController.navInflater.inflate(R.navigation.int_auth_navigation)
        when (event) {
            LoadCountriesResult.FROM_COUNTRY, LoadCountriesResult.FROM_EMAIL -> {
                graph.setStartDestination(R.id.registration_graph)
            }
            LoadCountriesResult.FAILED -> {
                // The graph is still assigned below with its default start before the finishing
                // activity closes.
                ToastUtils2.showLong("Failed to load countries")
                finish()
            }
            else -> {}
        }
        navController.graph = graph
        // This navigation has to follow the graph assignment, because the action id is resolved
        // against the current graph.
        if (event == LoadCountriesResult.FROM_EMAIL) {
            navController.navigate(R.id.to_int_sign_up_email_fragment_no_anim)
        }
    }
}
