package app.motion.constants.di.host

import app.core.model.ErrorMessage
import app.capture.mapper.ErrorMessageMapper
import app.errors.ThrowableErrorMapper
import app.motion.constants.data.repository.VideoCaptureRepositoryImpl
import app.motion.constants.domain.repository.ActiveVideoCaptureRepository
import dagger.Binds
import dagger.Module

@Module
internal interface MotionBindingsModule {
    /**
     * Anything injecting ActiveVideoCaptureRepository receives VideoCaptureRepositoryImpl.
     */
    @Binds
    fun provideActiveVideoCaptureRepository(repo: VideoCaptureRepositoryImpl): ActiveVideoCaptureRepository

    /**
     * Throwables are turned into ErrorMessage values by ThrowableErrorMapper.
     */
    @Binds
    fun provideThrowableToErrorMessageMapper(mapper: ThrowableErrorMapper): ErrorMessageMapper<Throwable, ErrorMessage>
}
