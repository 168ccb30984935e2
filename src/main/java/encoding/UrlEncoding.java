package encoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A value put into a URL's query, encoded as UTF-8. */
public final class UrlEncoding {
    private UrlEncoding() {
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
