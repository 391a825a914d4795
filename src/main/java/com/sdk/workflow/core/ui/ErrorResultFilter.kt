/*
 * RxJava predicate that keeps only items that are DocumentHost.ErrorResult.ErrorResultKind
 * instances.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Predicate
import ui.capture.DocumentHost

object ErrorResultFilter : Predicate<Any> {
  override fun test(t: Any): Boolean {
    return t is DocumentHost.ErrorResult.ErrorResultKind
  }
}
