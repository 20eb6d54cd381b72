package app.media

import H0.d0_2
import K0.c0_2
import K0.f1_2
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.components.ButtonComponents
import app.conversation.ChatData
import app.conversation.ConversationViewModel
import app.theme.AppColors
import java.io.File
import u0.Y_2

fun VideoPreviewContent(
    viewModel: ConversationViewModel,
    videoFilePath: String, onSend: z7.l_2, onBack: z7.a_2, composer: K0.o_2, changed: Int
) {
    composer.U(1811158394)
    // Each parameter takes two bits of dirty: the higher bit when it differs from the last
    // composition, the lower bit otherwise. The pairs are viewModel 4/2, videoFilePath 32/16,
    // onSend 256/128 and onBack 2048/1024.
    val dirty = changed or (if (composer.i(viewModel)) 4 else 2) or (if (composer.g(videoFilePath)) 32 else 16) or
        (if (composer.i(onSend)) 256 else 128) or (if (composer.i(onBack)) 2048 else 1024)
    // 0x493 keeps the lower bits plus bit 1. A result of 1170 means every parameter is unchanged
    // and bit 1 is clear, so the body is skipped when the composer allows it.
    if ((dirty and 0x493) == 1170 && composer.x()) {
        composer.N()
    } else {
        composer.P()
        if ((changed and 1) != 0 && !composer.w()) {
            composer.N()
        }
        composer.q()
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        val value = K0.b_2.k(viewModel.chatState, composer, 0).getValue() as ChatData
        composer.S(-158320873)
        // This equals 32 only when videoFilePath changed. It keys both the player and the send
        // action.
        val pathChanged = dirty and 0x70
        var remembered = composer.H()
        val empty = K0.k_2.a
        // The player is rebuilt whenever the video path changes
        if (pathChanged == 32 || remembered === empty) {
            // setMediaItem has to come before prepare. With setPlayWhenReady(true), playback
            // starts on its own once the media is ready.
            val newPlayer = ExoPlayer.Builder(context).build()
            remembered = newPlayer
            val item = MediaItem.fromUri(Uri.fromFile(File(videoFilePath)))
            newPlayer.setMediaItem(item)
            newPlayer.prepare()
            newPlayer.setPlayWhenReady(true)
            composer.d0(remembered)
        }
        val player = remembered as ExoPlayer
        composer.p(false)
        composer.S(-158313692)
        // This flag is remembered once and starts false. It survives path changes, unlike the
        // player.
        var sendingState = composer.H()
        if (sendingState === empty) {
            sendingState = K0.b_2.q(false)
            composer.d0(sendingState)
        }
        val isSending = sendingState as c0_2
        composer.p(false)
        val status = value.status
        composer.S(-158311242)
        val valueChanged = composer.g(value)
        var statusEffect = composer.H()
        // The block is rebuilt whenever the chat data object changes, so it captures the latest
        // value.
        if (valueChanged || statusEffect === empty) {
            statusEffect = ChatStatusEffect(value, isSending, null)
            composer.d0(statusEffect)
        }
        val statusBlock = statusEffect as z7.p_2
        composer.p(false)
        // status is passed with the block, so the effect is tied to the status value and not to
        // the whole ChatData.
        K0.b_2.f(composer, status, statusBlock)
        val unit = k7.u_2.a
        composer.S(-158307761)
        val playerChanged = composer.i(player)
        var disposeEffect = composer.H()
        if (playerChanged || disposeEffect === empty) {
            disposeEffect = ExoPlayerLambda(player, 0)
            composer.d0(disposeEffect)
        }
        val onDispose = disposeEffect as z7.l_2
        composer.p(false)
        // The key is Unit, so this registration is made once for this content, whichever player
        // the handle captured.
        K0.b_2.d(unit, onDispose, composer)
        val modifier = W0.l_2.b
        val columnModifier = androidx.compose.foundation.a_2.b(
            androidx.compose.foundation.layout.c_2.b, d1.u_2.b, d1.p_2.a
        )
        val columnPolicy = u0.t_2.a(u0.k_2.c, W0.b_2.l0, composer, 0)
        val columnHash = composer.P
        val columnLocals = composer.m()
        val columnMaterialized = W0.a_2.c(composer, columnModifier)
        val nodeConstructor = v1.j_2.b
        composer.W()
        // composer.O is true while inserting for the first time, so the node is created. Otherwise
        // the existing node is reused.
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.g0()
        }
        val setMeasurePolicy = v1.j_2.e
        K0.b_2.w(composer, columnPolicy, setMeasurePolicy)
        val setLocals = v1.j_2.d
        K0.b_2.w(composer, columnLocals, setLocals)
        val setHash = v1.j_2.f
        // The composite hash is written only on insertion or when it differs from the stored one.
        if (composer.O || composer.H() != columnHash) {
            com.google.firebase.crashlytics.internal.model.a_2.p(columnHash, composer, columnHash, setHash)
        }
        val setModifier = v1.j_2.c
        K0.b_2.w(composer, columnMaterialized, setModifier)
        composer.S(1603792144)
        val playerChangedForView = composer.i(player)
        var factory = composer.H()
        // A new factory is made per player, so the view binds whichever player is current.
        if (playerChangedForView || factory === empty) {
            factory = ExoPlayerLambda(player, 1)
            composer.d0(factory)
        }
        val viewFactory = factory as z7.l_2
        composer.p(false)
        val viewModifier = androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
        )
        val sending: f1_2 = isSending
        androidx.compose.ui.viewinterop.a_2.b(viewFactory, viewModifier, null, composer, 48, 4)
        u0.c_2.a(composer, u0.w_2.a())
        val rowModifier = androidx.compose.foundation.layout.c_2.c(
            androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 16f, 0.0f, 2
            ), 60f
        )
        val verticalAlignment = W0.b_2.k0
        val rowPolicy = Y_2.a(u0.k_2.a, verticalAlignment, composer, 48)
        val rowHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = W0.a_2.c(composer, rowModifier)
        composer.W()
        if (composer.O) {
            composer.l(nodeConstructor)
        } else {
            composer.g0()
        }
        K0.b_2.w(composer, rowPolicy, setMeasurePolicy)
        K0.b_2.w(composer, rowLocals, setLocals)
        if (composer.O || composer.H() != rowHash) {
            com.google.firebase.crashlytics.internal.model.a_2.p(rowHash, composer, rowHash, setHash)
        }
        K0.b_2.w(composer, rowMaterialized, setModifier)
        composer.S(1466828566)
        // True only when onBack changed (bit 2048 set within 0x1c00).
        val backChanged = (dirty and 0x1c00) == 2048
        var back = composer.H()
        if (backChanged || back === empty) {
            back = CallbackInvoker(onBack, 0)
            composer.d0(back)
        }
        val onBackClick = back as z7.a_2
        composer.p(false)
        d0_2.e(onBackClick, VerticalAlignElement(), false, null, PreviewComposables.backButtonContent, composer, 196608, 28)
        val sendModifier = androidx.compose.foundation.layout.c_2.k(modifier, 330f)
        val label = E.d_2.g0(2131886127, composer)
        val isSendingValue = sending.getValue() as Boolean
        val background = AppColors.buttonBackground
        val content = AppColors.buttonContent
        val icon = PreviewComposables.sendIcon
        composer.S(1466859288)
        // The send action captures both videoFilePath and onSend. It is rebuilt when either
        // changes, and a change to viewModel alone reuses it.
        val sendChanged = (pathChanged == 32) || ((dirty and 0x380) == 256)
        var send = composer.H()
        if (sendChanged || send === empty) {
            send = PreviewSendAction(onSend, videoFilePath, sending, 1)
            composer.d0(send)
        }
        val onSendClick = send as z7.a_2
        composer.p(false)
        ButtonComponents.ElevatedActionButton(
            sendModifier, label, false, background, content, isSendingValue, icon, onSendClick, composer, 1600518, 132
        )
        // The first closes the row and the second the column, in reverse order of opening.
        composer.p(true)
        composer.p(true)
    }
    // When a scope exists, it gets a restart that calls this function again with the same
    // arguments and the original changed flags.
    val scope = composer.r()
    if (scope != null) {
        scope.d = VideoPreviewRestart(viewModel, videoFilePath, onSend, onBack, changed)
    }
}
