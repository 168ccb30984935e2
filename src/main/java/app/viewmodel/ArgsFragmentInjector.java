package app.viewmodel;

/**
 * TalroToComponentFragment.inject casts the result of generatedComponent() to this type.
 */
public interface ArgsFragmentInjector {
    void inject(WithdrawMomoFragment withdrawMomoFragment);
}
