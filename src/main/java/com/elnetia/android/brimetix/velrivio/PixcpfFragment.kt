/*
 * Reads a PixPaymentInfo from the arguments and fills the texts on each view creation; with no
 * info, the view stays as laid out. The expiry check compares expiredDate, parsed as epoch
 * milliseconds, with the clock only at that moment, so a code that expires while the screen is
 * open is not relabelled. The expired callback lives in a field rather than in the Bundle, and is
 * cleared after its first call.
 */
package com.elnetia.android.brimetix.velrivio

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.elnetia.android.brimetix.velrivio.data.PixCpfData
import com.elnetia.android.gp.R
import java.text.DateFormat
import java.util.Date

/**
 * The Pix payment of one trade, shown over the deposit form: amount, payer, order number and the
 * Pix copy-and-paste code. An expired code calls pixQRCodeExpiredPrompt once.
 */
class PixcpfFragment : Fragment(R.layout.fragment_pixcpf) {

    private var pixQRCodeExpiredPrompt: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = requireArguments().getParcelable<PixPaymentInfo>(KEY_PAYMENT_INFO) ?: return
        view.requireViewById<TextView>(R.id.pix_cpf_amount).text = info.depositAmount
        view.requireViewById<TextView>(R.id.pix_cpf_name).text =
            getString(R.string.pix_payment__name_vname, info.customerName)
        view.requireViewById<TextView>(R.id.pix_cpf_number).text =
            getString(R.string.pix_payment__cpf_vcpf, info.customerCpf)
        view.requireViewById<TextView>(R.id.pix_cpf_order_no).text =
            getString(R.string.pix_payment__order_no_vorder, info.orderNo.orEmpty())
        // The base64 form is used before the URL; if both are null, the text is empty.
        view.requireViewById<TextView>(R.id.pix_cpf_qr_code).text = info.qrCodeBase64 ?: info.qrCodeUrl
        view.requireViewById<TextView>(R.id.pix_cpf_message).text = info.message

        // expiredDate is the expiry time in epoch milliseconds.
        val expiresAt = info.expiredDate?.toLongOrNull()
        val expired = view.requireViewById<TextView>(R.id.pix_cpf_expired)
        // A missing or non-numeric expiredDate counts as not expired.
        if (expiresAt != null && expiresAt <= System.currentTimeMillis()) {
            expired.text = getString(R.string.pix_payment__qr_code_expired)
            pixQRCodeExpiredPrompt?.invoke()
            // Clearing the field makes a later view creation on the same instance skip the prompt.
            pixQRCodeExpiredPrompt = null
        } else {
            // A numeric value such as "1700000000000" is formatted as a local date and time. A
            // non-numeric value such as "soon" is shown as it stands.
            expired.isVisible = info.expiredDate != null
            expired.text = getString(
                R.string.pix_payment__expires_vdate,
                expiresAt?.let { DateFormat.getDateTimeInstance().format(Date(it)) } ?: info.expiredDate.orEmpty()
            )
        }

        view.requireViewById<View>(R.id.pix_cpf_close).setOnClickListener {
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }

    companion object {
        private const val KEY_CPF_DATA = "pix_cpf_data"
        private const val KEY_PAYMENT_INFO = "pix_payment_info"

        fun newInstance(
            pixCpfData: PixCpfData,
            pixQRCodeExpiredPrompt: () -> Unit,
            paymentInfo: PixPaymentInfo,
        ): PixcpfFragment = PixcpfFragment().apply {
            arguments = bundleOf(KEY_CPF_DATA to pixCpfData, KEY_PAYMENT_INFO to paymentInfo)
            this.pixQRCodeExpiredPrompt = pixQRCodeExpiredPrompt
        }
    }
}
