package lobbyfragment;

import com.elnetia.android.virtual.presentation.fragment.VirtualLobbyFragment;

/**
 * Hilt_VirtualLobbyFragment casts its generated component to this type and injects once.
 */
public interface LobbyFragmentComponent {

    void injectLobbyFragment(VirtualLobbyFragment fragment);
}
