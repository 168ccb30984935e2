/*
 * Single-method injection entry point for a MatchEventsFragment.
 */
package app.pelladex.ui;

public interface EventsFragmentInjector {

    void inject(MatchEventsFragment hiltFragment);

}
