package app.config2.api

/** A captured media file as the host's MediaCaptureListener receives it. */
class FileData
