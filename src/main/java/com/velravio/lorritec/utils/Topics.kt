package com.velravio.lorritec.utils

/**
 * The STOMP destinations of Sporty Hero's game socket: each topic is kept per country (and, for a
 * round's bets, per currency); the cash-out is sent to the game's app destination.
 */
object Topics {
    fun getTopics(topic: String, country: String, currency: String?): String =
        if (currency.isNullOrEmpty()) "/topic/$country/$topic" else "/topic/$country/$currency/$topic"

    fun sendCashOut(): String = "/app/cashout"
}
