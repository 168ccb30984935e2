/*
 * Shows a confirmation dialog with OK and Later buttons and reports the choice through
 * RemoveAllListener. Each call to show builds a new Dialog and wires the buttons to handlers that
 * pass true or false to the listener and then dismiss. The window is sized after the dialog is
 * shown.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.elnetia.android.gp.R
import app.ui.util.DensityUtils

class SimulateRemoveAllDialog {

    interface RemoveAllListener {
        fun onResult(ok: Boolean)
    }

    private fun onOkClick(
        listener: RemoveAllListener,
        dialog: Dialog,
        view: View,
    ) {
        listener.onResult(true)
        dialog.dismiss()
    }

    private fun onLaterClick(
        listener: RemoveAllListener,
        dialog: Dialog,
        view: View,
    ) {
        listener.onResult(false)
        dialog.dismiss()
    }

    fun show(context: Context, listener: RemoveAllListener) {
        Dialog(context).run {
            if (isShowing) dismiss()

            setContentView(R.layout.dialog_simulate_remove_all)
            // Because of the !!, show throws if the layout lacks either button id.
            findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener { view ->
                onOkClick(listener, this, view)
            }
            findViewById<TextView>(R.id.btn_later)!!.setOnClickListener { view ->
                onLaterClick(listener, this, view)
            }
            // Neither the back key nor an outside tap can close the dialog, so the listener is
            // called only from the two buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()

            // The window spans the full width, and the transparent 40dp inset sets the content
            // 40dp in from each edge.
            window?.let {
                it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                it.setBackgroundDrawable(
                    InsetDrawable(
                        ColorDrawable(Color.TRANSPARENT),
                        DensityUtils.dpToPx(40f)
                    )
                )
            }
        }
    }
}
