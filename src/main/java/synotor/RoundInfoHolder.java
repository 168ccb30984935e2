/*
 * Process-wide singleton that holds one MutableLiveData of UiState.
 */
package synotor;

import androidx.lifecycle.MutableLiveData;

import app.dialog2.UiState;

public final class RoundInfoHolder {
    public static final RoundInfoHolder instance = new RoundInfoHolder();
    /**
     * The field is static, so every caller of getRoundInfoLiveData shares this one instance and
     * its last posted value.
     */
    private final static MutableLiveData<UiState> roundInfoLiveData = new MutableLiveData<>();

    public final MutableLiveData<UiState> getRoundInfoLiveData() {
        return roundInfoLiveData;
    }

    private RoundInfoHolder() {
    }
}
