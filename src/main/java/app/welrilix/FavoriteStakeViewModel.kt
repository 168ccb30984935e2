/*
 * Edits the favorite default and quick-add stakes. Events copy four stake values into one kept
 * object, and buildRequest wraps that object in the update call, while refresh defers to a loader
 * sharing uiState. scaleStake converts stake values by a factor of 10000 in place. The last object
 * scaled down becomes the value getCurrentStake returns.
 */
package app.welrilix

import app.favorite.FavoriteStakeLoader
import app.myfavorite.model.FavoriteEvent
import app.service.QnApiServices
import com.elnetia.android.data.BaseResponse
import com.elnetia.plugin.elmelio.data.MyFavoriteStake
import retrofit2.Call

class FavoriteStakeViewModel : BaseFavoriteViewModel() {

    companion object

    private val handler = FavoriteStakeLoader(uiState)
    private val apiService = QnApiServices.getInstance()
    private val myStake by lazy { MyFavoriteStake() }
    private var currentStake = MyFavoriteStake()

    override fun refresh() {
        handler.refresh()
    }

    override fun buildRequest(): Call<BaseResponse<*>> {
        return apiService.updateDefaultStake(myStake)
    }

    override fun handleEvent(myFavoriteEdit: FavoriteEvent) {
        (myFavoriteEdit.data as? MyFavoriteStake)?.let {
            myStake.defaultStake = it.defaultStake
            myStake.quickAddStake1 = it.quickAddStake1
            myStake.quickAddStake2 = it.quickAddStake2
            myStake.quickAddStake3 = it.quickAddStake3
        }
        // submit runs even when the data is not a MyFavoriteStake.
        submit()
    }

    fun getCurrentStake() = currentStake

    /**
     * Mutates and returns the given object, leaving null fields null: scaling 5 up gives 50000,
     * and scaling that down gives 5 again.
     */
    fun scaleStake(stake: MyFavoriteStake, scaleUp: Boolean): MyFavoriteStake {
        if (scaleUp) {
            stake.defaultStake = stake.defaultStake?.times(10000)
            stake.quickAddStake1 = stake.quickAddStake1?.times(10000)
            stake.quickAddStake2 = stake.quickAddStake2?.times(10000)
            stake.quickAddStake3 = stake.quickAddStake3?.times(10000)
        } else {
            stake.defaultStake = stake.defaultStake?.div(10000)
            stake.quickAddStake1 = stake.quickAddStake1?.div(10000)
            stake.quickAddStake2 = stake.quickAddStake2?.div(10000)
            stake.quickAddStake3 = stake.quickAddStake3?.div(10000)
            currentStake = stake
        }
        return stake
    }
}
