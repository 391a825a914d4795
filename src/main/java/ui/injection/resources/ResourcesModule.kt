/*
 * Supplies Android Resources to Dagger from the bound Context; being unscoped, it is called for
 * each request.
 */
package ui.injection.resources

import android.content.Context
import android.content.res.Resources
import dagger.Module
import dagger.Provides

@Module
interface ResourcesModule {

    companion object {
        @Provides
        fun provideResources(context: Context): Resources {
            return context.resources
        }
    }
}
