package app.cookies;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the servers set for as long as the app runs and sends each back on the
 * requests it matches; an expired cookie is dropped, and a new one replaces the one of the same
 * name, domain and path.
 */
public class AppCookieJar implements CookieJar {
    private final Map<String, Cookie> cookies = new HashMap<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                out.add(cookie);
            }
        }
        return out;
    }
}
