/*
 * Builds the gift repository as a PromotionRepoImpl that wraps the given promotion API service.
 */
package app.di

import app.api2.PromotionApiService
import promotion.GiftRepository
import promotion.PromotionRepoImpl

/** The promotion calls' repository (PaymentAccountFactory). */
object ServiceModule2 {
    fun provideRepository(service: PromotionApiService): GiftRepository = PromotionRepoImpl(service)
}
