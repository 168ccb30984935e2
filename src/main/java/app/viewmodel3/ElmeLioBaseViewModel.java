/*
 * Base view model exposing four MutableLiveData holders for live event changes, UI state, tab
 * index and badge count; each starts without a value, and there is no logic here.
 */
package app.viewmodel3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.elnetia.plugin.elmelio.data.LiveEventChange;

import app.dialog2.UiState;

public class ElmeLioBaseViewModel extends ViewModel {
    public MutableLiveData<LiveEventChange> liveEventChange = new MutableLiveData<>();
    public MutableLiveData<UiState> state = new MutableLiveData<>();
    public MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    public MutableLiveData<Integer> badgeCount = new MutableLiveData<>();
}
