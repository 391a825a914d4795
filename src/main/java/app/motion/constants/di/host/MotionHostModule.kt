/*
 * Supplies the motion feature's platform, ML Kit, network and configuration objects, using the
 * ScreenOptions given to the module's constructor. Feature-scoped providers give one instance per
 * component, and the others run again on every injection. The data source provider uses the token
 * and the options together to send the feature to demo or remote data.
 */
package app.motion.constants.di.host

import android.content.Context
import android.content.res.Resources
import com.google.android.gms.common.moduleinstall.ModuleInstall
import com.google.android.gms.common.moduleinstall.ModuleInstallClient
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import api.client.ApiClient
import api.error.SdkMetadata
import app.internal.metadata.SdkUploadMetadataHelper
import app.motion.constants.data.demo.MotionDemoDataSource
import app.motion.constants.data.repository.MotionDataSource
import app.motion.constants.data.remote.MotionRemoteDataSource
import app.motion.constants.data.remote.MotionApi
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.fGE2a4.MlKitFaceDataSource
import ui.steps.ScreenOptions
import com.example.android.sdk.capture.internal.token.TokenProvider
import dagger.Module
import dagger.Provides

@Module
class MotionHostModule(private val motionOptions: ScreenOptions) {

    @Provides
    fun provideResources(context: Context): Resources {
        return context.resources
    }

    @Provides
    fun provideUploadMetadata(
        sdkUploadMetadataHelper: SdkUploadMetadataHelper
    ): SdkMetadata {
        // This provider is unscoped, so create() runs again each time SdkMetadata is injected.
        return sdkUploadMetadataHelper.create()
    }

    /**
     * Scoped, so the demo-or-remote choice is made once, on the first request, and then kept for
     * the life of the component.
     */
    @FeatureScope
    @Provides
    fun provideMotionDataSource(
        ixsafenTokenProvider: TokenProvider,
        motionDemoDataSource: MotionDemoDataSource,
        motionRemoteDataSource: MotionRemoteDataSource
    ): MotionDataSource {
        // Demo data is used if the token is a demo token or the options mark a test environment.
        // The remote source is returned only when both are false.
        return if (ixsafenTokenProvider.provideToken().isDemoToken || motionOptions.isTestEnv) {
            motionDemoDataSource
        } else {
            motionRemoteDataSource
        }
    }

    @Provides
    @FeatureScope
    internal fun provideMotionApi(ixsafenFetcher: ApiClient): MotionApi {
        // Scoped, so the component shares one MotionApi built by the client.
        return ixsafenFetcher.api(MotionApi::class.java)
    }

    @Provides
    fun provideFaceDetector(): FaceDetector = FaceDetection.getClient()

    @Provides
    fun provideModuleInstallClient(context: Context): ModuleInstallClient =
        ModuleInstall.getClient(context)

    @Provides
    fun provideMotionOptions(): ScreenOptions = motionOptions

    @Provides
    fun provideMlKitFaceDataSource(
        installClient: ModuleInstallClient,
        mlKitFaceDetector: FaceDetector
    ): MlKitFaceDataSource {
        return MlKitFaceDataSource(
            installClient,
            mlKitFaceDetector
        )
    }
}
