/*
 * BaseNewsListFragment casts its component to this to inject a TalleVikListFragment.
 */
package com.dorrimex.android.tallevik.ui;

public interface NewsListFragmentInjector
{
    void inject(TalleVikListFragment fragment);
}
