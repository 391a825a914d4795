package com.dallavex.client.core.data.internal.data.model.common

import javax.inject.Inject

/** A value that carries nothing (an empty answer or argument), made by [EmptyFactory]. */
class Empty @Inject constructor()
