/*
 * Keeps one shared websocket and a map from each topic to its subscribers. Subscribing sends a
 * frame only when a topic gains its first subscriber, and unsubscribing only when it loses its
 * last; onOpen sends every topic again. Incoming frames are matched by topic name, and a copy of
 * the matching subscribers is called on the main thread. Every socket callback first checks that
 * its socket is still the current one. A socket replaced by init or by a reconnect therefore can
 * no longer change status or schedule a retry.
 */
package com.elnetia.ntespm.socket;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import logging.Logger;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The socket push: one websocket to the push server that carries the topics the app listens to.
 * Frames are JSON text. The app sends {"action":"subscribe"|"unsubscribe","topic":..,"type":..}
 * (a MultiTopic adds "accountId"); the server sends {"topic":..,"message":..}, and the message is
 * handed to every subscriber of that topic on the main thread. The socket is opened by init, sends
 * every current subscription when it opens, and reopens after a failure.
 */
public final class SocketPushManager {

    private static final String TAG = "SB_SOCKET";
    private static final long RECONNECT_DELAY_MS = 5000;

    /**
     * volatile lets the double-checked lock in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile SocketPushManager instance;

    /**
     * The 30 s pings make a dead connection show up as a failure, which starts the reconnect.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by this. LinkedHashSet keeps subscribers in the order they subscribed and ignores
     * duplicates, so a subscriber added twice is called once.
     */
    private final Map<Topic, Set<Subscriber>> subscribers = new HashMap<>();

    private String address;
    private WebSocket webSocket;
    private String status = "DISCONNECTED";

    private SocketPushManager() {
    }

    public static SocketPushManager getInstance() {
        if (instance == null) {
            synchronized (SocketPushManager.class) {
                if (instance == null) {
                    instance = new SocketPushManager();
                }
            }
        }
        return instance;
    }

    /** (Re)opens the socket for a country, identified by the device's push token and id. */
    public synchronized void init(int countryId, String pushToken, String deviceId) {
        String base = System.getProperty("elnetia.push.base", System.getProperty("elnetia.api.base", "https://www.app.example"))
                .replaceFirst("^http", "ws");
        address = base + "/ws/push/" + countryId + "?token=" + pushToken + "&deviceId=" + deviceId;
        if (webSocket != null) {
            // Once connect replaces webSocket, the old socket's callbacks are ignored.
            webSocket.close(1000, "reinit");
        }
        connect();
    }

    public String getAddress() {
        return address;
    }

    public String getStatus() {
        return status;
    }

    public synchronized void subscribeTopic(Topic topic, Subscriber subscriber) {
        Set<Subscriber> set = subscribers.get(topic);
        if (set == null) {
            set = new LinkedHashSet<>();
            subscribers.put(topic, set);
            // When the socket is not connected, send does nothing and onOpen subscribes the topic
            // later.
            send("subscribe", topic);
        }
        set.add(subscriber);
    }

    public synchronized void unsubscribeTopic(Topic topic, Subscriber subscriber) {
        Set<Subscriber> set = subscribers.get(topic);
        if (set == null) {
            return;
        }
        set.remove(subscriber);
        if (set.isEmpty()) {
            subscribers.remove(topic);
            send("unsubscribe", topic);
        }
    }

    private synchronized void connect() {
        status = "CONNECTING";
        webSocket = client.newWebSocket(new Request.Builder().url(address).build(), new Listener());
    }

    private synchronized void send(String action, Topic topic) {
        // An unsubscribe dropped here needs no frame, since onOpen only subscribes topics still in
        // the map.
        if (webSocket == null || !"CONNECTED".equals(status)) {
            return;
        }
        try {
            JSONObject frame = new JSONObject()
                    .put("action", action)
                    .put("topic", topic.topic)
                    .put("type", topic.type);
            if (topic instanceof MultiTopic) {
                frame.put("accountId", ((MultiTopic) topic).getAccountId());
            }
            webSocket.send(frame.toString());
        } catch (JSONException e) {
            Logger.tag(TAG).warn("bad frame: %s", e.getMessage());
        }
    }

    private void deliver(String text) {
        final String name;
        final String message;
        try {
            JSONObject frame = new JSONObject(text);
            name = frame.getString("topic");
            // optString gives an empty message when the frame has none; a frame without a topic is
            // logged and dropped.
            message = frame.optString("message");
        } catch (JSONException e) {
            Logger.tag(TAG).warn("unreadable push: %s", text);
            return;
        }
        final List<Subscriber> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Topic, Set<Subscriber>> entry : subscribers.entrySet()) {
                // Matching is by name only, so topics that share a name but differ in type all
                // receive the message.
                if (name.equals(entry.getKey().topic)) {
                    targets.addAll(entry.getValue());
                }
            }
        }
        // The copied list is used outside the lock, so a subscriber may subscribe or unsubscribe
        // in onReceive without changing this loop.
        mainHandler.post(() -> {
            for (Subscriber subscriber : targets) {
                subscriber.onReceive(message);
            }
        });
    }

    private final class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (SocketPushManager.this) {
                if (socket != webSocket) {
                    return;
                }
                status = "CONNECTED";
                for (Topic topic : subscribers.keySet()) {
                    send("subscribe", topic);
                }
            }
            Logger.tag(TAG).info("connected: %s", address);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            deliver(text);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            synchronized (SocketPushManager.this) {
                // A clean close only marks the status; unlike a failure, it schedules no
                // reconnect.
                if (socket == webSocket) {
                    status = "DISCONNECTED";
                }
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            synchronized (SocketPushManager.this) {
                if (socket != webSocket) {
                    return;
                }
                status = "DISCONNECTED";
            }
            Logger.tag(TAG).warn("socket failed: %s", t.getMessage());
            // Retries after 5 s on the main thread unless init has replaced the socket meanwhile;
            // if the retry also fails, it schedules the next one.
            mainHandler.postDelayed(() -> {
                synchronized (SocketPushManager.this) {
                    if (socket == webSocket) {
                        connect();
                    }
                }
            }, RECONNECT_DELAY_MS);
        }
    }
}
