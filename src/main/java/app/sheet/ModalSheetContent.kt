package app.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.buttons.Buttons
import app.feedback.ReasonSubmitAction
import app.handler.ComposeCalls
import app.handler.PlayerStateHolder
import app.handler.endGroup
import app.layout.Columns
import app.layout.Rows
import app.layout.Spacers
import app.material.Texts
import app.material.ThemeColorLookup
import app.media.InputFilterCallback
import app.node.NodeSetters
import app.text.TextLook
import app.ui.Modifiers
import kotlinx.coroutines.CoroutineScope
import material3.OutlinedTextFieldDefaults
import material3.OutlinedTextFieldKt
import theme.AppColors

/**
 * Composable body for the sheet's form. It shows a title field, two fields side by side, a fourth
 * field and a submit button, and each field edits one of the four MutableState strings.
 */
@OptIn(ExperimentalMaterial3Api::class, InternalComposeApi::class)
class ModalSheetContent(
    @JvmField val scope: CoroutineScope,
    @JvmField val sheetState: SheetState,
    @JvmField val dismissAction: (Any?) -> Unit,
    @JvmField val confirmAction: () -> Unit,
    @JvmField val titleState: MutableState<String>,
    @JvmField val subtitleState: MutableState<String>,
    @JvmField val actionState: MutableState<String>,
    @JvmField val closeState: MutableState<String>,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(
        sheetScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // The whole body is skipped only when the bits of changed masked by 17 equal 16 and the
        // composer allows skipping. In every other case it recomposes in full.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val padding = modifier.padding(16.dp, 0.dp, 16.dp, 16.dp)
            // The outer column, the row and both inner columns all stack or align from the top
            // start.
            val top = Arrangement.Top
            val start = Alignment.Start
            // Outer column node
            val columnPolicy = Columns.measurePolicy(top, start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = Modifiers.materialize(composer, padding)
            // One node factory and one set of setters are shared by all four layout nodes built
            // below.
            val nodeFactory = NodeSetters.nodeFactory
            // Every startReusableNode here needs a matching end(true), in the same nesting order,
            // or the slot table loses its shape between compositions.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeCalls.updateNode(composer, columnPolicy, setMeasurePolicy)
            val setLocals = NodeSetters.setLocals
            ComposeCalls.updateNode(composer, columnLocals, setLocals)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The key hash is written only for a new node or when the remembered hash differs,
            // which avoids redundant node updates.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, columnKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposeCalls.updateNode(composer, columnModifier, setModifier)

            val titleHeading = ComposeCalls.call(composer) { stringResource(2131886143) }
            val localTypography = ThemeColorLookup.localTypography
            // Every section heading uses titleMedium recoloured with contentColor and set to 18
            // sp, so the four headings look the same.
            val headingStyle = (composer.consume(localTypography) as Typography).titleMedium
            val contentColor = AppColors.contentColor
            Texts.text(
                titleHeading, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                headingStyle.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val title = titleState.value
            val titleShape = RoundedCornerShape(8.dp)
            val titleKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
            val titleModifier = modifier.fillMaxWidth(1f)
            val titleFontSize = 18.sp
            val titleTextStyle = TextLook(0L, titleFontSize, null, null, 0L, 0, 0L, 16777213)
            val titleColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            // Remembered change handler for the title field
            composer.startReplaceGroup(1018662484)
            var titleChange = composer.rememberedValue()
            val empty = Composer.Empty
            if (titleChange === empty) {
                titleChange = InputFilterCallback(titleState as PlayerStateHolder, 4)
                composer.updateRememberedValue(titleChange)
            }
            // The title field takes a plain String, so its handler is cast to (String) -> Unit.
            // The subtitle field below takes a TextFieldValue instead.
            val onTitleChange = titleChange as (String) -> Unit
            // Closes the replace group with end(false) because it wraps a remembered value and not
            // a layout node.
            composer.endGroup(false)
            OutlinedTextFieldKt.OutlinedTextField(
                title, onTitleChange, titleModifier, false, titleTextStyle, RouteCache.HOME_ROUTE,
                null, false, null, titleKeyboard, null, true, 0, 0, titleShape, titleColors, composer,
                12779952, 12779520, 1933144,
            )
            Spacers.spacer(composer, modifier.height(24.dp))

            // Row holding the two middle fields
            val rowPolicy = Rows.measurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = Modifiers.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.updateNode(composer, rowPolicy, setMeasurePolicy)
            ComposeCalls.updateNode(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, rowKeyHash, setKeyHash)
            }
            ComposeCalls.updateNode(composer, rowModifier, setModifier)

            // Left column of the row
            val subtitleWeight = Rows.weight(modifier, 1f)
            val subtitlePolicy = Columns.measurePolicy(top, start, composer, 0)
            val subtitleKeyHash = composer.compoundKeyHash
            val subtitleLocals = composer.currentCompositionLocalMap
            val subtitleColumnModifier = Modifiers.materialize(composer, subtitleWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.updateNode(composer, subtitlePolicy, setMeasurePolicy)
            ComposeCalls.updateNode(composer, subtitleLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != subtitleKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, subtitleKeyHash, setKeyHash)
            }
            ComposeCalls.updateNode(composer, subtitleColumnModifier, setModifier)
            Texts.text(
                ComposeCalls.call(composer) { stringResource(2131886500) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val subtitle = subtitleState.value
            val subtitleLength = subtitleState.value.length
            // The last value typed into the field, kept for its cursor and selection
            composer.startReplaceGroup(-2003650415)
            var subtitleTyped = composer.rememberedValue()
            if (subtitleTyped === empty) {
                subtitleTyped = mutableStateOf(TextFieldValue())
                composer.updateRememberedValue(subtitleTyped)
            }
            composer.endGroup(false)
            val typedSubtitle = subtitleTyped as MutableState<TextFieldValue>
            // Cursor placed at the end of the text
            // once the field reformats it; a text kept as typed keeps the user's cursor and selection.
            val subtitleSelection = TextRange(subtitleLength, subtitleLength)
            val subtitleValue = TextFieldValue(subtitle, if (typedSubtitle.value.text == subtitle) typedSubtitle.value.selection else subtitleSelection)
            val subtitleShape = RoundedCornerShape(8.dp)
            val subtitleKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
            val subtitleModifier = modifier.fillMaxWidth(1f)
            val subtitleFontSize = 18.sp
            val subtitleTextStyle = TextLook(0L, subtitleFontSize, null, null, 0L, 0, 0L, 16777213)
            val subtitleColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            // Same remember pattern as the title handler. The key must differ from the other
            // replace groups so the slots stay distinct.
            composer.startReplaceGroup(-2003650414)
            var subtitleChange = composer.rememberedValue()
            if (subtitleChange === empty) {
                subtitleChange = InputFilterCallback(subtitleState as PlayerStateHolder, 5)
                composer.updateRememberedValue(subtitleChange)
            }
            // This handler receives the whole TextFieldValue, including the selection, and not
            // only the text.
            val onSubtitleChange = subtitleChange as (TextFieldValue) -> Unit
            composer.endGroup(false)
            val onSubtitleTyped = { typed: TextFieldValue -> typedSubtitle.value = typed; onSubtitleChange(typed) }
            OutlinedTextFieldKt.OutlinedTextField(
                subtitleValue, onSubtitleTyped, subtitleModifier, false, subtitleTextStyle, RouteCache.DETAILS_ROUTE,
                null, subtitleKeyboard, null, true, 0, 0, subtitleShape, subtitleColors, composer,
                12779952,
            )
            // Closes the left column node and nothing else. The row stays open for the spacer and
            // the right column.
            composer.endGroup(true)
            // This spacer sets a width, not a height, because it separates the two columns
            // horizontally inside the row.
            Spacers.spacer(composer, modifier.width(8.dp))

            // Right column of the row
            val actionWeight = Rows.weight(modifier, 1f)
            val actionPolicy = Columns.measurePolicy(top, start, composer, 0)
            val actionKeyHash = composer.compoundKeyHash
            val actionLocals = composer.currentCompositionLocalMap
            val actionColumnModifier = Modifiers.materialize(composer, actionWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.updateNode(composer, actionPolicy, setMeasurePolicy)
            ComposeCalls.updateNode(composer, actionLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != actionKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, actionKeyHash, setKeyHash)
            }
            ComposeCalls.updateNode(composer, actionColumnModifier, setModifier)
            Texts.text(
                ComposeCalls.call(composer) { stringResource(2131886198) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val action = actionState.value
            val actionShape = RoundedCornerShape(8.dp)
            val actionKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
            val actionModifier = modifier.fillMaxWidth(1f)
            val actionFontSize = 18.sp
            val actionTextStyle = TextLook(0L, actionFontSize, null, null, 0L, 0, 0L, 16777213)
            val actionColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            composer.startReplaceGroup(-2003621416)
            var actionChange = composer.rememberedValue()
            if (actionChange === empty) {
                actionChange = InputFilterCallback(actionState as PlayerStateHolder, 6)
                composer.updateRememberedValue(actionChange)
            }
            val onActionChange = actionChange as (String) -> Unit
            composer.endGroup(false)
            OutlinedTextFieldKt.OutlinedTextField(
                action, onActionChange, actionModifier, false, actionTextStyle, RouteCache.SETTINGS_ROUTE,
                null, false, null, actionKeyboard, null, true, 0, 0, actionShape, actionColors, composer,
                12779952, 12779520, 1933144,
            )
            // Closes the right column node.
            composer.endGroup(true)
            // Closes the row node. The content from here on goes back into the outer column.
            composer.endGroup(true)
            Spacers.spacer(composer, modifier.height(24.dp))

            Texts.text(
                ComposeCalls.call(composer) { stringResource(2131886436) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val close = closeState.value
            val closeShape = RoundedCornerShape(8.dp)
            // This field gets different KeyboardOptions from the other three.
            val closeKeyboard = KeyboardOptions(KeyboardCapitalization.Characters, keyboardType = KeyboardType.Text)
            val closeModifier = modifier.fillMaxWidth(1f)
            val closeFontSize = 18.sp
            val closeTextStyle = TextLook(0L, closeFontSize, null, null, 0L, 0, 0L, 16777213)
            val closeColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            composer.startReplaceGroup(1018749294)
            var closeChange = composer.rememberedValue()
            if (closeChange === empty) {
                closeChange = InputFilterCallback(closeState as PlayerStateHolder, 7)
                composer.updateRememberedValue(closeChange)
            }
            val onCloseChange = closeChange as (String) -> Unit
            composer.endGroup(false)
            OutlinedTextFieldKt.OutlinedTextField(
                close, onCloseChange, closeModifier, false, closeTextStyle, RouteCache.HELP_ROUTE,
                null, false, null, closeKeyboard, null, true, 0, 0, closeShape, closeColors, composer,
                12779952, 12582912, 1933144,
            )
            Spacers.spacer(composer, modifier.height(24.dp))

            val submitLabel = ComposeCalls.call(composer) { stringResource(2131886123) }
            // Submit handler is recreated when any captured dependency changes
            composer.startReplaceGroup(1018769689)
            // Kotlin's or does not short-circuit, so every changed call runs on each composition
            // and its slot stays in step. With || the later checks would be skipped once one
            // matched.
            val scopeChanged = composer.changedInstance(scope)
            val sheetChanged = scopeChanged or composer.changed(sheetState)
            val dismissChanged = sheetChanged or composer.changed(dismissAction)
            val anyChanged = dismissChanged or composer.changed(confirmAction)
            var submit = composer.rememberedValue()
            // ReasonSubmitAction is rebuilt when scope, sheetState, dismissAction or confirmAction
            // changes, or on first composition. In every other case the remembered one is reused.
            if (anyChanged || submit === empty) {
                submit = ReasonSubmitAction(
                    scope,
                    sheetState,
                    dismissAction,
                    confirmAction,
                    closeState as PlayerStateHolder,
                    titleState as PlayerStateHolder,
                    actionState as MutableState<Boolean>,
                    subtitleState as MutableState<Boolean>,
                )
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as () -> Unit
            composer.endGroup(false)
            // The button calls the remembered onSubmit, so a click reaches the ReasonSubmitAction built
            // from the latest dependencies.
            Buttons.button(modifier, submitLabel, false, 0L, 0L, false, null, onSubmit, composer, 0, 253)
            // Closes the outer column node opened at the start of this branch.
            composer.endGroup(true)
        }
    }
}
