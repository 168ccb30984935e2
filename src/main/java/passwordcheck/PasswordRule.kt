package passwordcheck

import com.dorrimex.android.common.util.Text

/** One password rule as shown to the user: its label and whether the typed password meets it. */
data class PasswordRule(val label: Text, val passed: Boolean)
