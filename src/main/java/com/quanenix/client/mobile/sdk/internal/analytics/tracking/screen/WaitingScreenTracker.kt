package com.quanenix.client.mobile.sdk.internal.analytics.tracking.screen

import javax.inject.Inject

/**
 * The capture screen view model's tracker of its waiting screen. The view model's factory hands
 * it in; no file of the tree calls a member of it.
 */
class WaitingScreenTracker @Inject constructor()
