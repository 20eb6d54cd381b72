/*
 * Draws one of two composable bodies from invoke(p1, p2), with kind fixed by whichever constructor
 * ran. The two constructors share six untyped fields and store different things in them, so each
 * branch casts them back and a mismatch throws. Both bodies open a column by the same node
 * sequence and close it at the end. Kind 0 then picks its status row and buttons from
 * AudioRecordData.state, and kind 1 picks preview or capture from the ScreenMode in expanded.
 * Click handlers are handed to composer.d0 and rebuilt only when a checked input changes or
 * composer.H() returns K0.k_2.a.
 */
package app.feedback

import E1.J_2
import H0.g2_2
import H0.j2_2
import H0.k2
import K0.c0_2
import K0.j0_2
import analytics.AudioRecorder
import android.graphics.PorterDuffColorFilter
import android.os.Build
import callbacks.StateCallback
import com.google.android.gms.internal.measurement.M1_2
import components.AppComponents
import drawing.H_2
import defaults.DefaultAction
import handlers.ClickHandler
import app.media.CallbackWrapper
import preview.ClickAction
import preview.PreviewScreen
import theme.AppColors
import u0.Y_2
import u0.a0_2
import app.conversation.AudioRecordData
import app.conversation.AudioRecordState
import upload.UploadViewModel
import widgets.UploadProgress

/**
 * Holds two composable bodies: kind 0 draws the upload status banner,
 * kind 1 switches between the preview screen and the capture screen.
 */
class UploadStatusContent : Function2<Any?, Any?, Any?> {
    /**
     * 0 from the first constructor, 1 from the second; invoke treats any value other than 0 as the
     * second body.
     */
    private val kind: Int
    /**
     * A String title for kind 0; for kind 1 the c0_2 passed as pathState, whose value is read as a
     * nullable path String.
     */
    private val content: Any?
    private val uploadState: Any?
    private val provider: Any?
    private val onClose: Function0<Any?>
    /**
     * Kind 0 passes it into ClickAction and ClickHandler for the status buttons; kind 1 wraps it
     * in CallbackWrapper as the preview screen's result callback.
     */
    private val onRetry: Function1<Any?, Any?>
    /**
     * Handed to every click handler in kind 0; in kind 1 its value is read as ScreenMode to choose
     * preview or capture, and the handlers receive it too.
     */
    private val expanded: c0_2<*>

    constructor(
        content: String,
        uploadState: AudioRecordData,
        provider: AudioRecorder,
        onClose: Function0<Any?>,
        onRetry: Function1<Any?, Any?>,
        expanded: c0_2<*>
    ) {
        kind = 0
        this.content = content
        this.uploadState = uploadState
        this.provider = provider
        this.onClose = onClose
        this.onRetry = onRetry
        this.expanded = expanded
    }

    /**
     * Fields are reused with other meanings: pathState goes to content, viewModel to uploadState
     * and counter to provider, so in kind 1 the field names do not describe their values.
     */
    constructor(
        onClose: Function0<Any?>,
        expanded: c0_2<*>,
        pathState: c0_2<*>,
        viewModel: UploadViewModel,
        onRetry: Function1<Any?, Any?>,
        counter: j0_2
    ) {
        kind = 1
        this.onClose = onClose
        this.expanded = expanded
        this.content = pathState
        this.uploadState = viewModel
        this.onRetry = onRetry
        this.provider = counter
    }

    /**
     * p1 must be a K0.o_2 and p2 a Number in both branches, or the casts throw; every path that
     * does not throw returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as K0.o_2
                // When the low two bits of p2 are 2 and composer.x() returns true, only
                // composer.N() runs and the banner body is bypassed. Example: p2 = 6 (binary 110)
                // masks to 2 and can bypass; p2 = 7 masks to 3 and always builds.
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val horizontalAlignment = W0.b_2.m0
                    val verticalArrangement = u0.k_2.e
                    val modifier = W0.l_2.b
                    val fillWidth = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
                    val gradientColors = listOf(
                        d1.u_2(d1.p_2.d(4287507938L)),
                        d1.u_2(d1.p_2.d(4283039968L))
                    )
                    val gradientStart = k5.a_2.b(0.0f, 0.0f)
                    val gradientEnd = k5.a_2.b(Float.POSITIVE_INFINITY, 0.0f)
                    // Horizontal gradient background behind the banner
                    val background = androidx.compose.foundation.a_2.a(
                        fillWidth,
                        H_2(gradientColors, null, gradientStart, gradientEnd),
                        null,
                        6
                    )
                    // smallSpacing and largeSpacing pad the column here and are reused as gaps
                    // between its children below.
                    val smallSpacing = 12f
                    val largeSpacing = 24f
                    val padded = androidx.compose.foundation.layout.a_2.i(background, largeSpacing, smallSpacing)
                    val columnPolicy = u0.t_2.a(verticalArrangement, horizontalAlignment, composer, 54)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = W0.a_2.c(composer, padded)
                    val createNode = v1.j_2.b
                    // Node setup order used for every container here: composer.W(), then
                    // composer.l(createNode) if composer.O is true or composer.g0() otherwise,
                    // then measure policy, locals, hash and modifier in that order. Each such W()
                    // is matched later by a composer.p(true).
                    composer.W()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.g0()
                    }
                    val setMeasurePolicy = v1.j_2.e
                    K0.b_2.w(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = v1.j_2.d
                    K0.b_2.w(composer, columnLocals, setLocals)
                    val setHash = v1.j_2.f
                    // The hash step runs only when composer.O is true or composer.H() differs from
                    // columnHash; otherwise it is skipped.
                    if (composer.O || composer.H() != columnHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = v1.j_2.c
                    K0.b_2.w(composer, columnModifier, setModifier)
                    val typography = k2.a
                    val baseStyle = (composer.k(typography) as j2_2).h
                    val titleColor = AppColors.titleText
                    val fontWeight = J1.t_2.h0
                    val titleStyle = J_2.a(baseStyle, titleColor, 0L, fontWeight, null, null, 0L, 3, 0L, null, 16744442)
                    // content must be a String in kind 0, or this cast throws.
                    g2_2.b(
                        content as String, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 0, 65534
                    )
                    val mediumSpacing = 16f
                    // mediumSpacing is also passed for the error icon's modifier below.
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, mediumSpacing))
                    // uploadState must be AudioRecordData here; its state picks the error row or
                    // the progress indicator now, and its ordinal picks the buttons further down.
                    val status = (uploadState as AudioRecordData).state
                    if (status == AudioRecordState.ERROR) {
                        // Each alternative opens composer.S with its own constant and closes it
                        // with composer.p(false) before leaving the branch; the error row also
                        // opens a node, which composer.p(true) closes first.
                        composer.S(-1585233501)
                        val errorRowPolicy = Y_2.a(verticalArrangement, W0.b_2.k0, composer, 54)
                        val errorRowHash = composer.P
                        val errorRowLocals = composer.m()
                        val errorRowModifier = W0.a_2.c(composer, modifier)
                        composer.W()
                        if (composer.O) {
                            composer.l(createNode)
                        } else {
                            composer.g0()
                        }
                        K0.b_2.w(composer, errorRowPolicy, setMeasurePolicy)
                        K0.b_2.w(composer, errorRowLocals, setLocals)
                        if (composer.O || composer.H() != errorRowHash) {
                            com.google.firebase.crashlytics.internal.model.a_2.p(errorRowHash, composer, errorRowHash, setHash)
                        }
                        K0.b_2.w(composer, errorRowModifier, setModifier)
                        // errorIcon is a raw resource id passed to DrawableImage and tinted with
                        // errorColor.
                        val errorIcon = 2131230990
                        val errorIconModifier = androidx.compose.foundation.layout.c_2.g(modifier, mediumSpacing)
                        val errorColor = AppColors.error
                        // On API 29 and above the tint filter comes from d1.n.a.a; below that, a
                        // PorterDuffColorFilter is built from the converted colour and the same
                        // value 5.
                        AppComponents.DrawableImage(
                            errorIcon, "Error Icon", errorIconModifier,
                            d1.m(
                                errorColor, 5,
                                if (Build.VERSION.SDK_INT >= 29) d1.n.a.a(errorColor, 5)
                                else PorterDuffColorFilter(d1.p_2.y(errorColor), d1.p_2.B(5))
                            ),
                            composer, 100663728, 1784
                        )
                        u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, 6f))
                        // The error text is E.d_2.g0's result for its id, styled in errorColor
                        // with the title's font weight.
                        g2_2.b(
                            E.d_2.g0(2131886476, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            J_2.a((composer.k(typography) as j2_2).h, errorColor, 0L, fontWeight, null, null, 0L, 0, 0L, null, 16777210),
                            composer, 0, 0, 65534
                        )
                        composer.p(true)
                        composer.p(false)
                    } else {
                        composer.S(-1584670293)
                        // Every non-error state shows UploadProgress.Indicator; its Boolean
                        // argument is true only while status is UPLOADING.
                        UploadProgress.Indicator(6, composer, status == AudioRecordState.UPLOADING)
                        composer.p(false)
                    }
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(modifier, largeSpacing))
                    val actionRowPolicy = Y_2.a(u0.k_2.a, W0.b_2.j0, composer, 0)
                    val actionRowHash = composer.P
                    val actionRowLocals = composer.m()
                    val actionRowModifier = W0.a_2.c(composer, modifier)
                    composer.W()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.g0()
                    }
                    K0.b_2.w(composer, actionRowPolicy, setMeasurePolicy)
                    K0.b_2.w(composer, actionRowLocals, setLocals)
                    if (composer.O || composer.H() != actionRowHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(actionRowHash, composer, actionRowHash, setHash)
                    }
                    K0.b_2.w(composer, actionRowModifier, setModifier)
                    val closeIcon = I.g_2.u()
                    val closeSize = androidx.compose.foundation.layout.c_2.g(modifier, 44f)
                    val outlineColor = AppColors.outline
                    val closeModifier = androidx.compose.foundation.layout.a_2.h(
                        M1_2.e(closeSize, 1f, outlineColor, y0.f_2.a(8f)),
                        4f
                    )
                    // composer.i(recorder) and composer.g(dismiss) are joined with a
                    // non-short-circuit or, so both are always called. A new ClickAction(recorder,
                    // dismiss, stateHolder, 2) is built and given to composer.d0 only if either
                    // reports true or composer.H() returned K0.k_2.a; otherwise the object from
                    // composer.H() is reused.
                    composer.S(389812688)
                    // provider must be an AudioRecorder in kind 0.
                    val recorder = provider as AudioRecorder
                    val recorderChanged = composer.i(recorder)
                    val dismiss = onClose
                    val closeChanged = recorderChanged or composer.g(dismiss)
                    var closeAction = composer.H()
                    val empty = K0.k_2.a
                    val stateHolder = expanded
                    if (closeChanged || closeAction == empty) {
                        closeAction = ClickAction(recorder, dismiss, stateHolder, 2)
                        composer.d0(closeAction)
                    }
                    val onCloseClick = closeAction as Function0<*>
                    composer.p(false)
                    // onCloseClick is passed into the icon's modifier chain together with
                    // closeModifier.
                    H0.Y_2.a(
                        closeIcon, "Close",
                        androidx.compose.foundation.c_2.c(closeModifier, false, null, onCloseClick, 7),
                        outlineColor, composer, 3120, 0
                    )
                    u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.j(modifier, smallSpacing))
                    // ordinal is matched by number, so reordering or adding AudioRecordState
                    // constants changes which buttons appear; the error check above compares the
                    // constant itself.
                    val ordinal = status.ordinal
                    val retry = onRetry
                    // Buttons next to the close icon depend on the upload status
                    when (ordinal) {
                        // Ordinal 0: one button whose ClickAction receives recorder, retry,
                        // stateHolder and 3, rebuilt when recorder or retry changes or
                        // composer.H() returns K0.k_2.a.
                        0 -> {
                            composer.S(-800526929)
                            val label = E.d_2.g0(2131886127, composer)
                            val labelColor = AppColors.buttonText
                            val icon = UploadIcons.firstStateIcon
                            composer.S(389831149)
                            val actionChanged = composer.i(recorder) or composer.g(retry)
                            var action = composer.H()
                            if (actionChanged || action == empty) {
                                action = ClickAction(recorder, retry, stateHolder, 3)
                                composer.d0(action)
                            }
                            val onClick = action as Function0<*>
                            composer.p(false)
                            AppComponents.IconTextButton(
                                null, label, false, outlineColor, labelColor, false, icon, onClick,
                                composer, 1600512, 165
                            )
                            composer.p(false)
                        }
                        // Ordinal 1: DefaultAction(2) uses none of this object's values, so only
                        // the empty check guards it; it is built once and then reused.
                        1 -> {
                            composer.S(-800058891)
                            val label = E.d_2.g0(2131886129, composer)
                            val labelColor = AppColors.buttonText
                            val icon = UploadIcons.secondStateIcon
                            composer.S(389844480)
                            var action = composer.H()
                            if (action == empty) {
                                action = DefaultAction(2)
                                composer.d0(action)
                            }
                            val onClick = action as Function0<*>
                            composer.p(false)
                            AppComponents.IconTextButton(
                                null, label, false, outlineColor, labelColor, false, icon, onClick,
                                composer, 102263808, 165
                            )
                            composer.p(false)
                        }
                        // Ordinal 2: two buttons, each with a modifier from a0_2.a(), separated by
                        // smallSpacing; each handler is rebuilt only for the input it is checked
                        // against.
                        2 -> {
                            composer.S(-799642282)
                            val leftLabel = E.d_2.g0(2131886126, composer)
                            val labelColor = AppColors.buttonText
                            val leftModifier = a0_2.a()
                            val leftIcon = UploadIcons.leftIcon
                            composer.S(389860498)
                            // ClickHandler(5, retry, stateHolder) is rebuilt only when
                            // composer.g(retry) is true or composer.H() returned K0.k_2.a;
                            // stateHolder is captured but not checked.
                            val retryChanged = composer.g(retry)
                            var leftAction = composer.H()
                            if (retryChanged || leftAction == empty) {
                                leftAction = ClickHandler(5, retry, stateHolder)
                                composer.d0(leftAction)
                            }
                            val onLeftClick = leftAction as Function0<*>
                            composer.p(false)
                            AppComponents.IconTextButton(
                                leftModifier, leftLabel, false, outlineColor, labelColor, false, leftIcon, onLeftClick,
                                composer, 1600512, 164
                            )
                            u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.g(modifier, smallSpacing))
                            val rightLabel = E.d_2.g0(2131886124, composer)
                            val rightModifier = a0_2.a()
                            val rightIcon = UploadIcons.rightIcon
                            composer.S(389877108)
                            // The right button pairs ClickHandler 6 with recorder and is checked
                            // against composer.i(recorder) alone.
                            val rightChanged = composer.i(recorder)
                            var rightAction = composer.H()
                            if (rightChanged || rightAction == empty) {
                                rightAction = ClickHandler(6, recorder, stateHolder)
                                composer.d0(rightAction)
                            }
                            val onRightClick = rightAction as Function0<*>
                            composer.p(false)
                            AppComponents.IconTextButton(
                                rightModifier, rightLabel, false, outlineColor, labelColor, false, rightIcon, onRightClick,
                                composer, 1600512, 164
                            )
                            composer.p(false)
                        }
                        else -> {
                            // Any ordinal of 3 or more closes the group and then throws the value
                            // A1.e_2(0) returns, so the banner is not finished for such a state.
                            composer.S(389817950)
                            composer.p(false)
                            throw A1.e_2(0)
                        }
                    }
                    // These two p(true) calls close the action row, then the outer column, the
                    // reverse of the order in which their W() calls opened them.
                    composer.p(true)
                    composer.p(true)
                }
                return Unit
            }
            else -> {
                // Same bypass rule as kind 0: low two bits of p2 equal to 2 plus a true
                // composer.x() leave only composer.N().
                val composer = p1 as K0.o_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.N()
                } else {
                    val horizontalAlignment = W0.b_2.m0
                    val verticalArrangement = u0.k_2.e
                    val padded = androidx.compose.foundation.layout.a_2.j(
                        androidx.compose.foundation.a_2.b(
                            androidx.compose.foundation.layout.c_2.b(W0.l_2.b, 1.0f),
                            d1.u_2.b,
                            d1.p_2.a
                        ),
                        0.0f, 12f, 1
                    )
                    val columnPolicy = u0.t_2.a(verticalArrangement, horizontalAlignment, composer, 54)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = W0.a_2.c(composer, padded)
                    val createNode = v1.j_2.b
                    composer.W()
                    if (composer.O) {
                        composer.l(createNode)
                    } else {
                        composer.g0()
                    }
                    // Measure policy, locals, hash and modifier follow the same order as in the
                    // banner.
                    K0.b_2.w(composer, columnPolicy, v1.j_2.e)
                    K0.b_2.w(composer, columnLocals, v1.j_2.d)
                    val setHash = v1.j_2.f
                    if (composer.O || composer.H() != columnHash) {
                        com.google.firebase.crashlytics.internal.model.a_2.p(columnHash, composer, columnHash, setHash)
                    }
                    K0.b_2.w(composer, columnModifier, v1.j_2.c)
                    val stateHolder = expanded
                    // mode is read from expanded each time this body runs; null or any value other
                    // than ScreenMode.PREVIEW takes the capture branch.
                    val mode = stateHolder.value as ScreenMode?
                    val previewMode = ScreenMode.PREVIEW
                    val empty = K0.k_2.a
                    // content must be the c0_2 pathState given to the second constructor.
                    val pathState = content as c0_2<*>
                    if (mode == previewMode) {
                        composer.S(366934063)
                        // path is null until pathState holds a String; then preview mode emits
                        // nothing into the column but still closes the group opened above.
                        val path = pathState.value as String?
                        if (path != null) {
                            composer.S(1915098867)
                            val action = onRetry
                            val actionChanged = composer.g(action)
                            var wrapped = composer.H()
                            // CallbackWrapper(onRetry, 3) is rebuilt only when composer.g(action)
                            // is true or composer.H() returned K0.k_2.a.
                            if (actionChanged || wrapped == empty) {
                                wrapped = CallbackWrapper(action, 3)
                                composer.d0(wrapped)
                            }
                            val onResult = wrapped as Function1<*, *>
                            composer.p(false)
                            composer.S(1915100017)
                            // The path action is checked against the path String alone, although
                            // it also captures pathState and stateHolder.
                            val pathChanged = composer.g(path)
                            var pathAction = composer.H()
                            if (pathChanged || pathAction == empty) {
                                pathAction = ClickAction(path, pathState, stateHolder)
                                composer.d0(pathAction)
                            }
                            val onDone = pathAction as Function0<*>
                            composer.p(false)
                            // uploadState must be the UploadViewModel passed to the second
                            // constructor.
                            PreviewScreen.Content(uploadState as UploadViewModel, path, onResult, onDone, composer, 0)
                        }
                        composer.p(false)
                    } else {
                        composer.S(367211606)
                        // provider must be the j0_2 counter; its h() result is read on every run
                        // of this branch and passed to the capture call.
                        val currentValue = (provider as j0_2).h()
                        composer.S(427490490)
                        var update = composer.H()
                        // StateCallback(8, pathState, stateHolder) is guarded only by the empty
                        // check, so it is built the first time and then reused.
                        if (update == empty) {
                            update = StateCallback(8, pathState, stateHolder)
                            composer.d0(update)
                        }
                        val onUpdate = update as Function1<*, *>
                        composer.p(false)
                        composer.S(427493845)
                        val close = onClose
                        val closeChanged = composer.g(close)
                        var closeAction = composer.H()
                        // CloseAction(onClose, pathState, stateHolder) is rebuilt only when
                        // composer.g(close) is true or composer.H() returned K0.k_2.a.
                        if (closeChanged || closeAction == empty) {
                            closeAction = CloseAction(close, pathState, stateHolder)
                            composer.d0(closeAction)
                        }
                        val onCloseClick = closeAction as Function0<*>
                        composer.p(false)
                        // The capture branch ends in this single call with the update callback,
                        // the close action and currentValue.
                        android.support.v4.media.session.a_2.c(onUpdate, onCloseClick, currentValue, composer, 6)
                        composer.p(false)
                    }
                    // Closes the column node opened before the mode check, in both modes.
                    composer.p(true)
                }
                return Unit
            }
        }
    }
}
