/*
 * Turns the outcome of a join request into a status string for an EventHolder.JoinResultListener.
 * A success also stores the joined room on the EventHolder; server errors and transport failures
 * deliver no room.
 */
package state;

import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.Room;

import network.ApiCallback;
import session.EventHolder;

/**
 * A contest entry's answer as a status: "success" with the room joined; by the business code
 * "duplicated" (4001), "full" (4002), "balance_not_enough" (4003), "login_required" (401); else
 * "error" with the code.
 */
public class JoinRequestCallback extends ApiCallback<Room> {
    private final EventHolder holder;
    private final EventHolder.JoinResultListener listener;

    public JoinRequestCallback(EventHolder holder, EventHolder.JoinResultListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Room room) {
        // The room is stored before notifying, so the listener can already read holder.room.
        holder.room = room;
        listener.onJoinResult("success", null, room, 0);
    }

    @Override
    public void onResponseError(BaseResponse response) {
        listener.onJoinResult(statusOf(response.bizCode), response.message, null, response.bizCode);
    }

    @Override
    public void onFailure(Throwable t) {
        // Transport failures also report "error"; the code -1 and a possibly null message set them
        // apart from a server error.
        listener.onJoinResult("error", t.getMessage(), null, -1);
    }

    /**
     * For example, 4002 gives "full", and 500 falls through to "error".
     */
    static String statusOf(int bizCode) {
        switch (bizCode) {
            case 4001:
                return "duplicated";
            case 4002:
                return "full";
            case 4003:
                return "balance_not_enough";
            case 401:
                return "login_required";
            default:
                return "error";
        }
    }
}
