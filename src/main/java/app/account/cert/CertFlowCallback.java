package app.account.cert;

/**
 * Hooks through which a certification flow reports dismissal, retry, progress, steps and outcome.
 */
public interface CertFlowCallback {
    void dismissFlow();
    void onRetry();
    void onProgress(int progress);
    void onResult(boolean success);
    void setMode(int mode);
    void showStep(int step);
    void onFinish();
    boolean canGoBack();

    /** Whether a deposit must pass the registration KYC page before its payment opens. */
    default boolean needsRegistrationKyc() { return false; }
    /** Opens the registration KYC page; its result reaches the screen's RegistrationKycViewModel. */
    default void startRegistrationKyc() {}
    /** Told when the registration KYC page reported a failure. */
    default void onRegistrationKycFailed() {}
}
