/*
 * Fragment base driven by a view model's state and side-effect streams: each new view collects
 * both, passing each state to render and each side effect to consumeSideEffect. It also keeps one
 * reusable progress dialog, builds non-cancelable alert dialogs with an OK button, and drops the
 * progress dialog along with the view.
 */
package com.elnetia.base.mvvm

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elnetia.android.fragment.BaseFragment
import com.elnetia.android.gp.R
import kotlinx.coroutines.launch
import mvvm.BaseViewModel
import app.mvvm.SideEffect

abstract class BaseMvvmFragment<VS, VM : BaseViewModel<VS, *>>(@LayoutRes contentLayoutId: Int) :
    BaseFragment(
        contentLayoutId
    ), ViewModelProvider.Factory {

    // Both factory methods fall back to the interface's default behaviour.
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return super.create(modelClass, extras)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return super.create(modelClass)
    }

    abstract fun getViewModel(): VM

    abstract fun render(state: VS)

    open fun consumeSideEffect(sideEffect: SideEffect) {
        // no op
    }

    private var progressDialog: Dialog? = null

    /**
     * Only hides the dialog; the instance is kept so the next showProgress shows it again instead
     * of building a new one.
     */
    fun dismissProgress() {
        progressDialog?.dismiss()
    }

    protected fun showErrorDialog(title: String?, message: String?) {
        showDialog(title, message) { di, _ -> di?.dismiss() }
    }

    protected fun showDialog(
        title: String?,
        message: String?,
        listener: DialogInterface.OnClickListener
    ) {
        // A null or empty message falls back to the generic error string, while a null title is
        // passed through as is.
        AlertDialog.Builder(requireContext())
            .setMessage(message.takeIf { !it.isNullOrEmpty() } ?:
            getString(R.string.common_feedback__something_went_wrong)
            )
            .setCancelable(false)
            .setTitle(title)
            .setPositiveButton(R.string.common_functions__ok, listener)
            .show()
    }

    fun showProgress() {
        if (progressDialog != null) {
            progressDialog?.show()
        } else {
            val cxt = requireContext()
            // The first call builds a bare ProgressBar dialog that cannot be cancelled, with a
            // transparent background and no dimming, so only the spinner appears over the screen.
            val dialog = AlertDialog.Builder(cxt).setView(ProgressBar(cxt))
                .setCancelable(false).show()
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            progressDialog = dialog
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two separate coroutines are needed because collect suspends until its flow ends, so a
        // single coroutine would never reach the side effects while states keep coming; both are
        // cancelled with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().state.collect { state -> render(state) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().sideEffects.collect { sideEffect ->
                consumeSideEffect(sideEffect)
            }
        }
    }

    override fun onDestroyView() {
        // Clearing it makes the next view build a fresh dialog.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroyView()
    }

}
