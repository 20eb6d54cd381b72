/*
 * Plays an animation from an AnimationSource inside a Compose layout node and shows its current
 * frame as an image. One WelveRioController, Config, WelveRioPlayer, Choreographer and FrameTicker
 * are remembered across passes, together with nullable mutable states for buffer, size, bitmap,
 * image, measured layout size and loaded data. Keyed effects carry the work: LoadSourceEffect
 * follows the source, DataLoadedEffect follows the loaded data and layout size, PlaybackEffect
 * follows the playing flag and controller state, ConfigEffect follows the playback options, and
 * ResizeEffect follows the controller's width and height. The onSizeChanged handler gets
 * layoutSizeState, which is also a DataLoadedEffect key. The box draws whatever ImageBitmap
 * imageState holds, and that state is the one handed to the ticker and the effects.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose

import android.content.Context
import android.view.Choreographer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.LocalContext
import com.lottiefiles.welverio.core.compose.runtime.WelveRioController
import com.lottiefiles.welverio.core.compose.runtime.WelveRioPlayerState
import com.welverio.dlplayer.Config
import com.welverio.dlplayer.WelveRioPlayer
import com.welverio.dlplayer.Layout
import com.welverio.dlplayer.Mode
import kotlin.coroutines.CoroutineContext
import androidx.compose.ui.graphics.ImageBitmap
import image.ImageKit
import java.util.Arrays
import java.util.HashMap
import androidx.compose.runtime.internal.composableLambdaInstance
import layout.BoxKit
import layout.BoxPolicy
import lottie.ConfigEffect
import lottie.DataLoadedEffect
import lottie.DotLottieRestart
import lottie.FrameTicker
import lottie.LoadSourceEffect
import lottie.PlaybackEffect
import lottie.PlayerDisposer
import lottie.ResizeEffect
import lottie.SizeChangedHandler
import lottiesource.AnimationData
import lottiesource.AnimationSource
import node.KeyHashSetter
import node.NodeFactory
import node.NodeSetters
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import runtime.Effects
import androidx.compose.runtime.Composer
import runtime.LaunchedTask
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.layout.ContentScale
import selection.LayoutContent
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The app's composables kept among the helpers of ComposeHelpers (the rest wait in src/pending). */
object ComposeHelpers {
    /**
     * Composable body for the player. composer and changed carry the Compose change flags; when
     * those flags allow a skip, the arguments go unchanged to the restart block at the end.
     */
    @JvmStatic
    fun WelveRioPlayerContent(
        modifier: Modifier,
        source: AnimationSource,
        autoplay: Boolean,
        loop: Boolean,
        useFrameInterpolation: Boolean,
        speed: Float,
        mode: Mode,
        layout: Layout,
        segment: List<Float>,
        composer: Composer,
        changed: Int
    ) {
        var speedValue = speed
        composer.startRestartGroup(-1423089429)
        val currentModifier: Modifier
        val currentLayout: Layout
        val currentSegment: List<Float>
        // When the combined change flags match the skip pattern and the composer reports skipping,
        // the whole body is skipped, and the caller's modifier, layout and segment go straight to
        // the restart block.
        if (((changed or 6 or (if (composer.changed(source)) 32 else 16) or 0x6db0000) and 0x5b6db6db) == 306783378 && composer.skipping) {
            composer.skipToGroupEnd()
            currentModifier = modifier
            currentLayout = layout
            currentSegment = segment
        } else {
            composer.startDefaults()
            val defaultSegment: List<Float>
            // No argument has a default, so the caller's modifier, layout, speed and segment are
            // kept on every pass, and the restart block below receives them as given.
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
            }
            currentModifier = modifier
            currentLayout = layout
            defaultSegment = segment
            composer.endDefaults()
            // Reading LocalContext through consume makes this function depend on that local, so a
            // new context recomposes it. The context is used only by LoadSourceEffect.
            val context = composer.consume(LocalContext) as Context
            // Each remembered group below follows one pattern. On the first composition
            // rememberedValue returns Composer.Empty, so the object is built and stored with
            // updateRememberedValue; later passes read the same object back. The controller,
            // config, player, Choreographer, states and ticker are therefore created once for this
            // place in the composition.
            composer.startReplaceableGroup(-492369756)
            var rememberedController = composer.rememberedValue()
            val empty: Any = Composer.Empty
            if (rememberedController === empty) {
                rememberedController = WelveRioController()
                composer.updateRememberedValue(rememberedController)
            }
            composer.endReplaceableGroup()
            val controller = rememberedController as WelveRioController
            composer.startReplaceableGroup(-492369756)
            var rememberedConfig = composer.rememberedValue()
            if (rememberedConfig === empty) {
                // The Config is captured once from the first pass's arguments, so later changes to
                // autoplay, loop, mode, speed, interpolation or layout do not rebuild it. The new
                // values are handed, together with the player, to ConfigEffect further down.
                val config = Config(autoplay, loop, mode, speedValue, useFrameInterpolation, defaultSegment, 0u, currentLayout, "", "", "")
                composer.updateRememberedValue(config)
                rememberedConfig = config
            }
            composer.endReplaceableGroup()
            val config = rememberedConfig as Config
            composer.startReplaceableGroup(-492369756)
            var rememberedPlayer = composer.rememberedValue()
            if (rememberedPlayer === empty) {
                // The player is built from that first Config and is kept for as long as this group
                // stays in the composition.
                rememberedPlayer = WelveRioPlayer(config)
                composer.updateRememberedValue(rememberedPlayer)
            }
            composer.endReplaceableGroup()
            val player = rememberedPlayer as WelveRioPlayer
            composer.startReplaceableGroup(-492369756)
            var rememberedBuffer = composer.rememberedValue()
            if (rememberedBuffer === empty) {
                // These nullable states start as null. The same state objects are passed to
                // FrameTicker and the effects and are read later in this function, so a value
                // written into them becomes visible here.
                rememberedBuffer = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(rememberedBuffer)
            }
            composer.endReplaceableGroup()
            val bufferState = rememberedBuffer as MutableState<Any?>
            composer.startReplaceableGroup(-492369756)
            var rememberedSize = composer.rememberedValue()
            if (rememberedSize === empty) {
                rememberedSize = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(rememberedSize)
            }
            composer.endReplaceableGroup()
            val sizeState = rememberedSize as MutableState<Any?>
            composer.startReplaceableGroup(-492369756)
            var rememberedBitmap = composer.rememberedValue()
            if (rememberedBitmap === empty) {
                rememberedBitmap = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(rememberedBitmap)
            }
            composer.endReplaceableGroup()
            val bitmapState = rememberedBitmap as MutableState<Any?>
            composer.startReplaceableGroup(-492369756)
            var rememberedImage = composer.rememberedValue()
            if (rememberedImage === empty) {
                rememberedImage = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(rememberedImage)
            }
            composer.endReplaceableGroup()
            val imageState = rememberedImage as MutableState<Any?>
            composer.startReplaceableGroup(-492369756)
            var rememberedChoreographer = composer.rememberedValue()
            if (rememberedChoreographer === empty) {
                rememberedChoreographer = Choreographer.getInstance()
                composer.updateRememberedValue(rememberedChoreographer)
            }
            composer.endReplaceableGroup()
            val choreographer = rememberedChoreographer as Choreographer
            // Effects.collectAsState gives State views of the controller's currentState, height
            // and width. Reading their values during composition re-runs this function when they
            // change.
            val playbackState: State<Any?> = Effects.collectAsState(controller.currentState, composer, 8)
            val heightState: State<Any?> = Effects.collectAsState(controller.height, composer, 8)
            val widthState: State<Any?> = Effects.collectAsState(controller.width, composer, 8)
            composer.startReplaceableGroup(-492369756)
            var rememberedLayoutSize = composer.rememberedValue()
            if (rememberedLayoutSize === empty) {
                rememberedLayoutSize = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(rememberedLayoutSize)
            }
            composer.endReplaceableGroup()
            val layoutSizeState = rememberedLayoutSize as MutableState<Any?>
            composer.startReplaceableGroup(-492369756)
            var rememberedData = composer.rememberedValue()
            if (rememberedData === empty) {
                rememberedData = mutableStateOf<Any?>(null)
                composer.updateRememberedValue(rememberedData)
            }
            composer.endReplaceableGroup()
            val dataState = rememberedData as MutableState<Any?>
            composer.startReplaceableGroup(-492369756)
            var rememberedTicker = composer.rememberedValue()
            if (rememberedTicker === empty) {
                // The ticker is built once from the player, the Choreographer and the buffer,
                // bitmap and image states, so every later pass reuses the same ticker.
                rememberedTicker = FrameTicker(player, choreographer, bitmapState, bufferState, imageState)
                composer.updateRememberedValue(rememberedTicker)
            }
            composer.endReplaceableGroup()
            val frameTicker = rememberedTicker as FrameTicker
            // Keyed on source, so passing a different source produces a new LoadSourceEffect. That
            // effect is handed dataState.
            Effects.launchedEffect(composer, source, LoadSourceEffect(context, source, dataState, null))
            // Keyed on the loaded data and the measured layout size, and both start as null.
            // Because their values are read here, a write to either state re-runs this function
            // with new keys.
            Effects.launchedEffectPair(dataState.value as AnimationData?, layoutSizeState.value as IntSize?,
                DataLoadedEffect(dataState, layoutSizeState, player, controller, choreographer, frameTicker, sizeState, bitmapState, bufferState,
                    imageState, null), composer)
            // Keyed on whether the player reports that it is playing and on the controller's
            // current state.
            Effects.launchedEffectPair(player.isPlaying(), playbackState.value as WelveRioPlayerState?,
                PlaybackEffect(player, choreographer, frameTicker, playbackState, null), composer)
            // Nine keys for ConfigEffect: the playback options and the layout. Three slots are
            // always null, so they never count as a change.
            val keys = arrayOfNulls<Any>(9)
            keys[0] = loop
            keys[1] = autoplay
            keys[2] = mode
            keys[3] = useFrameInterpolation
            keys[4] = speedValue
            keys[5] = null
            keys[6] = null
            keys[7] = null
            keys[8] = currentLayout
            val configEffect = ConfigEffect(player, loop, autoplay, mode, useFrameInterpolation, speedValue, currentLayout, choreographer,
                frameTicker, null)
            val effectContext: CoroutineContext = composer.applyCoroutineContext
            // Every key goes through composer.changed, joined with a non-short-circuit or. Each
            // key's stored slot is therefore compared and updated on every pass, even after an
            // earlier key has already reported a change. A new LaunchedTask replaces the stored
            // one only when a key changed or nothing has been stored yet.
            val keyCopy = Arrays.copyOf(keys, 9)
            var keysChanged = false
            for (key in keyCopy) {
                keysChanged = keysChanged or composer.changed(key)
            }
            val rememberedEffect = composer.rememberedValue()
            if (keysChanged || rememberedEffect === empty) {
                composer.updateRememberedValue(LaunchedTask(effectContext, configEffect))
            }
            // The width and height states must already hold a UInt, because a null value fails the
            // cast. Fresh copies of the current values are the keys for ResizeEffect.
            val height = heightState.value as UInt
            val width = widthState.value as UInt
            val resizeEffect = ResizeEffect(player, widthState, heightState, bufferState, sizeState, bitmapState, imageState, null)
            val imageHolder: State<Any?> = imageState
            // Height and width are the keys, so a new ResizeEffect is set up whenever the
            // controller reports a different width or height.
            Effects.launchedEffectPair(height, width, resizeEffect, composer)
            currentSegment = defaultSegment
            // The key is the constant UInt companion, so the disposer does not depend on any
            // argument.
            Effects.disposableEffect(UInt, PlayerDisposer(controller, player, config, defaultSegment, frameTicker, choreographer, bufferState), composer)
            val boxSize = 200f
            // defaultMinSize asks for at least 200 dp by 200 dp, which gives the box a size before
            // the animation reports one.
            val sizedModifier: Modifier = currentModifier.defaultMinSize(Dp(boxSize), Dp(boxSize))
            composer.startReplaceableGroup(1157296644)
            // layoutSizeState is itself remembered and keeps its identity, so the handler is
            // normally built once. The handler is handed that state, which is also the second
            // DataLoadedEffect key.
            val sizeChanged = composer.changed(layoutSizeState)
            var sizeHandler = composer.rememberedValue()
            if (sizeChanged || sizeHandler === empty) {
                sizeHandler = SizeChangedHandler(layoutSizeState, 0)
                composer.updateRememberedValue(sizeHandler)
            }
            composer.endReplaceableGroup()
            val measuredModifier: Modifier = sizedModifier.onSizeChanged(sizeHandler as (IntSize) -> Unit)
            composer.startReplaceableGroup(733328855)
            val alignment: Alignment = Alignment.TopStart
            val policyCache: HashMap<*, *> = BoxKit.policyCache
            val policy: BoxPolicy
            if (alignment == alignment) {
                composer.startReplaceGroup(-1710139705)
                composer.endReplaceGroup()
                policy = BoxKit.defaultPolicy
            } else {
                composer.startReplaceGroup(-1710100211)
                val policyChanged = composer.changed(alignment) or composer.changed(false)
                var rememberedPolicy = composer.rememberedValue()
                if (policyChanged || rememberedPolicy === empty) {
                    rememberedPolicy = BoxPolicy(alignment, false)
                    composer.updateRememberedValue(rememberedPolicy)
                }
                policy = rememberedPolicy as BoxPolicy
                composer.endReplaceGroup()
            }
            composer.startReplaceableGroup(-1323940314)
            val keyHash = composer.compoundKeyHash
            val locals: CompositionLocalMap = composer.currentCompositionLocalMap
            val nodeFactory: NodeFactory = NodeSetters.nodeFactory
            val content = LayoutContent(2, measuredModifier)
            val contentFn = composableLambdaInstance(-1586257396, true, content)
            // startNode pairs with endNode below. On the first composition createNode builds the
            // node from the factory, and on later passes useNode reuses it. The measure policy and
            // locals are then set on the node.
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Effects.setProperty(composer, policy, NodeSetters.setMeasurePolicy)
            Effects.setProperty(composer, locals, NodeSetters.setLocals)
            val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
            // The key hash is written only for a new node or when the stored value differs from
            // the current compoundKeyHash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                Effects.setProperty(composer, keyHash, keyHashSetter)
            }
            contentFn.invoke(SkippableUpdater<Any>(composer), composer, Integer.valueOf(0))
            composer.startReplaceableGroup(2058660585)
            val boxScope = BoxKit.scope
            // Reading imageHolder.value here subscribes this function to imageState, so each new
            // ImageBitmap recomposes the box. While the state is null, nothing is drawn inside the
            // box.
            val image = imageHolder.value as ImageBitmap?
            composer.startReplaceableGroup(-679545051)
            if (image != null) {
                val imageModifier: Modifier = with(boxScope) { Modifier.matchParentSize() }
                val imageAlignment: Alignment = Alignment.Center
                val scale: ContentScale = ContentScale.Fit
                // The BitmapPainter is rebuilt only when a different ImageBitmap arrives, so
                // repeated passes with the same bitmap keep one painter.
                val imageChanged = composer.changed(image)
                var painter = composer.rememberedValue()
                if (imageChanged || painter === empty) {
                    painter = BitmapPainter(image)
                    composer.updateRememberedValue(painter)
                }
                // The bitmap is sized to match the parent box, centered, and scaled with
                // ContentScale.Fit, which keeps its aspect ratio. It is drawn at alpha 1 with no
                // content description.
                ImageKit.image(painter as Painter, null, imageModifier, imageAlignment, scale, 1.0f, null, composer, 48, 0)
            }
            // The closing calls unwind the groups opened above in reverse order: the image group,
            // the content group, the node, and then the two outer layout groups.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // endRestartGroup returns null when there is no scope to restart. Otherwise
        // DotLottieRestart, which holds the arguments and the change flags, is registered with the
        // scope.
        val scope: ScopeUpdateScope = composer.endRestartGroup() ?: return
        scope.updateScope(DotLottieRestart(currentModifier, source, autoplay, loop, useFrameInterpolation, speedValue, mode, currentLayout,
            currentSegment, changed))
    }
}
