package state;

import model.TeamSelection;

/** The player's teams for the event being entered. */
public class SelectionHolder {
    private static final SelectionHolder INSTANCE = new SelectionHolder();

    public TeamSelection selection = new TeamSelection(null, null);

    public static SelectionHolder get() {
        return INSTANCE;
    }
}
