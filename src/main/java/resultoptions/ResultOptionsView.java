/*
 * Inflates a list and fills a ResultOptionAdapter with three title rows for sport, country and
 * league, built from the sports of the startTime to endTime range. The constructor makes the
 * request once. Until it answers, the adapter's list is empty; after a failure or an empty body,
 * the titles show with no options. Selections come back through onOptionSelected, which hands the
 * filter to the ResultsActivity that hosts the view. Both that method and dismiss cast the view's
 * context to ResultsActivity.
 */
package resultoptions;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.ApiServices;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.activities.ResultsActivity;
import com.elnetia.plugin.elmelio.data.Categories;
import com.elnetia.plugin.elmelio.data.Sport;
import com.elnetia.plugin.elmelio.data.Tournament;

import items.ListItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The league popup of the results screen: the sports, their countries and the countries' leagues
 * that have results in the shown day range, as three titles that open their options. Each choice
 * goes to the results screen; choosing a league also closes the popup.
 */
public class ResultOptionsView extends FrameLayout implements ResultOptionAdapter.OptionSelectListener {

    private final ResultOptionAdapter adapter;

    public ResultOptionsView(Context context, AttributeSet attrs, ResultsFilter filter, long startTime, long endTime) {
        super(context, attrs);
        // attachToRoot is true, so the inflated layout becomes this FrameLayout's child, and the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.p10_results_options, this, true);
        RecyclerView list = findViewById(R.id.results_options_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResultOptionAdapter(context, new ArrayList<>(), filter);
        adapter.setListener(this);
        list.setAdapter(adapter);
        // A tap outside the list area asks the activity to close the popup.
        findViewById(R.id.results_options_outside).setOnClickListener(v -> dismiss());

        // Android Retrofit delivers enqueue callbacks on the main thread, so the adapter is
        // updated directly in them.
        ApiServices.INSTANCE.getLorveMexApiService().getSportResultOptions(null, startTime, endTime)
                .enqueue(new Callback<BaseResponse<List<Sport>>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<List<Sport>>> call, Response<BaseResponse<List<Sport>>> response) {
                        BaseResponse<List<Sport>> body = response.body();
                        // A response with no body, such as an HTTP error, is handled like a
                        // failure: titles without options.
                        adapter.setItems(titles(context, filter, body == null ? null : body.data), filter);
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<List<Sport>>> call, Throwable t) {
                        adapter.setItems(titles(context, filter, null), filter);
                    }
                });
    }

    /** The sport, country and league titles, each with its options keyed as the adapter asks for them. */
    private static List<ListItem> titles(Context context, ResultsFilter filter, List<Sport> sports) {
        // The second argument is 0, 1 or 2, the same value given as the type of that level's
        // options below, so each title pairs with its own options.
        TitleItem sportTitle = new TitleItem(filter.sportName, 0);
        // With no country or league chosen, the title falls back to a select prompt.
        TitleItem countryTitle = new TitleItem(TextUtils.isEmpty(filter.countryName)
                ? context.getString(R.string.common_functions__select_category) : filter.countryName, 1);
        TitleItem leagueTitle = new TitleItem(TextUtils.isEmpty(filter.tournamentName)
                ? context.getString(R.string.common_functions__select_tournament) : filter.tournamentName, 2);
        if (sports != null) {
            // Built once and shared, so every sport id maps to the same full sport list whichever
            // sport is chosen.
            List<OptionItem> sportOptions = new ArrayList<>();
            for (Sport s : sports) sportOptions.add(option(s.id, s.name, 0));
            for (Sport s : sports) {
                sportTitle.children.put(s.id, sportOptions);
                // Example: sport "1" with country "c1" holding league "t1" gives sport children
                // {"1": [sport 1]}, country children {"1": [c1]} and league children {"c1": [t1]}.
                List<OptionItem> countries = new ArrayList<>();
                if (s.categories != null) {
                    for (Categories c : s.categories) {
                        countries.add(option(c.id, c.name, 1));
                        List<OptionItem> leagues = new ArrayList<>();
                        if (c.tournaments != null) for (Tournament t : c.tournaments) leagues.add(option(t.id, t.name, 2));
                        // Leagues are keyed by country id alone, without the sport id, so a later
                        // sport with the same category id replaces the earlier entry.
                        leagueTitle.children.put(c.id, leagues);
                    }
                }
                // A sport with null categories still maps to an empty country list.
                countryTitle.children.put(s.id, countries);
            }
        }
        List<ListItem> items = new ArrayList<>();
        items.add(sportTitle);
        items.add(countryTitle);
        items.add(leagueTitle);
        return items;
    }

    private static OptionItem option(String id, String name, int type) {
        OptionItem item = new OptionItem();
        item.id = id;
        item.name = name;
        item.type = type;
        return item;
    }

    @Override
    public void onOptionSelected(ResultsFilter filter) {
        // Throws ClassCastException if the view is hosted by another activity.
        ResultsActivity activity = (ResultsActivity) getContext();
        activity.onFilterSelected(filter);
        // A sport or country choice keeps the popup open to narrow further; only a filter with a
        // tournament id closes it.
        if (!TextUtils.isEmpty(filter.tournamentId)) dismiss();
    }

    private void dismiss() {
        ((ResultsActivity) getContext()).dismissLeaguePopup();
    }
}
