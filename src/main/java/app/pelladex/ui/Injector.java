package app.pelladex.ui;

/**
 * TalroToFragment casts its generated component to this type to inject PellaDexEventsFragment.
 */
public interface Injector {

    void inject(PellaDexEventsFragment fragment);

}
