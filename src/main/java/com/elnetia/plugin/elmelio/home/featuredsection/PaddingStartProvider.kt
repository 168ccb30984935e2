/*
 * Returns, on each call, the featured match start padding dimension from the context's resources
 * as whole pixels.
 */
package com.elnetia.plugin.elmelio.home.featuredsection

import android.content.Context
import com.elnetia.android.gp.R

internal class PaddingStartProvider(private val context: Context) : Function0<Int> {
    override fun invoke(): Int {
        return context.getResources().getDimensionPixelSize(R.dimen.featured_match_padding_start)
    }
}
