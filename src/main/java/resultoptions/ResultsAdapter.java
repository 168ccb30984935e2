/*
 * Binds a mutable list of ListItem shared with the caller, showing three kinds of rows by view
 * type: event rows, the load-more row and, for any other type, tournament headers. The load-more
 * row holds a ResultsRequestItem that carries the query (sport, time range, category, tournament)
 * and a cursor, the last tournament id. Each page asks for 20 tournaments after that cursor,
 * inserts the converted rows just above the request row and moves the cursor on. request.call
 * serves as the in-flight flag: it disables the button and blocks a second request until a
 * callback clears it. The Listener lets the host scroll to the first new row.
 */
package resultoptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Results;
import com.elnetia.plugin.elmelio.data.Tournament;

import io.OrderConverter;
import items.EventItem;
import items.HeaderItem;
import items.ListItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The results list: a header per tournament, a row per finished event with its score, and a last
 * row (the ResultsRequestItem) that loads the next tournaments of the same query while more follow.
 */
public class ResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void scrollToPosition(int position);
    }

    private final Context context;
    private final List<ListItem> items;
    private Listener listener;
    /**
     * Locale.US keeps the digits fixed; the time appears in the device's time zone as day/month
     * hour:minute, such as "05/03 14:30".
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd/MM HH:mm", Locale.US);

    public ResultsAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item picks its layout through its own view type.
        return items.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EventItem.VIEW_TYPE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.p10_results_event_item, parent, false)) { };
        }
        if (viewType == ResultOptionAdapter.VIEW_TYPE_RESULT_ITEM) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.p10_results_more_item, parent, false)) { };
        }
        // Any other type, headers included, gets the header layout; onBindViewHolder then chooses
        // the binding by instanceof.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.p10_results_header_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        View v = holder.itemView;
        // The header layout's TextView shows the tournament name, or the generic results title
        // when the name is null.
        if (item instanceof HeaderItem) {
            String name = ((HeaderItem) item).name;
            ((TextView) v.findViewById(R.id.results_header_name))
                    .setText(name != null ? name : context.getString(R.string.live_result__results));
        } else if (item instanceof EventItem) {
            Event e = ((EventItem) item).event;
            ((TextView) v.findViewById(R.id.results_event_time)).setText(timeFormat.format(new Date(e.estimateStartTime)));
            ((TextView) v.findViewById(R.id.results_home_team)).setText(e.homeTeamName);
            ((TextView) v.findViewById(R.id.results_away_team)).setText(e.awayTeamName);
            ((TextView) v.findViewById(R.id.results_score)).setText(TextUtils.isEmpty(e.setScore) ? "-" : e.setScore);
            ((TextView) v.findViewById(R.id.results_match_status)).setText(e.matchStatus);
        } else if (item instanceof ResultsRequestItem) {
            ResultsRequestItem request = (ResultsRequestItem) item;
            TextView more = v.findViewById(R.id.results_load_more);
            // Hidden once the server reports no more events or a page comes back empty.
            more.setVisibility(request.moreEvents ? View.VISIBLE : View.GONE);
            // Disabled while a request is pending, since call is non-null until a callback runs.
            more.setEnabled(request.call == null);
            // Set again on each bind, so a recycled holder always loads for the request it now
            // shows.
            more.setOnClickListener(view -> loadMore(request));
        }
    }

    /**
     * Asks for the tournaments after the last one shown and puts their rows before the request row.
     */
    private void loadMore(ResultsRequestItem request) {
        // Blocks a second request from a tap that lands before the rebind disables the button.
        if (request.call != null) return;
        request.call = ApiServices.INSTANCE.getLorveMexApiService().getEventResults(request.sportId, request.startTime,
                request.endTime, request.categoryId, request.tournamentId, request.lastTournamentId, "20");
        // Rebinding the row shows the button as disabled while the call is in flight.
        notifyItemChanged(items.indexOf(request));
        request.call.enqueue(new Callback<BaseResponse<Results>>() {
            @Override
            public void onResponse(Call<BaseResponse<Results>> call, Response<BaseResponse<Results>> response) {
                // Cleared first so the row is enabled again whatever the outcome.
                request.call = null;
                BaseResponse<Results> body = response.body();
                List<Tournament> list = body == null || body.data == null ? null : body.data.tournaments;
                if (list != null && !list.isEmpty()) {
                    // The cursor moves to the last tournament of this page, and the next call
                    // starts after it.
                    request.lastTournamentId = list.get(list.size() - 1).id;
                    request.moreEvents = body.data.moreEvents;
                    List<ListItem> added = OrderConverter.convertTournaments(list, false);
                    // Looked up again because the request's index is not kept between calls.
                    int at = items.indexOf(request);
                    // Inserting at the request's own index pushes it down, so it stays last; with
                    // [H, E, E, R] and two new rows, at is 3 and the list becomes [H, E, E, n1,
                    // n2, R].
                    items.addAll(at, added);
                    notifyItemRangeInserted(at, added.size());
                    // Scrolls to the first inserted row, which now sits where the request row was.
                    if (listener != null) listener.scrollToPosition(at);
                } else {
                    // An empty or missing page ends paging and hides the button on rebind.
                    request.moreEvents = false;
                }
                // Uses the index after any insertion, since the request row may have moved.
                notifyItemChanged(items.indexOf(request));
            }

            @Override
            public void onFailure(Call<BaseResponse<Results>> call, Throwable t) {
                request.call = null;
                // A failure keeps moreEvents and the cursor, so the re-enabled button retries the
                // same page.
                notifyItemChanged(items.indexOf(request));
            }
        });
    }
}
