/*
 * Hilt base of the name-update OTP activity. The constructor registers a context-available
 * listener, and once the context arrives, inject() casts the activity's generated component to its
 * injector interface and injects the activity.
 */
package com.elnetia.android.payment.security.nameupdate.presentation.activity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.elnetia.android.activity.BaseOtpUnifyAgentActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of NameUpdateOtpUnifyAgentActivity: injects its country through the activity component. */
public abstract class Hilt_NameUpdateOtpUnifyAgentActivity extends BaseOtpUnifyAgentActivity {
    private boolean injected = false;

    Hilt_NameUpdateOtpUnifyAgentActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Setting injected first makes later calls, from the listener or elsewhere, do nothing.
        if (!injected) {
            injected = true;
            ((NameUpdateOtpUnifyAgentActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectNameUpdateOtpUnifyAgentActivity(UnsafeCasts.unsafeCast(this));
        }
    }
}
