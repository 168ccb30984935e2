package app.network3;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the common query parameter of GET requests: _t, the request time in milliseconds, so that
 * no cache between the app and the server answers a query with an older reply.
 */
public class ApiParamInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!"GET".equals(request.method())) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .setQueryParameter("_t", String.valueOf(System.currentTimeMillis()))
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
