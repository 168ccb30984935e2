/*
 * Sets a TalleVikVideoDetailFragment's pendingArticleId field to a String from its provider.
 * injectMembers asks the provider on each call and passes the value to the static setter, usable
 * on its own too.
 */
package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;

public final class NewsVideoDetailMembersInjector implements MembersInjector<TalleVikVideoDetailFragment>
{
    private final javax.inject.Provider<String> stringArgProvider;

    public NewsVideoDetailMembersInjector(javax.inject.Provider<String> stringArgProvider) {
        this.stringArgProvider = stringArgProvider;
    }

    @Override
    public void injectMembers(TalleVikVideoDetailFragment instance) {
        injectStringArg(instance, stringArgProvider.get());
    }
    public static void injectStringArg(TalleVikVideoDetailFragment instance, String stringArg) {
        instance.pendingArticleId = stringArg;
    }
}
