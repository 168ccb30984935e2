package app.provider;

import account.verify.CaptchaType;
import io.reactivex.w_2;

public interface ProviderApi {
    /**
     * Identifies which provider this implementation stands for.
     */
    int getProviderId();

    w_2<Boolean> checkAvailability(String account);

    w_2<String> fetchProviderData(String account, CaptchaType captchaType);
}
