package app.network3;

import android.text.TextUtils;

import com.elnetia.android.auth.AccountHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every main API request carries: the platform, the user's language and, while
 * an account is signed in, its access token in Authorization (a request that already has one,
 * such as the TokenAuthenticator's retry, keeps it).
 */
public class ApiHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().header("Platform", "android");
        AccountHelper accountHelper = AccountHelper.getInstance();
        String language = accountHelper.getLanguageCode();
        if (!TextUtils.isEmpty(language)) {
            builder.header("Accept-Language", language);
        }
        if (request.header("Authorization") == null && accountHelper.isLogin()) {
            String accessToken = accountHelper.getAccessToken();
            if (!TextUtils.isEmpty(accessToken)) {
                builder.header("Authorization", accessToken);
            }
        }
        return chain.proceed(builder.build());
    }
}
