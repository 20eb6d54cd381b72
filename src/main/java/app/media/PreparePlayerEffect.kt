package app.media

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The player screen's effect keyed on the URL: loads the video under its media id. */
class PreparePlayerEffect(
    private val model: VideoPlayerViewModel,
    private val context: Context,
    private val videoUrl: String,
    private val mediaId: String?,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadVideo(context, videoUrl, mediaId)
    }
}
