/*
 * Gives Dagger the capture screen's preview bindings: a FrameSource of PreviewImage built from a
 * bitmap reader and schedulers, and an ImageAnalyzer that is an EmptyPreviewBitmap.
 */
package motion.capture.di

import com.dallavex.client.core.sdk.flow.di.FragmentScope
import app.common.SchedulerProvider
import app.preview.EmptyPreviewBitmap
import app.preview.PreviewBitmapProcessor
import app.preview.PreviewImage
import app.ui.preview.PreviewBitmapReader
import camera.analysis.FrameSource
import camera.analysis.ImageAnalyzer
import dagger.Module
import dagger.Provides

@Module
class MotionCaptureModule {


    /**
     * FragmentScope makes each MotionCaptureComponent reuse one PreviewBitmapProcessor across
     * injections.
     */
    @FragmentScope
    @Provides
    fun providePreviewProcessor(
        previewBitmapHelper: PreviewBitmapReader,
        schedulersProvider: SchedulerProvider
    ): FrameSource<PreviewImage> {
        return PreviewBitmapProcessor(previewBitmapHelper, schedulersProvider)
    }

    @FragmentScope
    @Provides
    fun provideEmptyPreviewBitmap(): ImageAnalyzer<PreviewImage> = EmptyPreviewBitmap()
}
