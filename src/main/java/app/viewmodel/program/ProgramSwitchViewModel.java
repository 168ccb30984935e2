package app.viewmodel.program;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Shared by the media hub's pages (one per activity): whether the hub shows its tabs, and whether a
 * page's player is full screen, which hides the hub's action bar and tabs.
 */
public class ProgramSwitchViewModel extends ViewModel {
    private final MutableStateFlow<Boolean> switchState = StateFlowKt.MutableStateFlow(false);
    private boolean enabled;

    public StateFlow<Boolean> getSwitchState() {
        return switchState;
    }

    public void setSwitch(boolean on) {
        switchState.setValue(on);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
