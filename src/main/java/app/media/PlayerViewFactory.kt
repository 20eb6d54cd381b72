/*
 * Builds the PlayerView bound to the holder's current player, which may be null, with controls
 * shown only when useController is set.
 */
package app.media

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.handler.PlayerStateHolder

class PlayerViewFactory(
    private val context: Context,
    private val useController: Boolean,
    private val playerState: PlayerStateHolder,
) : (Context) -> PlayerView {
    override fun invoke(ctx: Context): PlayerView = PlayerView(context).apply {
        player = playerState.value as ExoPlayer?
        useController = this@PlayerViewFactory.useController
    }
}
