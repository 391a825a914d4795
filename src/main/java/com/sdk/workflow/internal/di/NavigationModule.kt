/*
 * Dagger module that builds one AppNavigation per workflow scope from the scheduler provider. It
 * then exposes that instance's navigator and navigation manager holder, so both come from the same
 * navigation object.
 */
package com.sdk.workflow.internal.di

import app.common.SchedulerProvider
import app.config2.flow.navigation.Navigator
import com.sdk.android.library.core.internal.navigation.AppNavigation
import com.sdk.android.library.core.internal.navigation.manager.NavigationManagerHolder
import dagger.Module
import dagger.Provides

@Module
object NavigationModule {

    @WorkflowScope
    @Provides
    fun provideNavigation(schedulersProvider: SchedulerProvider): AppNavigation {
        return AppNavigation(schedulersProvider)
    }

    /**
     * Unscoped, but it reads from the scoped AppNavigation instance.
     */
    @Provides
    fun provideNavigator(ixsafenNavigation: AppNavigation): Navigator {
        return ixsafenNavigation.navigator
    }

    @Provides
    fun provideNavigationManagerHolder(ixsafenNavigation: AppNavigation): NavigationManagerHolder {
        return ixsafenNavigation.navigationManagerHolder
    }
}
