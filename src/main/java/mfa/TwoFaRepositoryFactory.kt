/*
 * Builds a new TwoFaRepoImpl over the given API on each call.
 */
package mfa

import app.api2.PatronApi

class TwoFaRepositoryFactory {
    fun create(patronApiService: PatronApi): MfaService {
        return TwoFaRepoImpl(patronApiService)
    }
}
