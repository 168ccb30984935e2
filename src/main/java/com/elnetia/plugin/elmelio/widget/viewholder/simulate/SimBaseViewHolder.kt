/*
 * Abstract shared base type for the simulate-screen view holders.
 */
package com.elnetia.plugin.elmelio.widget.viewholder.simulate

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

abstract class SimBaseViewHolder(view: View) : BaseViewHolder(view)
