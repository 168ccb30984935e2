package api;

import com.elnetia.plugin.elmelio.data.sim.SimTicketStatus;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** Sporty Sim: simulates the bet slip's selections as a sim ticket. */
public interface SimApiService {

    /**
     * The body is the slip's ticket JSON as text; the answer names the simulation round the ticket
     * was played in.
     */
    @Headers({"Content-Type: application/json"})
    @POST("sportySim/ticket")
    Single<SimTicketStatus> createSimTicket(@Body String body);
}
