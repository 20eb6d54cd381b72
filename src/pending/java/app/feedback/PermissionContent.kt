/*
 * Renders one of four bodies chosen by classId, and each body turns the single onPermissionDenied
 * callback into its only click action. Bodies 0 and 1 set up a layout node, then emit an image, a
 * title from E.d_2.g0, a three-run string built with E1.d_2 whose middle 'Allow' run carries
 * semiBold, and a PrimaryButton. Body 2 emits a painter built inline under a trace section, two
 * literal texts and a Rate Us button. Any other classId passes the action and BackIconHolder.icon
 * to d0_2.e. In every body the wrapped action is cached in a remembered slot between composer.S
 * and composer.p(false), so those calls must keep their order.
 */
package app.feedback

import E1.J_2
import H0.d0_2
import H0.g2_2
import H0.j2_2
import H0.k2
import K0.X_2
import K0.g1_2
import K0.q0_2
import android.content.Context
import android.os.Trace
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.actions.ActionLambda
import app.conversation.BackIconHolder
import app.ui.common.CommonHelpers
import com.google.android.gms.internal.measurement.E1_2
import t1.M_2

/**
 * Composable content shared by several call sites; [classId] selects which one is rendered.
 */
class PermissionContent(
    @JvmField val onPermissionDenied: () -> Unit,
    @JvmField val classId: Int
) : (Any?, Any?) -> Any? {

    /**
     * Each branch returns Unit; composerObject must be a K0.o_2 and flags a Number, or the casts
     * throw before anything is emitted.
     */
    override fun invoke(composerObject: Any?, flags: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = composerObject as K0.o_2
                // Only composer.N() runs when the low two bits of flags are 2 and composer.x() is
                // true. For example, flags 6 (binary 110) gives 2 and can take that path, while
                // flags 7 gives 3 and always emits.
                if (((flags as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val alignment = W0.b_2.m0
                    val modifier = W0.l_2.b
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifier, 20f)
                    val measurePolicy = u0.t_2.a(u0.k_2.c, alignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap: q0_2 = composer.m()
                    val materialized = W0.a_2.c(composer, paddedModifier)
                    val nodeFactory = v1.j_2.b
                    // composer.W() comes before the node set-up and is matched by composer.p(true)
                    // after the button, so every child below is emitted between the two calls.
                    composer.W()
                    // composer.O picks between l(nodeFactory) and g0(), and the same flag is read
                    // again in the key-hash check below.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    // measurePolicy, localMap, compositeKeyHash and materialized are passed with
                    // the v1.j_2 setters e, d, f and c in that order, before any child is emitted.
                    K0.b_2.w(composer, measurePolicy, v1.j_2.e)
                    K0.b_2.w(composer, localMap, v1.j_2.d)
                    val setKeyHash = v1.j_2.f
                    // The p call runs when composer.O is true or when composer.H() returns a value
                    // other than composer.P read above.
                    if (composer.O || composer.H() != compositeKeyHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    K0.b_2.w(composer, materialized, v1.j_2.c)
                    CommonHelpers.NetworkImage(
                        "https://cdn.example/icons/camera_mic.png",
                        "Asking for Camera and Mic Permission",
                        androidx.compose.foundation.layout.c_2.g(modifier, 200f), null, composer, 438, 2040
                    )
                    // 24 is used twice, after the image and before the button; the gap after the
                    // title is 8.
                    val gap = 24f
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, gap))
                    // The title and, further down, the button label come from E.d_2.g0 with
                    // integer ids.
                    val title = E.d_2.g0(2131886107, composer)
                    val typographyLocal: g1_2 = k2.a
                    val headlineStyle = (composer.k(typographyLocal) as j2_2).e
                    val semiBold = J1.t_2.h0
                    g2_2.b(
                        title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        J_2.a(headlineStyle, 0L, 0L, semiBold, null, null, 0L, 3, 0L, null, 16744443), composer, 0, 0, 65534
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    // The three runs are appended in order, and each index returned by g is handed
                    // to e in a finally block, so e runs for that run even if c throws.
                    val builder = E1.d_2()
                    val plainIndex = builder.g(
                        E1.B_2(
                            0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65535
                        )
                    )
                    try {
                        builder.c("Audio aur video chalu karne ke liye next step mein ")
                    } finally {
                        builder.e(plainIndex)
                    }
                    // Only this run's E1.B_2 carries semiBold; its last argument is 65531, where
                    // the two plain runs pass 65535 and no weight.
                    val boldIndex = builder.g(
                        E1.B_2(
                            0L, 0L, semiBold, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65531
                        )
                    )
                    try {
                        builder.c("'Allow'")
                    } finally {
                        builder.e(boldIndex)
                    }
                    val tailIndex = builder.g(
                        E1.B_2(
                            0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65535
                        )
                    )
                    try {
                        builder.c(" option select karna")
                    } finally {
                        builder.e(tailIndex)
                    }
                    // builder.h() is called once, after all three runs are closed. Its result goes
                    // to g2_2.c, styled from field j of the object read through typographyLocal.
                    g2_2.c(
                        builder.h(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        J_2.a((composer.k(typographyLocal) as j2_2).j, 0L, 0L, J1.t_2.g0, null, null, 0L, 3, 0L, null, 16744443),
                        composer, 0, 131070
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, gap))
                    val buttonText = E.d_2.g0(2131886120, composer)
                    // The number passed to S differs in every branch (-143758240 here, then
                    // 691967386, 1367891193 and 1682346358), and p(false) follows once the action
                    // is cached.
                    composer.S(-143758240)
                    val action = onPermissionDenied
                    val changed = composer.g(action)
                    var onClick = composer.H()
                    // A new ActionLambda is stored with d0 when composer.g(action) is true or
                    // composer.H() returns K0.k_2.a. Otherwise the stored wrapper is reused, so
                    // PrimaryButton keeps one callback instance.
                    if (changed || onClick == K0.k_2.a) {
                        // Each branch wraps the same callback with a different integer (3, 9, 14
                        // and 22), so the branches never share a wrapper object.
                        onClick = ActionLambda(action, 3)
                        composer.d0(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    composer.p(false)
                    CommonHelpers.PrimaryButton(null, buttonText, false, 0L, 0L, false, null, onClickAction, composer, 0, 253)
                    // Matches the composer.W() call made before the node set-up.
                    composer.p(true)
                }
                return Unit
            }
            // Same steps as branch 0, except that the image comes from CommonHelpers.ResourceImage
            // with a resource id, the title id differs, the first run's text is shorter and the
            // wrapper integer is 9.
            1 -> {
                val composer = composerObject as K0.o_2
                if (((flags as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val alignment = W0.b_2.m0
                    val modifier = W0.l_2.b
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifier, 20f)
                    val measurePolicy = u0.t_2.a(u0.k_2.c, alignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap: q0_2 = composer.m()
                    val materialized = W0.a_2.c(composer, paddedModifier)
                    val nodeFactory = v1.j_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    K0.b_2.w(composer, measurePolicy, v1.j_2.e)
                    K0.b_2.w(composer, localMap, v1.j_2.d)
                    val setKeyHash = v1.j_2.f
                    if (composer.O || composer.H() != compositeKeyHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    K0.b_2.w(composer, materialized, v1.j_2.c)
                    // Passes flag 432 where branch 0's NetworkImage call passes 438.
                    CommonHelpers.ResourceImage(
                        2131231097, "Asking for Mic Permission",
                        androidx.compose.foundation.layout.c_2.g(modifier, 200f), null, composer, 432, 2040
                    )
                    val gap = 24f
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, gap))
                    val title = E.d_2.g0(2131886108, composer)
                    val typographyLocal: g1_2 = k2.a
                    val headlineStyle = (composer.k(typographyLocal) as j2_2).e
                    val semiBold = J1.t_2.h0
                    g2_2.b(
                        title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        J_2.a(headlineStyle, 0L, 0L, semiBold, null, null, 0L, 3, 0L, null, 16744443), composer, 0, 0, 65534
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    val builder = E1.d_2()
                    val plainIndex = builder.g(
                        E1.B_2(
                            0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65535
                        )
                    )
                    try {
                        builder.c("Mic on karne ke liye next step mein ")
                    } finally {
                        builder.e(plainIndex)
                    }
                    val boldIndex = builder.g(
                        E1.B_2(
                            0L, 0L, semiBold, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65531
                        )
                    )
                    try {
                        builder.c("'Allow'")
                    } finally {
                        builder.e(boldIndex)
                    }
                    val tailIndex = builder.g(
                        E1.B_2(
                            0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                            null, 65535
                        )
                    )
                    try {
                        builder.c(" option select karna")
                    } finally {
                        builder.e(tailIndex)
                    }
                    g2_2.c(
                        builder.h(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        J_2.a((composer.k(typographyLocal) as j2_2).j, 0L, 0L, J1.t_2.g0, null, null, 0L, 3, 0L, null, 16744443),
                        composer, 0, 131070
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, gap))
                    // Same label id as branch 0, so both variants show the same button text.
                    val buttonText = E.d_2.g0(2131886120, composer)
                    composer.S(691967386)
                    val action = onPermissionDenied
                    val changed = composer.g(action)
                    var onClick = composer.H()
                    if (changed || onClick == K0.k_2.a) {
                        onClick = ActionLambda(action, 9)
                        composer.d0(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    composer.p(false)
                    CommonHelpers.PrimaryButton(null, buttonText, false, 0L, 0L, false, null, onClickAction, composer, 0, 253)
                    composer.p(true)
                }
                return Unit
            }
            // Unlike branches 0 and 1, this body uses padding 24 and only literal strings, and it
            // builds its painter inline instead of going through CommonHelpers.
            2 -> {
                val composer = composerObject as K0.o_2
                if (((flags as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val modifier = W0.l_2.b
                    val padding = 24f
                    // padding 24 is reused for the gaps after the image and after the annotated
                    // text; the gaps before the image and after the title are 20 and 12.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(modifier, padding)
                    val alignment = W0.b_2.m0
                    val measurePolicy = u0.t_2.a(u0.k_2.c, alignment, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap: q0_2 = composer.m()
                    val materialized = W0.a_2.c(composer, paddedModifier)
                    val nodeFactory = v1.j_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.g0()
                    }
                    K0.b_2.w(composer, measurePolicy, v1.j_2.e)
                    K0.b_2.w(composer, localMap, v1.j_2.d)
                    val setKeyHash = v1.j_2.f
                    if (composer.O || composer.H() != compositeKeyHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    K0.b_2.w(composer, materialized, v1.j_2.c)
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 20f))
                    val transform: O8.p_2 = g3.j_2.v0
                    val contentScale: M_2 = t1.j_2.b
                    // imageLoader, painterConfig, transform and contentScale are all resolved
                    // before Trace.beginSection, so only the request and painter set-up fall
                    // inside the traced section.
                    val imageLoader: f3.m = f3.v_2.a(composer.k(AndroidCompositionLocals_androidKt.b) as Context)
                    val painterConfig = composer.k(g3.r_2.a) as g3.b_2
                    composer.S(-1242991349)
                    // endSection sits in finally, so the section closes even if the request or
                    // painter set-up throws; composer.p(false) is inside try and runs only when
                    // set-up completes.
                    Trace.beginSection("rememberAsyncImagePainter")
                    val painter: g3.j_2
                    // Declared outside try because the button caching at the end of this branch
                    // compares against the same marker.
                    val emptyMarker: X_2
                    try {
                        val request: t3.g_2 = h3.f_2.c(
                            "https://cdn.example/web-media/icons/playstore_rating.webp",
                            composer
                        )
                        h3.f_2.e(request)
                        val painterInput = g3.c_2(imageLoader, request, painterConfig)
                        var rememberedPainter = composer.H()
                        emptyMarker = K0.k_2.a
                        // The painter is created only when H() returns the empty marker, so one
                        // instance is kept across passes, while the fields set below are
                        // reassigned on every pass.
                        if (rememberedPainter == emptyMarker) {
                            rememberedPainter = g3.j_2(painterInput)
                            composer.d0(rememberedPainter)
                        }
                        painter = rememberedPainter as g3.j_2
                        var rememberedScope = composer.H()
                        // A second slot keeps a K0.y_2 built from K0.b_2.m(composer) on the first
                        // pass; its field a is assigned to painter.l0 each time.
                        if (rememberedScope == emptyMarker) {
                            val scope: R8.x_2 = K0.b_2.m(composer)
                            val scopeHolder = K0.y_2(scope)
                            composer.d0(scopeHolder)
                            rememberedScope = scopeHolder
                        }
                        painter.l0 = (rememberedScope as K0.y_2).a
                        painter.m0 = transform
                        painter.n0 = null
                        painter.o0 = contentScale
                        painter.p0 = 1
                        painter.q0 = h3.f_2.a(composer)
                        // m is called with painterInput only after l0 through q0 have been
                        // assigned on this pass.
                        painter.m(painterInput)
                        composer.p(false)
                    } finally {
                        Trace.endSection()
                    }
                    j9.l_2.b(
                        painter, "Playstore Rating Icon",
                        androidx.compose.foundation.layout.c_2.b(
                            androidx.compose.foundation.layout.c_2.c(modifier, 208f), 1.0f
                        ), null, null, 0.0f, null, composer, 1573296, 56
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, padding))
                    val titleSize = E1_2.w(16)
                    val weight = J1.t_2.f0
                    val textColor = d1.u_2.b
                    g2_2.b(
                        "Glad you like Study Hub \ud83d\ude0a", null, textColor, titleSize, weight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 200070, 0, 131026
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, 12f))
                    val builder = E1.d_2()
                    // Here only the middle run goes through g and e; the leading and trailing
                    // pieces are appended with c outside any styled run.
                    builder.c("Playstore pe apki ")
                    val boldIndex = builder.g(
                        E1.B_2(
                            0L, 0L, J1.t_2.i0, null, null, null, null, 0L, null, null, null, 0L,
                            null, null, 65531
                        )
                    )
                    try {
                        builder.c("5-star rating")
                    } finally {
                        builder.e(boldIndex)
                    }
                    builder.c(" hume kaafi help karegi")
                    g2_2.c(
                        builder.h(), null, textColor, E1_2.w(20), weight, 0L, P1.g_2(3), 0L, 0, false, 0, 0, null, null,
                        null, composer, 200064, 261586
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, padding))
                    composer.S(1367891193)
                    val action = onPermissionDenied
                    val changed = composer.g(action)
                    var onClick = composer.H()
                    // Compares with emptyMarker from the painter block, the same K0.k_2.a value
                    // that the other branches read directly.
                    if (changed || onClick == emptyMarker) {
                        onClick = ActionLambda(action, 14)
                        composer.d0(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    composer.p(false)
                    // The label is a literal here, and the flag passed is 48 where branches 0 and
                    // 1 pass 0.
                    CommonHelpers.PrimaryButton(null, "Rate Us 5 \u2b50", false, 0L, 0L, false, null, onClickAction, composer, 48, 253)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                // Any classId other than 0, 1 and 2 lands here, including negative values. No node
                // is set up, and only the cached action and BackIconHolder.icon are passed to
                // d0_2.e.
                val composer = composerObject as K0.o_2
                if (((flags as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    composer.S(1682346358)
                    val action = onPermissionDenied
                    val changed = composer.g(action)
                    var onClick = composer.H()
                    if (changed || onClick == K0.k_2.a) {
                        onClick = ActionLambda(action, 22)
                        composer.d0(onClick)
                    }
                    val onClickAction = onClick as () -> Unit
                    composer.p(false)
                    d0_2.e(onClickAction, null, false, null, BackIconHolder.icon, composer, 196608, 30)
                }
                return Unit
            }
        }
    }
}
