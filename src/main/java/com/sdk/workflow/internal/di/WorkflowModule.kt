/*
 * Dagger bindings for the workflow. The launcher factory interface is bound to its implementation.
 * The companion provides the network API from the client and values read from SdkConfig. Which
 * token storage is used depends on whether SdkConfig carries a biometric token callback.
 */
package com.sdk.workflow.internal.di

import android.os.ResultReceiver

import app.sdk.workflow.WorkflowConfig
import com.sdk.workflow.internal.launcher.WorkflowIntentLauncher
import com.sdk.workflow.internal.launcher.WorkflowIntentLauncherFactoryImpl
import com.sdk.workflow.internal.network.WorkflowApi
import com.app.sdk.core.ui.capture.biometric.storage.BiometricTokenStorage
import com.sdk.workflow.internal.ui.capture.biometric.token.ExternalTokenStorage
import com.app.sdk.core.ui.capture.biometric.storage.TokenStorage
import api.client.ApiClient
import app.sdk.client.api.core.SdkConfig
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface WorkflowModule {

    @Binds
    fun bindWorkflowIntentLauncherFactory(impl: WorkflowIntentLauncherFactoryImpl): WorkflowIntentLauncher.Factory

    companion object {

        @Provides
        fun provideApi(ixsafenFetcher: ApiClient): WorkflowApi =
            ixsafenFetcher.api(WorkflowApi::class.java)

        /**
         * Nullable, because SdkConfig may carry no callback.
         */
        @Provides
        fun provideBiometricTokenCallback(ixsafenConfig: SdkConfig): ResultReceiver? =
            ixsafenConfig.biometricTokenCallback

        /**
         * Unchecked cast that throws ClassCastException if workflowConfig is not a WorkflowConfig.
         */
        @Provides
        fun provideWorkflowConfig(ixsafenConfig: SdkConfig): WorkflowConfig =
            ixsafenConfig.workflowConfig as WorkflowConfig

        // An externally supplied callback means tokens are handled by the host app
        @Provides
        fun provideRepository(
            ixsafenConfig: SdkConfig,
            internalRepository: BiometricTokenStorage,
            externalRepository: ExternalTokenStorage
        ): TokenStorage {
            // Dagger constructs both storages to satisfy the parameters, and only one is returned.
            // For example, a non-null callback selects ExternalTokenStorage.
            return if (ixsafenConfig.biometricTokenCallback != null) externalRepository else internalRepository
        }
    }
}
