package app.events

import androidx.camera.video.VideoRecordEvent
import androidx.core.util.Consumer

/**
 * Receives the events of a CameraX video recording (kind 4): when it is finalized, the output
 * path goes to onSaved, or the failure to onError.
 */
class RecordingEventListener(
    private val kind: Int,
    private val onError: (Any?) -> Any?,
    private val onSaved: (Any?) -> Any?,
) : Consumer<VideoRecordEvent> {
    override fun accept(event: VideoRecordEvent) {
        if (kind == 4 && event is VideoRecordEvent.Finalize) {
            if (event.hasError()) {
                onError.invoke(event.cause ?: IllegalStateException("Video recording failed: error " + event.error))
            } else {
                onSaved.invoke(event.outputResults.outputUri.path)
            }
        }
    }
}
