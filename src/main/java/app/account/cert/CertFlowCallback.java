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
}
