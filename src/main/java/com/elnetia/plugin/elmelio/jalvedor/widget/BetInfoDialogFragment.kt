/*
 * Shows an untitled info dialog with two optional sections, flex bet and cut bet, each switched on
 * by a boolean in the fragment arguments. onCreateView reads both flags, inflates the binding,
 * wires the close button to dismiss, and shows or hides each group. The divider appears only when
 * both sections are shown.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.fragment.app.DialogFragment
import app.binding.InsureInfoDialogBinding
import com.elnetia.android.gp.R
import com.elnetia.extensions.fromHtml2
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import app.util3.SpanBuilder
import app.ui.util.ViewUtils

class BetInfoDialogFragment : DialogFragment() {

    private fun onCloseClicked(view: View) = dismiss()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so that the no-title style and
        // theme take effect.
        setStyle(STYLE_NO_TITLE, R.style.InsureInfoDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing arguments bundle or a missing key reads as false, so an instance with no
        // arguments shows neither section.
        val showFlexBetInfo = arguments?.getBoolean(KEY_SHOW_FLEX_BET_INFO) ?: false
        val showCutBetInfo = arguments?.getBoolean(KEY_SHOW_CUT_BET_INFO) ?: false

        return InsureInfoDialogBinding.inflate(inflater).apply {
            close.setOnClickListener(::onCloseClicked)
            // isInvisible hides the divider but keeps its space in the layout.
            divider.isInvisible = !(showFlexBetInfo && showCutBetInfo)
            if (showFlexBetInfo) {
                flexibetNum.text = SpanBuilder().apply {
                    appendBold("3+ ")
                    appendColoredSized(
                        "of 5",
                        Color.parseColor("#030303"),
                        ViewUtils.dpToPx(requireActivity(), 14)
                    )
                }
                val text = "3+ " + getString(R.string.component_jalvedor__of) + " 5"
                flexibetNum.text = text
                arrowDown.isStateAvailable = true
                arrowUp.isStateAvailable = true

                flexBetGroup.visible()
            } else {
                flexBetGroup.gone()
            }
            if (showCutBetInfo) {
                obreNorInfo.text = getString(R.string.component_jalvedor__one_cut_intro_v2).fromHtml2()
                cutBetGroup.visible()
            } else {
                cutBetGroup.gone()
            }
        }.root
    }

    /**
     * onCreateView reads the booleans under these keys, so callers must store them under exactly
     * these names.
     */
    companion object {
        private const val KEY_SHOW_FLEX_BET_INFO = "key_show_flex_bet_info"
        private const val KEY_SHOW_CUT_BET_INFO = "key_show_cut_bet_info"
    }
}
