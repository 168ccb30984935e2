/*
 * Answers OkHttp authentication challenges by refreshing the access token through AccountHelper.
 * It then retries the failed request with the new token in the Authorization header. Returning
 * null tells OkHttp to stop and hand the challenged response back to the caller.
 */
package app.network3;

import android.text.TextUtils;

import logging.Logger;

import com.elnetia.android.auth.AccountHelper;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class TokenAuthenticator implements Authenticator {

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        String oldAccessToken = response.request().header("Authorization");
        String path = response.request().url().encodedPath();

        // special handling for path: msg/noticeToken/deleteByUser
        if (path.endsWith("msg/noticeToken/deleteByUser")) {
            return null;
        }

        // refresh access token
        Logger.tag("SB_REFRESH_TOKEN")
                .debug("refreshAccessToken() in, path %s", path);
        String newAccessToken = AccountHelper.getInstance().refreshAccessToken(oldAccessToken);
        Logger.tag("SB_REFRESH_TOKEN")
                .debug("refreshAccessToken() out, path %s", path);

        // A null or empty token from the refresh means no retry.
        return TextUtils.isEmpty(newAccessToken) ? null :
                response.request().newBuilder()
                        .header("Authorization", newAccessToken)
                        .build();
    }
}
