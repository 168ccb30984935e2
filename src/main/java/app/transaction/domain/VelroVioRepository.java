package app.transaction.domain;

import com.elnetia.android.transaction.domain.model.VelroVioSetting;

import kotlin.coroutines.Continuation;

public interface VelroVioRepository {

    /**
     * The VelroVioSetting result comes back through the continuation argument.
     */
    Object fetchVelroVio(Continuation<? super VelroVioSetting> continuation);
}
