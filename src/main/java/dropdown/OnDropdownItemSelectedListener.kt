package dropdown

import com.elnetia.android.account.international.data.model.DropdownData

/**
 * Told when the user picks a row of a dropdown list.
 */
interface OnDropdownItemSelectedListener {
    fun onDropdownItemSelected(data: DropdownData)
}
