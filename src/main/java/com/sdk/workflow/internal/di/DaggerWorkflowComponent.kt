package com.sdk.workflow.internal.di

import android.content.Context
import api.client.ApiClient
import api.client.JsonDefaults
import app.core.AppContextHolder
import com.dallavex.android.sdk.capture.internal.remoteconfig.RemoteConfig
import com.dallavex.mobile.sdk.capture.impl.analytics.core.Analytics
import com.fentenia.android.sdk.capture.common.analytics.tracking.NoOpAnalyticsTracker
import com.fentenia.android.sdk.capture.common.analytics.tracking.mapping.PublicEventMapper
import kotlinx.serialization.json.Json
import app.common.SchedulerProvider
import app.sdk.features.workflow.data.FlowTaskStore
import app.sdk.mobile.kit.capture.core.analytics.tracking.flow.FlowTracker
import app.sdk.workflow.WorkflowConfig
import app.sdk.workflow.core.ui.capture.DocumentTaskProcessor
import app.sdk.workflow.core.workflow.WorkflowPoller
import com.app.domain.driver.domain.CompletionUseCase
import com.app.sdk.core.ui.capture.biometric.storage.BiometricRetrievalProcessor
import com.app.sdk.core.ui.capture.biometric.storage.BiometricStorageProcessor
import com.app.sdk.core.ui.capture.biometric.storage.BiometricTokenStorage
import com.app.sdk.core.ui.capture.biometric.storage.TokenStorage
import com.dallavex.client.core.data.internal.data.JsonParser
import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.dallavex.workflow.internal.ui.capture.DocumentCapturePresenter
import com.sdk.android.internal.ui.capture.document.CreateDocumentUseCase
import com.sdk.workflow.core.ui.ScreenFragment
import com.sdk.workflow.core.ui.ScreenViewModel
import com.sdk.workflow.core.ui.WorkflowViewModel
import com.sdk.workflow.internal.network.WorkflowApi
import com.sdk.workflow.internal.ui.WorkflowFragment
import com.sdk.workflow.internal.ui.capture.biometric.token.ExternalTokenStorage
import document.model.DocumentConfigurationManager
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.BackstackEventHandler
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.BelmeTraModuleProcessor
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.FaceCaptureWorkflow
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.FaceTaskProcessor
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.MotionSubmitHandler
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.PermissionsFlowHelper
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.RetryFeedbackPresenter
import garveRix.cFAlx0.dGIMS3.xdGp70.ui.capture.TaskCompletionHandler
import javax.inject.Provider
import com.sdk.android.internal.ui.capture.document.DocumentCapturePresenter as NfcFlowHelper

/**
 * The workflow component over the SDK component, written out as Dagger would generate it from
 * [WorkflowModule], [NavigationModule] and the classes' injected constructors (the build runs no
 * annotation processing). Workflow-scoped objects are made once per component. A workflow API handed
 * in takes the place of [WorkflowModule.provideApi]'s, as a replaced module would in Dagger.
 */
internal class DaggerWorkflowComponent(
    private val appComponent: AppComponent,
    workflowApi: Provider<WorkflowApi>? = null
) : WorkflowComponent {

    private val schedulerProvider: SchedulerProvider get() = SchedulerProvider.default

    // What the SDK component's modules provide, made here as CaptureComponent makes them (its
    // AppComponent provides only the configs): the app's context, the SDK's Json, the remote
    // config's defaults, and the analytics tracker for when nothing can be sent (the API client
    // can't be made, see apiClient).
    private val context: Context get() = AppContextHolder.get()
    private val json: Json get() = JsonDefaults.jsonParser
    private val remoteConfig by lazy { RemoteConfig() }
    private val analytics: Analytics by lazy { NoOpAnalyticsTracker(PublicEventMapper(), null) }

    private val navigation by lazy { NavigationModule.provideNavigation(schedulerProvider) }

    private val flowTaskStore by lazy { FlowTaskStore() }

    private val workflowConfig: WorkflowConfig get() = WorkflowModule.provideWorkflowConfig(appComponent.sdkConfig())

    private val workflowApi: Provider<WorkflowApi> = workflowApi ?: Provider { WorkflowModule.provideApi(apiClient()) }

    /**
     * The SDK's API client is made by the SDK component's network module
     * (NetworkModule.provideIxsafenFetcher), over a token provider and SDK identity that no file
     * provides and that module is out of the build (README); so there is no client to ask, and
     * the first poll ends the workflow with this error.
     */
    private fun apiClient(): ApiClient =
        throw IllegalStateException("the SDK component provides no API client (its network module is not built)")

    private val viewModel by lazy { newViewModel() }

    private fun completionUseCase() = CompletionUseCase(workflowApi, workflowConfig)

    private fun tokenStorage(): TokenStorage {
        val sdkConfig = appComponent.sdkConfig()
        return WorkflowModule.provideRepository(
            sdkConfig,
            BiometricTokenStorage(context, json),
            ExternalTokenStorage(WorkflowModule.provideBiometricTokenCallback(sdkConfig))
        )
    }

    private fun newViewModel(): WorkflowViewModel {
        val navigator = NavigationModule.provideNavigator(navigation)
        return WorkflowViewModel(
            WorkflowPoller(workflowApi, workflowConfig, schedulerProvider),
            schedulerProvider,
            navigator,
            BackstackEventHandler(remoteConfig, navigator),
            FaceTaskProcessor(
                FaceCaptureWorkflow(navigator, completionUseCase(), PermissionsFlowHelper(context), remoteConfig)
            ),
            MotionSubmitHandler(navigator, completionUseCase()),
            BiometricRetrievalProcessor(tokenStorage(), completionUseCase()),
            BiometricStorageProcessor(tokenStorage(), completionUseCase()),
            DocumentTaskProcessor(
                DocumentCapturePresenter(
                    DocumentConfigurationManager(),
                    NfcFlowHelper(navigator, CreateDocumentUseCase()),
                    navigator,
                    completionUseCase(),
                    remoteConfig
                )
            ),
            RetryFeedbackPresenter(navigator, completionUseCase()),
            TaskCompletionHandler(navigator, completionUseCase()),
            BelmeTraModuleProcessor(navigator),
            FlowTracker(analytics),
            JsonParser(json),
            flowTaskStore,
            workflowConfig
        )
    }

    override fun inject(workflowFragment: WorkflowFragment) {
        workflowFragment.viewModelProvider = Provider { viewModel }
        workflowFragment.navigation = navigation
    }

    override fun inject(loadingFragment: ScreenFragment) {
        loadingFragment.viewModelProvider = Provider { ScreenViewModel(flowTaskStore) }
    }

    private object Factory : WorkflowComponent.WorkflowComponentFactory {
        override fun create(appComponent: AppComponent): WorkflowComponent = DaggerWorkflowComponent(appComponent)
    }

    companion object {
        @JvmStatic
        fun factory(): WorkflowComponent.WorkflowComponentFactory = Factory
    }
}
