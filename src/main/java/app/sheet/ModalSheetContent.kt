/*
 * Emits the form's node tree by hand: an outer padded column, then a row holding two weighted
 * columns. Each node is opened with startReusableNode, and matching endGroup(true) calls close
 * them in reverse order. Each of the four field change handlers is remembered in its own replace
 * group, so it is built once. The submit action is remembered as well, but it is rebuilt when the
 * scope, the sheet state or either callback changes. Only the expiry field works on a
 * TextFieldValue, and it keeps a remembered copy of what was typed to decide where its cursor
 * goes.
 */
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
import androidx.compose.runtime.Composable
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
import com.alvavia.student.R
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
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.OutlinedTextField
import theme.AppColors

/**
 * Composable body for the card sheet's form. It shows the card number field, the expiry and CVV fields side by
 * side, the name on card field and a submit button, and each field edits one of the four MutableState strings.
 */
@OptIn(ExperimentalMaterial3Api::class, InternalComposeApi::class)
class ModalSheetContent(
    @JvmField val scope: CoroutineScope,
    @JvmField val sheetState: SheetState,
    @JvmField val onCard: (Any?) -> Unit,
    @JvmField val onDone: () -> Unit,
    @JvmField val numberState: MutableState<String>,
    @JvmField val expiryState: MutableState<String>,
    @JvmField val cvvState: MutableState<String>,
    @JvmField val nameState: MutableState<String>,
) : (ColumnScope, Composer, Int) -> Unit {

    /**
     * Reads the four state values during composition, so a change to any of them recomposes this
     * body and refreshes the matching field.
     */
    override fun invoke(
        sheetScope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags match this mask and the composer may skip, nothing is emitted and
        // the composer jumps past this group, keeping the UI it built before.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Padding arguments run start, top, end, bottom: 16 dp on both sides and at the
            // bottom, none at the top.
            val padding = modifier.padding(16.dp, 0.dp, 16.dp, 16.dp)
            val top = Arrangement.Top
            val start = Alignment.Start
            // Outer column node
            val columnPolicy = Columns.measurePolicy(top, start, composer, 0)
            // The key hash and composition locals are read before the node starts, then written
            // into it by the update calls below.
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap
            // Modifiers.materialize resolves the padding modifier against this composer before it
            // is set on the node.
            val columnModifier = Modifiers.materialize(composer, padding)
            val nodeFactory = NodeSetters.nodeFactory
            // On first composition (inserting), a fresh node comes from nodeFactory; on later
            // passes the node already at this slot is reused. Either way, the policy, locals, key
            // hash and modifier are then applied to it.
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
            // The key hash is written only on insert or when the remembered value differs from the
            // current hash, so an unchanged reused node is not rewritten.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, columnKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposeCalls.updateNode(composer, columnModifier, setModifier)

            // Heading text is looked up from string resources through ComposeCalls.call with this
            // composer.
            val numberHeading = ComposeCalls.call(composer) { stringResource(R.string.card_number_title) }
            val localTypography = ThemeColorLookup.localTypography
            // Typography comes from the composition local, and titleMedium is the base style for
            // every heading here. Each later heading consumes it again instead of reusing this
            // value.
            val headingStyle = (composer.consume(localTypography) as Typography).titleMedium
            val contentColor = AppColors.contentColor
            // Heading style is titleMedium recolored with contentColor and set to 18 sp. The other
            // three headings repeat this same argument list.
            Texts.text(
                numberHeading, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                headingStyle.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            // Reading numberState.value here subscribes this composition to it, so each edit
            // recomposes the field with the new text.
            val number = numberState.value
            val numberShape = RoundedCornerShape(8.dp)
            val numberKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
            val numberModifier = modifier.fillMaxWidth(1f)
            val numberFontSize = 18.sp
            val numberTextStyle = TextLook(0L, numberFontSize, null, null, 0L, 0, 0L, 16777213)
            // Only the text color is set, to contentColor in both the focused and unfocused
            // states; every other color keeps its default.
            val numberColors = ComposeCalls.call(composer) { OutlinedTextFieldDefaults.colors(focusedTextColor = contentColor, unfocusedTextColor = contentColor) }
            // Remembered change handler for the number field
            composer.startReplaceGroup(1018662484)
            // rememberedValue returns Composer.Empty on first composition, which leads to building
            // the handler. On later passes the same handler instance comes back, so the field does
            // not receive a new lambda each time.
            var numberChange = composer.rememberedValue()
            val empty = Composer.Empty
            if (numberChange === empty) {
                // Each field's handler gets its own state and its own kind number: 4, 5, 6 and 7
                // across the four fields.
                numberChange = InputFilterCallback(numberState as PlayerStateHolder, 4)
                composer.updateRememberedValue(numberChange)
            }
            // The number field takes a plain String, so its handler is cast to (String) -> Unit.
            // The expiry field below takes a TextFieldValue instead.
            val onNumberChange = numberChange as (String) -> Unit
            // Closes the replace group before the field is emitted, so the field sits outside the
            // group that owns the handler slot.
            composer.endGroup(false)
            ComposeCalls.call(composer) {
                // The field shows numberState's value and sends each edit to the handler. The text
                // on screen changes only once the handler has updated numberState.
                OutlinedTextField(
                    number, onNumberChange, numberModifier, textStyle = numberTextStyle, label = RouteCache.CARD_NUMBER_LABEL as @Composable () -> Unit,
                    keyboardOptions = numberKeyboard, singleLine = true, shape = numberShape, colors = numberColors,
                )
            }
            // A 24 dp gap separates the number field from the row below it.
            Spacers.spacer(composer, modifier.height(24.dp))

            // Row holding the two middle fields
            val rowPolicy = Rows.measurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = Modifiers.materialize(composer, modifier)
            // Uses the same create-or-reuse steps as the outer column, with the same nodeFactory
            // and setters.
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
            val expiryWeight = Rows.weight(modifier, 1f)
            val expiryPolicy = Columns.measurePolicy(top, start, composer, 0)
            val expiryKeyHash = composer.compoundKeyHash
            val expiryLocals = composer.currentCompositionLocalMap
            val expiryColumnModifier = Modifiers.materialize(composer, expiryWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.updateNode(composer, expiryPolicy, setMeasurePolicy)
            ComposeCalls.updateNode(composer, expiryLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != expiryKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, expiryKeyHash, setKeyHash)
            }
            ComposeCalls.updateNode(composer, expiryColumnModifier, setModifier)
            Texts.text(
                ComposeCalls.call(composer) { stringResource(R.string.valid_thru_title) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val expiry = expiryState.value
            // Both values come from the same state. For example, a stored "1234" gives a length of
            // 4 for the fallback cursor.
            val expiryLength = expiryState.value.length
            // The last value typed into the field, kept for its cursor and selection
            composer.startReplaceGroup(-2003650415)
            // First composition stores an empty TextFieldValue; after that, this slot holds the
            // last value the user typed, including its selection.
            var expiryTyped = composer.rememberedValue()
            if (expiryTyped === empty) {
                expiryTyped = mutableStateOf(TextFieldValue())
                composer.updateRememberedValue(expiryTyped)
            }
            composer.endGroup(false)
            val typedExpiry = expiryTyped as MutableState<TextFieldValue>
            // Cursor placed at the end of the text
            // once the field reformats it; a text kept as typed keeps the user's cursor and selection.
            val expirySelection = TextRange(expiryLength, expiryLength)
            // Example: the user typed "12345" with the cursor at 5, but expiryState now holds
            // "1234". The texts differ, so the cursor goes to TextRange(4, 4). Had expiryState
            // kept "12345", the typed selection would be reused.
            val expiryValue = TextFieldValue(expiry, if (typedExpiry.value.text == expiry) typedExpiry.value.selection else expirySelection)
            val expiryShape = RoundedCornerShape(8.dp)
            val expiryKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
            val expiryModifier = modifier.fillMaxWidth(1f)
            val expiryFontSize = 18.sp
            val expiryTextStyle = TextLook(0L, expiryFontSize, null, null, 0L, 0, 0L, 16777213)
            val expiryColors = ComposeCalls.call(composer) { OutlinedTextFieldDefaults.colors(focusedTextColor = contentColor, unfocusedTextColor = contentColor) }
            // Same remember pattern as the number handler. The key must differ from the other
            // replace groups so the slots stay distinct.
            composer.startReplaceGroup(-2003650414)
            var expiryChange = composer.rememberedValue()
            if (expiryChange === empty) {
                expiryChange = InputFilterCallback(expiryState as PlayerStateHolder, 5)
                composer.updateRememberedValue(expiryChange)
            }
            val onExpiryChange = expiryChange as (TextFieldValue) -> Unit
            composer.endGroup(false)
            // A new wrapper is built on each composition. It first saves the full TextFieldValue,
            // so the next pass can compare texts and keep the selection, and then passes the value
            // on to the remembered handler.
            val onExpiryTyped = { typed: TextFieldValue -> typedExpiry.value = typed; onExpiryChange(typed) }
            ComposeCalls.call(composer) {
                // The field receives expiryValue rather than the raw typed value, so the text it
                // shows always equals expiryState.
                OutlinedTextField(
                    expiryValue, onExpiryTyped, expiryModifier, textStyle = expiryTextStyle, label = RouteCache.EXPIRY_LABEL as @Composable () -> Unit,
                    keyboardOptions = expiryKeyboard, singleLine = true, shape = expiryShape, colors = expiryColors,
                )
            }
            // Closes the expiry column, so the spacer and the CVV column that follow are added to
            // the row.
            composer.endGroup(true)
            // An 8 dp horizontal gap between the two weighted columns.
            Spacers.spacer(composer, modifier.width(8.dp))

            // Right column of the row
            val cvvWeight = Rows.weight(modifier, 1f)
            val cvvPolicy = Columns.measurePolicy(top, start, composer, 0)
            val cvvKeyHash = composer.compoundKeyHash
            val cvvLocals = composer.currentCompositionLocalMap
            val cvvColumnModifier = Modifiers.materialize(composer, cvvWeight)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeCalls.updateNode(composer, cvvPolicy, setMeasurePolicy)
            ComposeCalls.updateNode(composer, cvvLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != cvvKeyHash) {
                ComposeCalls.setCompositeKeyHash(composer, cvvKeyHash, setKeyHash)
            }
            ComposeCalls.updateNode(composer, cvvColumnModifier, setModifier)
            Texts.text(
                ComposeCalls.call(composer) { stringResource(R.string.cvv_title) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val cvv = cvvState.value
            val cvvShape = RoundedCornerShape(8.dp)
            val cvvKeyboard = KeyboardOptions(keyboardType = KeyboardType.Number)
            val cvvModifier = modifier.fillMaxWidth(1f)
            val cvvFontSize = 18.sp
            val cvvTextStyle = TextLook(0L, cvvFontSize, null, null, 0L, 0, 0L, 16777213)
            val cvvColors = ComposeCalls.call(composer) { OutlinedTextFieldDefaults.colors(focusedTextColor = contentColor, unfocusedTextColor = contentColor) }
            // Uses a key distinct from the expiry groups and the same create-once pattern for the
            // CVV handler.
            composer.startReplaceGroup(-2003621416)
            var cvvChange = composer.rememberedValue()
            if (cvvChange === empty) {
                cvvChange = InputFilterCallback(cvvState as PlayerStateHolder, 6)
                composer.updateRememberedValue(cvvChange)
            }
            // Like the number field, the CVV field takes a plain String, so its handler is used as
            // (String) -> Unit.
            val onCvvChange = cvvChange as (String) -> Unit
            composer.endGroup(false)
            ComposeCalls.call(composer) {
                OutlinedTextField(
                    cvv, onCvvChange, cvvModifier, textStyle = cvvTextStyle, label = RouteCache.CVV_LABEL as @Composable () -> Unit,
                    keyboardOptions = cvvKeyboard, singleLine = true, shape = cvvShape, colors = cvvColors,
                )
            }
            // The first call closes the CVV column and the second closes the row. Dropping either
            // would nest the name heading inside the row.
            composer.endGroup(true)
            composer.endGroup(true)
            Spacers.spacer(composer, modifier.height(24.dp))

            Texts.text(
                ComposeCalls.call(composer) { stringResource(R.string.name_on_card_title) }, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (composer.consume(localTypography) as Typography).titleMedium.copy(color = contentColor, fontSize = 18.sp),
                composer, 0, 0, 65534,
            )
            Spacers.spacer(composer, modifier.height(8.dp))
            val name = nameState.value
            val nameShape = RoundedCornerShape(8.dp)
            // Characters capitalization is a keyboard hint for upper-case letters. The handler
            // still receives whatever text arrives.
            val nameKeyboard = KeyboardOptions(KeyboardCapitalization.Characters, keyboardType = KeyboardType.Text)
            val nameModifier = modifier.fillMaxWidth(1f)
            val nameFontSize = 18.sp
            val nameTextStyle = TextLook(0L, nameFontSize, null, null, 0L, 0, 0L, 16777213)
            val nameColors = ComposeCalls.call(composer) { OutlinedTextFieldDefaults.colors(focusedTextColor = contentColor, unfocusedTextColor = contentColor) }
            composer.startReplaceGroup(1018749294)
            var nameChange = composer.rememberedValue()
            if (nameChange === empty) {
                // The name handler is built once, like the other three, with its own state and
                // kind.
                nameChange = InputFilterCallback(nameState as PlayerStateHolder, 7)
                composer.updateRememberedValue(nameChange)
            }
            val onNameChange = nameChange as (String) -> Unit
            composer.endGroup(false)
            ComposeCalls.call(composer) {
                OutlinedTextField(
                    name, onNameChange, nameModifier, textStyle = nameTextStyle, label = RouteCache.NAME_ON_CARD_LABEL as @Composable () -> Unit,
                    keyboardOptions = nameKeyboard, singleLine = true, shape = nameShape, colors = nameColors,
                )
            }
            Spacers.spacer(composer, modifier.height(24.dp))

            // The button label is read from resources before the submit group opens.
            val submitLabel = ComposeCalls.call(composer) { stringResource(R.string.pay_with_card) }
            // Submit handler is recreated when any captured dependency changes
            composer.startReplaceGroup(1018769689)
            // changedInstance compares scope by identity, while the others use changed. The
            // results are combined with a non-short-circuit or, so every call runs and stores its
            // current value for the next composition to compare against.
            val scopeChanged = composer.changedInstance(scope)
            val sheetChanged = scopeChanged or composer.changed(sheetState)
            val dismissChanged = sheetChanged or composer.changed(onCard)
            val anyChanged = dismissChanged or composer.changed(onDone)
            var submit = composer.rememberedValue()
            // ReasonSubmitAction is rebuilt when scope, sheetState, onCard or onDone
            // changes, or on first composition. In every other case the remembered one is reused.
            if (anyChanged || submit === empty) {
                // The action receives the state holders themselves rather than their current
                // strings.
                submit = ReasonSubmitAction(
                    scope,
                    sheetState,
                    onCard,
                    onDone,
                    nameState as PlayerStateHolder,
                    numberState as PlayerStateHolder,
                    cvvState as MutableState<Boolean>,
                    expiryState as MutableState<Boolean>,
                )
                // Stored in the same slot, so the next composition's rememberedValue returns it
                // until a dependency changes.
                composer.updateRememberedValue(submit)
            }
            val onSubmit = submit as () -> Unit
            composer.endGroup(false)
            // The button calls the remembered onSubmit, so a click reaches the ReasonSubmitAction built
            // from the latest dependencies.
            Buttons.button(modifier, submitLabel, false, 0L, 0L, false, null, onSubmit, composer, 0, 253)
            // Closes the outer column. Each of the four startReusableNode calls in this body has a
            // matching endGroup(true).
            composer.endGroup(true)
        }
    }
}
