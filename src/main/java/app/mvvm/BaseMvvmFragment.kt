/*
 * Base fragment that keeps its view in sync with a view model. Once the view exists, it sends each
 * view state to render and each side effect to consumeSideEffect. Both collections run in the view
 * lifecycle scope, so they stop when the view is destroyed. It also offers one reusable
 * transparent loading dialog, and alert dialogs that fall back to a generic message.
 */
package app.mvvm

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elnetia.android.fragment.AssetsAwareFragment
import com.elnetia.android.gp.R
import kotlinx.coroutines.launch

abstract class BaseMvvmFragment<VS, VM : BaseMvvmViewModel<VS, *>>(
    layoutId: Int,
) : AssetsAwareFragment(layoutId), ViewModelProvider.Factory {
    private var loadingDialog: Dialog? = null

    abstract val viewModel: VM

    abstract fun render(viewState: VS)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two separate launches are needed because each collect keeps suspending, so a single
        // coroutine would never reach the second collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.viewState.collect(::render)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sideEffects.collect(::consumeSideEffect)
        }
    }

    /**
     * The default ignores every side effect; subclasses override it to react.
     */
    open fun consumeSideEffect(sideEffect: SideEffect) {

    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    protected open fun showErrorDialog(title: String?, message: String?) {
        showAlertDialog(title, message) { di, _ ->
            di?.dismiss()
        }
    }

    protected open fun showAlertDialog(
        title: String?, message: String?, listener: DialogInterface.OnClickListener
    ) {
        // A null or empty message falls back to the generic failure string; the dialog cannot be
        // cancelled, so only the OK button closes it.
        val errorMessage = message.takeIf { !it.isNullOrEmpty() } ?: getString(
            R.string.common_feedback__something_went_wrong
        )
        AlertDialog.Builder(requireContext())
            .setMessage(errorMessage)
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(R.string.common_functions__ok, listener)
            .show()
    }

    fun showLoadingDialog() {
        // Once the dialog is built, later calls show that same dialog again instead of stacking
        // new ones.
        if (loadingDialog != null) {
            loadingDialog?.show()
            return
        }
        val builder = AlertDialog.Builder(requireContext())
            .setView(ProgressBar(requireContext()))
            .setCancelable(false)
        loadingDialog = builder.show().apply {
            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }
    }
}
