package app.media

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.effects.EffectDisposer

/**
 * kind selects the behaviour: 0 returns a dispose handle for the player, and any other value
 * builds a view from a Context.
 */
class ExoPlayerLambda(val player: ExoPlayer, val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? = when (kind) {
        0 -> {
            // Dispose handle for the player's DisposableEffect
            EffectDisposer(4, player)
        }

        else -> {
            // View factory: creates a PlayerView and binds the ExoPlayer.
            val playerView = PlayerView(argument as Context)
            playerView.setPlayer(player)
            playerView
        }
    }
}
