/*
 * Reports the outcome of each API call to analytics. The public intercept hands the chain to
 * interceptAndReport only when SportyAnalytics can initialize. That method forwards the request,
 * then sends successful responses to checkBizCode and turns non-successful ones into an
 * ApiResponseEvent right away. checkBizCode relies on parseBizCode to read the bizCode field from
 * the JSON body without using up the body. Network failures are reported and rethrown, and the
 * response itself goes back to the caller.
 */
package app.network3;

import android.text.TextUtils;

import app.analytics.ApiErrorEvent;
import app.analytics.ApiResponseEvent;
import app.analytics3.SportyAnalytics;
import app.util.NetworkUtils;

import logging.Logger;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.elnetia.android.App;

import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Retrieves BizCode from HTTP response bodies of the main API host
 */
public class BizCodeInterceptor implements Interceptor {

    /**
     * Only responses from the main host are checked. A response from any other host, or one with
     * no readable bizCode, ends here with nothing logged.
     */
    private void checkBizCode(HttpUrl url, Response response) {
        // check host
        if (!"www.app.example".equalsIgnoreCase(url.host())){
            return;
        }
        Integer bizCode = parseBizCode(response);
        if (bizCode == null) {
            return;
        }
        String path = url.encodedPath();
        // report
        ApiResponseEvent event = new ApiResponseEvent(path, response.code(), bizCode);

        // A path and code that SportyAnalytics flags go to the ELK error log. Otherwise a bizCode
        // of 19999 is logged as a plain event, but only when the remote config flag is on; every
        // other code is dropped.
        if (SportyAnalytics.shouldLogBizCodeError(path, bizCode)) {
            SportyAnalytics.logElkError(event);
        } else if (FirebaseRemoteConfig.getInstance().getBoolean("sporty_analytics_check_biz_code")) {
            if (bizCode == 19999) {
                SportyAnalytics.logEvent(event);
            }
        }
    }

    private Integer parseBizCode(Response response) {
        try {
            ResponseBody body = response.body();
            // The header must match exactly, so a value with parameters such as "application/json;
            // charset=utf-8" is skipped. A missing header also gives null.
            if (!TextUtils.equals(response.header("content-type"), "application/json")) {
                return null;
            }
            // contentLength is -1 when the length is unknown, so those bodies are still parsed.
            if (body == null || body.contentLength() == 0) {
                return null;
            }
            BufferedSource source = body.source();
            // This buffers the whole body. Reading from a clone leaves the buffered bytes in
            // place, so the caller can still read the body afterwards.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            MediaType contentType = body.contentType();
            Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : null;
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            JsonElement element = JsonParser.parseString(buffer.clone().readString(charset));
            if (element.isJsonObject()) {
                JsonElement bizCodeElement = element.getAsJsonObject().get("bizCode");
                if (bizCodeElement != null) {
                    // A bizCode that is not a number throws here and falls into the catch below,
                    // which returns null.
                    int bizCode = bizCodeElement.getAsInt();
                    return bizCode;
                }
            }
        } catch (Throwable t) {
            Logger.tag("SB_SPORTY_ANALYTICS").warn("unable to parse response body to get BizCode");
        }

        return null;
    }

    private Response interceptAndReport(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();

        try {
            Response response = chain.proceed(request);

            if (response.isSuccessful()) {
                checkBizCode(url, response);
            } else {
                String path = url.encodedPath();

                ApiResponseEvent event = new ApiResponseEvent(path, response.code());

                if (SportyAnalytics.isErrorLogPath(path)) {
                    SportyAnalytics.logElkError(event);
                } else {
                    SportyAnalytics.logEvent(event);
                }
            }

            return response;

        } catch (UnknownHostException e) {
            throw e;
        } catch (IOException e) {

            // Failures while offline or after the call is canceled are rethrown without logging an
            // ApiErrorEvent.
            if (!NetworkUtils.hasInternet(App.getInstance())) {
                throw e;
            }

            if (chain.call().isCanceled()) {
                throw e;
            }

            SportyAnalytics.logEvent(new ApiErrorEvent(url.encodedPath(), e.getMessage()));

            throw e;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Without analytics the request passes straight through and nothing is reported.
        if (SportyAnalytics.canInitialize()) {
            return interceptAndReport(chain);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
