package com.app.domain.driver.domain

import app.sdk.document.workflow.ui.state.MediaUpload
import app.sdk.workflow.WorkflowConfig
import com.sdk.workflow.core.workflow.DocumentTask
import com.sdk.workflow.internal.network.WorkflowApi
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject
import javax.inject.Provider

/**
 * Tells the server that a task of the workflow run is done, with the uploads it produced; the
 * poller then gets the run's next task.
 */
class CompletionUseCase @Inject constructor(
    private val workflowApi: Provider<WorkflowApi>,
    private val workflowConfig: WorkflowConfig
) {

    fun execute(task: DocumentTask): Completable = execute(task, emptyList<MediaUpload>())

    /** [uploadId] is the id of what the task produced (a face video, a PoA document, a token). */
    fun execute(task: DocumentTask, uploadId: String): Completable = execute(task, listOf(uploadId))

    @JvmName("executeWithIds")
    fun execute(task: DocumentTask, uploadIds: List<String>): Completable =
        execute(task, uploadIds.map { MediaUpload(it, mediaTypeOf(task)) })

    fun execute(task: DocumentTask, mediaUploads: List<MediaUpload>): Completable =
        Completable.defer { workflowApi.get().completeTask(workflowConfig.workflowRunId, task, mediaUploads) }

    private fun mediaTypeOf(task: DocumentTask): MediaUpload.MediaUploadType = when (task) {
        is DocumentTask.MotionTask -> MediaUpload.MediaUploadType.MOTION_VIDEO
        is DocumentTask.PoaTask -> MediaUpload.MediaUploadType.POA_DOCUMENT
        is DocumentTask.WorkflowTask -> MediaUpload.MediaUploadType.FACE_VIDEO
        is DocumentTask.BiometricTokenRetrievalTask -> MediaUpload.MediaUploadType.BIOMETRIC_TOKEN
        else -> MediaUpload.MediaUploadType.DOCUMENT_PHOTO
    }
}
