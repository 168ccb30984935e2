package com.velravio.commons.utils

import io.reactivex.Observable
import lu.b_2

class ObservableNotify {
    /**
     * The initializer sets the field directly, so emission starts only with later assignments.
     * Every assignment emits, even one that repeats the value.
     */
    var notifyVal = false
        set(value) {
            field = value
            subject.onNext(this)
        }

    private val subject: b_2<ObservableNotify> = b_2.f()

    fun getObservableNotify(): Observable<ObservableNotify> {
        // Emit the current state to each new subscriber
        return subject.doOnSubscribe { subject.onNext(this) }
    }
}
