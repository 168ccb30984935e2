/*
 * Fragment navigation helpers. They return the host activity only while it is usable, pop the back
 * stack to a named entry, and swap a fragment into a container.
 */
@file:JvmName("FragmentNavigationKt")

package com.elnetia.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import logging.Logger

fun Fragment.getSafeActivity(): FragmentActivity? {
    val activity = activity ?: return null
    // A finishing or destroyed activity is treated as absent, so callers get null instead of a
    // dying host.
    return if (activity.isFinishing || activity.isDestroyed) null else activity
}

fun Fragment.getSafeFragmentManager(): FragmentManager? {
    return getSafeActivity()?.supportFragmentManager
}

fun Fragment.popBackStackTo(activity: FragmentActivity, name: String, flags: Int) {
    // Uses the passed activity's manager, not the receiver's; name and flags follow
    // popBackStackImmediate.
    activity.supportFragmentManager.popBackStackImmediate(name, flags)
}

fun Fragment.replaceFragment(activity: FragmentActivity, containerId: Int, args: Bundle?) {
    Logger.tag("SB_OTP").log("set fragment: %s", this.javaClass.name)
    try {
        // Passing the class makes the manager create a new instance with args; the receiver
        // instance itself is never added. The back-stack entry lets back undo the replace.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, this.javaClass, args)
            .addToBackStack(null)
            .commit()
    } catch (e: IllegalStateException) {
        // A commit after state is saved throws; it is logged and the transaction is dropped.
        Logger.tag("SB_OTP").error(e.toString())
    }
}
