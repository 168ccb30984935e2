package app.viewmodel4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Deposit screen state shared through the activity: whether the deposit part is still loading,
 * whether the top section is, and the withdrawal PIN status last reported. Setters must run on the
 * main thread.
 */
class DepositStateViewModel : ViewModel() {
    private val loading = MutableLiveData<Boolean?>()
    private val sectionLoading = MutableLiveData<Boolean?>()
    private val pinStatus = MutableLiveData<String?>()

    fun getEnabledState(): LiveData<Boolean?> = loading

    fun getSectionState(): LiveData<Boolean?> = sectionLoading

    fun getPinStatus(): LiveData<String?> = pinStatus

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun setPinStatus(status: String?) {
        pinStatus.value = status
    }
}
