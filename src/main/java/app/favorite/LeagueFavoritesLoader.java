/*
 * Builds one league list from two chained requests: the user's favorite leagues first, then the
 * top leagues for the same sport id. Favorites are flagged isTopLeague and placed before the
 * top-league results, and the combined list is posted as a ValueHolder. A failed favorites request
 * does not stop the chain, which continues with an empty prefix. A failed top-league request posts
 * NameValue and drops any favorites already loaded.
 */
package app.favorite;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.service.ApiServices;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.MyFavoriteLeague;
import com.elnetia.plugin.elmelio.data.PostSportId;

import java.util.ArrayList;
import java.util.List;

public class LeagueFavoritesLoader {

    MutableLiveData<UiState> liveData;

    public LeagueFavoritesLoader(MutableLiveData<UiState> liveData) {
        this.liveData = liveData;
    }

    /**
     * Posts EmptyResponse, then starts the chain; the second request starts only after the first
     * finishes, whatever its outcome.
     */
    public void loadFavoriteLeagues(PostSportId postSportId) {
        if (liveData != null) {
            liveData.setValue(new EmptyResponse());
        }

        ApiServices.INSTANCE.getLorveMexApiService().postFavoriteLeagues(postSportId).enqueue(
                new SimpleResponseWrapper<List<MyFavoriteLeague>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // When the favorites call fails, the chain falls back to an empty list so
                        // the top leagues still show.
                        loadTopLeagues(new ArrayList<>(), postSportId);
                    }

                    @Override
                    public void onSuccess(List<MyFavoriteLeague> favoriteLeagues) {
                        // Each favorite is flagged isTopLeague on the same objects that end up in
                        // the merged list.
                        for (MyFavoriteLeague league : favoriteLeagues) {
                            league.isTopLeague = true;
                        }
                        loadTopLeagues(favoriteLeagues, postSportId);
                    }
                }
        );
    }

    /**
     * Public, so a caller can supply its own prefix list; that list is copied, not modified, when
     * results arrive.
     */
    public void loadTopLeagues(List<MyFavoriteLeague> topLeagues, PostSportId postSportId) {
        ApiServices.INSTANCE.getLorveMexApiService().postTopLeagues(postSportId).enqueue(
                new SimpleResponseWrapper<List<MyFavoriteLeague>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (liveData != null) {
                            liveData.setValue(new NameValue());
                        }
                    }

                    @Override
                    public void onSuccess(List<MyFavoriteLeague> players) {
                        if (liveData != null) {
                            // The prefix comes first, then the server results. For example, 2
                            // favorites and 3 top leagues post a 5-item list whose first 2 items
                            // are the flagged favorites.
                            List<MyFavoriteLeague> leagues = new ArrayList<>(topLeagues);
                            leagues.addAll(players);
                            liveData.setValue(new ValueHolder<>(leagues));
                        }
                    }
                }
        );
    }
}
