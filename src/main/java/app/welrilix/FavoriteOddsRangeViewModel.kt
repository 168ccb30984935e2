/*
 * Edits the favorite odds range. Events copy min and max into one kept range object, and
 * buildRequest wraps that object in the update call. refresh defers to a loader sharing uiState.
 */
package app.welrilix

import app.favorite.FavoriteOddRangeLoader
import app.myfavorite.model.FavoriteEvent
import app.service.QnApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.MyFavoriteOddRange
import retrofit2.Call

class FavoriteOddsRangeViewModel : BaseFavoriteViewModel() {

    private val myOddsRange by lazy { MyFavoriteOddRange() }
    private val handler = FavoriteOddRangeLoader(uiState)
    private val apiService = QnApiServices.getInstance()

    override fun refresh() {
        handler.refresh()
    }

    override fun buildRequest(): Call<BaseResponse<*>> {
        return apiService.updateOddsRange(myOddsRange)
    }

    override fun handleEvent(myFavoriteEdit: FavoriteEvent) {
        (myFavoriteEdit.data as? MyFavoriteOddRange)?.let {
            myOddsRange.max = it.max
            myOddsRange.min = it.min
        }
        // submit runs even when the data is not a MyFavoriteOddRange, leaving the previous values
        // in place.
        submit()
    }
}
