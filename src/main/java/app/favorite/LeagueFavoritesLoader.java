package app.favorite;

import androidx.lifecycle.m0_2;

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

    m0_2<UiState> liveData;

    public LeagueFavoritesLoader(m0_2<UiState> liveData) {
        this.liveData = liveData;
    }

    /**
     * Two requests run in sequence: the favourite leagues, then the top leagues. If the first
     * fails, the second still runs with an empty list, so only a top-leagues failure gives
     * liveData a NameValue.
     */
    public void loadFavoriteLeagues(PostSportId postSportId) {
        if (liveData != null) {
            liveData.p(new EmptyResponse());
        }

        ApiServices.INSTANCE.getLorveMexApiService().getFavoriteLeagues(postSportId).enqueue(
                new SimpleResponseWrapper<List<MyFavoriteLeague>>() {

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        loadTopLeagues(new ArrayList<>(), postSportId);
                    }

                    @Override
                    public void onSuccess(List<MyFavoriteLeague> favoriteLeagues) {
                        for (MyFavoriteLeague league : favoriteLeagues) {
                            league.isTopLeague = true;
                        }
                        loadTopLeagues(favoriteLeagues, postSportId);
                    }
                }
        );
    }

    public void loadTopLeagues(List<MyFavoriteLeague> topLeagues, PostSportId postSportId) {
        ApiServices.INSTANCE.getLorveMexApiService().getTopLeagues(postSportId).enqueue(
                new SimpleResponseWrapper<List<MyFavoriteLeague>>() {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        if (liveData != null) {
                            liveData.p(new NameValue());
                        }
                    }

                    @Override
                    public void onSuccess(List<MyFavoriteLeague> players) {
                        if (liveData != null) {
                            // Copied so the caller's list is left unmodified. Favourites come
                            // first and top leagues after, and duplicates are not removed.
                            List<MyFavoriteLeague> leagues = new ArrayList<>(topLeagues);
                            leagues.addAll(players);
                            liveData.p(new ValueHolder<>(leagues));
                        }
                    }
                }
        );
    }
}
