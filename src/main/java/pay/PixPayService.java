package pay;

/**
 * The Pix payments' service that app.service.VelriVioApiServices creates from the shared
 * Retrofit; no caller calls a method of it yet, so it declares none.
 */
public interface PixPayService {
}
