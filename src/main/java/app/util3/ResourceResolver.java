/*
 * Callback that turns Android Resources into a non-null string.
 */
package app.util3;

import android.content.res.Resources;

import org.jetbrains.annotations.NotNull;

public interface ResourceResolver {
    @NotNull
    String resolve(Resources resources);
}
