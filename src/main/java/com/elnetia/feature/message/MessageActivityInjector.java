package com.elnetia.feature.message;

/**
 * The generated component implements this; MessageBaseActivity casts its component to this type.
 */
public interface MessageActivityInjector {
    void inject(MessageActivity activity);
}
