/*
 * Passes each request to the chain as it is and returns the response, adding no headers or changes
 * of its own.
 */
package app.network3;

import android.content.Context;

import com.elnetia.android.App;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class JsonInterceptor implements Interceptor {

    private String contentType = "application/json";
    private final Context appContext = App.getInstance();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request);
    }
}
