package app.dialog.otp;

/**
 * The one-time code service that app.service.OtpApiServices creates from the shared Retrofit; no
 * caller calls a method of it yet, so it declares none.
 */
public interface OtpApi {
}
