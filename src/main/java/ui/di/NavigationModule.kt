/*
 * Builds one AppNavigation per fragment scope from the scheduler provider and exposes its
 * navigator and navigation manager holder as separate injectable bindings.
 */
package ui.di

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import com.sdk.android.library.core.internal.navigation.AppNavigation
import app.config2.flow.navigation.Navigator
import com.sdk.android.library.core.internal.navigation.manager.NavigationManagerHolder
import app.common.SchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class NavigationModule {
    @FragmentScope
    @Provides
    fun provideNavigation(schedulersProvider: SchedulerProvider): AppNavigation = AppNavigation(schedulersProvider)

    /**
     * This binding is not scoped, but within one fragment scope it always reads from that scope's
     * single AppNavigation instance.
     */
    @Provides
    fun provideNavigator(ixsafenNavigation: AppNavigation): Navigator = ixsafenNavigation.navigator

    @Provides
    fun provideNavigationManagerHolder(ixsafenNavigation: AppNavigation): NavigationManagerHolder = ixsafenNavigation.navigationManagerHolder
}
