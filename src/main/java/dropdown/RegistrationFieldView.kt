package dropdown

import com.elnetia.android.account.international.registration.email.ValidationResult

/**
 * A KYC field of the sign-up form: shows the outcome of its value's remote check.
 */
interface RegistrationFieldView {
    fun renderState(state: ValidationResult)
}
