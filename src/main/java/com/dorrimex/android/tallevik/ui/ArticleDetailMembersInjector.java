/*
 * Sets a TalleVikArticleDetailFragment's pageTitle field to a String from its provider.
 * injectMembers asks the provider on every call and hands the value to the static setter. The
 * setter can also be used with a value in hand.
 */
package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;

public final class ArticleDetailMembersInjector implements MembersInjector<TalleVikArticleDetailFragment>
{
    private final javax.inject.Provider<String> articleStringProvider;

    public ArticleDetailMembersInjector(javax.inject.Provider<String> articleStringProvider) {
        this.articleStringProvider = articleStringProvider;
    }

    @Override
    public void injectMembers(TalleVikArticleDetailFragment instance) {
        injectArticleString(instance, articleStringProvider.get());
    }
    public static void injectArticleString(TalleVikArticleDetailFragment instance, String articleString) {
        instance.pageTitle = articleString;
    }
}
