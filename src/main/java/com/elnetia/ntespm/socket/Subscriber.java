package com.elnetia.ntespm.socket;

/**
 * Receives the messages pushed on the topics it is subscribed to, on the main thread.
 */
public interface Subscriber {
    void onReceive(String message);
}
