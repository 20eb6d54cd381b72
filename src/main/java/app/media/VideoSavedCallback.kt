package app.media

/** Passes the path of a finished recording on to the screen's callback (kind 0: a recorded video). */
class VideoSavedCallback(private val onVideoRecorded: (Any?) -> Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(path: Any?): Any? {
        when (kind) {
            0 -> onVideoRecorded.invoke(path as String?)
        }
        return Unit
    }
}
