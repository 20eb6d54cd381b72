/*
 * Ties network monitoring and periodic saving of the playback position to a composable's lifetime.
 * Invoking it registers the network callback and, when restoring is on, starts a save loop; the
 * returned disposal cancels the view model's pending load, stops the loop and unregisters the
 * callback. The saved id and seconds are what VideoPlayerViewModel.loadVideo reads back to resume
 * the same video.
 */
package app.media

import android.net.ConnectivityManager
import android.net.NetworkRequest
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.core.content.edit
import androidx.media3.exoplayer.ExoPlayer
import app.handler.PlayerStateHolder
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import storage.CameraUtil

class NetworkCallbackEffect(
    private val connectivityManager: ConnectivityManager,
    private val networkRequest: NetworkRequest,
    private val callback: NetworkStateCallback,
    private val shouldRestore: Boolean,
    private val scope: CoroutineScope,
    private val playerHolder: PlayerStateHolder,
    private val videoId: String?,
    private val viewModel: VideoPlayerViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        connectivityManager.registerNetworkCallback(networkRequest, callback)

        // Held in a Ref so the onDispose lambda can cancel the loop; it stays null when restoring
        // is off, and that cancel then does nothing.
        val saveJob = Ref.ObjectRef<Job?>()

        if (shouldRestore) {
            // Stores the playback position every five seconds
            saveJob.element = scope.launch {
                while (isActive) {
                    delay(TimeUnit.SECONDS.toMillis(5))
                    // Milliseconds are truncated to whole seconds, e.g. 83450 ms gives 83; a null
                    // player skips the write for that tick.
                    val seconds = (playerHolder.value as ExoPlayer?)?.currentPosition?.div(1000)?.toInt()
                    if (seconds != null) {
                        CameraUtil.preferences!!.edit { putString("current_open_video_id", videoId) }
                        CameraUtil.preferences!!.edit { putInt("current_open_video_stamp", seconds) }
                    }
                }
            }
        }

        return effectScope.onDispose {
            viewModel.cancelLoad()
            saveJob.element?.cancel()
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }
}
