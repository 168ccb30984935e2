package withdraw

/**
 * The withdraw channels each site offers: a bank channel (its bank list read for the channel)
 * and a mobile-money channel. require* throws for a site without that channel.
 */
object WithdrawChannels {
    private val bankSites = setOf("ng", "gh")
    private val momoSites = setOf("gh", "ke", "tz", "ug", "zm")

    sealed class Type(val countryCode: String) {
        class Bank(countryCode: String) : Type(countryCode) {
            /** The channel whose banks are listed: Ghana's banks come through the GhIPSS gateway. */
            fun supportBanksChannel(): String? = if (countryCode == "gh") "GTBank-gateway-GhIPSS" else null

            fun requireBankChannel(): Bank = apply {
                require(countryCode in bankSites) { "$countryCode has no withdraw bank channel" }
            }
        }

        class Momo(countryCode: String) : Type(countryCode) {
            fun requireMomoChannel(): Momo = apply {
                require(countryCode in momoSites) { "$countryCode has no withdraw mobile money channel" }
            }
        }
    }
}
