/*
 * Holds one shared NotifySource whose boolean value is pushed through an ObservableNotify.
 * Subscribers from getObservable first receive the current object, then every later value set
 * through setNotifyVal.
 */
package com.velravio.commons.utils

import io.reactivex.Observable

class NotifySourceImpl : NotifySource {
    private val observable = ObservableNotify()
    override fun getObservable(): Observable<ObservableNotify> {
        return observable.getObservableNotify()
    }

    override fun setNotifyVal(notifyValue: Boolean) {
        observable.notifyVal = notifyValue
    }

    companion object {
        private var instance: NotifySource? = null

        @JvmStatic
        fun getInstance(): NotifySource {
            if (instance == null) {
                synchronized(NotifySourceImpl::class.java) {
                    if (instance == null) {
                        instance = NotifySourceImpl()
                    }
                }
            }
            return instance!!
        }
    }
}
