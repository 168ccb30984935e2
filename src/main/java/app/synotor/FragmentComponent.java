package app.synotor;

/**
 * TalroToFragment.injectOnce casts its component to this type to inject RoundTicketsFragment.
 */
public interface FragmentComponent {
    void inject(RoundTicketsFragment fragment);
}
