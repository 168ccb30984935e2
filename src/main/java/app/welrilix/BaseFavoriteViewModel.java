package app.welrilix;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.data.BaseResponse;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.PlaceholderData;
import app.dialog2.SuccessState;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;
import app.favorite.FavoriteSummaryLoader;
import app.myfavorite.model.FavoriteEvent;

import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Abstract class for all common implementations of a ViewModel instance which
 * is responsible for loading data for a user preference page.
 * */
public abstract class BaseFavoriteViewModel extends ViewModel {

    /**
     * Current UI state of the page.
     * */
    public final MutableLiveData<UiState> uiState = new MutableLiveData<>();

    /**
     * The observers registered with observeForever, both here and in subclasses, are removed only
     * through stopObserving.
     */
    @Override
    protected void onCleared() {
        stopObserving();
        super.onCleared();
    }

    public final MutableLiveData<UiState> actionResult = new MutableLiveData<>();

    private MutableLiveData<UiState> stateSource = new MutableLiveData<>();

    private HashMap<String, Object> extras = new LinkedHashMap<>();

    private final MutableLiveData<Integer> progressSource = new MutableLiveData<>();

    public final LiveData<Integer> progress = progressSource;

    private FavoriteSummaryLoader repository = new FavoriteSummaryLoader(stateSource);

    private Observer<UiState> stateObserver;

    /**
     * Results from this repository reach actionResult only in reduced form. NameValue is passed on
     * as is, a ValueHolder becomes one wrapping an empty Object, and all other states are ignored.
     */
    public BaseFavoriteViewModel() {
        repository.registerPreferenceListener();

        stateObserver = new Observer<UiState>() {
            @Override
            public void onChanged(UiState uiState1) {
                if (uiState1 instanceof NameValue) {
                    actionResult.setValue(new NameValue());
                } else if (uiState1 instanceof ValueHolder<?>) {
                    actionResult.setValue(new ValueHolder<>(new Object()));
                }
            }
        };

        stateSource.observeForever(stateObserver);
    }

    /**
     * Builds the Retrofit call that submits the current selection.
     *
     * @return the current call instance that will be executed later
     * */
    abstract Call<BaseResponse> buildRequest();

    /**
     * Handles a user action like select/unselect a user item. Implementation will be different
     * depending on different use cases.
     * */
    abstract void handleEvent(FavoriteEvent value);

    /**
     * Does nothing by default. Subclasses that load data override it.
     */
    public void refresh() {

    }

    /**
     * Called with the position of the sport tab the user picked. Does nothing by default; the
     * league page overrides it to load that sport's leagues.
     */
    public void selectSportIndex(int index) {

    }

    /**
     * Submits the current selection and posts the loading, success or error
     * state to {@link #actionResult}.
     * */
    public void submit() {
        // Posted before the call is built, so the page shows loading until a success or failure
        // state arrives.
        actionResult.setValue(new EmptyResponse());
        Call<BaseResponse> call = buildRequest();
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    actionResult.setValue(new SuccessState());
                    // After a successful save, the summary is fetched again. That result reaches
                    // actionResult through stateObserver.
                    getRepository(BaseFavoriteViewModel.this).fetchSummary();
                } else {
                    // A response that is not successful is handled as a failure, with a null
                    // Throwable. onFailure does not read it.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                actionResult.setValue(new NameValue());
            }
        });
    }

    public void stopObserving() {
        repository.unregisterPreferenceListener();

        stateSource.removeObserver(stateObserver);
    }

    public void dispatch(FavoriteEvent action) {
        handleEvent(action);
    }

    public void postIdle() {
        actionResult.setValue(new PlaceholderData());
    }

    public void setProgress(int value) {
        // A value of -1 is ignored and never posted.
        if (value == -1) return;

        progressSource.setValue(value);
    }

    static FavoriteSummaryLoader getRepository(BaseFavoriteViewModel viewModel) {
        return viewModel.repository;
    }
}
