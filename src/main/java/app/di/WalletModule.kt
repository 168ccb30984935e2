/*
 * Supplies a LiveSectionUseCase wrapping the ElmeLioRepo from the graph and a no-argument
 * SocketUseCase; with no scope annotation, each injection builds a new instance of either.
 */
package app.di

import app.elmelio.repo.ElmeLioRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import prematch.usecase.LiveSectionUseCase
import socket.SocketUseCase

@Module
@InstallIn(SingletonComponent::class)
class WalletModule {

    @Provides
    fun provideWalletRepository(
        repo: ElmeLioRepo
    ): LiveSectionUseCase {
        return LiveSectionUseCase(repo)
    }

    @Provides
    fun provideWalletService(): SocketUseCase {
        return SocketUseCase()
    }
}
