/*
 * Text for a new-feature alert, with a fixed title and a description supplied by the caller.
 */
package app.paybill

import app.util3.ResourceResolver
import app.util3.StringResourceText
import com.elnetia.android.gp.R

data class NewFeatureAlertUiState(
    val description: ResourceResolver
) {
    /**
     * Title is declared outside the constructor, so the generated equals, copy and toString ignore
     * it.
     */
    val title: ResourceResolver = StringResourceText(R.string.page_transaction__new_feature_alert)
}
