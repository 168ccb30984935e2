/*
 * Shows a full-screen Compose dark-mode guide dialog and ties its display to a host fragment's
 * lifecycle through a view model. `bind` gets the view model from the host fragment and returns
 * early if the guide is done. Otherwise it starts the guide and collects a Boolean flow: on true
 * it shows the dialog if absent and detaches the lifecycle observer. `DismissObserver` forwards
 * resume and pause to the view model and, on pause, dismisses any dialog found under the tag.
 */
package com.elnetia.feature.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnetia.plugin.elmelio.fragments.MatchParentDialogFragment
import di.Injectable
import guide.DarkModeGuideScreen
import kotlinx.coroutines.flow.onEach
import theme.AppTheme
import util.collectWithLifecycle
import viewmodel.DarkModeGuideViewModel

class MeDarkModeGuideDialogFragment : MatchParentDialogFragment(), Injectable {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The Compose content is built on `requireContext`, so it only works while this fragment
        // is attached; the screen's callback closes this dialog via `dismiss`.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    DarkModeGuideScreen { dismiss() }
                }
            }
        }
    }

    companion object {
        private const val TAG: String = "MeDarkModeGuideDialogFragment"

        /**
         * The tag lookup prevents a second copy when `showIn` and a true emission from `bind` both
         * reach this.
         */
        private fun showIfAbsent(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) != null) return
            MeDarkModeGuideDialogFragment().show(fm, TAG)
        }

        /** Shows the guide on the host's activity at once, unless it is already showing. */
        @JvmStatic
        fun showIn(fragment: Fragment) {
            fragment.activity?.supportFragmentManager?.let { showIfAbsent(it) }
        }

        @JvmStatic
        fun bind(fragment: Fragment) {
            val fm = fragment.activity?.supportFragmentManager ?: return
            // The host fragment supplies the store, the extras and the factory, so the view model
            // is scoped to that fragment.
            val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { fragment }
            val viewModel = fragment.createViewModelLazy(
                viewModelClass = DarkModeGuideViewModel::class,
                storeProducer = { owner.viewModelStore },
                extrasProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
                factoryProducer = { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory }
            )
            if (viewModel.value.isGuideDone()) return
            viewModel.value.startGuide()
            // This is declared before collection starts so the flow lambda can remove the observer
            // that is assigned further down; it stays null until then.
            var observer: DefaultLifecycleObserver? = null
            viewModel.value.showGuideFlow().onEach { dismiss ->
                if (dismiss) {
                    fragment.let { showIfAbsent(fm) }
                    // Once the guide is shown, stop tracking resume/pause of the host.
                    observer?.let { fragment.lifecycle.removeObserver(it) }
                }
            }.collectWithLifecycle(fragment.lifecycle)
            // This receives the host's resume and pause events until a true emission removes it or
            // the host is destroyed.
            val dismissObserver = DismissObserver(viewModel, fm)
            observer = dismissObserver
            fragment.lifecycle.addObserver(dismissObserver)
        }

        private class DismissObserver(
            private val viewModel: Lazy<DarkModeGuideViewModel>,
            private val fragment: FragmentManager,
        ) : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                viewModel.value.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                viewModel.value.onPause()
                // Allowing state loss avoids an exception if the host's state has already been
                // saved when this pause arrives.
                this.fragment.findFragmentByTag(TAG)?.let { it as? DialogFragment }?.dismissAllowingStateLoss()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Self-removal releases the held view model and `FragmentManager` once the host
                // ends.
                owner.lifecycle.removeObserver(this)
            }
        }
    }
}
