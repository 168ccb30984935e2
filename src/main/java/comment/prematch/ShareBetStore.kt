package comment.prematch

import app.torsavik.retrofit.RetrofitProvider2
import com.elnetia.plugin.elmelio.data.RTicket

/** Holds the ticket picked to share and gives the web link of its shared page (none without a share code). */
class ShareBetStore {

    private var ticket: RTicket? = null

    fun setTicket(ticket: RTicket?) {
        this.ticket = ticket
    }

    fun getShareUrl(): String? {
        val code = ticket?.shareCode?.takeIf { it.isNotBlank() } ?: return null
        return RetrofitProvider2.getWebUrl("/share/$code")
    }
}
