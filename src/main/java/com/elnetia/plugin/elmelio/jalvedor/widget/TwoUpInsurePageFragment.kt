/*
 * Inflates an information page and shows or hides its twoUp view based on the
 * key_show_name_in_content argument; nothing else in the layout is changed here.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elnetia.extensions.gone
import com.elnetia.extensions.visible
import sh.TwoUpInsureBinding

/**
 * Information page of Two Up
 */
class TwoUpInsurePageFragment : Fragment() {

    private lateinit var binding: TwoUpInsureBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With no arguments or no such key, the flag is false, so twoUp is gone.
        val showOtherNames = arguments?.getBoolean("key_show_name_in_content", false) ?: false

        binding = TwoUpInsureBinding.inflate(inflater, container, false)

        if (showOtherNames) {
            binding.twoUp.visible()
        } else {
            binding.twoUp.gone()
        }

        return binding.root
    }
}
