/*
 * RxJava predicate that keeps only items that are CaptureEvent.ResultValue.ResultValueKind
 * instances and rejects others.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import ixsafen.capture.ui.document.CaptureEvent

object ResultValueFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is CaptureEvent.ResultValue.ResultValueKind
  }
}
