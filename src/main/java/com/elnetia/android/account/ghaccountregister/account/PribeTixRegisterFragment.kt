/*
 * Hosts a Compose register screen that draws PribeTixViewModel's state and sends user events back
 * through onAction. The view model answers with RegisterAction values, which are collected on the
 * view lifecycle. consumeAction turns each action into finishing the activity, starting an
 * activity, navigating to a link or swapping fragments. Fragment swaps replace the activity's
 * content container and are added to the back stack.
 */
package com.elnetia.android.account.ghaccountregister.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import app.account.AccountRegisterInjector
import app.ui.register.PribeTixRegisterScreen
import app.util.ServiceLocator
import com.elnetia.android.account.AccountLoginFragment
import com.elnetia.android.account.ghaccountregister.password.GHSetPasswordFragment
import com.elnetia.android.activity.ChangeRegionActivity
import com.elnetia.android.fragment.AssetsAwareFragment
import com.elnetia.android.gp.R
import com.elnetia.android.service.ReportHelperService
import flow.util.collectWhenStarted
import kotlinx.coroutines.flow.onEach
import ui.panel.ScaffoldPanel

/**
 * The Ghana register's phone step (host of PribeTixRegisterScreen): checks the number through PribeTixViewModel,
 * then opens the password step, the log-in, the region change or a help page as the view model asks.
 */
class PribeTixRegisterFragment : AssetsAwareFragment() {

    /**
     * Filled by inject through the register component; being lateinit, reading it before inject
     * throws.
     */
    lateinit var reportHelperService: ReportHelperService

    private val viewModel by viewModels<PribeTixViewModel>()

    override fun inject() {
        (generatedComponent() as AccountRegisterInjector).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing bundle or key counts as false, and the flag is set before the actions are
        // collected.
        viewModel.setFromLogin(arguments?.getBoolean(KEY_FROM_LOGIN) == true)
        viewModel.actions.onEach { consumeAction(it) }.collectWhenStarted(viewLifecycleOwner.lifecycle)
        return ComposeView(requireContext()).apply {
            setContent {
                ScaffoldPanel {
                    PribeTixRegisterScreen(viewModel.stateFlow.collectAsState().value, viewModel::onAction)
                }
            }
        }
    }

    private fun consumeAction(action: RegisterAction) {
        when (action) {
            is RegisterAction.CloseScreen -> requireActivity().finish()
            is RegisterAction.ChangeRegion -> startActivity(ChangeRegionActivity.createIntent(requireContext(), null))
            is RegisterAction.LaunchLink -> ServiceLocator.getPiService().navigate(action.url, Bundle())
            is RegisterAction.LaunchLogin -> show(AccountLoginFragment(), action.needAnimation)
            is RegisterAction.LaunchPasswordPage -> show(GHSetPasswordFragment().apply {
                // The password step receives the phone under the key "mobile".
                arguments = Bundle().apply { putString("mobile", action.phone) }
            }, true)
        }
    }

    private fun show(fragment: androidx.fragment.app.Fragment, animate: Boolean) {
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        if (animate) {
            // The four animations cover enter, exit, pop-enter and pop-exit, so going back slides
            // the opposite way.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        }
        // The back-stack entry is named by the fragment's simple class name, for example
        // AccountLoginFragment.
        transaction.replace(android.R.id.content, fragment).addToBackStack(fragment.javaClass.simpleName).commit()
    }

    companion object {
        const val KEY_FROM_LOGIN = "from_login"
    }
}
