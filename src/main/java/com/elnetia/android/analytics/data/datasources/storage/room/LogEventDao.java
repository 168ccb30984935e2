/*
 * Room access contract for queued log events: insert, delete by id or by creation time, and read
 * the oldest batch by id.
 */
package com.elnetia.android.analytics.data.datasources.storage.room;

import app.log.LogEventData;

import java.util.List;

public interface LogEventDao {
    long insert(LogEventData data);

    int deleteUpToId(long id);

    int deleteCreatedUpTo(long timestamp);

    List<LogEventData> getFirstEvents(long limit);
}
