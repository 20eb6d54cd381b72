package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The load job started while the player buffers: if it is still running after the 15 s load
 * timeout, the connection is reported slow so the screen offers a retry.
 */
fun loadTimeout(owner: VideoPlayerViewModel): suspend CoroutineScope.() -> Unit = {
    delay(15_000L)
    owner.slowConnection.value = true
    owner.loadJob = null
}
