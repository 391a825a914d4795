/*
 * Module-internal qualifier that separates one injected binding from others sharing its type.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.di.qualifier

import kotlin.annotation.AnnotationRetention

import javax.inject.Qualifier

/**
 * Binary retention stores it in class files, unreadable through runtime reflection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class CustomerUserHash
