package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.service.ApiServices;

import com.elnetia.android.data.NameConfirmationStatus;
import com.elnetia.android.data.SimpleResponseWrapper;

import cert.CertInfo;

/**
 * Loads and submits the name confirmation. A failed request is posted as a CertInfo with code 5000
 * and the server's message (empty on a network failure), which the screens show as an error.
 */
public class ConfirmNameViewModel extends ViewModel {
    public final MutableLiveData<Integer> certStatusResult = new MutableLiveData<>();
    public final MutableLiveData<CertInfo> confirmResult = new MutableLiveData<>();
    public final MutableLiveData<CertInfo> updateResult = new MutableLiveData<>();

    /** Posts the account's cert status; nothing is posted when the request fails. */
    public void loadCertStatus() {
        ApiServices.INSTANCE.getPatronApiService().getNameConfirmationStatus()
                .enqueue(new SimpleResponseWrapper<NameConfirmationStatus>() {
                    @Override
                    public void onSuccess(NameConfirmationStatus data) {
                        if (data != null) {
                            certStatusResult.setValue(data.status);
                        }
                    }
                });
    }

    /** Loads the names and email on record into confirmResult. */
    public void refresh() {
        ApiServices.INSTANCE.getPatronApiService().getCertInfo()
                .enqueue(new ResultCallback(confirmResult));
    }

    public void submit(CertInfo info) {
        ApiServices.INSTANCE.getPatronApiService().confirmCertificate(info)
                .enqueue(new ResultCallback(updateResult));
    }

    private static class ResultCallback extends SimpleResponseWrapper<CertInfo> {
        private final MutableLiveData<CertInfo> target;

        ResultCallback(MutableLiveData<CertInfo> target) {
            this.target = target;
        }

        @Override
        public void onSuccess(CertInfo data) {
            target.setValue(data);
        }

        @Override
        public void onFailure(Throwable t) {
            CertInfo failed = new CertInfo();
            failed.code = 5000;
            failed.message = getMessage() == null ? "" : getMessage();
            target.setValue(failed);
        }
    }
}
