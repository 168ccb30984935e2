package com.elnetia.plugin.elmelio.data;

/**
 * An event of the lorveMex schedule (LorveMexService): when it starts, who plays and in which
 * league (its sport's category and tournament).
 */
public class Schedule extends Event {
}
