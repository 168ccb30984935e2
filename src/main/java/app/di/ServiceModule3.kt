package app.di

import app.api2.CommonConfigApi
import app.json.JsonParser2
import app.service.ApiServices
import commonconfigs.CommonConfigsApi
import commonconfigs.CommonConfigsUseCaseImpl
import repository.CommonConfigsRepository
import repository.CommonConfigsRepositoryImpl

/** The common configs: the API, its repository and the use case that reads typed values (Config/Feature/MarketFactory). */
class ServiceModule3 {
    fun provideApiService(): CommonConfigApi = ApiServices.commonApiService

    fun provideRepository(api: CommonConfigApi): CommonConfigsRepository = CommonConfigsRepositoryImpl(api)

    fun provideUseCase(repo: CommonConfigsRepository, json: JsonParser2): CommonConfigsApi =
        CommonConfigsUseCaseImpl(repo, json)
}
