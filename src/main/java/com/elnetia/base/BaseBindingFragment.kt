/*
 * Fragment base that inflates the layout passed to its constructor, exposes a view binding made
 * from the given factory, and shows messages as toasts. Once the view exists, it runs initViews,
 * initListeners and initObservers in that order, so subclasses can set up views before wiring
 * listeners and observers to them.
 */
package com.elnetia.base

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import datastate.DataState
import datastate.DataStateCollector
import delegates.ViewBindingDelegates
import toast.ToastHelper

abstract class BaseBindingFragment<VIEW_BINDING : ViewBinding>(
    @LayoutRes contentLayoutId: Int,
    viewBindingFactory: (View) -> VIEW_BINDING
) : Fragment(
    contentLayoutId
), DataStateCollector {

    protected val binding: VIEW_BINDING by ViewBindingDelegates.viewBinding(viewBindingFactory)

    private var dialog: Dialog? = null

    /**
     * Forwards every callback unchanged to the interface's default implementation.
     */
    override fun <T> collectState(
        state: DataState<T>,
        onEmpty: () -> Unit,
        onLoading: () -> Unit,
        onSuccess: (T) -> Unit,
        onRefresh: () -> Unit,
        onClose: () -> Unit,
        onRetry: () -> Unit,
        onError: (Throwable) -> Unit
    ) {
        super.collectState(
            state,
            onEmpty,
            onLoading,
            onSuccess,
            onRefresh,
            onClose,
            onRetry,
            onError
        )
    }

    override fun showMessage(message: String) {
        ToastHelper.showToast(message)
    }

    /**
     * Dismisses and clears any held dialog before the view is torn down, so no dialog outlives the
     * view it belongs to.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
        initObservers()
    }

    abstract fun initViews()
    abstract fun initListeners()
    abstract fun initObservers()

}
