package mime

/**
 * MIME types the app sets itself for file extensions, ahead of the platform's MimeTypeMap
 * (CommonHelpers.getMimeType): the recorded answers (.m4a audio, .mp4 video) and the files the web
 * app hands out.
 */
object MimeTypes {
    @JvmField
    val MAP_EXTENSION_TO_MIME: Map<String, String> = mapOf(
        "m4a" to "audio/mp4",
        "mp4" to "video/mp4",
        "mp3" to "audio/mpeg",
        "webm" to "video/webm",
        "pdf" to "application/pdf",
    )
}
