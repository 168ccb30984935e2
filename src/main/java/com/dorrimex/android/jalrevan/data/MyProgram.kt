/*
 * Pairs a nullable flag string with a nullable list of Program entries.
 */
package com.dorrimex.android.jalrevan.data

data class MyProgram(
    val flag: String?,
    val programList: List<Program>?
)
