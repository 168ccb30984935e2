/*
 * Passes the interactor's registration-type flow through unchanged, so the activity can choose its
 * sign-up start screen.
 */
package com.elnetia.android.account.international

import androidx.lifecycle.ViewModel
import norbetix.LoadCountriesResult
import norbetix.RegistrationInteractor
import kotlinx.coroutines.flow.Flow

class INTAuthViewModel(
    private val interactor: RegistrationInteractor
) : ViewModel() {
    fun getEvents(): Flow<LoadCountriesResult> = interactor.getRegistrationType()
}
