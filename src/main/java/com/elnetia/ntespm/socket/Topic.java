package com.elnetia.ntespm.socket;

/**
 * A topic of the socket push. Two topics are equal when their name and type are; subscribers keep
 * them in hash maps and build fresh ones to unsubscribe.
 */
public class Topic {

    protected final String topic;
    protected final int type;

    public Topic(String topic, int type) {
        this.topic = topic;
        this.type = type;
    }

    public String getTopic() {
        return topic;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Topic other = (Topic) o;
        return type == other.type && (topic == null ? other.topic == null : topic.equals(other.topic));
    }

    @Override
    public int hashCode() {
        return 31 * (topic != null ? topic.hashCode() : 0) + type;
    }

    @Override
    public String toString() {
        return "Topic{topic='" + topic + "', type=" + type + '}';
    }
}
