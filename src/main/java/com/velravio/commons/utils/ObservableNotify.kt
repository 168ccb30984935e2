/*
 * Pushes itself to subscribers each time notifyVal is assigned, even when the new value equals the
 * old one.
 */
package com.velravio.commons.utils

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ObservableNotify {
    var notifyVal = false
        set(value) {
            field = value
            subject.onNext(this)
        }

    private val subject: PublishSubject<ObservableNotify> = PublishSubject.create()

    fun getObservableNotify(): Observable<ObservableNotify> {
        // Emit the current state to each new subscriber
        return subject.startWith(this)
    }
}
