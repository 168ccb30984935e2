package app.favorite;

import androidx.lifecycle.m0_2;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.service.ApiServices;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.MyFavoriteTeam;
import com.elnetia.plugin.elmelio.data.PostSearchTeam;

import java.util.List;

/**
 * Issues favorite-team requests and reports each one's progress through the two state holders
 * given at construction. Either holder may be null; that request then still runs, but its states
 * are not posted.
 */
public class FavoriteTeamRepository {

    m0_2<UiState> favoriteTeamsState;

    m0_2<UiState> addTeamState;

    public FavoriteTeamRepository(m0_2<UiState> favoriteTeamsState, m0_2<UiState> addTeamState) {
        this.favoriteTeamsState = favoriteTeamsState;
        this.addTeamState = addTeamState;
    }

    public void loadFavoriteTeams(String eventId) {
        if (favoriteTeamsState != null) {
            // Posted before the request is enqueued, so observers see EmptyResponse first and then
            // one of NameValue (failure) or ValueHolder (success).
            favoriteTeamsState.p(new EmptyResponse());
        }
        ApiServices.getLorveMexApiService().getFavoriteTeams(eventId).enqueue(new SimpleResponseWrapper<List<MyFavoriteTeam>>() {
            @Override
            public void onFailure(Throwable error) {
                // super runs first so SimpleResponseWrapper's own failure handling happens before
                // the state changes.
                super.onFailure(error);
                if (favoriteTeamsState != null) {
                    favoriteTeamsState.p(new NameValue());
                }
            }

            @Override
            public void onSuccess(List<MyFavoriteTeam> myFavoriteTeams) {
                if (favoriteTeamsState != null) {
                    favoriteTeamsState.p(new ValueHolder<>(myFavoriteTeams));
                }
            }
        });
    }

    /**
     * Same state sequence as loadFavoriteTeams, on addTeamState; the success value is the list
     * returned by the post.
     */
    public void addFavoriteTeam(PostSearchTeam team) {
        if (addTeamState != null) {
            addTeamState.p(new EmptyResponse());
        }
        ApiServices.getLorveMexApiService().postFavoriteTeam(team).enqueue(new SimpleResponseWrapper<List<MyFavoriteTeam>>() {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (addTeamState != null) {
                    addTeamState.p(new NameValue());
                }
            }

            @Override
            public void onSuccess(List<MyFavoriteTeam> myFavoriteTeams) {
                if (addTeamState != null) {
                    addTeamState.p(new ValueHolder<>(myFavoriteTeams));
                }
            }
        });
    }
}
