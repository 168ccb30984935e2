package savedcard

import android.view.View
import com.elnetia.android.data.AssetData

/** A row of the saved cards list: the card, whether it is the one selected, and its more-actions tap. */
class SavedCardItem(
    val cardsBean: AssetData.CardsBean?,
    val isSelected: Boolean,
    val onMoreClick: (View?, SavedCardItem?) -> Unit,
)

/** What the card issuer's check page (3-D Secure) ends with. */
sealed interface CardAuthResult {
    object Passed : CardAuthResult
    object Failed : CardAuthResult
}
