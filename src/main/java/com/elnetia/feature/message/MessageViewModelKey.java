package com.elnetia.feature.message;

public final class MessageViewModelKey {
    /** Returns the fully-qualified name of the view model. */
    public static String getViewModelClassName() {
        // The view model key is built from this string, so it must match the real class name.
        return "com.elnetia.feature.message.MessageViewModel";
    }
}
