package app.api2;

import com.elnetia.plugin.elmelio.data.sim.SimMyGame;
import com.elnetia.plugin.elmelio.data.sim.SimMyGameResponse;
import com.elnetia.plugin.elmelio.data.sim.SimTicketResult;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Sporty Sim: the user's sim games and the results of a simulation round. */
public interface SportySimApiService {

    @GET("sportySim/ticket")
    Single<SimMyGame> getSimGame(@Query("ticketId") String ticketId);

    /** The user's sim games with the given settlement status. */
    @GET("sportySim/myGames")
    Single<SimMyGameResponse> getSimMyGames(@Query("status") int status);

    /** The tickets simulated in a round, with each match's result. */
    @GET("sportySim/results")
    Single<List<SimTicketResult>> getSimTicketResults(@Query("roundId") String roundId);
}
