/*
 * Callback that receives an AstroPay withdraw fragment as its result.
 */
package app.brimetix;

import com.elnetia.android.brimetix.astropay.WithdrawAstropayFragment;

public interface AstroPayResultListener {
    void onResult(WithdrawAstropayFragment fragment);
}
