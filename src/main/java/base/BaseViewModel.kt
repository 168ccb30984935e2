package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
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

    /** Keeps the subscription until the view model is cleared, and gives it back. */
    fun addDisposable(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /** Runs the block in the view model's scope (cancelled when it is cleared). */
    fun launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /** The context that repository flows run on. */
    fun flowContext(): CoroutineContext = Dispatchers.IO

    /** The scheduler that Rx requests subscribe on. */
    fun subscribeScheduler(): Scheduler = Schedulers.io()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
