/*
 * Returns a supplier that always yields the captured fragment.
 */
package com.elnetia.android.brimetix.astropay

import androidx.fragment.app.Fragment

@Suppress("FunctionName")
internal fun ParentFragmentProvider(fragment: Fragment): () -> Fragment = { fragment }
