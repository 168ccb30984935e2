package com.elnetia.android.payment.security.nameupdate.presentation.activity;

/** Injects NameUpdateOtpUnifyAgentActivity; the activity component implements it. */
public interface NameUpdateOtpUnifyAgentActivity_GeneratedInjector {
    void injectNameUpdateOtpUnifyAgentActivity(NameUpdateOtpUnifyAgentActivity activity);
}
