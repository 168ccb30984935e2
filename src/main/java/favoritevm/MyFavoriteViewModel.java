package favoritevm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import app.dialog2.ErrorResponse;
import app.dialog2.UiState;
import app.myfavorite.model.FavoriteEvent;
import app.welrilix.BaseFavoriteViewModel;

import result.ResultError;
import result.ResultState;
import result.ResultSuccess;

/**
 * The favourites lists' view model as the plugin fragments see it, standing on the built
 * favourites view model of the same type: changes go to it, its errors come back as results.
 */
public class MyFavoriteViewModel extends ViewModel {
    public final MutableLiveData<ResultState> dataResult = new MutableLiveData<>();
    public final MutableLiveData<ResultState> searchEntryResult = new MutableLiveData<>();
    public LiveData<Integer> selectedCount;

    private BaseFavoriteViewModel source;
    private final Observer<UiState> stateObserver = state -> {
        if (state instanceof ErrorResponse) {
            dataResult.setValue(new ResultError());
        }
    };

    void attach(BaseFavoriteViewModel source) {
        if (this.source != null) return;
        this.source = source;
        selectedCount = source.progress;
        source.uiState.observeForever(stateObserver);
    }

    public void updateFavorite(FavoriteEvent action) {
        source.dispatch(action);
    }

    public void initSearch() {
        source.postIdle();
    }

    public void openSearch() {
        searchEntryResult.setValue(new ResultSuccess(null));
    }

    @Override
    protected void onCleared() {
        source.uiState.removeObserver(stateObserver);
    }
}
