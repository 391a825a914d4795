/*
 * Adapts a Kotlin Function1 to RxJava's Function interface, so a lambda can be handed to Rx
 * operators.
 */
package com.sdk.workflow.core.ui

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.functions.Function1

internal class FunctionApplyWrapper(private val function: Function1<Any, Any>) : Function<Any,
    Any> {
  /**
   * Returns the lambda's result unchanged, and anything it throws propagates out of apply.
   */
  override fun apply(input: Any): Any {
    return function.invoke(input)
  }
}
