package base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base view model that keeps the screen's Rx subscriptions and disposes them when it is cleared.
 */
open class BaseViewModel : ViewModel() {
    val disposables = CompositeDisposable()

    val compositeDisposable: CompositeDisposable
        get() = disposables

    fun disposables(): CompositeDisposable = disposables

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
