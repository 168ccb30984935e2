package app.jalnorex;

/**
 * TalroToFragment casts its generated component to this type before injecting.
 */
public interface JalnoRexConfirmInjector {
    void inject(JalnoRexConfirmFragment fragment);
}
