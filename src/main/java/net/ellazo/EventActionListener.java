package net.ellazo;

import com.elnetia.android.auth.AccountHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the signed-in player's access token (as the games' "accessToken" cookie) to each game request. */
class EventActionListener implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        String token = AccountHelper.getInstance().getAccessToken();
        Request request = chain.request();
        if (token != null) {
            request = request.newBuilder().addHeader("cookie", "accessToken=" + token).build();
        }
        return chain.proceed(request);
    }
}
