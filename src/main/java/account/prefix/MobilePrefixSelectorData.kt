/*
 * Holds one phone-prefix option for a dropdown, adding the dialing code to the shared dropdown
 * fields; only selection is mutable.
 */
package account.prefix

import com.elnetia.android.account.international.data.model.DropdownData

data class MobilePrefixSelectorData(
    override val code: String,
    override val title: String,
    override val isDefault: Boolean,
    override val flag: String?,
    override var selected: Boolean,
    val phoneCode: String
) : DropdownData
