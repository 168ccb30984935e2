/*
 * A confirmation dialog with continue and cancel buttons: continue runs the optional callback and
 * then dismisses, while cancel only dismisses. Taps outside the dialog don't close it, and its
 * window spans the full width over a transparent inset background.
 */
package com.elnetia.android.codehub.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elnetia.android.databinding.DialogReplaceJalvedorBinding
import com.elnetia.android.gp.R
import display.DisplayUtils.dpToPx
import com.elnetia.extensions.viewBinding

class ReplaceDialog(private var onConfirm: (() -> Unit)? = null) :
    DialogFragment(R.layout.dialog_replace_jalvedor) {

    private val binding by viewBinding(DialogReplaceJalvedorBinding::bind)

    private fun DialogReplaceJalvedorBinding.bindClickListeners() {
        continueButton.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        cancelButton.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Dropping the callback here releases whatever it captured once the view is gone, so a
        // later continue click would only dismiss.
        onConfirm = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.bindClickListeners()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The inset keeps a 40 dp margin on every side, converted to pixels, so the full-width
            // window stays off the screen edges.
            setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), dpToPx(40f)))
        }
    }
}
