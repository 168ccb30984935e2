package app.network3;

import logging.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each main API reply that fails at the HTTP level (status outside 2xx) with its path; the
 * reply itself goes on to the caller unchanged.
 */
public class ApiResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            Logger.tag("SB_API").warn("%s %s answered HTTP %d", request.method(),
                    request.url().encodedPath(), response.code());
        }
        return response;
    }
}
