package app.welrilix

import app.favorite.FavoriteOddRangeLoader
import app.myfavorite.model.ValueHolder
import app.service.QnApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.MyFavoriteOddRange
import retrofit2.Call

/**
 * Edits are copied into one shared myOddsRange, so each request carries the most recently copied
 * min and max.
 */
class FavoriteOddsRangeViewModel : BaseFavoriteViewModel() {

    private val myOddsRange by lazy { MyFavoriteOddRange() }
    private val handler = FavoriteOddRangeLoader(favoriteItemDataState)
    private val apiService = QnApiServices.getInstance()

    override fun refresh() {
        handler.refresh()
    }

    override fun buildRequest(): Call<BaseResponse<Any>> {
        return apiService.setMyFavoriteOddsRange(myOddsRange)
    }

    /**
     * Values that are not a MyFavoriteOddRange leave the stored range unchanged, but a submit
     * still happens.
     */
    override fun handleEvent(myFavoriteEdit: ValueHolder<*>) {
        (myFavoriteEdit.value as? MyFavoriteOddRange)?.let {
            myOddsRange.max = it.max
            myOddsRange.min = it.min
        }
        submit()
    }
}
