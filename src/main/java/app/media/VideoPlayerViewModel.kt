package app.media

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import storage.CameraUtil

class VideoPlayerViewModel : ViewModel() {
    private val _playerState = MutableStateFlow<ExoPlayer?>(null)
    val player = _playerState

    private val _loadingState = MutableStateFlow(false)
    val loadingState = _loadingState
    // The player listener reports a network failure or a 15 s stall here; the screen reads it as a slow connection.
    val slowConnection = MutableStateFlow(false)

    // Set while the player is buffering; the screen shows its spinner from it.
    private val _bufferingState = MutableStateFlow(false)
    val buffering = _bufferingState

    private val _positionState = MutableStateFlow(0)
    val positionState = _positionState

    var loadJob: Job? = null
    private val timeoutMillis = 15_000L

    fun loadVideo(
        context: Context,
        videoUrl: String,
        uniqueId: String?,
    ) {
        // An existing player means loading already happened; a second call changes no state.
        if (_playerState.value != null) {
            return
        }

        _bufferingState.value = true
        _loadingState.value = false

        // Resume from the stored position only when the same video is reopened
        val videoId = CameraUtil.preferences!!.getString("current_open_video_id", "")
        // A null uniqueId never matches, so playback starts at zero. The stamp is in whole
        // seconds, as NetworkCallbackEffect writes it.
        val videoStamp = if (uniqueId != null && videoId == uniqueId) {
            CameraUtil.preferences!!.getInt("current_open_video_stamp", 0)
        } else {
            0
        }
        _positionState.value = videoStamp

        viewModelScope.launch {
            if (!isActive) return@launch
            _loadingState.value = true

            loadJob = viewModelScope.launch {
                if (!isActive) return@launch
                // After 15 seconds with no player, loading is switched off so the screen stops
                // waiting.
                delay(timeoutMillis)

                if (_playerState.value == null) {
                    _loadingState.value = false
                    _bufferingState.value = true
                }

                loadJob = null
            }

            // The player starts buffering at once; PlaybackListener follows its states and
            // PlaybackEndListener restores the saved position when it is ready.
            _playerState.value = ExoPlayer.Builder(context).build().apply {
                addListener(PlaybackListener(this@VideoPlayerViewModel))
                setMediaItem(MediaItem.fromUri(videoUrl))
                prepare()
                playWhenReady = true
            }
        }
    }

    fun releasePlayer() {
        try {
            viewModelScope.launch {
                loadJob?.cancel()
            }
            // Release comes before clearing the reference, and a null player lets a later
            // loadVideo call pass its early return.
            _playerState.value?.release()
            _playerState.value = null
            _bufferingState.value = false
        } catch (e: Exception) {
            Log.e("PlayerVideoModel", "Error in release player", e)
        }
    }

    fun cancelLoad() {
        loadJob?.let { job ->
            if (job.isActive) {
                // cancelAndJoin suspends, so it runs in a coroutine; loadJob is cleared at once
                // without waiting for it to finish.
                viewModelScope.launch { job.cancelAndJoin() }
            }
        }
        loadJob = null
    }
}
