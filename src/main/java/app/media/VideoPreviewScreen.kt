/*
 * Composes a full-screen preview of a recorded video file with a back button and a send button,
 * driving the composer by hand. An ExoPlayer built from the file path is remembered across
 * recompositions, shown through an AndroidView, and handed to a disposable effect built by
 * ExoPlayerLambda kind 0. The upload state from the view model feeds a launched block together
 * with a remembered isSending flag, which also goes to ElevatedActionButton. Remembered values are
 * read in a fixed sequence of replace groups, so adding, removing or reordering rememberedValue
 * calls shifts which slot each one reads.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.actions.ActionLambda
import app.components.ButtonComponents
import app.conversation.VideoRecordData
import app.conversation.ConversationViewModel
import app.handler.ComposeCalls
import app.handler.PlayerStateHolder
import app.layout.Columns
import app.layout.Rows
import app.node.NodeSetters
import app.theme.AppColors
import com.alvavia.student.R
import app.ui.Modifiers
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * Besides its four inputs it takes the composer and the caller's changed bits, and it may be
 * re-entered through the restart scope registered at the end.
 */
@OptIn(InternalComposeApi::class)
fun VideoPreviewContent(
    viewModel: ConversationViewModel,
    videoFilePath: String, onSend: (Any?) -> Any?, onBack: () -> Any?, composer: Composer, changed: Int
) {
    composer.startRestartGroup(1811158394)
    // Each input adds a changed or unchanged bit: with changed = 0 and nothing new, dirty is 2 or
    // 16 or 128 or 1024 = 1170.
    val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or (if (composer.changed(videoFilePath)) 32 else 16) or
        (if (composer.changedInstance(onSend)) 256 else 128) or (if (composer.changedInstance(onBack)) 2048 else 1024)
    // 0x493 keeps bit 0 and the four unchanged bits; a new videoFilePath gives 32 instead of 16,
    // the masked value drops to 1154, and the body runs.
    if ((dirty and 0x493) == 1170 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        // When bit 0 of changed is set and defaults are still valid, the defaults group is
        // skipped.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
        }
        composer.endDefaults()
        val context = composer.consume(LocalContext) as Context
        // Read on each pass through collectState, so a new upload state value gives a new
        // uploadState here.
        val uploadState = ComposeCalls.collectState(viewModel.uploadState, composer, 0).value as VideoRecordData
        composer.startReplaceGroup(-158320873)
        // Equals 32 when the path's changed bit is set and its unchanged bit is not, as with
        // changed = 0 and a new path.
        val pathChanged = dirty and 0x70
        var remembered = composer.rememberedValue()
        val empty = Composer.Empty
        // The player is rebuilt whenever the video path changes
        if (pathChanged == 32 || remembered === empty) {
            val newPlayer = ExoPlayer.Builder(context).build()
            remembered = newPlayer
            val item = MediaItem.fromUri(Uri.fromFile(File(videoFilePath)))
            newPlayer.setMediaItem(item)
            newPlayer.prepare()
            // setPlayWhenReady(true) makes playback start as soon as the prepared media is ready,
            // with no play call from the UI.
            newPlayer.setPlayWhenReady(true)
            composer.updateRememberedValue(remembered)
        }
        val player = remembered as ExoPlayer
        composer.endReplaceGroup()
        composer.startReplaceGroup(-158313692)
        var sendingState = composer.rememberedValue()
        // isSending is created once as false and kept across recompositions, including when the
        // path changes.
        if (sendingState === empty) {
            sendingState = mutableStateOf(false)
            composer.updateRememberedValue(sendingState)
        }
        val isSending = sendingState as PlayerStateHolder
        composer.endReplaceGroup()
        val status = uploadState.state
        composer.startReplaceGroup(-158311242)
        val uploadStateChanged = composer.changed(uploadState)
        var statusEffect = composer.rememberedValue()
        // The status block is rebuilt when uploadState differs from the one last seen, and is
        // handed to launchedEffect together with status.
        if (uploadStateChanged || statusEffect === empty) {
            statusEffect = ChatStatusEffect(uploadState, isSending, null)
            composer.updateRememberedValue(statusEffect)
        }
        val statusBlock = statusEffect as suspend CoroutineScope.() -> Unit
        composer.endReplaceGroup()
        ComposeCalls.launchedEffect(composer, status, statusBlock)
        composer.startReplaceGroup(-158307761)
        // The dispose lambda is tied to one player instance and rebuilt only when a different
        // player is remembered.
        val playerChanged = composer.changedInstance(player)
        var disposeEffect = composer.rememberedValue()
        if (playerChanged || disposeEffect === empty) {
            disposeEffect = ExoPlayerLambda(player, 0)
            composer.updateRememberedValue(disposeEffect)
        }
        val onDispose = disposeEffect as (Any?) -> Any?
        composer.endReplaceGroup()
        // Keyed on the player, so a new path's player replaces the old one, which is released.
        ComposeCalls.disposableEffect(player, onDispose, composer)
        val modifier = Modifier
        // The column fills the screen on black; its children are the player view, a spacer and the
        // button row, in that order.
        val columnModifier = Modifier.fillMaxSize().background(
            Color.Black, RectangleShape
        )
        val columnPolicy = Columns.measurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = Modifiers.materialize(composer, columnModifier)
        val nodeConstructor = NodeSetters.nodeFactory
        composer.startNode()
        // composer.inserting is true while inserting for the first time, so the node is created. Otherwise
        // the existing node is reused.
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        ComposeCalls.updateNode(composer, columnPolicy, setMeasurePolicy)
        val setLocals = NodeSetters.setLocals
        ComposeCalls.updateNode(composer, columnLocals, setLocals)
        val setHash = NodeSetters.setCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != columnHash) {
            ComposeCalls.setCompositeKeyHash(composer, columnHash, setHash)
        }
        val setModifier = NodeSetters.setModifier
        ComposeCalls.updateNode(composer, columnMaterialized, setModifier)
        composer.startReplaceGroup(1603792144)
        val playerChangedForView = composer.changedInstance(player)
        var factory = composer.rememberedValue()
        // The view factory is rebuilt per player, and ExoPlayerLambda kind 1 makes a PlayerView
        // for the given context with the player attached.
        if (playerChangedForView || factory === empty) {
            factory = ExoPlayerLambda(player, 1)
            composer.updateRememberedValue(factory)
        }
        val viewFactory = factory as (Any?) -> Any?
        composer.endReplaceGroup()
        // The player view and the spacer below it both get weight 1.0f, and status bar padding
        // keeps the video below the status bar.
        val viewModifier = Columns.weight(
            modifier.fillMaxWidth(1.0f), 1.0f
        ).statusBarsPadding()
        // The update block reassigns player on each update, so the view keeps showing the current
        // remembered player.
        ComposeCalls.call(composer) { AndroidView(viewFactory as (Context) -> android.view.View, viewModifier) { (it as PlayerView).player = player } }
        ComposeCalls.call(composer) { Spacer(Columns.weight(Modifier, 1.0f)) }
        // The button row spans the width with 16dp side padding and a fixed 60dp height, its
        // children centred vertically.
        val rowModifier = (
            (
                modifier.fillMaxWidth(1.0f)).padding(horizontal = 16.dp)
            ).height(60.dp)
        val verticalAlignment = Alignment.CenterVertically
        val rowPolicy = Rows.measurePolicy(Arrangement.Start, verticalAlignment, composer, 48)
        val rowHash = composer.compoundKeyHash
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = Modifiers.materialize(composer, rowModifier)
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(nodeConstructor)
        } else {
            composer.useNode()
        }
        ComposeCalls.updateNode(composer, rowPolicy, setMeasurePolicy)
        ComposeCalls.updateNode(composer, rowLocals, setLocals)
        if (composer.inserting || composer.rememberedValue() != rowHash) {
            ComposeCalls.setCompositeKeyHash(composer, rowHash, setHash)
        }
        ComposeCalls.updateNode(composer, rowMaterialized, setModifier)
        composer.startReplaceGroup(1466828566)
        // 0x1c00 keeps onBack's three bits; the result is 2048 only when onBack is a new instance
        // and its unchanged bit (1024) is clear.
        val backChanged = (dirty and 0x1c00) == 2048
        var back = composer.rememberedValue()
        if (backChanged || back === empty) {
            back = ActionLambda(onBack, 0)
            composer.updateRememberedValue(back)
        }
        val onBackClick = back as () -> Any?
        composer.endReplaceGroup()
        ComposeCalls.call(composer) { IconButton({ onBackClick() }, Modifier, content = PreviewComposables.backButtonContent) }
        val sendModifier = modifier.width(330.dp)
        val label = ComposeCalls.call(composer) { stringResource(R.string.send) }
        // Reading isSending.value during composition ties this function to that state, so a change
        // to isSending recomposes it.
        val isSendingValue = isSending.value as Boolean
        val background = AppColors.buttonBackground
        val content = AppColors.buttonContent
        val icon = PreviewComposables.sendIcon
        composer.startReplaceGroup(1466859288)
        // The send callback captures videoFilePath, onSend and isSending, so it is rebuilt when
        // the path changes (32) or onSend is new (dirty and 0x380 equal to 256).
        val sendChanged = (pathChanged == 32) || ((dirty and 0x380) == 256)
        var send = composer.rememberedValue()
        if (sendChanged || send === empty) {
            send = DeferredActionCallback(onSend, videoFilePath, isSending, 1)
            composer.updateRememberedValue(send)
        }
        val onSendClick = send as () -> Any?
        composer.endReplaceGroup()
        ButtonComponents.ElevatedActionButton(
            sendModifier, label, false, background, content, isSendingValue, icon, onSendClick, composer, 1600518, 132
        )
        // The first endNode closes the row and the second closes the column, matching the two
        // startNode calls in reverse.
        composer.endNode()
        composer.endNode()
    }
    // A returned scope stores VideoPreviewRestart with the original changed value, so this
    // function can be run again on its own with the same arguments.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(VideoPreviewRestart(viewModel, videoFilePath, onSend, onBack, changed))
    }
}
