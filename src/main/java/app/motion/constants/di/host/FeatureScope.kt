package app.motion.constants.di.host

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import javax.inject.Scope

/**
 * Scope for bindings that live as long as the motion feature component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class FeatureScope
