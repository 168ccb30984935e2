/*
 * Holds seven MutableLiveData fields, each exposed read-only through a get method returning
 * LiveData and written through a set method. The setters assign value directly, so they must be
 * called on the main thread; LiveData's setValue throws when called from a background thread.
 */
package app.viewmodel4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PaymentViewModel: ViewModel() {
    /**
     * Each field is created without an initial value, so observers receive nothing until its
     * setter runs; the setters take non-null arguments, so the nullable types only cover that
     * unset state.
     */
    private val messageResId = MutableLiveData<Int?>()
    private val header = MutableLiveData<String?>()
    private val loading = MutableLiveData<Boolean?>()
    private val enabled = MutableLiveData<Boolean?>()

    private val tradeId = MutableLiveData<String>()
    private val visible = MutableLiveData<Boolean?>()
    private val status = MutableLiveData<String?>()

    fun getMessageResId(): LiveData<Int?> {
        return messageResId
    }

    fun getHeader(): LiveData<String?> {
        return header
    }

    fun getLoading(): LiveData<Boolean?>
        {
        return loading
    }

    fun getEnabled(): LiveData<Boolean?> {
        return enabled
    }

    fun getTradeId(): LiveData<String> {
        return tradeId
    }

    fun getVisible(): LiveData<Boolean?> {
        return visible
    }


    fun getStatus(): LiveData<String?> {
        return status
    }

    fun setMessageResId(messageResId: Int) {
        this.messageResId.value = messageResId
    }

    fun setHeader(header: String) {
        this.header.value = header
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled.value = enabled
    }

    fun setTradeId(tradeId: String) {
        this.tradeId.value = tradeId
    }

    fun setVisible(visible: Boolean) {
        this.visible.value = visible
    }

    fun setStatus(status: String) {
        this.status.value = status
    }

}
