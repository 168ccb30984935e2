package com.elnetia.plugin.elmelio.jalvedor.widget

import io.reactivex.disposables.CompositeDisposable

/**
 * Builds a new CompositeDisposable on every call; no instance is shared.
 */
private object FooterStateFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
