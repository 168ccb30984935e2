package app.startup;

import android.content.Context;

import java.util.List;

/** Startup initializer */
public interface StartupInitializer<T> {

    /** Create the object */
    T create(Context context);

    /** Get the dependencies */
    List<Class<? extends StartupInitializer<?>>> dependencies();
}
