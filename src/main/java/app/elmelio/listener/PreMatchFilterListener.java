/*
 * Callbacks for choosing a pre-match filter type or resetting it.
 */
package app.elmelio.listener;

import com.elnetia.plugin.elmelio.prematch.data.PreMatchFilterType;

public interface PreMatchFilterListener {

    void onTypeSelected(PreMatchFilterType type);

    void onReset();
}
