package com.dorrimex.android.sportyfm.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.elnetia.android.gp.R

/** The views of the spm_media_tab_item layout: a hub tab's title and its underline. */
class TabItemBinding private constructor(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.tab_title)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TabItemBinding =
            TabItemBinding(inflater.inflate(R.layout.spm_media_tab_item, null, false))
    }
}
