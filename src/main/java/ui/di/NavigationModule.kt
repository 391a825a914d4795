package ui.di

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import com.quanenix.android.sdk.capture.flow.navigation.NavigationController
import app.config2.flow.navigation.Navigator
import com.quanenix.android.sdk.capture.flow.navigation.manager.NavigationManagerHolder
import app.common.SchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class NavigationModule {
    /**
     * Scoping keeps one controller per fragment component, so the unscoped Navigator and
     * NavigationManagerHolder below come from the same controller; without it, each would get its
     * own.
     */
    @FragmentScope
    @Provides
    fun provideNavigation(schedulersProvider: SchedulerProvider): NavigationController = NavigationController(schedulersProvider)

    @Provides
    fun provideNavigator(ixsafenNavigation: NavigationController): Navigator = ixsafenNavigation.navigator

    @Provides
    fun provideNavigationManagerHolder(ixsafenNavigation: NavigationController): NavigationManagerHolder = ixsafenNavigation.navigationManagerHolder
}
