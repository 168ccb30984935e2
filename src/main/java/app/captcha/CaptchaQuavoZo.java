package app.captcha;

/**
 * Full class name of the in-house captcha view model.
 */
public final class CaptchaQuavoZo {
    public static String getClassName() {
        // This literal must stay equal to the view model's full class name.
        return "com.elnetia.android.account.otp.inhouseCaptcha.CaptchaInHouseViewModel";
    }
}
