/*
 * Holds the state for one of two composable bodies and renders that body when invoked with a
 * Composer and change flags. The constructor chosen fixes classId and the types held in first,
 * second and extra. The list form stores unlock and go-back actions plus a list of items. The
 * title form stores a title, a PaymentConfig and a PlayerStateHolder. Branch 0 emits a padded
 * column with a back handler, a price heading, a fixed two-column grid, an unlock button and a Go
 * Back link; any other classId emits a white TopAppBar. Callbacks are cached in remembered slots
 * inside replace groups, so those groups must be opened and closed in the same order on every
 * pass.
 */
package app.feedback

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.actions.ActionLambda
import app.attribution.AppListFilter
import app.buttons.Buttons
import app.handler.ComposeCalls
import app.handler.PlayerStateHolder
import app.handler.endGroup
import app.lambdas.CombinedActionLambda
import app.lambdas.Lambdas
import app.layout.Columns
import app.layout.Spacers
import app.material.Texts
import app.material.ThemeColorLookup
import app.node.NodeSetters
import app.payment.PaymentConfig
import app.payment.PaymentContentLambda
import app.payment.PaymentState
import app.payment.TextContent
import app.theme.AppColors
import app.ui.Modifiers
import com.alvavia.student.models.PaymentPlanDataModel

/**
 * Composable content shared by two call sites; [classId] selects which one is rendered.
 */
@OptIn(ExperimentalMaterial3Api::class, InternalComposeApi::class)
class PaymentPlanContent : (Any?, Any?) -> Any? {
    /**
     * 0 selects the column branch of invoke; every other value, including the 1 set by the title
     * constructor, selects the top app bar branch.
     */
    @JvmField
    val classId: Int

    /**
     * Holds the unlock action when classId is 0 and the title String otherwise; second likewise
     * holds the go-back action or the PaymentConfig. invoke casts both without checking, so a
     * mismatch throws ClassCastException.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val paymentState: PaymentState

    /**
     * Read in both branches: branch 0 wraps it for BackHandler and chains it with the go-back
     * action, and the other branch hands it to PaymentContentLambda.
     */
    @JvmField
    val onDismiss: () -> Unit

    /**
     * With classId 0 this is the item List; with 1 it is the MutableState passed on to
     * PaymentContentLambda.
     */
    @JvmField
    val extra: Any?

    constructor(title: String, config: PaymentConfig, paymentState: PaymentState, onDismiss: () -> Unit, extra: PlayerStateHolder) {
        // Title form: the PlayerStateHolder is kept in extra, where the app bar branch casts it
        // back before building the navigation icon content.
        classId = 1
        first = title
        second = config
        this.paymentState = paymentState
        this.onDismiss = onDismiss
        this.extra = extra
    }

    /**
     * Both branches return Unit; composerObject must be a Composer and flags a Number, or the
     * casts throw before anything is emitted.
     */
    override fun invoke(composerObject: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerObject as Composer
                // When the low two bits of flags equal 2 and composer.skipping is true, the branch
                // calls composer.skipToGroupEnd() and emits nothing; otherwise the whole column is emitted.
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The column centres its children horizontally and stacks them from the top,
                    // inside a 20 dp padding.
                    val alignment = Alignment.CenterHorizontally
                    val modifier = Modifier
                    // 20 is used three times: as the column padding, as the spacer under the back
                    // handler, and as the spacer under the unlock button.
                    val padding = 20f
                    val paddedModifier = modifier.padding(padding.dp)
                    val measurePolicy = Columns.measurePolicy(Arrangement.Top, alignment, composer, 48)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = Modifiers.materialize(composer, paddedModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    // The node opened here stays open while every child below is emitted, until
                    // composer.endGroup(true) at the end of this branch.
                    composer.startReusableNode()
                    // composer.inserting chooses creating a node from nodeFactory over useNode on the existing
                    // one.
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Measure policy, composition locals, key hash and modifier are applied to the
                    // new or reused node in that order, before any child is emitted.
                    ComposeCalls.updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeCalls.updateNode(composer, localMap, NodeSetters.setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    // The key hash is written when a node is created or when the stored value
                    // differs from composer.compoundKeyHash.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        ComposeCalls.setCompositeKeyHash(composer, compositeKeyHash, setKeyHash)
                    }
                    ComposeCalls.updateNode(composer, materialized, NodeSetters.setModifier)
                    // Remembered callbacks are rebuilt only when their captured action changes.
                    composer.startReplaceGroup(-932603327)
                    val dismissChanged = composer.changed(onDismiss)
                    var backAction = composer.rememberedValue()
                    val emptyMarker = Composer.Empty
                    // The action is also built on the first pass, when nothing is stored yet and
                    // rememberedValue() returns emptyMarker.
                    if (dismissChanged || backAction == emptyMarker) {
                        // The ActionLambda wrapper is kept across passes while onDismiss stays the
                        // same, so BackHandler receives the same callback instance each time.
                        backAction = ActionLambda(onDismiss, 11)
                        composer.updateRememberedValue(backAction)
                    }
                    val onBack = backAction as () -> Unit
                    composer.endGroup(false)
                    // BackHandler is passed enabled = true, so a system back press runs onBack for
                    // as long as this content stays composed.
                    ComposeCalls.call(composer) { BackHandler(true, onBack) }
                    Spacers.spacer(composer, modifier.height(padding.dp))
                    val planData: PaymentPlanDataModel? = paymentState.planData
                    // planData may be null; both the safe call and the concatenation then yield
                    // the text null, so the heading reads Improve Marks in Just ₹null.
                    val heading = "Improve Marks in Just \u20b9" + planData?.authAmount
                    val typographyLocal = ThemeColorLookup.localTypography
                    // Typography is read from the composition local on each pass, so a theme
                    // change restyles the heading on recomposition.
                    val headlineStyle = (composer.consume(typographyLocal) as Typography).headlineMedium
                    val semiBold = FontWeight.SemiBold
                    val headingStyle = headlineStyle.copy(fontWeight = semiBold, textAlign = TextAlign.Center)
                    Texts.text(heading, null, AppColors.highlightColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 384, 0, 65530)
                    Spacers.spacer(composer, modifier.height(6.dp))
                    Texts.text(
                        "Like 13,452 other students", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        (composer.consume(typographyLocal) as Typography).titleLarge.copy(fontWeight = semiBold, textAlign = TextAlign.Center), composer, 6, 0,
                        65534
                    )
                    // 24 serves both as the spacer above the grid and as the vertical gap between
                    // grid rows.
                    val sectionGap = 24f
                    Spacers.spacer(composer, modifier.height(sectionGap.dp))
                    val columns = GridCells.Fixed(2)
                    val fullWidth = modifier.fillMaxWidth(1.0f)
                    val itemSpacing = Arrangement.spacedBy(sectionGap.dp)
                    val horizontalArrangement = Arrangement.SpaceBetween
                    composer.startReplaceGroup(-932577837)
                    // Unlike the callback slots, this slot has no changed() check. The
                    // AppListFilter is built from extra only when nothing is stored yet, and the
                    // stored one is reused after that.
                    var itemsContent = composer.rememberedValue()
                    if (itemsContent == emptyMarker) {
                        val items = extra as List<*>
                        itemsContent = AppListFilter(1, items)
                        composer.updateRememberedValue(itemsContent)
                    }
                    val content = itemsContent as Function1<*, *>
                    composer.endGroup(false)
                    // GridCells.Fixed(2) places items into two equal columns in order, so five
                    // items give three rows with the last row half filled; userScrollEnabled =
                    // false stops the user from scrolling the grid.
                    ComposeCalls.call(composer) { LazyVerticalGrid(columns, fullWidth, verticalArrangement = itemSpacing, horizontalArrangement = horizontalArrangement, userScrollEnabled = false, content = content as LazyGridScope.() -> Unit) }
                    Spacers.spacer(composer, modifier.height(40.dp))
                    val trialPeriod = planData?.trialPeriod
                    val authAmount = planData?.authAmount
                    // Either value may be null and is then written as null; for example,
                    // trialPeriod 3 and authAmount 49 give Unlock 3 Demos at ₹49.
                    val unlockText = "Unlock " + trialPeriod + " Demos at \u20b9" + authAmount
                    composer.startReplaceGroup(-932566678)
                    // This cast holds only for the list constructor, which stores the unlock
                    // action in first.
                    val unlock = first as () -> Unit
                    val unlockChanged = composer.changed(unlock)
                    var unlockAction = composer.rememberedValue()
                    if (unlockChanged || unlockAction == emptyMarker) {
                        unlockAction = ActionLambda(unlock, 12)
                        composer.updateRememberedValue(unlockAction)
                    }
                    val onUnlock = unlockAction as () -> Unit
                    composer.endGroup(false)
                    // The button gets the remembered wrapper rather than first itself, so its
                    // click callback keeps one identity while first is unchanged.
                    Buttons.button(modifier, unlockText, false, 0L, 0L, false, null, onUnlock, composer, 0, 253)
                    Spacers.spacer(composer, modifier.height(padding.dp))
                    val linkStyle = (composer.consume(typographyLocal) as Typography).titleMedium.copy(fontWeight = semiBold, textAlign = TextAlign.Center)
                    val linkColor = AppColors.linkColor
                    composer.startReplaceGroup(-932551070)
                    val goBack = second as () -> Unit
                    // The non-short-circuit or calls composer.changed for both goBack and dismiss on
                    // every pass.
                    val goBackChanged = composer.changed(goBack) or composer.changed(onDismiss)
                    var goBackAction = composer.rememberedValue()
                    if (goBackChanged || goBackAction == emptyMarker) {
                        // The wrapper captures both goBack and onDismiss, which is why a change in
                        // either one forces a new wrapper.
                        goBackAction = CombinedActionLambda(8, goBack, onDismiss)
                        composer.updateRememberedValue(goBackAction)
                    }
                    val onGoBack = goBackAction as () -> Unit
                    composer.endGroup(false)
                    // Modifier.clickable makes the whole Go Back text the tap target for onGoBack.
                    Texts.text(
                        "Go Back", modifier.clickable(onClick = onGoBack), linkColor, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 390, 0, 65528
                    )
                    // Closes the column node opened by startReusableNode, so every child emitted
                    // above ends up inside that column.
                    composer.endGroup(true)
                }
                return Unit
            }
            else -> {
                val composer = composerObject as Composer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val expandedHeight = TopAppBarDefaults.TopAppBarExpandedHeight
                    // Color.value is the packed ULong; toLong keeps its bits, so
                    // Color(x.toULong()) further down rebuilds the same colour.
                    val containerColor = Color.White.value.toLong()
                    val contentColor = Color.Black.value.toLong()
                    // The defaults come from the theme's colour scheme (TopAppBarDefaults) and fill
                    // every colour left at 16L.
                    val defaults: TopAppBarColors = ComposeCalls.call(composer) { TopAppBarDefaults.topAppBarColors() }
                    // A colour value of 16L falls back to the corresponding default colour.
                    val container = if (containerColor == 16L) defaults.containerColor.value.toLong() else containerColor
                    // White and Black are never 16L, so no default is used: the container is
                    // white, and the scrolled container, navigation icon, title and action icon
                    // colours are all black.
                    val scrolledContainer = if (contentColor != 16L) contentColor else defaults.scrolledContainerColor.value.toLong()
                    val navigationIcon = if (contentColor != 16L) contentColor else defaults.navigationIconContentColor.value.toLong()
                    val titleColor = if (contentColor != 16L) contentColor else defaults.titleContentColor.value.toLong()
                    val actionIcon = if (contentColor == 16L) defaults.actionIconContentColor.value.toLong() else contentColor
                    // Arguments follow the TopAppBarColors order: container, scrolled container,
                    // navigation icon, title, action icon.
                    val colors = TopAppBarColors(Color(container.toULong()), Color(scrolledContainer.toULong()), Color(navigationIcon.toULong()), Color(titleColor.toULong()), Color(actionIcon.toULong()))
                    val title = first as String
                    val titleContent = Lambdas.remember(1684282648, TextContent(title, 0), composer)
                    val mutableState = extra as PlayerStateHolder
                    val config = second as PaymentConfig
                    // PaymentContentLambda receives config, paymentState, onDismiss and the
                    // PlayerStateHolder from extra; the remembered result becomes the bar's
                    // navigation icon content.
                    val backIcon = Lambdas.remember(1211046998, PaymentContentLambda(config, paymentState, onDismiss, mutableState), composer)
                    // Only the title, navigation icon and colours are set; every other TopAppBar
                    // parameter keeps its default.
                    ComposeCalls.call(composer) { TopAppBar(titleContent as @Composable () -> Unit, navigationIcon = backIcon as @Composable () -> Unit, colors = colors) }
                }
                return Unit
            }
        }
    }

    /**
     * List form: classId 0, with the unlock and go-back actions in first and second and the grid
     * items in extra.
     */
    constructor(onDismiss: () -> Unit, paymentState: PaymentState, onUnlock: () -> Unit, onGoBack: () -> Unit, items: List<*>) {
        this.classId = 0
        this.onDismiss = onDismiss
        this.paymentState = paymentState
        first = onUnlock
        second = onGoBack
        this.extra = items
    }
}
