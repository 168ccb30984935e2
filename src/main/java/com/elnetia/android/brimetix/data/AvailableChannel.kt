/*
 * Wraps a mutable, replaceable list of TypeData entries.
 */
package com.elnetia.android.brimetix.data

data class AvailableChannel(var types: List<TypeData>)
