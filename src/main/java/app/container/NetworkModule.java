/*
 * Builds the OkHttp pieces handed out by the container providers: a token Authenticator, a
 * CookieJar and an ordered Interceptor array. Every method creates fresh instances on each call,
 * so callers never share interceptor or cookie objects made by separate calls. OkHttp runs
 * application interceptors in the order they are added, so if the array is added as-is,
 * JsonInterceptor sees requests first and RedirectInterceptor last.
 */
package app.container;

import okhttp3.Authenticator;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import app.network3.BizCodeInterceptor;
import app.network3.ApiStatusInterceptor;
import app.network3.JsonInterceptor;
import app.network3.ApiParamInterceptor;
import app.network3.RedirectInterceptor;
import app.network3.ApiResponseInterceptor;
import app.network3.TokenAuthenticator;
import app.network3.ApiHeaderInterceptor;

import app.referrer.RefererHeaderInterceptor;
import app.referrer.SourceRefererInterceptor;

import app.cookies.AppCookieJar;

public final class NetworkModule {

    public final Authenticator provideAuthenticator() {
        return new TokenAuthenticator();
    }

    public final CookieJar provideCookieJar() {
        return new AppCookieJar();
    }

    public final Interceptor[] provideInterceptors() {
        return new Interceptor[] {
                new JsonInterceptor(),
                new BizCodeInterceptor(),
                new ApiHeaderInterceptor(),
                new ApiParamInterceptor(),
                new ApiResponseInterceptor(),
                new RefererHeaderInterceptor(),
                new SourceRefererInterceptor(),
                new ApiStatusInterceptor(),
                new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE),
                new RedirectInterceptor()
        };
    }
}
