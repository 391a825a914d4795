/*
 * Exposes the Navigator and NavigationManagerHolder from a single AppNavigation to the motion
 * feature graph.
 */
package app.motion.constants.di.host

import app.common.SchedulerProvider
import app.config2.flow.navigation.Navigator
import com.sdk.android.library.core.internal.navigation.AppNavigation
import com.sdk.android.library.core.internal.navigation.manager.NavigationManagerHolder
import dagger.Module
import dagger.Provides

@Module
object MotionNavigationModule {

    /**
     * Scoped so the Navigator and NavigationManagerHolder below always come from the same
     * AppNavigation instance.
     */
    @Provides
    @FeatureScope
    fun provideCaptureNavigation(schedulersProvider: SchedulerProvider): AppNavigation =
        AppNavigation(schedulersProvider)

    /**
     * This provider is unscoped, but it only reads a property of the scoped AppNavigation. Every
     * injection therefore gets whatever object that one instance holds.
     */
    @Provides
    fun provideNavigator(
        ixsafenNavigation: AppNavigation
    ): Navigator = ixsafenNavigation.navigator

    @Provides
    fun provideNavigationManagerHolder(
        ixsafenNavigation: AppNavigation
    ): NavigationManagerHolder = ixsafenNavigation.navigationManagerHolder
}
