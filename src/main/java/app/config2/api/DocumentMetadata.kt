package app.config2.api

/** What the capture knows of a captured document, handed to the host with its file. */
class DocumentMetadata
