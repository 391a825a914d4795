package com.app.sdk.capture.main.ui.config.model

import java.io.File

/** How a video is recorded: where to, with or without sound, and its encoding rates. */
data class VideoCaptureConfig(
    val outputFile: File,
    val isAudioEnabled: Boolean,
    val videoBitRate: Int,
    val frameRate: Int
)
