/*
 * RxJava predicate that keeps only items that are UploadState.Idle and rejects all others.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import app.verification.capture.internal.capture.upload.UploadState

object CaptureResultFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is UploadState.Idle
  }
}
