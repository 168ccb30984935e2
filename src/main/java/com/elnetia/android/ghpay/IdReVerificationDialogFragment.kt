/*
 * Shows a Compose re-verification dialog and reports confirmation through the FragmentManager
 * result API. showDialog registers a listener under REQUEST_KEY and shows the fragment under TAG.
 * The confirm action calls sendResult, which posts KEY_RESULT as true, then dismisses the dialog.
 * onFragmentResult runs onConfirm only for that key with a true flag.
 */
package com.elnetia.android.ghpay

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import ui.panel.ScaffoldPanel
import widget.ComposeSurface

class IdReVerificationDialogFragment : DialogFragment() {

    companion object {
        private const val REQUEST_KEY =
            "IdReVerificationDialogFragment - request"
        private const val KEY_RESULT =
            "key - result submit"
        private const val TAG = "IdReVerificationDialog"

        @JvmStatic
        fun showDialog(activity: Activity, onConfirm: () -> Unit) {
            // Activities that are not a FragmentActivity return silently, so no dialog appears and
            // onConfirm never runs.
            val fragmentActivity = (activity as? FragmentActivity) ?: return
            val fragmentManager = fragmentActivity.supportFragmentManager
            val alreadyShowing =
                fragmentManager.findFragmentByTag(TAG) != null
            // A fragment already under TAG means a dialog is open, so returning avoids stacking a
            // second one.
            if (alreadyShowing) return
            // The activity is the lifecycle owner, so results are delivered only while it is at
            // least started, and the listener is dropped when it is destroyed.
            fragmentManager.setFragmentResultListener(REQUEST_KEY, fragmentActivity) { key, result ->
                onFragmentResult(onConfirm, key, result)
            }
            val dialog = IdReVerificationDialogFragment()
            dialog.show(fragmentManager, TAG)
        }

        private fun onFragmentResult(
            onConfirm: () -> Unit,
            key: String,
            bundle: Bundle
        ) {
            val isKyc = REQUEST_KEY == key && bundle.getBoolean(KEY_RESULT)
            if (isKyc) {
                onConfirm.invoke()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ScaffoldPanel {
                    // Keyed on the fragment, so recompositions reuse the same lambda.
                    val action = remember(this@IdReVerificationDialogFragment) {
                        {
                            sendResult()
                            dismissAllowingStateLoss()
                        }
                    }
                    ComposeSurface(onConfirm = action)
                }
            }
        }
    }

    private fun sendResult() {
        val bundle = Bundle()
        bundle.putBoolean(KEY_RESULT, true)
        setFragmentResult(REQUEST_KEY, bundle)
    }
}
