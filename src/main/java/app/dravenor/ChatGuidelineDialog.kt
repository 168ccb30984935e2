/*
 * Shows a bottom-styled, title-less dialog that renders the chat room guideline HTML string in a
 * WebView and closes when its OK button is pressed. onCreateDialog builds the dialog, sizes its
 * window through setupWindow, then wires the button to dismissOnOkClick.
 */
package app.dravenor

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import com.elnetia.android.gp.R
import com.elnetia.android.widget.ProgressButton

class ChatGuidelineDialog : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): ChatGuidelineDialog {
            return ChatGuidelineDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment-level flag, separate from the Dialog's own setCancelable call in
        // onCreateDialog.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_chat_guideline)
        dialog.setCancelable(true)

        val window = dialog.window
        if (window != null) {
            setupWindow(window)
        }
        // The !! throws if the layout lacks btn_ok; the method reference works because its
        // signature matches View.OnClickListener.
        dialog.findViewById<ProgressButton>(R.id.btn_ok)!!.setOnClickListener(::dismissOnOkClick)
        val htmlText = getString(R.string.component_wap_share_bet__chat_room_guidelines)
        // With a null base URL, the HTML is loaded straight from the string resource as UTF-8
        // text.
        dialog.findViewById<WebView>(R.id.webview_description)!!.loadDataWithBaseURL(
            null,
            htmlText,
            "text/html",
            "UTF-8",
            null
        )
        return dialog
    }

    private fun setupWindow(window: Window) {
        with(window) {
            // A transparent window background lets only the layout's own drawing show around the
            // content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.AnimBottom)
            // Full width and content height, centered, so the dialog spans the screen horizontally
            // and is only as tall as its views.
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * The view argument is unused; it exists only to fit the click listener signature.
     */
    private fun dismissOnOkClick(view: View) {
        dismiss()
    }

}
