/*
 * Loads an event's favorite teams and adds a team through the same API service, and each call
 * drives its own LiveData: favoriteTeamsState for loading and addTeamState for adding. Both follow
 * one pattern. EmptyResponse is set before the request is enqueued, then the callback sets
 * NameValue on failure or a ValueHolder wrapping the server's list on success. The two flows share
 * no state, so they can run in any order.
 */
package app.favorite;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.service.ApiServices;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.plugin.elmelio.data.MyFavoriteTeam;
import com.elnetia.plugin.elmelio.data.PostSearchTeam;

import java.util.List;

public class FavoriteTeamRepository {

    MutableLiveData<UiState> favoriteTeamsState;

    MutableLiveData<UiState> addTeamState;

    /**
     * Either state may be null; that flow still calls the server but publishes nothing.
     */
    public FavoriteTeamRepository(MutableLiveData<UiState> favoriteTeamsState, MutableLiveData<UiState> addTeamState) {
        this.favoriteTeamsState = favoriteTeamsState;
        this.addTeamState = addTeamState;
    }

    public void loadFavoriteTeams(String eventId) {
        if (favoriteTeamsState != null) {
            favoriteTeamsState.setValue(new EmptyResponse());
        }
        ApiServices.getLorveMexApiService().getFavoriteTeams(eventId).enqueue(new SimpleResponseWrapper<List<MyFavoriteTeam>>() {
            @Override
            public void onFailure(Throwable error) {
                // The wrapper's own failure handling runs before the state is replaced with
                // NameValue.
                super.onFailure(error);
                if (favoriteTeamsState != null) {
                    favoriteTeamsState.setValue(new NameValue());
                }
            }

            @Override
            public void onSuccess(List<MyFavoriteTeam> myFavoriteTeams) {
                if (favoriteTeamsState != null) {
                    favoriteTeamsState.setValue(new ValueHolder<>(myFavoriteTeams));
                }
            }
        });
    }

    public void addFavoriteTeam(PostSearchTeam team) {
        if (addTeamState != null) {
            addTeamState.setValue(new EmptyResponse());
        }
        // Same sequence as loadFavoriteTeams, but for addTeamState. setValue requires the main
        // thread, so both methods must be called from it.
        ApiServices.getLorveMexApiService().postFavoriteTeams(team).enqueue(new SimpleResponseWrapper<List<MyFavoriteTeam>>() {
            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                if (addTeamState != null) {
                    addTeamState.setValue(new NameValue());
                }
            }

            @Override
            public void onSuccess(List<MyFavoriteTeam> myFavoriteTeams) {
                if (addTeamState != null) {
                    addTeamState.setValue(new ValueHolder<>(myFavoriteTeams));
                }
            }
        });
    }
}
