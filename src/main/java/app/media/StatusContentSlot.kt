/*
 * Supplies the composable bodies used as slot content by the video player screen, choosing one of
 * two layouts by kind. Kind 0 emits a padded, centered column for the slow-connection card: an
 * error icon, a bold title, a message and a Retry button whose callback is remembered from the
 * view model, context, URL and media id. Any other kind emits a Box inside the given content
 * padding. It holds a loading column for LoadingState, an error view for ErrorState and, in every
 * state, the Android view made by the factory callback. Both branches derive dirty flags, skip
 * when nothing changed, and otherwise emit their nodes and children.
 */
package app.media

import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.os.Build

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp


import com.alvavia.student.R
import app.buttons.Buttons
import app.conversation.ConversationUiState
import app.conversation.ErrorState
import app.conversation.LoadingState
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import app.graphics.ColorMath
import app.graphics.Colors
import app.graphics.TintFilter
import app.graphics.TintFilterHelper
import app.handler.ComposeCalls
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import app.handler.endGroup
import androidx.compose.ui.Alignment
import app.icons.IconViews
import androidx.compose.foundation.layout.Arrangement
import app.layout.Boxes
import app.layout.Columns
import app.layout.Spacers
import app.material.ProgressIndicators
import app.material.Texts
import app.node.NodeSetters
import app.resources.ResourceLoader
import app.screens.ErrorViews
import app.style.TextAlignment
import app.text.TextLook
import app.theme.AppColors
import app.ui.Modifiers

/**
 * The constructor values are untyped and cast per branch. For kind 0, owner is the view model,
 * context a Context, and videoUrl and extra are strings. Otherwise owner is the UI state, context
 * and videoUrl are the callbacks for the error view, and extra is the view factory callback.
 */
class StatusContentSlot(
    val kind: Int,
    val owner: Any?,
    val context: Any?,
    val videoUrl: Any?,
    val extra: Any?
) : (Any?, Any?, Any?) -> Any? {
    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Content of the slow connection card
                val column = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // When the caller left bits 0x6 empty, the column is compared here and 4 (changed)
                // or 2 (unchanged) is recorded; otherwise the caller's bits are used as given.
                val dirty = if (changed and 6 == 0) changed or (if (composer.changed(column)) 4 else 2) else changed
                // Example: changed of 16 with an unchanged column gives dirty 18, and 18 and 0x13
                // is 18, so a skipping composer jumps to the group end and keeps the previous
                // content. A changed column gives 20, and 20 and 0x13 is 16, which never matches.
                if (dirty and 0x13 == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    val padded = base.padding(24.dp)
                    val alignment = Alignment.CenterHorizontally
                    val aligned = Columns.align(padded, alignment)
                    val policy = Columns.measurePolicy(Arrangement.Top, alignment, composer, 48)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = Modifiers.materialize(composer, aligned)
                    val factory = NodeSetters.nodeFactory
                    // A layout node is opened here and closed by the endGroup(true) at the end of
                    // this branch. It is created on insertion and reused afterwards, and then its
                    // measure policy, locals, key hash and materialized modifier are applied in
                    // that order.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeCalls.updateNode(composer, policy, NodeSetters.setMeasurePolicy)
                    ComposeCalls.updateNode(composer, locals, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written only when inserting or when it differs from the
                    // composer's remembered value.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeCalls.setCompositeKeyHash(composer, keyHash, setKeyHash)
                    }
                    ComposeCalls.updateNode(composer, materialized, NodeSetters.setModifier)
                    val icon = ResourceLoader.painter(R.drawable.no_internet_connection, 0, composer)
                    val iconModifier = (
                        base.size(56.dp)).padding(
                        bottom = 12.dp
                    )
                    val black = AppColors.black
                    // The tint uses black with mode 5. On API 29 and above the color filter comes
                    // from TintFilterHelper; below that, a PorterDuffColorFilter is built from the
                    // ARGB value and the mode mapped by ColorMath.
                    IconViews.icon(
                        icon, "Error Icon", iconModifier, null, null, 0.0f,
                        TintFilter(
                            black, 5,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) TintFilterHelper.instance.create(black, 5)
                            else PorterDuffColorFilter(ColorMath.toArgb(black), ColorMath.toPorterDuffMode(5))
                        ),
                        composer, 1573296, 56
                    )
                    // One 8dp gap separates the icon, title and message, and it also pads the top
                    // of the Retry button.
                    val gap = 8f
                    Spacers.spacer(composer, base.height(gap.dp))
                    val bold = FontWeight.Bold
                    val titleSize = 18.sp
                    val titleStyle = TextLook(0L, titleSize, bold, null, 0L, 0, 0L, 16777209)
                    Texts.text(
                        "Slow Connection Detected", null, Colors.black, 0L, null, null, 0L, TextAlignment(3), 0L, 0,
                        false, 0, 0, titleStyle, composer, 390, 0, 65018
                    )
                    Spacers.spacer(composer, base.height(gap.dp))
                    val messageStyle = TextLook(0L, 14.sp, null, null, 0L, 0, 0L, 16777213)
                    Texts.text(
                        "Please check your internet speed and try again.", null, Colors.darkGray, 0L, null, null, 0L,
                        TextAlignment(3), 0L, 0, false, 0, 0, messageStyle, composer, 390, 1572864, 65018
                    )
                    Spacers.spacer(composer, base.height(16.dp))
                    val retryModifier = (
                        base.padding(top = gap.dp)).fillMaxWidth(
                        0.8f
                    )
                    // This replace group holds only the remembered retry callback, so its slot
                    // stays in the same place on every recomposition.
                    composer.startReplaceGroup(-340375872)
                    val viewModel = owner as VideoPlayerViewModel?
                    val modelChanged = composer.changedInstance(viewModel)
                    val ctx = context as Context?
                    val contextChanged = modelChanged or composer.changedInstance(ctx)
                    val url = videoUrl as String?
                    val urlChanged = contextChanged or composer.changed(url)
                    val mediaId = extra as String?
                    val invalid = urlChanged or composer.changed(mediaId)
                    var remembered = composer.rememberedValue()
                    // Composer.Empty means no value has been stored yet, as on the first
                    // composition.
                    if (invalid || remembered === Composer.Empty) {
                        remembered = ActionCallback(1, viewModel, ctx, url, mediaId)
                        composer.updateRememberedValue(remembered)
                    }
                    val onRetry = remembered as () -> Unit
                    composer.endGroup(false)
                    Buttons.button(retryModifier, "Retry", false, 0L, 0L, false, null, onRetry, composer, 54, 252)
                    // Closes the column node opened above.
                    composer.endGroup(true)
                }
                return Unit
            }
            else -> {
                // Player screen body inside the given content padding
                val contentPadding = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Uses the same dirty scheme as the card branch, but compares the content padding
                // instead of the column.
                val dirty = if (changed and 6 == 0) changed or (if (composer.changed(contentPadding)) 4 else 2) else changed
                if (dirty and 0x13 == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val base = Modifier
                    // fill is shared by the padded Box, the loading column and the Android view,
                    // so all three fill their parent.
                    val fill: Modifier = Modifier.fillMaxSize()
                    val padded = fill.padding(contentPadding)
                    val boxPolicy = Boxes.measurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = Modifiers.materialize(composer, padded)
                    val factory = NodeSetters.nodeFactory
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposeCalls.updateNode(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    ComposeCalls.updateNode(composer, locals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeCalls.setCompositeKeyHash(composer, keyHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposeCalls.updateNode(composer, materialized, setModifier)
                    // Loading and error content each sit in their own replace group, so showing or
                    // hiding one does not shift the slots that follow.
                    composer.startReplaceGroup(1682356891)
                    // A null state, or any state other than these two, shows neither the loading
                    // column nor the error view.
                    val state = owner as ConversationUiState?
                    if (state is LoadingState) {
                        val spacing = 4f
                        val columnModifier = fill.padding(spacing.dp)
                        val alignment = Alignment.CenterHorizontally
                        // The loading column centers its spinner and label both vertically and
                        // horizontally inside a 4dp inset.
                        val policy = Columns.measurePolicy(Arrangement.Center, alignment, composer, 54)
                        val columnKeyHash = composer.compoundKeyHash
                        val columnLocals = composer.currentCompositionLocalMap
                        val columnMaterialized = Modifiers.materialize(composer, columnModifier)
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        ComposeCalls.updateNode(composer, policy, setMeasurePolicy)
                        ComposeCalls.updateNode(composer, columnLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                            ComposeCalls.setCompositeKeyHash(composer, columnKeyHash, setKeyHash)
                        }
                        ComposeCalls.updateNode(composer, columnMaterialized, setModifier)
                        ProgressIndicators.circular(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                        Spacers.spacer(composer, base.height(24.dp))
                        Texts.text(
                            "Loading...", base.padding(top = spacing.dp),
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 54, 0, 131068
                        )
                        composer.endGroup(true)
                    }
                    // Closes the loading replace group whether or not the column was emitted.
                    composer.endGroup(false)
                    composer.startReplaceGroup(1682369616)
                    if (state is ErrorState) {
                        // Here context and videoUrl carry the two callbacks handed to the error
                        // view.
                        ErrorViews.errorView(context as (() -> Unit)?, videoUrl as (() -> Unit)?, composer, 0)
                    }
                    composer.endGroup(false)
                    composer.startReplaceGroup(1682376087)
                    // extra must be non-null when the wrapper is built: the !! throws on first
                    // composition, or whenever the callback changes to null.
                    val factoryCallback = extra as ((Any?) -> Any?)?
                    val factoryChanged = composer.changed(factoryCallback)
                    var remembered = composer.rememberedValue()
                    if (factoryChanged || remembered === Composer.Empty) {
                        // CallbackWrapper is rebuilt only when the factory callback changes, so
                        // AndroidView receives the same factory across recompositions.
                        remembered = CallbackWrapper(factoryCallback!!, 6)
                        composer.updateRememberedValue(remembered)
                    }
                    val viewFactory = remembered as (Any?) -> Any?
                    composer.endGroup(false)
                    // The player view is emitted last and fills the box whatever the loading or
                    // error state.
                    ComposeCalls.androidView(viewFactory, fill, null, composer, 48, 4)
                    // Closes the Box node opened for the padded content.
                    composer.endGroup(true)
                }
                return Unit
            }
        }
    }
}
