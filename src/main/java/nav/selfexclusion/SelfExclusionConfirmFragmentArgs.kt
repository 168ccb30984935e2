/*
 * Holds the two navigation arguments for the self-exclusion confirm screen and rebuilds them from
 * a Bundle. Equality, hashing and toString are all based on the field values.
 */
package nav.selfexclusion

import android.os.Bundle
import androidx.navigation.NavArgs

class SelfExclusionConfirmFragmentArgs(
    val periodEndDate: String? = null,
    val periodDay: Int = 0
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SelfExclusionConfirmFragmentArgs) {
            return false
        } else {
            // Both fields are compared, which matches the fields that hashCode combines.
            if (this.periodEndDate != other.periodEndDate) {
                return false
            }

            return this.periodDay == other.periodDay
        }
    }

    override fun hashCode(): Int {
        var result = this.periodEndDate?.hashCode() ?: 0
        // For example, a null date with periodDay 7 gives 31 * 0 + 7 = 7.
        return 31 * result + this.periodDay
    }

    override fun toString(): String {
        return "SelfExclusionConfirmFragmentArgs(periodEndDate=" + this.periodEndDate + ", periodDay=" + this.periodDay + ")"
    }


    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfExclusionConfirmFragmentArgs {
            // The class loader is set before anything is read, so unparcelling resolves classes
            // through this class's loader.
            bundle.classLoader = SelfExclusionConfirmFragmentArgs::class.java.classLoader
            // A missing key falls back to the constructor defaults, null and 0. A periodEndDate
            // key that is present but holds null also yields null.
            val result =
                SelfExclusionConfirmFragmentArgs(
                    if (bundle.containsKey("periodEndDate")) bundle.getString("periodEndDate") else null,
                    if (bundle.containsKey("periodDay")) bundle.getInt("periodDay") else 0
                )
            return result
        }
    }


}
