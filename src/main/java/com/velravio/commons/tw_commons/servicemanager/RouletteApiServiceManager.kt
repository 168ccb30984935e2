package com.velravio.commons.tw_commons.servicemanager

import com.velravio.roulette.network.ApiService

/** Roulette's API on the games' shared Retrofit (rebuilt there when the country changes). */
object RouletteApiServiceManager {
    fun getSingletonInstance(): ApiService = ElneTiaRetrofitFactory.retrofit().create(ApiService::class.java)
}
