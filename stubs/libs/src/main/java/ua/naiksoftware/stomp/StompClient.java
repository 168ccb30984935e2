// Stand-in for the STOMP client library (ua.naiksoftware.stomp): small replacement written for this project, not the library's code.
package ua.naiksoftware.stomp;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ua.naiksoftware.stomp.dto.LifecycleEvent;
import ua.naiksoftware.stomp.dto.StompHeader;
import ua.naiksoftware.stomp.dto.StompMessage;

/**
 * STOMP 1.2 client over an OkHttp websocket. connect() opens the socket and sends CONNECT;
 * topic() sends SUBSCRIBE (once connected) and emits the MESSAGE frames of that destination until
 * the last subscriber disposes (then UNSUBSCRIBE); send() sends a SEND frame once connected.
 * Socket state is reported through lifecycle().
 */
public class StompClient {
    private final OkHttpClient okHttpClient;
    private final String uri;
    private final Map<String, String> connectHttpHeaders;

    private final Subject<LifecycleEvent> lifecycle = PublishSubject.<LifecycleEvent>create().toSerialized();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final BehaviorSubject<Boolean> connected = BehaviorSubject.createDefault(false);
    private final Map<String, Flowable<StompMessage>> topics = new ConcurrentHashMap<>();
    private final Map<String, String> subscriptionIds = new ConcurrentHashMap<>();

    private int clientHeartbeat;
    private int serverHeartbeat;
    private volatile WebSocket webSocket;
    private volatile boolean connecting;
    private volatile boolean closeRequested;
    private volatile long lastSent;
    private volatile long lastReceived;
    private Disposable heartbeatTask;

    StompClient(OkHttpClient okHttpClient, String uri, Map<String, String> connectHttpHeaders) {
        this.okHttpClient = okHttpClient;
        this.uri = uri;
        this.connectHttpHeaders = connectHttpHeaders;
    }

    /** How often this client offers to send heart-beats (ms, 0 for none). */
    public StompClient withClientHeartbeat(int ms) {
        clientHeartbeat = ms;
        return this;
    }

    /** How often this client asks the server for heart-beats (ms, 0 for none). */
    public StompClient withServerHeartbeat(int ms) {
        serverHeartbeat = ms;
        return this;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return Boolean.TRUE.equals(connected.getValue());
    }

    public void connect() {
        connect(null);
    }

    /** Opens the websocket and sends CONNECT with these headers; does nothing while connecting or connected. */
    public synchronized void connect(@Nullable List<StompHeader> headers) {
        if (connecting || isConnected()) {
            return;
        }
        connecting = true;
        closeRequested = false;
        final List<StompHeader> connectHeaders = headers == null ? Collections.emptyList() : new ArrayList<>(headers);
        Request.Builder request = new Request.Builder().url(uri);
        for (Map.Entry<String, String> header : connectHttpHeaders.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        webSocket = okHttpClient.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                List<StompHeader> frameHeaders = new ArrayList<>();
                frameHeaders.add(new StompHeader("accept-version", "1.1,1.2"));
                frameHeaders.add(new StompHeader("heart-beat", clientHeartbeat + "," + serverHeartbeat));
                frameHeaders.addAll(connectHeaders);
                sendFrame(socket, new StompMessage("CONNECT", frameHeaders, null));
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                onFrame(socket, text);
            }

            @Override
            public void onMessage(WebSocket socket, ByteString bytes) {
                onFrame(socket, bytes.utf8());
            }

            @Override
            public void onClosing(WebSocket socket, int code, String reason) {
                socket.close(code, null);
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                if (socket != webSocket) {
                    return; // an earlier connection
                }
                connectionEnded();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, @Nullable Response response) {
                if (socket != webSocket) {
                    return;
                }
                connectionEnded();
                if (closeRequested) {
                    // the socket broke while closing at our request: that is still a close
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
                } else {
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                            t instanceof Exception ? (Exception) t : new Exception(t)));
                }
            }
        });
    }

    private void onFrame(WebSocket socket, String text) {
        lastReceived = System.currentTimeMillis();
        StompMessage frame = StompMessage.from(text);
        if (frame == null) {
            return; // heart-beat
        }
        switch (frame.getStompCommand()) {
            case "CONNECTED":
                connecting = false;
                startHeartbeat(socket, frame.findHeader("heart-beat"));
                connected.onNext(true);
                break;
            case "MESSAGE":
                messages.onNext(frame);
                break;
            case "ERROR":
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                        new Exception(frame.findHeader("message") + ": " + frame.getPayload())));
                break;
            default:
                break;
        }
    }

    private void connectionEnded() {
        connecting = false;
        stopHeartbeat();
        connected.onNext(false);
    }

    /** Sends DISCONNECT and closes the websocket; isConnected() is false from here on. */
    public synchronized void disconnect() {
        WebSocket socket = webSocket;
        if (socket == null) {
            return;
        }
        closeRequested = true;
        if (isConnected()) {
            sendFrame(socket, new StompMessage("DISCONNECT", null, null));
        }
        connectionEnded();
        socket.close(1000, null);
    }

    public Flowable<StompMessage> topic(String destinationPath) {
        return topic(destinationPath, null);
    }

    /**
     * MESSAGE frames of this destination. The first subscriber makes the client send SUBSCRIBE
     * (with these extra headers) once connected; when the last one disposes, UNSUBSCRIBE is sent.
     */
    public Flowable<StompMessage> topic(final String destinationPath, @Nullable final List<StompHeader> headerList) {
        Flowable<StompMessage> shared = topics.get(destinationPath);
        if (shared == null) {
            shared = messages.toFlowable(BackpressureStrategy.BUFFER)
                    .filter(message -> isFrameOf(message, destinationPath))
                    .doOnSubscribe(subscription -> subscribe(destinationPath, headerList))
                    .doFinally(() -> unsubscribe(destinationPath))
                    .share();
            topics.put(destinationPath, shared);
        }
        return shared;
    }

    /**
     * The library's default path matcher compares only the frame's destination header with the
     * path, while this stub first matches on the subscription header when both ids are present and
     * falls back to the destination otherwise.
     */
    private boolean isFrameOf(StompMessage message, String destinationPath) {
        String id = subscriptionIds.get(destinationPath);
        String subscription = message.findHeader("subscription");
        if (id != null && subscription != null) {
            return id.equals(subscription);
        }
        return destinationPath.equals(message.findHeader("destination"));
    }

    private void subscribe(String destinationPath, @Nullable List<StompHeader> headerList) {
        String id = UUID.randomUUID().toString();
        subscriptionIds.put(destinationPath, id);
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("id", id));
        headers.add(new StompHeader("destination", destinationPath));
        headers.add(new StompHeader("ack", "auto"));
        if (headerList != null) {
            headers.addAll(headerList);
        }
        final StompMessage frame = new StompMessage("SUBSCRIBE", headers, null);
        // sent as soon as the server has answered CONNECTED
        connected.filter(Boolean::booleanValue).firstElement()
                .subscribe(ok -> sendFrame(webSocket, frame), error -> { });
    }

    private void unsubscribe(String destinationPath) {
        topics.remove(destinationPath);
        String id = subscriptionIds.remove(destinationPath);
        if (id != null && isConnected()) {
            List<StompHeader> headers = new ArrayList<>();
            headers.add(new StompHeader("id", id));
            sendFrame(webSocket, new StompMessage("UNSUBSCRIBE", headers, null));
        }
    }

    public Completable send(String destination) {
        return send(destination, null);
    }

    /** Sends a SEND frame with this body to the destination, once connected. */
    public Completable send(String destination, @Nullable String data) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", destination));
        final StompMessage frame = new StompMessage("SEND", headers, data);
        return connected.filter(Boolean::booleanValue).firstOrError()
                .flatMapCompletable(ok -> Completable.fromAction(() -> {
                    if (!sendFrame(webSocket, frame)) {
                        throw new IllegalStateException("STOMP frame not sent: socket closed");
                    }
                }));
    }

    private boolean sendFrame(WebSocket socket, StompMessage frame) {
        lastSent = System.currentTimeMillis();
        return socket != null && socket.send(frame.compile());
    }

    /** Heart-beats as agreed with the CONNECTED frame's "heart-beat: sx,sy" header. */
    private synchronized void startHeartbeat(final WebSocket socket, @Nullable String serverHeader) {
        stopHeartbeat();
        long serverSends = 0;
        long serverWants = 0;
        if (serverHeader != null && serverHeader.contains(",")) {
            String[] parts = serverHeader.split(",");
            serverSends = Long.parseLong(parts[0].trim());
            serverWants = Long.parseLong(parts[1].trim());
        }
        final long sendEvery = clientHeartbeat > 0 && serverWants > 0 ? Math.max(clientHeartbeat, serverWants) : 0;
        final long expectEvery = serverHeartbeat > 0 && serverSends > 0 ? Math.max(serverHeartbeat, serverSends) : 0;
        if (sendEvery == 0 && expectEvery == 0) {
            return;
        }
        long tick = sendEvery == 0 ? expectEvery : expectEvery == 0 ? sendEvery : Math.min(sendEvery, expectEvery);
        lastReceived = System.currentTimeMillis();
        heartbeatTask = Observable.interval(tick, tick, TimeUnit.MILLISECONDS, Schedulers.io()).subscribe(t -> {
            long now = System.currentTimeMillis();
            if (sendEvery > 0 && now - lastSent >= sendEvery) {
                lastSent = now;
                socket.send("\n");
            }
            if (expectEvery > 0 && now - lastReceived > 3 * expectEvery) {
                lastReceived = now;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.FAILED_SERVER_HEARTBEAT));
            }
        });
    }

    private synchronized void stopHeartbeat() {
        if (heartbeatTask != null) {
            heartbeatTask.dispose();
            heartbeatTask = null;
        }
    }
}
