/*
 * Inflates an information page from a view binding and fills it using two boolean fragment
 * arguments: one picks the v3 or v2 intro HTML string, and the other shows or hides the obreNor
 * view. The remaining labels are set the same way every time, from string resources and fixed
 * numbers. The binding is only assigned inside onCreateView, so it must not be read before that
 * call.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elnetia.android.gp.R
import com.elnetia.extensions.fromHtml
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import sh.ObreNorInsureBinding

class ObreNorInsurePageFragment : Fragment() {

    private lateinit var binding: ObreNorInsureBinding

    /**
     * Each label is built once, on first access, because getString needs the fragment attached to
     * a context; for example, the obreNor label reads " • 1 " followed by the cut string.
     */
    private val zeroCutLabel by lazy {
        " • 0 ${getString(R.string.component_jalvedor__l_games_cut)}"
    }

    private val obreNorLabel by lazy {
        " • 1 ${getString(R.string.component_jalvedor__l_games_cut)}"
    }

    private val twoCutLabel by lazy {
        " • 2 ${getString(R.string.component_jalvedor__l_games_cut)}"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Missing arguments or keys fall back to false, giving the v2 intro and a hidden obreNor
        // view.
        val isObreNorV3 = arguments?.getBoolean("key_is_one_cut_v3", false) ?: false
        val showOtherNames = arguments?.getBoolean("key_show_name_in_content", false) ?: false

        binding = ObreNorInsureBinding.inflate(inflater, container, false)

        binding.introText.text = fromHtml(
            if (isObreNorV3) {
                getString(R.string.component_jalvedor__one_cut_intro_v3)
            } else {
                getString(R.string.component_jalvedor__one_cut_intro_v2)
            }
            )

        if (showOtherNames) {
            binding.obreNor.visible()
        } else {
            binding.obreNor.gone()
        }

        binding.obreNorView.text = obreNorLabel

        binding.zeroCutView.text = zeroCutLabel

        // The threshold string takes two string format arguments, here "4" and "5", and is then
        // wrapped in parentheses after the win label.
        val oneOfFiveText = resources.getString(R.string.component_jalvedor__vselection_of_vthreshold, "4","5")
        binding.obreNorWinText.text = "${getString(R.string.common_functions__one_cut_win)} (${oneOfFiveText})"

        val fiveOfFiveText = resources.getString(R.string.component_jalvedor__vselection_of_vthreshold, "5","5")
        binding.toWinText.text = "${getString(R.string.component_jalvedor__to_win)} (${fiveOfFiveText})"

        return binding.root
    }
}
