package ixsafen.capture.ui.document

import app.capture.DocumentCaptureFragment

/** The document capture screen, as the collectors and factories of the capture packages name it. */
typealias CaptureFragment = DocumentCaptureFragment
