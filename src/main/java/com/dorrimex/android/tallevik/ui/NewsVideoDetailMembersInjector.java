package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;

public final class NewsVideoDetailMembersInjector implements MembersInjector<TalleVikVideoDetailFragment>
{
    /**
     * Assigns stringArg directly, so the field must stay visible within this package.
     */
    public static void injectStringArg(TalleVikVideoDetailFragment instance, String stringArg) {
        instance.stringArg = stringArg;
    }
}
