// The backend stand-in for the socket push server that com.elnetia.ntespm.socket.SocketPushManager
// connects to: a websocket at /ws/push/{countryId}?token=..&deviceId=.. on a second loopback port
// (the websocket library cannot share the HTTP server's port). Client frames
// {"action":"subscribe"|"unsubscribe","topic","type"[,"accountId"]} keep the topics of each
// connection; the server sends {"topic","message"} frames for the topics a connection holds.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class PushServer extends WebSocketServer {
    private final CountDownLatch started = new CountDownLatch(1);

    PushServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts the server and returns once its port is bound. */
    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("push server did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends every connection, for each topic it holds, the message computed for that topic; a null
     * message sends nothing.
     */
    void publish(Function<String, String> messageFor) {
        for (WebSocket conn : getConnections()) {
            Set<String> topics = conn.getAttachment();
            if (topics == null || !conn.isOpen()) continue;
            for (String topic : topics) {
                String message = messageFor.apply(topic);
                if (message != null) conn.send(StubServer.GSON.toJson(obj("topic", topic, "message", message)));
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        if (!handshake.getResourceDescriptor().startsWith("/ws/push/")) {
            conn.close(CloseFrame.POLICY_VALIDATION, "not a push path");
            return;
        }
        conn.setAttachment(ConcurrentHashMap.<String>newKeySet());
    }

    /** Keeps the topic by its name; a MultiTopic's accountId is not needed for what is pushed. */
    @Override
    public void onMessage(WebSocket conn, String text) {
        Set<String> topics = conn.getAttachment();
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String topic = Configs.str(frame, "topic");
        if (topics == null || topic == null) return;
        if ("subscribe".equals(Configs.str(frame, "action"))) topics.add(topic);
        else if ("unsubscribe".equals(Configs.str(frame, "action"))) topics.remove(topic);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception e) {
        e.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
