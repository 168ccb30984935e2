/*
 * Empty abstract base whose subclasses inherit suppression of the lint warning about
 * SharedPreferences commit calls.
 */
package app.util3;

import android.annotation.SuppressLint;

@SuppressLint("ApplySharedPref")
public abstract class PrefsWriter {
}
