package com.elnetia.ntespm.socket;

/**
 * A topic shared by every listener, such as an event's odds or the live sports list.
 */
public class GroupTopic extends Topic {

    public GroupTopic(String topic) {
        super(topic, 2);
    }
}
