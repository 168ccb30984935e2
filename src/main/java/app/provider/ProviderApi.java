/*
 * Contract for an account provider: an integer id, plus an availability check and a data fetch for
 * a given account, both returned as RxJava Observables.
 */
package app.provider;

import account.verify.CaptchaType;
import io.reactivex.Observable;

public interface ProviderApi {
    int getProviderId();

    Observable<Boolean> checkAvailability(String account);

    Observable<String> fetchProviderData(String account, CaptchaType captchaType);
}
