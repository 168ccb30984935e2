/*
 * Binds a list of scheduled events to rows showing the start time, both team names and a
 * category/tournament line. Tapping a row opens the pre-match event screen for that event, with a
 * simulate flag. setData swaps the list reference and does not call notifyDataSetChanged.
 */
package schedule;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityNavigator;
import app.util.SimulateFeatureChecker;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity;
import com.elnetia.plugin.elmelio.data.Category;
import com.elnetia.plugin.elmelio.data.Schedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleViewHolder> {

    /**
     * Shared by every row and fixed to 24-hour "HH:mm" in the US locale, so the digits do not
     * change with the device language.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    private List<Schedule> schedules;
    private Context context;

    public ScheduleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows rather than failing.
        return schedules == null ? 0 : schedules.size();
    }

    public void setData(List<Schedule> sch) {
        schedules = sch;
    }

    @Override
    public void onBindViewHolder( ScheduleViewHolder viewHolder, int position) {
        Schedule e = schedules.get(position);
        viewHolder.bind(e, position);
    }

    @Override
    public ScheduleViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new ScheduleViewHolder(LayoutInflater.from(context).inflate(R.layout.spr_schedule_item, parent, false));
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // title desc
        TextView titleDesc;
        // start time
        TextView timeView;
        // team
        TextView teamView;
        // tournament
        TextView tournamentView;

        ScheduleViewHolder( View itemView) {
            super(itemView);

            titleDesc = (TextView) itemView.findViewById(R.id.title_desc);
            timeView = (TextView) itemView.findViewById(com.appsflyer.R.id.time);
            teamView = (TextView) itemView.findViewById(R.id.team);
            tournamentView = (TextView) itemView.findViewById(R.id.tournament);
            itemView.setOnClickListener(this);
        }

        void bind(Schedule e, int position) {
            // Only the first row shows the title line above the list.
            titleDesc.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The event stored as the tag is what onClick reads, so a recycled row always opens
            // the event it currently shows.
            itemView.setTag(e);
            // estimateStartTime is treated as epoch milliseconds and formatted in the device's
            // default time zone.
            timeView.setText(timeFormat.format(new Date(e.estimateStartTime)));
            teamView.setText(e.homeTeamName + "\n" + e.awayTeamName);
            Category category = e.sport.category;
            tournamentView.setText(tournamentView.getContext().getString(R.string.app_common__var_to_var, category.name, category.tournament.name));
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PreMatchEventActivity.class);
            Schedule e = (Schedule) v.getTag();
            // The event screen receives the simulate flag as 1 or 0 rather than a boolean.
            int simulate = SimulateFeatureChecker.getInstance().isSimulate(e) ? 1 : 0;

            intent.putExtra(PreMatchEventActivity.KEY_EVENT_ID, e.eventId);
            intent.putExtra(PreMatchEventActivity.KEY_SIMULATE, simulate);

            ActivityNavigator.startActivity(context, intent);
        }
    }
}
