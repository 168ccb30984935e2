/*
 * Sets a SportyTagNewsFragment's repo field to a NewsApi. injectMembers obtains one from the
 * provider on every call and hands it to the static setter, which can also be called directly with
 * an existing instance.
 */
package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;
import news.NewsApi;

public final class TagNewsMembersInjector implements MembersInjector<SportyTagNewsFragment>
{
    private final javax.inject.Provider<NewsApi> tagNewsDependencyProvider;

    public TagNewsMembersInjector(javax.inject.Provider<NewsApi> tagNewsDependencyProvider) {
        this.tagNewsDependencyProvider = tagNewsDependencyProvider;
    }

    @Override
    public void injectMembers(SportyTagNewsFragment instance) {
        injectTagNewsDependency(instance, tagNewsDependencyProvider.get());
    }
    public static void injectTagNewsDependency(SportyTagNewsFragment instance, NewsApi tagNewsDependency) {
        instance.repo = tagNewsDependency;
    }
}
