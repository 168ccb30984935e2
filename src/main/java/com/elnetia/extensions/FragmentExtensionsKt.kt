package com.elnetia.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The fragment's activity while it is attached and not finishing, else null. */
fun Fragment.safeActivity(): FragmentActivity? = activity?.takeUnless { it.isFinishing || it.isDestroyed }
