// Stand-in for the STOMP client library (ua.naiksoftware.stomp): small replacement written for this project, not the library's code.
package ua.naiksoftware.stomp;

import java.util.Collections;
import java.util.Map;

import okhttp3.OkHttpClient;

/** Factory of STOMP clients over a websocket. */
public class Stomp {

    /** Which websocket implementation carries the frames. */
    public enum ConnectionProvider {
        OKHTTP
    }

    public static StompClient over(ConnectionProvider connectionProvider, String uri) {
        return over(connectionProvider, uri, null);
    }

    /** @param connectHttpHeaders headers of the websocket handshake request */
    public static StompClient over(ConnectionProvider connectionProvider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(new OkHttpClient(), uri,
                connectHttpHeaders == null ? Collections.emptyMap() : connectHttpHeaders);
    }
}
