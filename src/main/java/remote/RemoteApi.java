package remote;

/**
 * The main API's remote service that app.service.RemoteApiServices creates from the shared
 * Retrofit; no caller calls a method of it yet, so it declares none.
 */
public interface RemoteApi {
}
