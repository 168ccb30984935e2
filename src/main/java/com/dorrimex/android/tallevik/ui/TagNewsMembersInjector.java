package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;
import news.NewsApi;

public final class TagNewsMembersInjector implements MembersInjector<SportyTagNewsFragment>
{
    /**
     * Assigns repo directly, so the field must stay visible within this package.
     */
    public static void injectTagNewsDependency(SportyTagNewsFragment instance, NewsApi tagNewsDependency) {
        instance.repo = tagNewsDependency;
    }
}
