package app.motion.constants.di.host

import app.common.SchedulerProvider
import app.config2.flow.navigation.Navigator
import app.internal.navigation.CaptureNavigation
import app.internal.navigation.manager.NavigationManagerHolder
import dagger.Module
import dagger.Provides

@Module
object MotionNavigationModule {

    /**
     * Scoped so the Navigator and NavigationManagerHolder below always come from the same
     * CaptureNavigation instance.
     */
    @Provides
    @FeatureScope
    fun provideCaptureNavigation(schedulersProvider: SchedulerProvider): CaptureNavigation =
        CaptureNavigation(schedulersProvider)

    @Provides
    fun provideNavigator(
        ixsafenNavigation: CaptureNavigation
    ): Navigator = ixsafenNavigation.getNavigator()

    @Provides
    fun provideNavigationManagerHolder(
        ixsafenNavigation: CaptureNavigation
    ): NavigationManagerHolder = ixsafenNavigation.getNavigationManagerHolder()
}
