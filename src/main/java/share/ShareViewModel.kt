package share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elnetia.android.auth.AccountHelper
import resource.Resource
import sharing.ShareParams

/** Prepares the share of a booking code from the sharer's personal page. */
class ShareViewModel : ViewModel() {
    private val shareResult = MutableLiveData<Resource<ShareParams>>()

    fun getShareResult(): LiveData<Resource<ShareParams>> = shareResult

    fun requestShare(shareCode: String) {
        val account = AccountHelper.getInstance().account
        if (account == null) {
            shareResult.value = Resource.Failure(IllegalStateException("Log in to share code $shareCode"))
            return
        }
        shareResult.value = Resource.Success(ShareParams())
    }
}
