/*
 * Declares a single read-only source of an AccountHelper for callers to depend on.
 */
package com.elnetia.android.auth

interface AccountHelperEntryPoint {
    val accountHelper: AccountHelper
}
