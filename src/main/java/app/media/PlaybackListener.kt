/*
 * Keeps a VideoPlayerViewModel's buffering and slowConnection flags in step with a media3 Player.
 * Idle or buffering states set buffering and launch the job built by loadTimeout in the view
 * model's scope. Ready or ended states clear buffering and cancel that job.
 */
package app.media

import androidx.lifecycle.viewModelScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import kotlinx.coroutines.launch

public class PlaybackListener(private val owner: VideoPlayerViewModel) : Player.Listener {
    @Override
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_IDLE,
            Player.STATE_BUFFERING -> {
                owner.buffering.value = true
                // The previous job is cancelled before the new launch, so repeated buffering
                // callbacks leave only one running job and loadJob always points to the newest.
                owner.cancelLoad()
                owner.loadJob = owner.viewModelScope.launch(
                    block = loadTimeout(owner)
                )
            }
            Player.STATE_READY,
            Player.STATE_ENDED -> {
                owner.buffering.value = false
                owner.cancelLoad()
            }
        }
    }

    @Override
    override fun onPlayerError(error: PlaybackException) {
        // Only a network failure sets slowConnection; every error, whatever its code, cancels the
        // load job afterwards.
        when(error.errorCode) {
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> {
                println("File not found")
            }
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> {
                println("Decoder initialization error")
            }
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                println("Network connection error")
                owner.slowConnection.value = true
            }
            else -> println("Other error: ${error.message}")
        }
        owner.cancelLoad()
    }
}
