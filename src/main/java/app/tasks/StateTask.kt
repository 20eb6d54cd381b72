package app.tasks

import androidx.media3.common.Player
import app.handler.PlayerStateHolder

/**
 * A main-thread task on a player state; kind 4 prepares the held player again, so playback that
 * stopped while the network was lost resumes once it is back.
 */
class StateTask(private val kind: Int, private val state: PlayerStateHolder) : Runnable {
    override fun run() {
        when (kind) {
            4 -> (state.value as Player?)?.prepare()
        }
    }
}
