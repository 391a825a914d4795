/*
 * Maps interfaces to their implementations for the motion feature graph, so anything depending on
 * VideoRepository or the Throwable-to-ErrorMessage mapper gets the classes named here.
 */
package app.motion.constants.di.host

import app.core.model.ErrorMessage
import app.capture.mapper.ErrorMessageMapper
import app.errors.ThrowableErrorMapper
import app.motion.constants.data.repository.VideoCaptureRepositoryImpl
import garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.fPqOq4.qDKzw9.aEqc55.xkKD41.zImgl1.u3qKa5.VideoRepository
import dagger.Binds
import dagger.Module

@Module
internal interface MotionBindingsModule {
    /**
     * Anything injecting VideoRepository receives VideoCaptureRepositoryImpl.
     */
    @Binds
    fun provideActiveVideoCaptureRepository(repo: VideoCaptureRepositoryImpl): VideoRepository

    /**
     * Only injection sites that ask for exactly ErrorMessageMapper<Throwable, ErrorMessage> get
     * ThrowableErrorMapper.
     */
    @Binds
    fun provideThrowableToErrorMessageMapper(mapper: ThrowableErrorMapper): ErrorMessageMapper<Throwable, ErrorMessage>
}
