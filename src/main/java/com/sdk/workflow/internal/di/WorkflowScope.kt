/*
 * Scope annotation tying instances to one WorkflowComponent lifetime, kept at runtime.
 */
package com.sdk.workflow.internal.di

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class WorkflowScope
