package shared;

import model.ContestData;
import model.TeamPreviewData;

/** What the Fantasy team pages are opened for: the contest room with the player's teams, the team to preview. */
public class ContestHolder {
    private static final ContestHolder INSTANCE = new ContestHolder();

    public ContestData contestData;
    public TeamPreviewData teamPreviewData;

    public static ContestHolder get() {
        return INSTANCE;
    }
}
