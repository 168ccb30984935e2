package com.elnetia.plugin.elmelio.data.radio;

/**
 * The audio stream of an event: the platform that serves it ("SPOTLIGHT", or "UNAVAILABLE") and
 * that platform's own payload as JSON text.
 */
public class RadioStreamData {
    public String platform;
    public String data;
}
