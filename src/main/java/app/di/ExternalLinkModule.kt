package app.di

import app.externallink.ExternalLinkFetcher
import app.externallink.OkHttpExternalLinkRepository
import dagger.Binds
import dagger.Module

@Module
internal interface ExternalLinkModule {

    /**
     * Every injected ExternalLinkFetcher is the OkHttp-backed repository.
     */
    @Binds
    fun provideExternalLinkRepository(
            it: OkHttpExternalLinkRepository
    ): ExternalLinkFetcher
}
