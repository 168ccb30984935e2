/*
 * Loads the withdraw pay hint from the common-config service and publishes it through payHint.
 * loadPayHint asks for one config key in the current language. The response wrapper first turns
 * entry 0 of the returned array into an entity with Gson. It then stores that entity, or stores
 * null when the request fails.
 */
package withdraw;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.SimpleConverterResponseWrapper;

import app.config.prefix.ConfigUtils;
import app.country.CountryManager;
import app.service.ApiServices;

/** The withdraw page's pay hints (config paych.alert.content); null when they could not be loaded. On the transfer page it is also that page's presenter (its base). */
public class WithdrawViewModel extends TransferWithdrawViewModel {

    public final MutableLiveData<PayHintData.PayHintEntity> payHint = new MutableLiveData<>();

    public void loadPayHint() {
        // The query sends the key array as one JSON string. Only one key is added, which is why
        // convert reads entry 0 of the answer.
        JsonArray keys = new JsonArray();
        keys.add(new ConfigUtils.ConfigKeyBuilder("pocket", "application", "paych.alert.content",
                CountryManager.getLanguage()).build());
        ApiServices.INSTANCE.getInstance().queryCommonConfig(keys.toString())
                .enqueue(new SimpleConverterResponseWrapper<Object, PayHintData.PayHintEntity>() {
                    @Override
                    public PayHintData.PayHintEntity convert(@NonNull JsonArray root) {
                        String json = ConfigUtils.getString(0, root, null);
                        // A missing or empty entry becomes an empty entity rather than null.
                        // Observers can then tell a blank hint apart from a failed load, which
                        // alone sets null.
                        return TextUtils.isEmpty(json) ? new PayHintData.PayHintEntity()
                                : new Gson().fromJson(json, PayHintData.PayHintEntity.class);
                    }

                    @Override
                    public void onSuccessData(PayHintData.PayHintEntity data) {
                        payHint.setValue(data);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        payHint.setValue(null);
                    }

                    @Override
                    public String getIdentifier() {
                        return PayHintData.PayHintEntity.class.getSimpleName();
                    }
                });
    }
}
