/*
 * List row for one results request. It holds category, country and tournament names and ids, a
 * start and end time, expansion and more-events flags, and a Retrofit call, and reports the
 * result-item view type.
 */
package resultoptions;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.plugin.elmelio.data.Results;

import items.ListItem;

import retrofit2.Call;

public class ResultsRequestItem extends ListItem {

    public String categoryName, countryName, tournamentName, sportId;
    public String categoryId, tournamentId, lastTournamentId;
    public boolean moreEvents;
    public long startTime, endTime;
    public boolean expanded = false;
    public Call<BaseResponse<Results>> call;

    @Override
    public int getViewType() {
        return ResultOptionAdapter.VIEW_TYPE_RESULT_ITEM;
    }
}
