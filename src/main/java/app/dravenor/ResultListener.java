package app.dravenor;

import app.belvador.BelvaDorAdapter;

/**
 * Notified with the BelvaDorAdapter when a result is selected.
 */
public interface ResultListener {

    void onResultSelected(BelvaDorAdapter market);
}
