/*
 * An empty class annotated to suppress the lint check for view constructors.
 */
package resources2;

import android.annotation.SuppressLint;

@SuppressLint({"ViewConstructor"})
public final class ViewConstructorWarning {
}
