package xl

import com.dorrimex.android.common.uitext.UiText

/** A way to deposit that the deposit pages offer as a tab: its id (the tab's tag) and its title. */
interface DepositMethod {
    val id: String
    val title: UiText
}
