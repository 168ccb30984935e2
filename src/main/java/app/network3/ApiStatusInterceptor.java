package app.network3;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import logging.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;

/**
 * Reads the bizCode of each JSON reply (10000 is success) from a peeked copy of the body and logs
 * the path, code and message of every other one. The body stays whole for the caller.
 */
public class ApiStatusInterceptor implements Interceptor {
    private static final int SUCCESS = 10000;
    private static final long PEEK_LIMIT = 1024 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        MediaType type = response.body() != null ? response.body().contentType() : null;
        if (response.isSuccessful() && type != null && "json".equals(type.subtype())) {
            try {
                JsonElement element = JsonParser.parseString(response.peekBody(PEEK_LIMIT).string());
                if (element.isJsonObject() && element.getAsJsonObject().has("bizCode")) {
                    int bizCode = element.getAsJsonObject().get("bizCode").getAsInt();
                    if (bizCode != SUCCESS) {
                        JsonElement message = element.getAsJsonObject().get("message");
                        Logger.tag("SB_API").info("%s bizCode %d: %s", response.request().url().encodedPath(),
                                bizCode, message == null || message.isJsonNull() ? "" : message.getAsString());
                    }
                }
            } catch (RuntimeException e) {
                Logger.tag("SB_API").warn("unable to read the bizCode of %s", response.request().url().encodedPath());
            }
        }
        return response;
    }
}
