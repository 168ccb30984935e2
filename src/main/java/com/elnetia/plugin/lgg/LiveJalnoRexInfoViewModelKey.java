/*
 * Exposes the view model class name as a non-null key, both statically and through the Provider's
 * get.
 */
package com.elnetia.plugin.lgg;

public final class LiveJalnoRexInfoViewModelKey implements javax.inject.Provider {

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(LiveJalnoRexInfoViewModelClassName.getViewModelClassName());
    }

    @Override
    public Object get() {
        return getViewModelKey();
    }
}
