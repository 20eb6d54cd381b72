package app.feedback

import E1.J_2
import H0.g2_2
import H0.h2_2
import H0.i2_2
import H0.j2_2
import H0.k2
import K0.X_2
import K0.c0_2
import K0.g1_2
import K0.q0_2
import app.actions.ActionLambda
import app.attribution.AppListFilter
import app.lambdas.CombinedActionLambda
import app.payment.PaymentConfig
import app.payment.PaymentContentLambda
import app.payment.PaymentState
import app.payment.TextContent
import app.theme.AppColors
import app.ui.common.CommonHelpers
import com.alvavia.student.models.PaymentPlanDataModel

/**
 * Composable content shared by two call sites; [classId] selects which one is rendered.
 */
class PaymentPlanContent : (Any?, Any?) -> Any? {
    /**
     * Picks the branch in invoke. The title/config constructor sets 1 and the callback constructor
     * sets 0. first, second and extra are cast to types that depend on it, so a mismatch throws
     * ClassCastException.
     */
    @JvmField
    val classId: Int

    /**
     * With classId 0 this holds the unlock callback; with 1 it holds the title String.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val paymentState: PaymentState

    @JvmField
    val onDismiss: () -> Unit

    /**
     * With classId 0 this is the item List; with 1 it is the c0_2 passed on to
     * PaymentContentLambda.
     */
    @JvmField
    val extra: Any?

    constructor(title: String, config: PaymentConfig, paymentState: PaymentState, onDismiss: () -> Unit, extra: c0_2) {
        // classId 1 makes invoke read first as a String and second as a PaymentConfig.
        classId = 1
        first = title
        second = config
        this.paymentState = paymentState
        this.onDismiss = onDismiss
        this.extra = extra
    }

    override fun invoke(composerObject: Any?, flags: Any?): Any? {
        val unit = Unit
        val secondArg = second
        val extraArg = extra
        val dismiss = onDismiss
        val state = paymentState
        val firstArg = first
        when (classId) {
            0 -> {
                val composer = composerObject as K0.o_2
                // When the low two bits of flags equal 2 and composer.x() is true, the branch
                // calls composer.N() and emits nothing; otherwise the whole column is emitted.
                if (((flags as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val alignment = W0.b_2.m0
                    val modifier = W0.l_2.b
                    val padding = 20f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifier, padding)
                    val measurePolicy = u0.t_2.a(u0.k_2.c, alignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap: q0_2 = composer.m()
                    val materialized = W0.a_2.c(composer, paddedModifier)
                    val nodeFactory = v1.j_2.b
                    composer.W()
                    // composer.O chooses creating a node from nodeFactory over g0 on the existing
                    // one.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    K0.b_2.w(composer, measurePolicy, v1.j_2.e)
                    K0.b_2.w(composer, localMap, v1.j_2.d)
                    val setKeyHash = v1.j_2.f
                    // The key hash is written when a node is created or when the stored value
                    // differs from composer.P.
                    if (composer.O || composer.H() != compositeKeyHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    K0.b_2.w(composer, materialized, v1.j_2.c)
                    // Remembered callbacks are rebuilt only when their captured action changes.
                    composer.S(-932603327)
                    val dismissChanged = composer.g(dismiss)
                    var backAction = composer.H()
                    val emptyMarker: X_2 = K0.k_2.a
                    // The action is also built on the first pass, when nothing is stored yet and
                    // H() returns emptyMarker.
                    if (dismissChanged || backAction == emptyMarker) {
                        backAction = ActionLambda(dismiss, 11)
                        composer.d0(backAction)
                    }
                    val onBack = backAction as () -> Unit
                    composer.p(false)
                    E.d_2.b(true, onBack, composer, 6)
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                    val planData: PaymentPlanDataModel? = state.planData
                    // A null planData or authAmount prints as the text "null", giving "Improve
                    // Marks in Just ₹null".
                    val heading = "Improve Marks in Just \u20b9" + planData?.authAmount
                    val typographyLocal: g1_2 = k2.a
                    val headlineStyle = (composer.k(typographyLocal) as j2_2).e
                    val semiBold = J1.t_2.h0
                    val headingStyle = J_2.a(headlineStyle, 0L, 0L, semiBold, null, null, 0L, 3, 0L, null, 16744443)
                    g2_2.b(heading, null, AppColors.highlightColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, headingStyle, composer, 384, 0, 65530)
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 6f))
                    g2_2.b(
                        "Like 13,452 other students", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        J_2.a((composer.k(typographyLocal) as j2_2).g, 0L, 0L, semiBold, null, null, 0L, 3, 0L, null, 16744443), composer, 6, 0,
                        65534
                    )
                    val sectionGap = 24f
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, sectionGap))
                    val listState = v0.a_2()
                    val fullWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val itemSpacing = u0.k_2.g(sectionGap)
                    val verticalArrangement = u0.k_2.g
                    composer.S(-932577837)
                    var itemsContent = composer.H()
                    // Built only when nothing is stored, with no changed-check on extra, so the
                    // first list passed in stays in use.
                    if (itemsContent == emptyMarker) {
                        val items = extraArg as List<*>
                        itemsContent = AppListFilter(1, items)
                        composer.d0(itemsContent)
                    }
                    val content = itemsContent as Function1<*, *>
                    composer.p(false)
                    p3.g_2.d(listState, fullWidth, null, null, itemSpacing, verticalArrangement, null, false, content, composer, 807075888)
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 40f))
                    val trialPeriod = planData?.trialPeriod
                    val authAmount = planData?.authAmount
                    // For example, trialPeriod 3 and authAmount 99 give "Unlock 3 Demos at ₹99";
                    // null values print as "null".
                    val unlockText = "Unlock " + trialPeriod + " Demos at \u20b9" + authAmount
                    composer.S(-932566678)
                    val unlock = firstArg as () -> Unit
                    val unlockChanged = composer.g(unlock)
                    var unlockAction = composer.H()
                    if (unlockChanged || unlockAction == emptyMarker) {
                        unlockAction = ActionLambda(unlock, 12)
                        composer.d0(unlockAction)
                    }
                    val onUnlock = unlockAction as () -> Unit
                    composer.p(false)
                    CommonHelpers.PrimaryButton(null, unlockText, false, 0L, 0L, false, null, onUnlock, composer, 0, 253)
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                    val linkStyle = J_2.a((composer.k(typographyLocal) as j2_2).h, 0L, 0L, semiBold, null, null, 0L, 3, 0L, null, 16744443)
                    val linkColor = AppColors.linkColor
                    composer.S(-932551070)
                    val goBack = secondArg as () -> Unit
                    // The non-short-circuit or calls composer.g for both goBack and dismiss on
                    // every pass.
                    val goBackChanged = composer.g(goBack) or composer.g(dismiss)
                    var goBackAction = composer.H()
                    if (goBackChanged || goBackAction == emptyMarker) {
                        // The stored action captures both goBack and dismiss, so a change in
                        // either rebuilds it.
                        goBackAction = CombinedActionLambda(8, goBack, dismiss)
                        composer.d0(goBackAction)
                    }
                    val onGoBack = goBackAction as () -> Unit
                    composer.p(false)
                    g2_2.b(
                        "Go Back", androidx.compose.foundation.c_2.c(modifier, false, null, onGoBack, 7), linkColor, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 390, 0, 65528
                    )
                    composer.p(true)
                }
                return unit
            }
            else -> {
                val composer = composerObject as K0.o_2
                if (((flags as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val expandedHeight = i2_2.a
                    val containerColor = d1.u_2.g
                    val contentColor = d1.u_2.h
                    // The defaults come from the H0.B_2 read through composer.k(H0.D_2.a) and fill
                    // every colour left at 16L.
                    val defaults: h2_2 = i2_2.a(composer.k(H0.D_2.a) as H0.B_2)
                    // A colour value of 16L falls back to the corresponding default colour.
                    val container = if (containerColor == 16L) defaults.a else containerColor
                    // This slot and the next three follow contentColor; only the container slot
                    // follows containerColor.
                    val scrolledContainer = if (contentColor != 16L) contentColor else defaults.b
                    val navigationIcon = if (contentColor != 16L) contentColor else defaults.c
                    val titleColor = if (contentColor != 16L) contentColor else defaults.d
                    val actionIcon = if (contentColor == 16L) defaults.e else contentColor
                    val colors = h2_2(container, scrolledContainer, navigationIcon, titleColor, actionIcon)
                    // These casts hold only for objects built with classId 1.
                    val title = firstArg as String
                    val titleContent: S0.b_2 = S0.g_2.d(1684282648, TextContent(title, 0), composer)
                    val mutableState = extraArg as c0_2
                    val config = secondArg as PaymentConfig
                    H0.j_2.b(
                        titleContent, null, S0.g_2.d(1211046998, PaymentContentLambda(config, state, dismiss, mutableState), composer), null, 0.0f, null, colors,
                        composer, 390, 186
                    )
                }
                return unit
            }
        }
    }

    /**
     * classId 0 makes first the unlock callback, second the go-back callback and extra the item
     * list.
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
