package lobbydialog;

import com.elnetia.android.virtual.presentation.dialog.VirtualLobbyGetStartDialog;

/**
 * Hilt_VirtualLobbyGetStartDialog casts its generated component to this type and injects once.
 */
public interface LobbyDialogComponent {

    void injectLobbyDialog(VirtualLobbyGetStartDialog dialog);
}
