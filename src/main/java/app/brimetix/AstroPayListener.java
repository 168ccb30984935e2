/*
 * Callback that receives an AstroPay deposit fragment as an event.
 */
package app.brimetix;

import com.elnetia.android.brimetix.astropay.AstroPayDepositFragment;

public interface AstroPayListener {
    void onEvent(AstroPayDepositFragment fragment);
}
