package dropdown

import com.elnetia.android.account.international.data.model.DropdownData

/**
 * Told which dropdown item the user picked.
 */
fun interface OnDropdownItemSelectedListener {
    fun onDropdownItemSelected(data: DropdownData)
}
