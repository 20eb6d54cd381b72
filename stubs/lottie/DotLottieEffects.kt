// Stand-in for the effect and callback lambdas of dotLottie Android's compose player (the dotLottie library is not
// served), which the WelveRioPlayer composable (app.compose.ComposeHelpers) launches: loading the source into the
// data state, sizing the frame bitmap and buffer once data and layout size are known, driving the frame ticker from
// the player's playing flag, publishing frames, and clearing up on dispose. They call only the WelveRio player
// members the project calls (stubs/com/welverio/dlplayer), so frames hold what the buffer holds.
package lottie

import android.content.Context
import android.graphics.Bitmap
import android.view.Choreographer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import com.lottiefiles.welverio.core.compose.runtime.WelveRioController
import com.welverio.dlplayer.Config
import com.welverio.dlplayer.Layout
import com.welverio.dlplayer.Mode
import com.welverio.dlplayer.WelveRioPlayer
import java.nio.IntBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lottiesource.AnimationData
import lottiesource.AnimationSource

/** Copies the frame buffer into the bitmap and publishes it as the image to draw. */
private fun publishFrame(bitmapState: MutableState<Any?>, bufferState: MutableState<Any?>, imageState: MutableState<Any?>) {
    val bitmap = bitmapState.value as Bitmap? ?: return
    val buffer = bufferState.value as IntBuffer? ?: return
    buffer.rewind()
    bitmap.copyPixelsFromBuffer(buffer)
    imageState.value = bitmap.asImageBitmap()
}

/** Per frame while the player plays: publishes the frame and asks for the next one. */
class FrameTicker(
    private val player: WelveRioPlayer,
    private val choreographer: Choreographer,
    private val bitmapState: MutableState<Any?>,
    private val bufferState: MutableState<Any?>,
    private val imageState: MutableState<Any?>,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        if (!player.isPlaying()) return
        publishFrame(bitmapState, bufferState, imageState)
        choreographer.postFrameCallback(this)
    }
}

/** Reads the source's Lottie JSON (assets off the main thread) into the data state. */
class LoadSourceEffect(
    private val context: Context,
    private val source: AnimationSource,
    private val dataState: MutableState<Any?>,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return suspend { load() }.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun load() {
        dataState.value = AnimationData(
            when (source) {
                is AnimationSource.Json -> source.jsonString
                is AnimationSource.Asset -> withContext(Dispatchers.IO) {
                    context.assets.open(source.assetPath).bufferedReader().use { it.readText() }
                }
            }
        )
    }
}

/** Once data and a non-empty layout size are known: sizes the frame bitmap and its pixel buffer to the layout. */
class DataLoadedEffect(
    private val dataState: State<Any?>,
    private val layoutSizeState: State<Any?>,
    private val player: WelveRioPlayer,
    private val controller: WelveRioController,
    private val choreographer: Choreographer,
    private val frameTicker: FrameTicker,
    private val sizeState: MutableState<Any?>,
    private val bitmapState: MutableState<Any?>,
    private val bufferState: MutableState<Any?>,
    private val imageState: MutableState<Any?>,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (dataState.value !is AnimationData) return Unit
        val size = layoutSizeState.value as IntSize? ?: return Unit
        if (size.width <= 0 || size.height <= 0) return Unit
        sizeState.value = size
        bitmapState.value = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        bufferState.value = IntBuffer.allocate(size.width * size.height)
        if (player.isPlaying()) choreographer.postFrameCallback(frameTicker)
        return Unit
    }
}

/** Starts the frame ticker while the player plays and stops it otherwise. */
class PlaybackEffect(
    private val player: WelveRioPlayer,
    private val choreographer: Choreographer,
    private val frameTicker: FrameTicker,
    private val playbackState: State<Any?>,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        choreographer.removeFrameCallback(frameTicker)
        if (player.isPlaying()) choreographer.postFrameCallback(frameTicker)
        return Unit
    }
}

/** On a change of loop, autoplay, mode, interpolation, speed or layout: restarts the frame ticker if playing. */
class ConfigEffect(
    private val player: WelveRioPlayer,
    private val loop: Boolean,
    private val autoplay: Boolean,
    private val mode: Mode,
    private val useFrameInterpolation: Boolean,
    private val speed: Float,
    private val layout: Layout,
    private val choreographer: Choreographer,
    private val frameTicker: FrameTicker,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        choreographer.removeFrameCallback(frameTicker)
        if (player.isPlaying()) choreographer.postFrameCallback(frameTicker)
        return Unit
    }
}

/** On a change of the controller's width or height while not playing: publishes the current frame once. */
class ResizeEffect(
    private val player: WelveRioPlayer,
    private val widthState: State<Any?>,
    private val heightState: State<Any?>,
    private val bufferState: MutableState<Any?>,
    private val sizeState: MutableState<Any?>,
    private val bitmapState: MutableState<Any?>,
    private val imageState: MutableState<Any?>,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        if (!player.isPlaying()) publishFrame(bitmapState, bufferState, imageState)
        return Unit
    }
}

/** On leaving the composition: stops the frame ticker and drops the frame buffer. */
class PlayerDisposer(
    private val controller: WelveRioController,
    private val player: WelveRioPlayer,
    private val config: Config,
    private val segment: List<Float>,
    private val frameTicker: FrameTicker,
    private val choreographer: Choreographer,
    private val bufferState: MutableState<Any?>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose {
        choreographer.removeFrameCallback(frameTicker)
        bufferState.value = null
    }
}

/** Keeps the measured layout size (kind 0). */
class SizeChangedHandler(private val layoutSizeState: MutableState<Any?>, private val kind: Int) : (IntSize) -> Unit {
    override fun invoke(size: IntSize) {
        layoutSizeState.value = size
    }
}
