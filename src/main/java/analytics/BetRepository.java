/*
 * Saves bet log events, which may throw IOException, and returns bets or settled and total counts
 * for a given time.
 */
package analytics;

import app.log.LogEventData;

import java.io.IOException;
import java.util.List;

public interface BetRepository {
    boolean saveBets(List<? extends LogEventData> bets) throws IOException;

    List<LogEventData> getBets(long currentTime);

    int getSettledCount(long time);

    int getBetCount(long time);
}
