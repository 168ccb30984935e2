/*
 * Fragment base whose view is a Compose view: it renders the view model's current state through
 * renderContent and forwards side effects from the view model to onSideEffect, which does nothing
 * unless overridden.
 */
package com.elnetia.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import com.elnetia.android.fragment.BaseFragment
import kotlinx.coroutines.launch
import mvvm.ComposeViewModel
import app.mvvm.SideEffect

abstract class MvvmBaseFragment<StateCompose> : BaseFragment() {
    abstract val viewModel: ComposeViewModel<StateCompose>

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sideEffects.collect { event ->
                handleSideEffect(event)
            }
        }
    }

    private fun handleSideEffect(sideEffect: SideEffect) =
        onSideEffect(sideEffect)

    open fun onSideEffect(sideEffect: SideEffect) { }

    abstract @Composable fun renderContent(state: StateCompose)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // collectAsState recomposes whenever the state changes; a null state renders nothing.
            val state = viewModel.state.collectAsState().value
            state?.let { renderContent(state) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Side-effect collection starts here because the view lifecycle owner exists only once the
        // view is created, and its scope stops collection when the view is destroyed.
        observeEvents()
    }
}
