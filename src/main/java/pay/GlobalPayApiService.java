package pay;

/**
 * The international payments' service that app.service.BrimeTixApiServices creates from the
 * shared Retrofit; no caller calls a method of it yet, so it declares none.
 */
public interface GlobalPayApiService {
}
