/*
 * Supplies view-model CreationExtras from the given producer, or from the host activity's default
 * extras when the producer is null.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ActivityCreationExtrasOrDefaultTwin(
    private val producer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) :
    Lambda<CreationExtras>(0), () -> CreationExtras {
    /**
     * requireActivity throws when the fragment has no activity.
     */
    override fun invoke(): CreationExtras =
        this.producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
