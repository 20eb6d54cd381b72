/*
 * Composes a video player screen backed by a VideoPlayerViewModel taken from the current
 * ViewModelStoreOwner. It collects the model's player, buffering and slow-connection flows. It
 * then starts effects built from PreparePlayerEffect, BufferingEffect, NetworkCallbackEffect and
 * LifecycleObserverEffect; each effect object is kept in composition and rebuilt only when its
 * inputs or dirty bits show a change. A Box hosts the player's AndroidView, a centered spinner
 * while buffering without controls, and a slow-connection card whose content comes from
 * StatusContentSlot. A VideoPlayerRestart block is then attached to the restart scope so the
 * function can recompose with its resolved arguments.
 */
package app.media

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Reflection

import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import app.effects.LifecycleObserverEffect
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.material3.ColorScheme
import app.graphics.ColorMath
import app.graphics.Colors
import app.handler.ComposeCalls
import androidx.compose.ui.Alignment
import app.handler.endGroup
import app.handler.updateBlock
import app.lambdas.Lambdas
import app.layout.Boxes
import app.lifecycle.LifecycleLocals
import app.material.CardPalette
import app.material.Cards
import app.material.ProgressIndicators
import app.material.ThemeColorLookup
import app.material.cachedCardColors
import app.node.NodeSetters
import app.owners.OwnerLocals
import app.shapes.Shapes
import app.theme.AppColors
import app.tokens.CardTokens
import app.ui.Modifiers

object VideoPlayerUi {
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun VideoPlayer(
        videoUrl: String,
        mediaId: String?,
        modifier: Modifier,
        showControls: Boolean,
        viewModel: VideoPlayerViewModel?,
        restorePosition: Boolean,
        onEnded: (() -> Unit)?,
        onLoadingChange: ((Any?) -> Any?)?,
        composer: Composer,
        changed: Int,
        changedDefault: Int
    ) {
        // Paired with endRestartGroup at the end, which returns the scope that the restart block
        // is attached to.
        composer.startRestartGroup(864173542)
        // These copies hold the arguments after defaults are applied, and they are what the
        // effects, views and restart block receive.
        var currentMediaId = mediaId
        var currentShowControls = showControls
        var currentRestorePosition = restorePosition
        var currentOnEnded = onEnded
        var currentOnLoadingChange = onLoadingChange
        // Bits of changedDefault mark parameters that take their default value
        var dirty = changed or (if (composer.changed(videoUrl)) 4 else 2)
        // Default bits in changedDefault: 2 is mediaId, 8 showControls, 0x20 restorePosition, 0x40 onEnded
        // and 0x80 onLoadingChange. A defaulted parameter has its dirty slot marked as not needing
        // comparison, as 0x30 does for mediaId.
        val mediaIdDefault = changedDefault and 2
        dirty = if (mediaIdDefault != 0) {
            dirty or 0x30
        } else {
            dirty or (if (composer.changed(mediaId)) 32 else 16)
        }
        // modifier has no default and is always compared.
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
        val showControlsDefault = changedDefault and 8
        dirty = if (showControlsDefault != 0) {
            dirty or 0xc00
        } else {
            dirty or (if (composer.changed(showControls)) 2048 else 1024)
        }
        // 0x2000 marks the 0xe000 slot as unchanged without comparing anything; dirtyFinal later
        // clears that slot.
        var dirtyAll = dirty or 0x2000
        val restorePositionDefault = changedDefault and 0x20
        if (restorePositionDefault != 0) {
            // 0x32000 is the default marker 0x30000 plus the 0x2000 already in dirtyAll, so this
            // is dirtyAll with the restorePosition slot filled.
            dirtyAll = 0x32000 or dirty
        } else if (changed and 0x30000 == 0) {
            dirtyAll = dirtyAll or (if (composer.changed(restorePosition)) 131072 else 65536)
        }
        val onEndedDefault = changedDefault and 0x40
        dirtyAll = if (onEndedDefault != 0) {
            dirtyAll or 0x180000
        } else {
            dirtyAll or (if (composer.changedInstance(onEnded)) 1048576 else 524288)
        }
        val onLoadingChangeDefault = changedDefault and 0x80
        dirtyAll = if (onLoadingChangeDefault != 0) {
            dirtyAll or 0xc00000
        } else {
            dirtyAll or (if (composer.changedInstance(onLoadingChange)) 8388608 else 4194304)
        }
        val model: VideoPlayerViewModel?
        if (dirtyAll and 0x492493 == 4793490 && composer.skipping) {
            composer.skipToGroupEnd()
            // On a skip, the viewModel argument is carried into the restart block as given.
            model = viewModel
        } else {
            composer.startDefaults()
            val dirtyFinal: Int
            // With bit 0x1 of changed set and defaults still valid, default evaluation is skipped:
            // the passed arguments are kept and the viewModel argument becomes the model.
            if (changed and 1 != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
                model = viewModel
                dirtyFinal = dirtyAll and 0xe000.inv()
            } else {
                if (mediaIdDefault != 0) {
                    currentMediaId = null
                }
                if (showControlsDefault != 0) {
                    currentShowControls = true
                }
                // Without a ViewModelStoreOwner the model cannot be resolved, and composition
                // throws.
                val owner = OwnerLocals.current(composer)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val extras: CreationExtras = if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
                val modelClass = Reflection.getOrCreateKotlinClass(VideoPlayerViewModel::class.java)
                // An owner with a default factory builds the provider from its store, factory and
                // extras; any other owner goes through ViewModelProvider.create.
                val provider = if (owner is HasDefaultViewModelProviderFactory) {
                    val store = owner.viewModelStore
                    val factory = owner.defaultViewModelProviderFactory
                    ViewModelProvider(store, factory, extras)
                } else {
                    ViewModelProvider.create(owner)
                }
                // In this path the viewModel argument is not used. The provider returns the
                // instance kept in the owner's store for this class, creating it on the first
                // request.
                model = provider.get(modelClass as kotlin.reflect.KClass<VideoPlayerViewModel>)
                dirtyFinal = dirtyAll and 0xe000.inv()
                if (restorePositionDefault != 0) {
                    currentRestorePosition = false
                }
                if (onEndedDefault != 0) {
                    currentOnEnded = null
                }
                if (onLoadingChangeDefault != 0) {
                    currentOnLoadingChange = null
                }
            }
            composer.endDefaults()
            val context = composer.consume(LocalContext) as Context
            // The coroutine scope is created on the first composition and then reused from the
            // composer's stored value.
            var rememberedScope = composer.rememberedValue()
            val empty = Composer.Empty
            if (rememberedScope === empty) {
                rememberedScope = ComposeCalls.rememberScope(composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val coroutineScope = rememberedScope as CoroutineScope
            val lifecycleOwner = composer.consume(LifecycleLocals.localOwner) as LifecycleOwner
            // seekDone is created anew on each run of this body and handed to PlayerViewUpdate.
            val seekDone = Ref.BooleanRef()
            // model must be non-null here; the !! throws when the skipped-defaults path received a
            // null viewModel.
            val playerState = ComposeCalls.collectState(model!!.player, composer, 0)
            val loadingState = ComposeCalls.collectState(model.buffering, composer, 0)
            val slowState = ComposeCalls.collectState(model.slowConnection, composer, 0)
            // The request asks only for networks with internet capability. It and the callback are
            // built anew on every run and compared when deciding whether to rebuild the network
            // effect.
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
            val networkCallback = NetworkStateCallback(playerState, context)
            composer.startReplaceGroup(-587342794)
            val modelOrContextChanged = composer.changedInstance(model) or composer.changedInstance(context)
            val mediaIdBits = dirtyFinal and 0x70
            // Preparation is rebuilt when videoUrl changed (0xe == 4), mediaId changed (0x70 == 32),
            // or the model or context instance changed.
            val prepareInvalid = (dirtyFinal and 0xe == 4) or modelOrContextChanged or (mediaIdBits == 32)
            var prepare = composer.rememberedValue()
            if (prepareInvalid || prepare === empty) {
                // PreparePlayerEffect captures the model, context, URL and resolved media id, and
                // its launched effect below is keyed by videoUrl.
                prepare = PreparePlayerEffect(model, context, videoUrl, currentMediaId, null)
                composer.updateRememberedValue(prepare)
            }
            val prepareBlock = prepare as suspend CoroutineScope.() -> Unit
            composer.endGroup(false)
            ComposeCalls.launchedEffect(composer, videoUrl, prepareBlock)
            // The buffering value read here is passed as the key of the buffering effect.
            val loading = loadingState.value as Boolean
            composer.startReplaceGroup(-587339739)
            // The onLoadingChange slot reading 8388608 means onLoadingChange changed.
            val loadingInvalid = (0x1c00000 and dirtyFinal == 8388608) or composer.changed(loadingState)
            var loadingEffect = composer.rememberedValue()
            if (loadingInvalid || loadingEffect === empty) {
                // BufferingEffect gets the buffering state and the resolved onLoadingChange
                // callback, which may be null.
                loadingEffect = BufferingEffect(loadingState, null, currentOnLoadingChange)
                composer.updateRememberedValue(loadingEffect)
            }
            val loadingBlock = loadingEffect as suspend CoroutineScope.() -> Unit
            composer.endGroup(false)
            ComposeCalls.launchedEffect(composer, loading, loadingBlock)
            composer.startReplaceGroup(-587336665)
            // 131072 in the restorePosition slot means restorePosition changed. A change to it, mediaId,
            // scope, player state or model also rebuilds the block.
            val networkInvalid = (dirtyFinal and 0x70000 == 131072) or
                (composer.changedInstance(connectivityManager) or composer.changedInstance(request) or
                    composer.changed(networkCallback)) or composer.changedInstance(coroutineScope) or
                composer.changed(playerState) or (mediaIdBits == 32) or composer.changedInstance(model)
            var networkEffect = composer.rememberedValue()
            if (networkInvalid || networkEffect === empty) {
                // NetworkCallbackEffect receives the connectivity manager, request, callback,
                // resolved restorePosition, scope, player state, media id and model. Its
                // disposable effect is keyed by Unit.
                networkEffect = NetworkCallbackEffect(
                    connectivityManager, request, networkCallback, currentRestorePosition, coroutineScope, playerState,
                    currentMediaId, model
                )
                composer.updateRememberedValue(networkEffect)
            }
            val networkBlock = networkEffect as (Any?) -> Any?
            composer.endGroup(false)
            ComposeCalls.disposableEffect(Unit, networkBlock, composer)
            composer.startReplaceGroup(-587313743)
            val lifecycleInvalid = composer.changed(playerState) or composer.changedInstance(lifecycleOwner)
            var lifecycleEffect = composer.rememberedValue()
            if (lifecycleInvalid || lifecycleEffect === empty) {
                // The lifecycle observer effect is rebuilt when the player state or lifecycle
                // owner changes, and its disposable effect is keyed by that owner.
                lifecycleEffect = LifecycleObserverEffect(4, lifecycleOwner, playerState)
                composer.updateRememberedValue(lifecycleEffect)
            }
            val lifecycleBlock = lifecycleEffect as (Any?) -> Any?
            composer.endGroup(false)
            ComposeCalls.disposableEffect(lifecycleOwner, lifecycleBlock, composer)
            val base = Modifier
            val boxPolicy = Boxes.measurePolicy(Alignment.TopStart, false)
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap
            // The Box takes a bare Modifier; the caller's modifier is applied to the player's
            // AndroidView instead.
            val materialized = Modifiers.materialize(composer, base)
            val factory = NodeSetters.nodeFactory
            composer.startNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeCalls.updateNode(composer, boxPolicy, NodeSetters.setMeasurePolicy)
            ComposeCalls.updateNode(composer, locals, NodeSetters.setLocals)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposeCalls.setCompositeKeyHash(composer, keyHash, setKeyHash)
            }
            ComposeCalls.updateNode(composer, materialized, NodeSetters.setModifier)
            val boxScope = Boxes.scope
            composer.startReplaceGroup(-335217889)
            // The view factory is rebuilt when the context or player state changes, or when
            // showControls changed (2048 in slot 0x1c00). A defaulted showControls (0xc00) never
            // matches this test.
            val viewInvalid = composer.changedInstance(context) or composer.changed(playerState) or
                (dirtyFinal and 0x1c00 == 2048)
            var viewFactory = composer.rememberedValue()
            if (viewInvalid || viewFactory === empty) {
                viewFactory = PlayerViewFactory(context, currentShowControls, playerState)
                composer.updateRememberedValue(viewFactory)
            }
            val createView = viewFactory as (Any?) -> Any?
            composer.endGroup(false)
            ComposeCalls.androidView(
                createView, modifier, PlayerViewUpdate(playerState, model, seekDone, currentOnEnded, currentRestorePosition),
                composer, dirtyFinal shr 3 and 0x70, 0
            )
            composer.startReplaceGroup(-335203718)
            val showLoading = loadingState.value as Boolean
            val center = Alignment.Center
            // The plain spinner appears only while buffering with controls hidden and no slow
            // connection, so it never shows together with the slow-connection card.
            if (showLoading && !currentShowControls && !(slowState.value as Boolean)) {
                ProgressIndicators.circular(
                    with(boxScope) { Modifier.align(center) }, AppColors.primary, 0.0f, 0L, 0,
                    composer, 48, 28
                )
            }
            composer.endGroup(false)
            composer.startReplaceGroup(-335195850)
            // Buffering on a slow connection shows a centered, translucent white card with the
            // retry content.
            if (loadingState.value as Boolean && slowState.value as Boolean) {
                val cardModifier = with(boxScope) { base.padding(24.dp).align(center) }
                val shape = Shapes.rounded(12)
                val elevation = Cards.elevation(6, 62)
                val containerColor = Colors.withAlpha(Colors.white, 0.95f)
                val contentColor = ThemeColorLookup.contentColorFor(containerColor, composer)
                val disabledContainerColor = Colors.transparent
                val disabledContentColor = Colors.withAlpha(contentColor, 0.38f)
                val scheme = composer.consume(ThemeColorLookup.localScheme) as ColorScheme
                // Theme card colors are computed once per color scheme and cached on it, so later
                // calls reuse them.
                var defaults = scheme.cachedCardColors
                if (defaults == null) {
                    val disabledElevation = CardTokens.disabledElevation
                    val defaultContainer = ThemeColorLookup.fromToken(scheme, 39)
                    val defaultContent = ThemeColorLookup.contentColorIn(scheme, ThemeColorLookup.fromToken(scheme, 39))
                    val defaultDisabledContainer = ColorMath.compositeOver(
                        Colors.withAlpha(
                            ThemeColorLookup.fromToken(scheme, CardTokens.disabledContainerToken),
                            CardTokens.disabledContainerAlpha
                        ),
                        ThemeColorLookup.fromToken(scheme, 39)
                    )
                    val defaultDisabledContent = Colors.withAlpha(
                        ThemeColorLookup.contentColorIn(scheme, ThemeColorLookup.fromToken(scheme, 39)), 0.38f
                    )
                    defaults = CardPalette(defaultContainer, defaultContent, defaultDisabledContainer, defaultDisabledContent)
                    scheme.cachedCardColors = defaults
                }
                // 16L marks an unspecified color, which falls back to the theme's card colors
                val container = if (containerColor != 16L) containerColor else defaults.containerColor
                val content = if (contentColor != 16L) contentColor else defaults.contentColor
                // Follows the same rule as its neighbours, with the comparison written the other
                // way round.
                val disabledContainer = if (disabledContainerColor == 16L) defaults.disabledContainerColor else disabledContainerColor
                val disabledContent = if (disabledContentColor != 16L) disabledContentColor else defaults.disabledContentColor
                Cards.card(
                    cardModifier, shape, CardPalette(container, content, disabledContainer, disabledContent), elevation,
                    Lambdas.remember(2069035312, StatusContentSlot(0, model, context, videoUrl, currentMediaId), composer),
                    composer, 196608
                )
            }
            composer.endGroup(false)
            // Closes the Box node; the endGroup(false) before it closes the card's replace group.
            composer.endGroup(true)
        }
        val restartScope = composer.endRestartGroup()
        // A null scope means nothing needs restarting. Otherwise the restart block is built from
        // the resolved values together with the original changed and changedDefault.
        if (restartScope != null) {
            restartScope.updateBlock = VideoPlayerRestart(
                videoUrl, currentMediaId, modifier, currentShowControls, model, currentRestorePosition, currentOnEnded,
                currentOnLoadingChange, changed, changedDefault
            )
        }
    }
}
