package app.viewmodel3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.m0_2;

import com.elnetia.plugin.elmelio.data.LiveEventChange;

import app.dialog2.UiState;

/**
 * Shared holders for live event changes, UI state, tab index and badge count.
 */
public class ElmeLioBaseViewModel extends ViewModel {
    public m0_2<LiveEventChange> liveEventChange = new m0_2<>();
    public m0_2<UiState> state = new m0_2<>();
    public m0_2<Integer> tabIndex = new m0_2<>();
    public m0_2<Integer> badgeCount = new m0_2<>();
}
