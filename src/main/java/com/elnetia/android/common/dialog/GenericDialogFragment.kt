/*
 * A dialog fragment that shows whatever Dialog a supplied DialogCreator builds and forwards
 * dismiss and cancel events to optional callbacks. Callers go through show or create, which set
 * the arguments, creator and listeners before the fragment is shown. onCreateDialog then asks the
 * creator for the dialog, and onStart applies the creator's window attributes. A missing or
 * failing creator falls back to the default DialogFragment dialog, and errors thrown while showing
 * are swallowed.
 */
package com.elnetia.android.common.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class GenericDialogFragment : DialogFragment() {

    private var creator: DialogCreator? = null
    private var onDismissListener: ((DialogInterface) -> Unit)? = null
    private var onCancelListener: ((DialogInterface) -> Unit)? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancelListener?.invoke(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null creator, a thrown exception or a null result all become null here, so the base
        // class builds the dialog instead.
        return runCatching { creator?.createDialog(requireContext()) }.getOrNull() ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(dialog)
    }

    override fun onStart() {
        // The attributes are written before super.onStart shows the dialog, so it first appears
        // with them.
        dialog?.window?.let { window ->
            window.attributes = window.attributes?.apply {
                width = creator?.attributes?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
                height = creator?.attributes?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = creator?.attributes?.gravity ?: Gravity.CENTER
                windowAnimations = creator?.attributes?.animation ?: -1
                // With no creator, the dim falls back to 1f, while a creator that keeps the
                // default DialogAttributes gets 0.5f.
                dimAmount = creator?.attributes?.dimAmount ?: 1f
            }
        }
        super.onStart()
    }

    interface DialogCreator {

        /**
         * By default this is the simple name "DialogCreator", so every creator that doesn't
         * override it uses the same fragment tag.
         */
        val tag: String
            get() = DialogCreator::class.java.simpleName

        val attributes: DialogAttributes
            get() = DialogAttributes()

        fun createDialog(context: Context): Dialog
    }

    data class DialogAttributes(
        val width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
        val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        val gravity: Int = Gravity.CENTER,
        val animation: Int = -1,
        val dimAmount: Float = 0.5f
    )

    companion object {

        fun show(
            fragmentManager: FragmentManager,
            bundle: Bundle? = null,
            onDismiss: ((DialogInterface) -> Unit)? = null,
            onCancel: ((DialogInterface) -> Unit)? = null,
            dialogCreator: DialogCreator
        ) {
            // Any exception from creating or showing the fragment is caught and dropped, so the
            // caller gets no error and no dialog.
            kotlin.runCatching {
                create(bundle, onDismiss, onCancel, dialogCreator).show(fragmentManager, dialogCreator.tag)
            }
        }

        fun create(
            bundle: Bundle?,
            onDismiss: ((DialogInterface) -> Unit)?,
            onCancel: ((DialogInterface) -> Unit)?,
            dialogCreator: DialogCreator
        ): GenericDialogFragment = GenericDialogFragment().apply {
            arguments = bundle
            creator = dialogCreator
            onDismissListener = onDismiss
            onCancelListener = onCancel
        }

    }
}
