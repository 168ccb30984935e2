/*
 * Reads bankAccName from a wrapper, and can be passed as a plain function value.
 */
package payment

import com.elnetia.android.payment.common.data.dto.BankAccountNameWrapper

object BankAccountNameSelector : (BankAccountNameWrapper) -> String? {
    override fun invoke(wrapper: BankAccountNameWrapper): String? {
        return wrapper.bankAccName
    }
}
