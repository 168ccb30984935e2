/*
 * Wraps one log message with its creation time and an event id; createdAt is stamped at
 * construction, and eventId stays 0 until setEventId runs.
 */
package app.log;

import androidx.annotation.NonNull;

import java.util.Date;

public class LogEventData {
    private String data;
    private Date createdAt;
    private long eventId;

    public LogEventData(String data) {
        this.data = data;
        createdAt = new Date();
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getData() {
        return data;
    }

    public long getEventId() {
        return eventId;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setEventId(long id) {
        this.eventId = id;
    }

    @NonNull
    @Override
    public String toString() {
        // createdAt.getTime() throws NullPointerException if setCreatedAt was given null.
        return "LogEventData{" +
                "id=" + eventId +
                ", createdAt=" + createdAt.getTime() +
                ", data='" + data + '\'' +
                '}';
    }
}
