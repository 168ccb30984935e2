package schedule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Schedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The match schedule: one row per match with its kick-off time, teams and league.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private List<Schedule> data = new ArrayList<>();

    public ScheduleAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<Schedule> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.p10_schedule_item, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Schedule s = data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.schedule_time)).setText(timeFormat.format(new Date(s.estimateStartTime)));
        ((TextView) holder.itemView.findViewById(R.id.schedule_teams)).setText(
                activity.getString(R.string.wap_search__teams, s.homeTeamName, s.awayTeamName));
        ((TextView) holder.itemView.findViewById(R.id.schedule_league)).setText(s.tournamentName);
    }
}
