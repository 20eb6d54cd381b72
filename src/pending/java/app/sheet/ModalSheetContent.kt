package app.sheet

import actions.SubmitAction
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import com.google.android.gms.internal.measurement.TextUnitHelper
import com.google.firebase.crashlytics.internal.model.NodeHelpers
import components.AppButtonKt
import coroutines.CoroutineScope
import app.media.InputFilterCallback
import input.TextFieldValue
import keyboard.KeyboardOptions
import layout.Arrangement
import layout.ColumnKt
import layout.ColumnScope
import layout.RowKt
import layout.RowScope
import layout.SpacerKt
import material3.OutlinedTextFieldDefaults
import material3.OutlinedTextFieldKt
import material3.SheetState
import material3.TextKt
import material3.Typography
import material3.TypographyKt
import node.ComposeUiNode
import range.TextRangeKt
import res.StringResources_androidKt
import runtime.Composer
import runtime.MutableState
import runtime.Updater
import shape.RoundedCornerShapeKt
import text.TextStyle
import theme.AppColors
import ui.Alignment
import ui.ComposedModifierKt
import ui.Modifier

/**
 * Composable body for the sheet's form. It shows a title field, two fields side by side, a fourth
 * field and a submit button, and each field edits one of the four MutableState strings.
 */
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
            val padding = PaddingKt.padding(
                modifier,
                16f,
                0f,
                16f,
                16f,
                2,
            )
            // The outer column, the row and both inner columns all stack or align from the top
            // start.
            val top = Arrangement.Top
            val start = Alignment.Start
            // Outer column node
            val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            val columnModifier = ComposedModifierKt.materializeModifier(composer, padding)
            // One node factory and one set of setters are shared by all four layout nodes built
            // below.
            val nodeFactory = ComposeUiNode.Constructor
            // Every startReusableNode here needs a matching end(true), in the same nesting order,
            // or the slot table loses its shape between compositions.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater.set(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only for a new node or when the remembered hash differs,
            // which avoids redundant node updates.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                NodeHelpers.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater.set(composer, columnModifier, setModifier)

            val titleHeading = StringResources_androidKt.stringResource(2131886143, composer)
            val localTypography = TypographyKt.LocalTypography
            // Every section heading uses titleMedium recoloured with contentColor and set to 18
            // sp, so the four headings look the same.
            val headingStyle = (composer.consume(localTypography) as Typography).titleMedium
            val contentColor = AppColors.contentColor
            TextKt.Text(
                titleHeading, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyle.copy(headingStyle, contentColor, TextUnitHelper.sp(18), null, null, null, 0L, 0, 0L, null, 16777212),
                composer, 0, 0, 65534,
            )
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 8f))
            val title = titleState.value
            val titleShape = RoundedCornerShapeKt.RoundedCornerShape(8f)
            val titleKeyboard = KeyboardOptions(3, 123)
            val titleModifier = SizeKt.fillMaxWidth(modifier, 1f)
            val titleFontSize = TextUnitHelper.sp(18)
            val titleTextStyle = TextStyle(0L, titleFontSize, null, null, 0L, 0, 0L, 16777213)
            val titleColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            // Remembered change handler for the title field
            composer.startReplaceGroup(1018662484)
            var titleChange = composer.rememberedValue()
            val empty = Composer.Empty
            if (titleChange === empty) {
                titleChange = InputFilterCallback(titleState, 4)
                composer.updateRememberedValue(titleChange)
            }
            // The title field takes a plain String, so its handler is cast to (String) -> Unit.
            // The subtitle field below takes a TextFieldValue instead.
            val onTitleChange = titleChange as (String) -> Unit
            // Closes the replace group with end(false) because it wraps a remembered value and not
            // a layout node.
            composer.end(false)
            OutlinedTextFieldKt.OutlinedTextField(
                title, onTitleChange, titleModifier, false, titleTextStyle, ComposableSheetLabels.titleLabel,
                null, false, null, titleKeyboard, null, true, 0, 0, titleShape, titleColors, composer,
                12779952, 12779520, 1933144,
            )
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 24f))

            // Row holding the two middle fields
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = ComposedModifierKt.materializeModifier(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, rowPolicy, setMeasurePolicy)
            Updater.set(composer, rowLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                NodeHelpers.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            Updater.set(composer, rowModifier, setModifier)

            // Left column of the row
            val subtitleWeight = RowScope.equalWeight()
            val subtitlePolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val subtitleKeyHash = composer.compoundKeyHash
            val subtitleLocals = composer.currentCompositionLocalMap
            val subtitleColumnModifier = ComposedModifierKt.materializeModifier(composer, subtitleWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, subtitlePolicy, setMeasurePolicy)
            Updater.set(composer, subtitleLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != subtitleKeyHash) {
                NodeHelpers.applyKeyHash(subtitleKeyHash, composer, subtitleKeyHash, setKeyHash)
            }
            Updater.set(composer, subtitleColumnModifier, setModifier)
            TextKt.Text(
                StringResources_androidKt.stringResource(2131886500, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyle.copy((composer.consume(localTypography) as Typography).titleMedium, contentColor, TextUnitHelper.sp(18), null, null, null, 0L, 0, 0L, null, 16777212),
                composer, 0, 0, 65534,
            )
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 8f))
            val subtitle = subtitleState.value
            val subtitleLength = subtitleState.value.length
            // Cursor placed at the end of the text
            val subtitleSelection = TextRangeKt.TextRange(subtitleLength, subtitleLength)
            val subtitleValue = TextFieldValue(subtitleSelection, 4, subtitle)
            val subtitleShape = RoundedCornerShapeKt.RoundedCornerShape(8f)
            val subtitleKeyboard = KeyboardOptions(3, 123)
            val subtitleModifier = SizeKt.fillMaxWidth(modifier, 1f)
            val subtitleFontSize = TextUnitHelper.sp(18)
            val subtitleTextStyle = TextStyle(0L, subtitleFontSize, null, null, 0L, 0, 0L, 16777213)
            val subtitleColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            // Same remember pattern as the title handler. The key must differ from the other
            // replace groups so the slots stay distinct.
            composer.startReplaceGroup(-2003650414)
            var subtitleChange = composer.rememberedValue()
            if (subtitleChange === empty) {
                subtitleChange = InputFilterCallback(subtitleState, 5)
                composer.updateRememberedValue(subtitleChange)
            }
            // This handler receives the whole TextFieldValue, including the selection, and not
            // only the text.
            val onSubtitleChange = subtitleChange as (TextFieldValue) -> Unit
            composer.end(false)
            OutlinedTextFieldKt.OutlinedTextField(
                subtitleValue, onSubtitleChange, subtitleModifier, false, subtitleTextStyle, ComposableSheetLabels.bodyLabel,
                null, subtitleKeyboard, null, true, 0, 0, subtitleShape, subtitleColors, composer,
                12779952,
            )
            // Closes the left column node and nothing else. The row stays open for the spacer and
            // the right column.
            composer.end(true)
            // This spacer sets a width, not a height, because it separates the two columns
            // horizontally inside the row.
            SpacerKt.Spacer(composer, SizeKt.width(modifier, 8f))

            // Right column of the row
            val actionWeight = RowScope.equalWeight()
            val actionPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val actionKeyHash = composer.compoundKeyHash
            val actionLocals = composer.currentCompositionLocalMap
            val actionColumnModifier = ComposedModifierKt.materializeModifier(composer, actionWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, actionPolicy, setMeasurePolicy)
            Updater.set(composer, actionLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != actionKeyHash) {
                NodeHelpers.applyKeyHash(actionKeyHash, composer, actionKeyHash, setKeyHash)
            }
            Updater.set(composer, actionColumnModifier, setModifier)
            TextKt.Text(
                StringResources_androidKt.stringResource(2131886198, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyle.copy((composer.consume(localTypography) as Typography).titleMedium, contentColor, TextUnitHelper.sp(18), null, null, null, 0L, 0, 0L, null, 16777212),
                composer, 0, 0, 65534,
            )
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 8f))
            val action = actionState.value
            val actionShape = RoundedCornerShapeKt.RoundedCornerShape(8f)
            val actionKeyboard = KeyboardOptions(3, 123)
            val actionModifier = SizeKt.fillMaxWidth(modifier, 1f)
            val actionFontSize = TextUnitHelper.sp(18)
            val actionTextStyle = TextStyle(0L, actionFontSize, null, null, 0L, 0, 0L, 16777213)
            val actionColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            composer.startReplaceGroup(-2003621416)
            var actionChange = composer.rememberedValue()
            if (actionChange === empty) {
                actionChange = InputFilterCallback(actionState, 6)
                composer.updateRememberedValue(actionChange)
            }
            val onActionChange = actionChange as (String) -> Unit
            composer.end(false)
            OutlinedTextFieldKt.OutlinedTextField(
                action, onActionChange, actionModifier, false, actionTextStyle, ComposableSheetLabels.subtitleLabel,
                null, false, null, actionKeyboard, null, true, 0, 0, actionShape, actionColors, composer,
                12779952, 12779520, 1933144,
            )
            // Closes the right column node.
            composer.end(true)
            // Closes the row node. The content from here on goes back into the outer column.
            composer.end(true)
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 24f))

            TextKt.Text(
                StringResources_androidKt.stringResource(2131886436, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyle.copy((composer.consume(localTypography) as Typography).titleMedium, contentColor, TextUnitHelper.sp(18), null, null, null, 0L, 0, 0L, null, 16777212),
                composer, 0, 0, 65534,
            )
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 8f))
            val close = closeState.value
            val closeShape = RoundedCornerShapeKt.RoundedCornerShape(8f)
            // This field gets different KeyboardOptions from the other three.
            val closeKeyboard = KeyboardOptions(1, 122)
            val closeModifier = SizeKt.fillMaxWidth(modifier, 1f)
            val closeFontSize = TextUnitHelper.sp(18)
            val closeTextStyle = TextStyle(0L, closeFontSize, null, null, 0L, 0, 0L, 16777213)
            val closeColors = OutlinedTextFieldDefaults.colors(0L, 0L, 0L, contentColor, contentColor, composer, 2147481343)
            composer.startReplaceGroup(1018749294)
            var closeChange = composer.rememberedValue()
            if (closeChange === empty) {
                closeChange = InputFilterCallback(closeState, 7)
                composer.updateRememberedValue(closeChange)
            }
            val onCloseChange = closeChange as (String) -> Unit
            composer.end(false)
            OutlinedTextFieldKt.OutlinedTextField(
                close, onCloseChange, closeModifier, false, closeTextStyle, ComposableSheetLabels.actionLabel,
                null, false, null, closeKeyboard, null, true, 0, 0, closeShape, closeColors, composer,
                12779952, 12582912, 1933144,
            )
            SpacerKt.Spacer(composer, SizeKt.height(modifier, 24f))

            val submitLabel = StringResources_androidKt.stringResource(2131886123, composer)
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
            // SubmitAction is rebuilt when scope, sheetState, dismissAction or confirmAction
            // changes, or on first composition. In every other case the remembered one is reused.
            if (anyChanged || submit === empty) {
                submit = SubmitAction(
                    scope,
                    sheetState,
                    dismissAction,
                    confirmAction,
                    closeState,
                    titleState,
                    actionState,
                    subtitleState,
                )
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as () -> Unit
            composer.end(false)
            // The button calls the remembered onSubmit, so a click reaches the SubmitAction built
            // from the latest dependencies.
            AppButtonKt.AppButton(null, submitLabel, false, 0L, 0L, false, null, onSubmit, composer, 0, 253)
            // Closes the outer column node opened at the start of this branch.
            composer.end(true)
        }
    }
}
