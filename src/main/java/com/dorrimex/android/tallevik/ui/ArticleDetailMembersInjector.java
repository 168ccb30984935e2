package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;

public final class ArticleDetailMembersInjector implements MembersInjector<TalleVikArticleDetailFragment>
{
    /**
     * Assigns pageTitle directly, so the field must stay visible within this package.
     */
    public static void injectArticleString(TalleVikArticleDetailFragment instance, String articleString) {
        instance.pageTitle = articleString;
    }
}
