/*
 * Posts a team to the favorite-teams endpoint and writes each stage of the call into the LiveData
 * given to the constructor. EmptyResponse is set before sending, NameValue on failure, and a
 * ValueHolder wrapping the returned list on success.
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

public class FavoriteTeamAdder {

    MutableLiveData<UiState> addTeamState;

    public FavoriteTeamAdder(MutableLiveData<UiState> addTeamState) {
        this.addTeamState = addTeamState;
    }

    public void addFavoriteTeam(PostSearchTeam team) {
        // A null state still sends the request, and its results are dropped. setValue must run on
        // the main thread, so call this method from it.
        if (addTeamState != null) {
            addTeamState.setValue(new EmptyResponse());
        }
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
