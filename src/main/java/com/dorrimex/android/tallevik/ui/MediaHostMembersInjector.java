package com.dorrimex.android.tallevik.ui;

import dagger.MembersInjector;

public final class MediaHostMembersInjector implements MembersInjector<SportyMediaHostFragment>
{
    /**
     * Assigns currentType directly, so the field must stay visible within this package.
     */
    public static void injectHostString(SportyMediaHostFragment instance, String hostString) {
        instance.currentType = hostString;
    }
}
