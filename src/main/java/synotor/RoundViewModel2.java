/*
 * ViewModel exposing a public MutableLiveData of Round.
 */
package synotor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.torsavik.api.data.Round;

public class RoundViewModel2 extends ViewModel {
    public MutableLiveData<Round> roundLiveData = new MutableLiveData<>();

    /**
     * Uses setValue, so it must be called on the main thread; observers receive the new Round at
     * once.
     */
    public void setRound(Round round) {
        roundLiveData.setValue(round);
    }
}
