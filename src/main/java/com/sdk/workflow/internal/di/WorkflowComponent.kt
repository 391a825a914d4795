/*
 * Dagger component that injects the workflow fragments and depends on the app component. The
 * companion caches the component. get builds it on the first call and returns the same instance
 * until destroy clears the cache.
 */
package com.sdk.workflow.internal.di

import android.content.Context

import app.sdk.client.api.core.component.CaptureComponent
import com.dallavex.client.core.sdk.flow.di.AppComponent
import com.sdk.workflow.core.ui.ScreenFragment
import com.sdk.workflow.internal.ui.WorkflowFragment
import dagger.Component

@WorkflowScope
@Component(modules = [WorkflowModule::class, NavigationModule::class], dependencies = [AppComponent::class])
interface WorkflowComponent {

    fun inject(workflowFragment: WorkflowFragment)

    fun inject(loadingFragment: ScreenFragment)

    companion object {
        internal var component: WorkflowComponent? = null

        fun get(context: Context) : WorkflowComponent {
            return component ?: DaggerWorkflowComponent.factory()
                .create(CaptureComponent.getInstance().getAppComponent(context)).also { component = it }
        }

        // Drops the cached graph, so the next get builds new WorkflowScope instances such as
        // AppNavigation.
        fun destroy() {
            component = null
        }
    }

    @Component.Factory
    interface WorkflowComponentFactory {
        fun create(appComponent: AppComponent): WorkflowComponent
    }
}
