// The library roles merged into app.ui.common.CommonHelpers (decompiled internals of zxing, Compose, focus search, Kotlin reflection, measurement JS): they wait here; CommonHelpers.kt keeps the app's MainScreen, createViewModelFactory and getMimeType. PrimaryTextButton, LinkButton, PaymentMethodsSection and ContentContainer wait here for the payment chain.
package app.ui.common

import A6.b_2
import B6.d_2
import D0.U_2
import D0.V_2
import D8.B_2
import E1.G_2
import E1.I_2
import H0.d0_2
import H0.g2_2
import H0.j2_2
import H0.k2
import H0.s1
import I.g_2
import K0.R0_2
import O7.J_2
import W0.o_2
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import buttons.LinkButtonContent
import buttons.LinkButtonRestart
import buttons.PrimaryTextButtonContent
import buttons.PrimaryTextButtonRestart
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.n
import com.google.android.gms.internal.measurement.q_2
import composables.RestartGroupCallback
import drawing.m
import app.attribution.ActivityComponent
import f3.v_2
import app.login.ScaffoldContent
import java.io.Serializable
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import app.conversation.AppReviewState
import app.conversation.AudioRecorderState
import app.conversation.MainScreenContent
import app.conversation.MainScreenRestart
import app.conversation.P_2
import app.conversation.ScreenState
import app.conversation.VideoPlaybackState
import app.conversation.VideoRecorderState
import k6.z0_2
import k7.r_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import m8.c_2
import mime.MimeTypes
import o8.t_2
import o8.z_2
import payment.InitPaymentCallback
import theme.AppColors
import u0.k_2
import v1.T_2
import w1.Y0_2
import x.p_2
import y0.f_2
import z0.g0_2
import z7.l_2

/**
 * Lays out a one-row bar pattern. Subclasses supply encodeContents (one boolean per module) and
 * may change defaultMargin. Y scales that pattern into an E6.b_2 that is at least 200 wide and
 * exactly 200 high. The companion object holds static helpers that use no instance state.
 */
abstract class LinearBarcodeWriter : d_2 {

    // Scales the encoded bars to at least 200 pixels wide and 200 pixels high.
    override fun Y(contents: String, format: Int, hints: EnumMap<*, *>): E6.b_2 {
        // Empty input is rejected here, so encodeContents never receives "".
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        // The margin comes from the MARGIN hint when it is present and otherwise from
        // defaultMargin. The hint value is read through toString and parseInt, so a value that is
        // not numeric throws NumberFormatException.
        val defaultMargin = defaultMargin()
        val marginHint = B6.a_2.MARGIN
        val margin = if (hints.containsKey(marginHint)) Integer.parseInt(hints[marginHint]!!.toString()) else defaultMargin
        val code = encodeContents(contents)
        val inputWidth = code.size
        // The margin is counted once in fullWidth. The centring at leftPadding later splits the
        // spare width between the two sides.
        val fullWidth = margin + inputWidth
        val outputWidth = max(200, fullWidth)
        // max(1, 200) is always 200, so the height never depends on the input.
        val outputHeight = max(1, 200)
        // This is an integer scale factor of at least 1. For 67 modules with margin 10: fullWidth
        // is 77, outputWidth is 200, multiple is 200 / 77 = 2, and leftPadding is (200 - 134) / 2
        // = 33. For 300 modules: fullWidth is 310, outputWidth is 310, multiple is 1, and
        // leftPadding is 5.
        val multiple = outputWidth / fullWidth
        var leftPadding = (outputWidth - inputWidth * multiple) / 2
        val output = E6.b_2(outputWidth, outputHeight)
        var inputX = 0
        // Each true module calls output.c with its start column, row 0, width multiple and the
        // full height. A false module makes no call.
        while (inputX < inputWidth) {
            if (code[inputX]) {
                output.c(leftPadding, 0, multiple, outputHeight)
            }
            // leftPadding moves forward by multiple after every module, set or not. A run of false
            // modules therefore leaves a blank gap of the same scaled width.
            inputX++
            leftPadding += multiple
        }
        return output
    }

    /**
     * Used only when the hints carry no MARGIN entry. A subclass may override it.
     */
    open fun defaultMargin(): Int {
        return 10
    }

    /**
     * Declared to throw androidx.datastore.preferences.protobuf.B_2. Kotlin has no checked
     * exceptions, so the annotation matters only to Java callers.
     */
    @Throws(androidx.datastore.preferences.protobuf.B_2::class)
    abstract fun decodeString(bytes: ByteArray, offset: Int, length: Int): String

    /**
     * The length of the returned array sets inputWidth, and through it the scale factor in Y.
     */
    abstract fun encodeContents(contents: String): BooleanArray

    abstract fun encodeString(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    companion object {

        /**
         * True only for the seven Unicode punctuation categories listed. Symbols such as '+'
         * (MATH_SYMBOL) or '$' (CURRENCY_SYMBOL) give false.
         */
        @JvmStatic
        fun isPunctuation(codePoint: Int): Boolean =
            when (Character.getType(codePoint)) {
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt() -> true

                else -> false
            }

        /**
         * Character.isWhitespace excludes U+00A0, the no-break space. It is added here so it
         * counts as a space as well.
         */
        @JvmStatic
        fun isWhitespaceOrNbsp(codePoint: Int): Boolean =
            Character.isWhitespace(codePoint) || codePoint == 0xA0

        /**
         * Spaces and no-break spaces give true. LINE_SEPARATOR, PARAGRAPH_SEPARATOR and '\n' give
         * false. Other whitespace control characters such as '\r' or '\t' pass both checks, so
         * they give true.
         */
        @JvmStatic
        fun isNonLineBreakingSpace(codePoint: Int): Boolean =
            isWhitespaceOrNbsp(codePoint) &&
                    when (Character.getType(codePoint)) {
                        Character.PARAGRAPH_SEPARATOR.toInt(), Character.LINE_SEPARATOR.toInt() -> false
                        else -> codePoint != '\n'.code
                    }

        /**
         * Gives the empty distance between the source's leading edge and the other rect's facing
         * edge in the given direction, or 0 when they touch or overlap. For FOCUS_UP with
         * source.top 100: other.bottom 80 gives 20, and other.bottom 120 gives 0.
         */
        @JvmStatic
        fun getRectGapInDirection(direction: Int, sourceRect: Rect, otherRect: Rect): Int {
            val touchingSideOfSourceRect: Int
            val touchingSideOfOtherRect: Int
            when (direction) {
                View.FOCUS_UP -> {
                    touchingSideOfSourceRect = sourceRect.top
                    touchingSideOfOtherRect = otherRect.bottom
                }

                // For DOWN and RIGHT the two variables hold swapped edges (the other rect's near
                // edge minus the source's far edge). This keeps the subtraction positive when the
                // other rect lies ahead.
                View.FOCUS_DOWN -> {
                    touchingSideOfSourceRect = otherRect.top
                    touchingSideOfOtherRect = sourceRect.bottom
                }

                View.FOCUS_LEFT -> {
                    touchingSideOfSourceRect = sourceRect.left
                    touchingSideOfOtherRect = otherRect.right
                }

                View.FOCUS_RIGHT -> {
                    touchingSideOfSourceRect = otherRect.left
                    touchingSideOfOtherRect = sourceRect.right
                }

                else -> {
                    // Any other constant, for example FOCUS_FORWARD, throws. The same message is
                    // used by every direction-based helper here.
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
            return max(0, touchingSideOfSourceRect - touchingSideOfOtherRect)
        }

        // Distance between the centers on the axis perpendicular to the direction.
        @JvmStatic
        fun getCenterDistanceInDirection(direction: Int, sourceRect: Rect, otherRect: Rect): Int {
            // For LEFT and RIGHT this compares vertical centres; for UP and DOWN it compares
            // horizontal centres. Halves use integer division. Example: top 0 with height 40 and
            // top 30 with height 20 give centres 20 and 40, so the result is 20.
            return when (direction) {
                View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                    abs(sourceRect.top + sourceRect.height() / 2 - (otherRect.top + otherRect.height() / 2))

                View.FOCUS_UP, View.FOCUS_DOWN ->
                    abs(sourceRect.left + sourceRect.width() / 2 - (otherRect.left + otherRect.width() / 2))

                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
        }

        /**
         * Returns a new list each call, filled by collectPackageFragments, so callers can change
         * it freely.
         */
        @JvmStatic
        fun getPackageFragments(moduleDescriptor: J_2, fqName: c_2): ArrayList<Any> =
            ArrayList<Any>().apply { collectPackageFragments(moduleDescriptor, fqName, this) }

        /**
         * The loop has no exit except the check below. Each pass calls writer.J(), then
         * applier.k() only when writer.w(writer.v) is true, then writer.i(). It ends only once
         * those calls leave writer.v and writer.u so that the index is inside.
         */
        @JvmStatic
        fun closeGroupsUntil(writer: R0_2, applier: K0.c_2, index: Int) {
            while (true) {
                val parent = writer.v
                // The bounds are exclusive on both sides. With writer.v 5 and writer.u 12, index 8
                // returns, but index 5 or 12 runs another pass. The special case v == 0 with index
                // 0 also returns at once.
                if (index > parent && index < writer.u || parent == 0 && index == 0) {
                    return
                }
                writer.J()
                if (writer.w(writer.v)) {
                    applier.k()
                }
                writer.i()
            }
        }

        /**
         * Truncates to whole milliseconds before splitting into parts. 3,723,456,789 µs becomes
         * 3,723,456 ms, which prints as "01:02:03.456". Hours are not wrapped at 24, so 90,000
         * seconds gives "25:00:00.000". Locale.US keeps the digits ASCII whatever the device
         * locale.
         */
        @JvmStatic
        fun formatDuration(durationMicros: Long): String {
            val totalMillis = TimeUnit.MICROSECONDS.toMillis(durationMicros)
            val hours = TimeUnit.MILLISECONDS.toHours(totalMillis)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(totalMillis - TimeUnit.HOURS.toMillis(hours))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(
                totalMillis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes)
            )
            val millis = totalMillis - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes) -
                    TimeUnit.SECONDS.toMillis(seconds)
            return String.format(Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, millis)
        }

        /**
         * resolveRefs is true, so references are followed to the final value. Returns null when
         * the theme has no value for the attribute. A new TypedValue is made on every call.
         */
        @JvmStatic
        fun resolveThemeAttribute(context: Context, attributeResId: Int): TypedValue? {
            val value = TypedValue()
            return if (context.theme.resolveAttribute(attributeResId, value, true)) value else null
        }

        /**
         * Only a TYPE_INT_BOOLEAN value counts. An attribute that resolves to another type, such
         * as an integer or a reference, falls back to defaultValue just like a missing one.
         */
        @JvmStatic
        fun getThemeBoolean(context: Context, attributeResId: Int, defaultValue: Boolean): Boolean {
            val value = resolveThemeAttribute(context, attributeResId)
            if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
                return value.data != 0
            }
            return defaultValue
        }

        /**
         * require throws IllegalArgumentException when the theme has no value. The message names
         * the component and the attribute's resource name, and a null componentDisplayName prints
         * as "null".
         */
        @JvmStatic
        fun getRequiredThemeAttribute(
            context: Context,
            attributeResId: Int,
            componentDisplayName: String?
        ): TypedValue {
            val value = resolveThemeAttribute(context, attributeResId)
            require(value != null) {
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. " +
                            "You can either set the attribute in your theme or update your theme to inherit " +
                            "from Theme.MaterialComponents (or a descendant).",
                    componentDisplayName,
                    context.resources.getResourceName(attributeResId)
                )
            }
            return value
        }

        /**
         * Rounds the two floats read by c1.c_2.d and c1.c_2.e to Ints and packs them: the d value
         * in the high 32 bits, the e value in the low 32 bits. Masking the low half stops a
         * negative value from filling the high bits with ones. d 1.6 and e -0.4 give
         * 0x0000000200000000.
         */
        @JvmStatic
        fun roundToIntOffset(offset: Long): Long {
            val roundedX = Math.round(c1.c_2.d(offset))
            return (Math.round(c1.c_2.e(offset)).toLong() and 0xffffffffL) or (roundedX.toLong() shl 32)
        }

        /**
         * Sums field a of every element. An empty list gives 0, and an element that is not r_2
         * throws ClassCastException.
         */
        @JvmStatic
        fun totalLength(list: ArrayList<*>): Long {
            var total = 0L
            for (item in list) {
                total += (item as r_2).a
            }
            return total
        }

        /**
         * Returning Nothing lets callers use these helpers as expressions, and the compiler treats
         * code after the call as unreachable.
         */
        @JvmStatic
        fun throwIllegalArgumentException(message: String?): Nothing {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun throwIllegalStateException(message: String?): Nothing {
            throw IllegalStateException(message)
        }

        /**
         * Throws the same exception type as throwIllegalStateException.
         */
        @JvmStatic
        fun throwInvalidState(message: String?): Nothing {
            throw IllegalStateException(message)
        }

        /**
         * The caller's lambda configures a fresh z_2 first. Field a is set to true afterwards, so
         * any value the lambda gave it is overwritten before the builder goes into t_2.
         */
        @JvmStatic
        fun buildOptions(changeOptions: l_2): t_2 {
            val builder = z_2()
            changeOptions.invoke(builder)
            builder.a = true
            return t_2(builder)
        }

        /**
         * Looks up call.a on the target. A found value must be an h_2, otherwise
         * IllegalArgumentException "<name> is not a function"; it is then called with runtime and
         * args. Without a match, only "hasOwnProperty" is accepted and any other name throws.
         */
        @JvmStatic
        fun callFunction(target: j_2, call: q_2, runtime: B8.l_2, args: ArrayList<Any?>): n {
            val name = call.a
            if (target.b(name)) {
                val value = target.k(name)
                if (value !is h_2) {
                    throw IllegalArgumentException(b_2.i(name, " is not a function"))
                }
                return value.a(runtime, args)
            }
            if ("hasOwnProperty" != name) {
                throw IllegalArgumentException(p_2.e("Object has no function ", name))
            }
            // E1_2.X runs before args[0] is read. The result is n.a0 when target.b accepts the
            // argument's converted zzi() value, and n.b0 otherwise.
            E1_2.X("hasOwnProperty", 1, args)
            val argument = args[0] as n
            if (target.b((runtime.X as com.google.android.gms.internal.measurement.t_2).a(runtime, argument).zzi())) {
                return n.a0
            }
            return n.b0
        }

        /**
         * The context passed to g_2.c is read from the composer through
         * AndroidCompositionLocals_androidKt.b.
         */
        @JvmStatic
        fun displayImage(
            model: Any?,
            contentDescription: String?,
            modifier: o_2,
            colorFilter: m?,
            composer: K0.o_2,
            changed: Int,
            defaults: Int
        ) {
            // Bit 0x100 of defaults forces the filter to null, whatever colorFilter holds.
            val filter = if ((defaults and 0x100) != 0) null else colorFilter
            // The flags keep bits 0x7e of changed, always add 0xc00, and shift changed left by 3
            // into the 0x70000000 range.
            g_2.c(
                model,
                contentDescription,
                v_2.a(composer.k(AndroidCompositionLocals_androidKt.b) as Context),
                modifier,
                filter,
                composer,
                (changed and 0x7e) or 0xc00 or ((changed shl 3) and 0x70000000),
                0,
                0
            )
        }

        /**
         * Follows Compose's ($composer, $changed, $default) convention. Each parameter gets a
         * 3-bit slot in dirty, holding 4 when the composer reports a change and 2 when not.
         * Default bits in defaults: 1 modifier, 4 enabled, 8 backgroundColor, 0x10 color, 0x20
         * isLoading, 0x40 icon. A defaulted slot is marked 6 instead of being compared.
         */
        @JvmStatic
        fun PrimaryTextButton(
            modifier: o_2?,
            text: String,
            enabled: Boolean,
            backgroundColor: Long,
            color: Long,
            isLoading: Boolean,
            icon: S0.b_2?,
            onClick: z7.a_2,
            composer: K0.o_2,
            changed: Int,
            defaults: Int,
        ) {
            var currentModifier = modifier
            var currentEnabled = enabled
            var currentBackgroundColor = backgroundColor
            var currentColor = color
            var currentIsLoading = isLoading
            var currentIcon = icon
            composer.U(-1013187183)
            // The current* copies start as the arguments. The defaults replace them only when the
            // body runs, and these copies are what the restart object stores.
            val modifierDefault = defaults and 1
            var dirty: Int
            if (modifierDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (composer.g(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(text)) 32 else 16)
            }
            val enabledDefault = defaults and 4
            if (enabledDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(enabled)) 256 else 128)
            }
            val backgroundDefault = defaults and 8
            if (backgroundDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(backgroundColor)) 2048 else 1024)
            }
            val colorDefault = defaults and 0x10
            if (colorDefault != 0) {
                dirty = dirty or 0x6000
            } else if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.f(color)) 16384 else 8192)
            }
            val loadingDefault = defaults and 0x20
            if (loadingDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.h(isLoading)) 131072 else 65536)
            }
            val iconDefault = defaults and 0x40
            if (iconDefault != 0) {
                dirty = dirty or 0x180000
            } else if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.i(icon)) 1048576 else 524288)
            }
            // The slot at 0xc00000 is always marked, and the comparison result for onClick is
            // written into the next slot, 0x6000000.
            dirty = dirty or 0xc00000
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.i(onClick)) 67108864 else 33554432)
            }
            // 0x2492493 masks the force bit and the "same" bit (value 2) of nine slots, and
            // 38347922 is 0x2492492. So the body is skipped, through composer.N(), only when no
            // slot reports 4, the force bit is clear and composer.x() is true. A changed text sets
            // 32 in its slot, which clears bit 0x10 and forces the body to run.
            if ((dirty and 0x2492493) == 38347922 && composer.x()) {
                composer.N()
            } else {
                if (modifierDefault != 0) {
                    currentModifier = W0.l_2.b
                }
                if (enabledDefault != 0) {
                    currentEnabled = true
                }
                if (backgroundDefault != 0) {
                    currentBackgroundColor = AppColors.primary
                }
                if (colorDefault != 0) {
                    currentColor = AppColors.onPrimary
                }
                if (loadingDefault != 0) {
                    currentIsLoading = false
                }
                if (iconDefault != 0) {
                    currentIcon = null
                }
                // Built from the resolved background colour with AppColors.secondary as the second
                // colour. The corner radius is 8f, and elevation uses 4f with the two other values
                // 0f.
                val colors = H0.o_2.a(currentBackgroundColor, AppColors.secondary, composer, 10)
                val shape = f_2.a(8f)
                val noElevation = 0f
                val elevation = H0.o_2.b(4f, noElevation, noElevation, 12)
                // The modifier goes through c_2.b with 1.0f and then c_2.c with 44f.
                val buttonModifier = androidx.compose.foundation.layout.c_2.c(
                    androidx.compose.foundation.layout.c_2.b(currentModifier, 1.0f),
                    44f
                )
                val content = PrimaryTextButtonContent(currentIsLoading, currentEnabled, currentColor, currentIcon, text)
                // (dirty shr 24) and 0xe moves onClick's slot bits down into slot 0 for d0_2.c.
                // enabled's bits (0x380) stay in place, and 0x30000000 is always added.
                d0_2.c(
                    onClick, buttonModifier, currentEnabled, shape, colors, elevation, null,
                    S0.g_2.d(557790103, content, composer), composer,
                    ((dirty shr 24) and 0xe) or 0x30000000 or (dirty and 0x380)
                )
            }
            // When composer.r() gives a scope, its d receives a restart object with the resolved
            // values but the original changed and defaults. A later restart therefore re-applies
            // the same defaults.
            val scope = composer.r()
            if (scope != null) {
                scope.d = PrimaryTextButtonRestart(
                    currentModifier, text, currentEnabled, currentBackgroundColor, currentColor,
                    currentIsLoading, currentIcon, onClick, changed, defaults
                )
            }
        }

        /**
         * Puts high in the upper 32 bits and the masked low in the lower 32 bits. packInts(1, -1)
         * is 0x00000001FFFFFFFF.
         */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long = (low.toLong() and 0xFFFFFFFFL) or (high.toLong() shl 32)

        /**
         * Only text and onClick are compared. 0x1b0 marks the enabled and color slots as 6 without
         * comparing them. Whenever the body runs, the color argument is replaced by
         * AppColors.primary and enabled by true, so what callers pass for these two has no effect
         * then.
         */
        @JvmStatic
        fun LinkButton(
            text: String,
            enabled: Boolean,
            color: Long,
            onClick: z7.a_2,
            composer: K0.o_2,
            changed: Int,
        ) {
            var currentEnabled = enabled
            var currentColor = color
            composer.U(1719382679)
            val dirty = changed or (if (composer.g(text)) 4 else 2) or 0x1b0 or (if (composer.i(onClick)) 2048 else 1024)
            // 0x493 masks the force bit and the "same" bits of four slots, and 1170 is 0x492. So
            // the body is skipped only when neither text nor onClick reports 4 and composer.x() is
            // true.
            if ((dirty and 0x493) == 1170 && composer.x()) {
                composer.N()
            } else {
                currentColor = AppColors.primary
                val colors = H0.o_2.c(currentColor, composer)
                val cornerRadius = 12f
                val shape = f_2.a(cornerRadius)
                // The button has a 1f border in the primary colour with corner radius 12f, drawn
                // around c_2.b(…, 1.0f), and the result goes through c_2.c with 44f.
                val buttonModifier = androidx.compose.foundation.layout.c_2.c(
                    M1_2.e(
                        androidx.compose.foundation.layout.c_2.b(W0.l_2.b, 1.0f),
                        1f,
                        currentColor,
                        f_2.a(cornerRadius)
                    ),
                    44f
                )
                val content = S0.g_2.d(1307251081, LinkButtonContent(text), composer)
                currentEnabled = true
                // (dirty shr 9) and 0xe moves onClick's bits (0x800 gives 4, 0x400 gives 2) down
                // into slot 0 for d0_2.g.
                d0_2.g(
                    onClick, buttonModifier, true, shape, colors, null, null, content, composer,
                    ((dirty shr 9) and 0xe) or 0x30000180, 480
                )
            }
            val scope = composer.r()
            if (scope != null) {
                // After the body ran, the stored enabled and color are true and AppColors.primary.
                // After a skip, they are still the arguments.
                scope.d = LinkButtonRestart(text, currentEnabled, currentColor, onClick, changed)
            }
        }

        /**
         * Draws a bordered, padded column with a title, a subtitle, a card button using
         * InitPaymentCallback kind 0, and a bank LinkButton using kind 1. Only onInitPayment is
         * compared, in slot bits 0xe, and (dirty and 3) == 2 allows the skip.
         */
        @JvmStatic
        fun PaymentMethodsSection(onInitPayment: l_2, composer: K0.o_2, changed: Int) {
            composer.U(180943155)
            val dirty = if ((changed and 6) == 0) {
                changed or (if (composer.i(onInitPayment)) 4 else 2)
            } else {
                changed
            }
            if ((dirty and 3) == 2 && composer.x()) {
                composer.N()
            } else {
                val base = W0.l_2.b
                val borderColor = d1.p_2.d(4290617350L)
                val smallSpacing = 12f
                val bordered = androidx.compose.foundation.a_2.b(
                    M1_2.e(base, 1f, borderColor, f_2.a(smallSpacing)),
                    d1.p_2.d(4294569941L),
                    f_2.a(smallSpacing)
                )
                val mediumSpacing = 16f
                val largeSpacing = 20f
                val padded = androidx.compose.foundation.layout.a_2.i(bordered, mediumSpacing, largeSpacing)
                val horizontalAlignment = W0.b_2.m0
                val measurePolicy = u0.t_2.a(k_2.c, horizontalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = W0.a_2.c(composer, padded)
                val constructor = v1.j_2.b
                // The column's node is opened here. composer.l(constructor) is used when
                // composer.O is true and composer.g0() otherwise. The node is closed by
                // composer.p(true) at the end of the body.
                composer.W()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.g0()
                }
                K0.b_2.w(composer, measurePolicy, v1.j_2.e)
                K0.b_2.w(composer, localMap, v1.j_2.d)
                val setCompositeKeyHash = v1.j_2.f
                // The key hash goes through a_2.p only when composer.O is true or composer.H()
                // differs from compositeKeyHash.
                if (composer.O || composer.H() != compositeKeyHash) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(
                        compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
                    )
                }
                K0.b_2.w(composer, materialized, v1.j_2.c)
                val title = E.d_2.g0(2131886444, composer)
                val typography = k2.a
                g2_2.b(
                    title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    E1.J_2.a(
                        (composer.k(typography) as j2_2).g, d1.p_2.d(4290617350L), 0L, J1.t_2.h0,
                        null, null, 0L, 3, 0L, null, 16744442
                    ),
                    composer, 0, 0, 65534
                )
                u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(base, smallSpacing))
                val subtitle = E.d_2.g0(2131886443, composer)
                val subtitleStyle = (composer.k(typography) as j2_2).h
                val subtitleWeight = J1.t_2.g0
                g2_2.b(
                    subtitle, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    E1.J_2.a(subtitleStyle, AppColors.bodyText, 0L, subtitleWeight, null, null, 0L, 3, 0L, null, 16744442),
                    composer, 0, 0, 65534
                )
                u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(base, largeSpacing))
                val cardText = E.d_2.g0(2131886131, composer)
                composer.S(-1242483164)
                // Both buttons treat onInitPayment as changed only when its slot holds exactly 4.
                val onInitPaymentBits = dirty and 0xe
                val cardCallbackChanged = onInitPaymentBits == 4
                var cardClick = composer.H()
                val empty = K0.k_2.a
                // A new InitPaymentCallback is built, and handed to composer.d0, only when the
                // slot reports 4 or composer.H() returns K0.k_2.a. Otherwise the object
                // composer.H() returned is passed on as the click handler.
                if (cardCallbackChanged || cardClick === empty) {
                    cardClick = InitPaymentCallback(onInitPayment, 0)
                    composer.d0(cardClick)
                }
                composer.p(false)
                // Defaults 253 sets bits 1, 4, 8, 0x10, 0x20 and 0x40, so the false, 0L and null
                // arguments here are replaced. The button is enabled, uses AppColors.primary and
                // onPrimary, and shows no loading state and no icon.
                PrimaryTextButton(null, cardText, false, 0L, 0L, false, null, cardClick as z7.a_2, composer, 0, 253)
                u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(base, mediumSpacing))
                val bankText = E.d_2.g0(2131886130, composer)
                composer.S(-1242477627)
                val bankCallbackChanged = onInitPaymentBits == 4
                var bankClick = composer.H()
                // Same condition as the card button, but it builds kind 1 and is bracketed by its
                // own group key.
                if (bankCallbackChanged || bankClick === empty) {
                    bankClick = InitPaymentCallback(onInitPayment, 1)
                    composer.d0(bankClick)
                }
                composer.p(false)
                // The false passed for enabled and 0L for color are overridden inside LinkButton
                // whenever its body runs.
                LinkButton(bankText, false, 0L, bankClick as z7.a_2, composer, 0)
                composer.p(true)
                u0.c_2.a(composer, androidx.compose.foundation.layout.c_2.c(base, mediumSpacing))
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = RestartGroupCallback(onInitPayment, changed, 1)
            }
        }

        /**
         * Emits one layout node using measure policy U_2.a and then calls content with flags 6.
         */
        @JvmStatic
        fun ContentContainer(modifier: o_2, content: S0.b_2, composer: K0.o_2, changed: Int) {
            composer.U(-2105228848)
            // Only the modifier is compared. Skipping needs the masked value to equal 18, which
            // requires bit 0x10 from the caller's changed. With changed 0 and an unchanged
            // modifier the value is 2, so the body always runs.
            if ((((if (composer.g(modifier)) 4 else 2) or changed) and 0x13) == 18 && composer.x()) {
                composer.N()
            } else {
                val measurePolicy = U_2.a
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materialized = W0.a_2.c(composer, modifier)
                val constructor = v1.j_2.b
                composer.W()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.g0()
                }
                K0.b_2.w(composer, measurePolicy, v1.j_2.e)
                K0.b_2.w(composer, localMap, v1.j_2.d)
                val setCompositeKeyHash = v1.j_2.f
                if (composer.O || composer.H() != compositeKeyHash) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(
                        compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash
                    )
                }
                K0.b_2.w(composer, materialized, v1.j_2.c)
                content.invoke(composer, 6)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart object stores the same modifier, content and changed, plus 0 as its
                // last argument.
                scope.d = V_2(modifier, content, changed, 0)
            }
        }

        /**
         * Returns Int.MIN_VALUE when the line has no position. A null child from placeable.p0()
         * throws IllegalStateException first.
         */
        @JvmStatic
        fun calculateAlignmentLine(placeable: T_2, alignmentLine: t1.o_2): Int {
            val child = placeable.p0()
            if (child == null) {
                throwIllegalStateException("Child of $placeable cannot be null when calculating alignment line")
            }
            // A key already present with a non-null value returns that cached value. A key present
            // with a null value skips the calculation and ends at Int.MIN_VALUE.
            if (placeable.u0().c().containsKey(alignmentLine)) {
                val cached = placeable.u0().c().get(alignmentLine) as Int?
                if (cached != null) {
                    return cached
                }
            } else {
                val position = child.a0(alignmentLine)
                if (position != Int.MIN_VALUE) {
                    // child.g0 and placeable.h0 are true only while placeable.y0() runs, and both
                    // are reset to false right after.
                    child.g0 = true
                    placeable.h0 = true
                    placeable.y0()
                    child.g0 = false
                    placeable.h0 = false
                    // alignmentLine's declared type is t1.o_2, so this test passes for any
                    // argument. The low 32 bits of child.w0() are then added to the child's
                    // position.
                    if (alignmentLine is t1.o_2) {
                        return position + (child.w0() and 0xffffffffL).toInt()
                    }
                    return position + (child.w0() shr 32).toInt()
                }
            }
            return Int.MIN_VALUE
        }

        @JvmStatic
        fun computeSizeRange(
            layout: g0_2,
            start: c1.d_2,
            end: c1.d_2,
            endLine: Int,
        ): Long {
            // Either measurement equal to I_2.b ends the call with I_2.b, and the end offset is
            // not measured when the start already failed.
            val startPrimary = measureTextRange(layout, start, endLine)
            if (I_2.b(startPrimary)) return I_2.b
            val endPrimary = measureTextRange(layout, end, endLine)
            if (I_2.b(endPrimary)) return I_2.b
            // The start measurement's upper half and the end measurement's lower half go into
            // k5.a_2.d.
            val rangeStart = (startPrimary shr 32).toInt()
            val rangeEnd = (endPrimary and 0xFFFFFFFFL).toInt()
            return k5.a_2.d(min(rangeStart, rangeStart), max(rangeEnd, rangeEnd))
        }

        @JvmStatic
        fun isSegmentStart(layout: G_2, offset: Int): Boolean {
            // Inside a line, meaning not at layout.h(line) or layout.d(line, false), this compares
            // layout.a at offset and at offset - 1. At either of those two points it compares
            // layout.i and layout.a at the same offset.
            val lineNum = layout.e(offset)
            return if (offset != layout.h(lineNum) && offset != layout.d(lineNum, false)) {
                layout.a(offset) != layout.a(offset - 1)
            } else {
                layout.i(offset) != layout.a(offset)
            }
        }

        /**
         * Writes runs of alternating values starting at pos and returns how many were written.
         * Lengths [2, 1, 3] with start true and pos 5 fill indices 5 to 10 with T, T, F, T, T, T
         * and return 6. A zero-length run still flips the value. flags must have room for pos plus
         * the sum of lengths, or indexing throws.
         */
        @JvmStatic
        fun fillAlternatingRuns(
            flags: BooleanArray,
            pos: Int,
            lengths: IntArray,
            start: Boolean,
        ): Int {
            var offset = 0
            var value = start
            for (length in lengths) {
                for (k in 0 until length) {
                    flags[pos + offset] = value
                    offset++
                }
                value = !value
            }
            return offset
        }

        @JvmStatic
        fun isBetterCandidate(direction: Int, sourceRect: Rect, rect1: Rect, rect2: Rect): Boolean {
            val rect1Overlaps = isOverlappingInDirection(direction, sourceRect, rect1)
            // rect1 can only win when it overlaps the source on the cross axis and rect2 does not.
            if (isOverlappingInDirection(direction, sourceRect, rect2) || !rect1Overlaps) {
                return false
            }
            // rect2 is not fully beyond the source rect in the given direction
            val rect2NotAhead = when (direction) {
                View.FOCUS_LEFT -> sourceRect.left < rect2.right
                View.FOCUS_UP -> sourceRect.top < rect2.bottom
                View.FOCUS_RIGHT -> sourceRect.right > rect2.left
                View.FOCUS_DOWN -> sourceRect.bottom > rect2.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // Once rect2 is not entirely past the source's leading edge, rect1 is better without
            // comparing distances.
            if (rect2NotAhead) {
                return true
            }
            // For UP and DOWN, rect1 loses when its gap reaches rect2's far-edge distance, counted
            // as at least 1. For FOCUS_UP with source.top 100 and rect2.top 70, that distance is
            // 30, so a rect1 bottom at 90 (gap 10) wins and one at 20 (gap 80) loses. LEFT and
            // RIGHT return true here.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                val rect1Gap = getRectGapInDirection(direction, sourceRect, rect1)
                val rect2FarEdgeDistance = when (direction) {
                    View.FOCUS_LEFT -> sourceRect.left - rect2.left
                    View.FOCUS_UP -> sourceRect.top - rect2.top
                    View.FOCUS_RIGHT -> rect2.right - sourceRect.right
                    View.FOCUS_DOWN -> rect2.bottom - sourceRect.bottom
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
                if (rect1Gap >= max(1, rect2FarEdgeDistance)) {
                    return false
                }
            }
            return true
        }

        /**
         * Edges are inclusive, so rects that merely touch count as overlapping. For UP, source
         * left 0 / right 100 and other left 100 gives true.
         */
        @JvmStatic
        fun isOverlappingInDirection(direction: Int, sourceRect: Rect, otherRect: Rect): Boolean {
            when (direction) {
                View.FOCUS_UP, View.FOCUS_DOWN -> return otherRect.right >= sourceRect.left && otherRect.left <= sourceRect.right
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> return otherRect.bottom >= sourceRect.top && otherRect.top <= sourceRect.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        @JvmStatic
        fun collectPackageFragments(moduleDescriptor: J_2, fqName: c_2, packageFragments: ArrayList<Any>) {
            if (moduleDescriptor != null) {
                moduleDescriptor.c(fqName, packageFragments)
            } else {
                packageFragments.addAll(moduleDescriptor.b(fqName))
            }
        }

        @JvmStatic
        fun collectNestedClassDescriptors(
            classDescriptor: O7.f_2?,
            result: LinkedHashSet<O7.f_2>,
            scope: w8.n,
            isRecursive: Boolean
        ) {
            // Entries that are not O7.f_2 are skipped. When D() is true, the class is looked up
            // again by name in scope, with B8.z_2 unwrapped through M0(). A lookup that gives any
            // other type, or none, skips the entry.
            for (descriptor in M1_2.r(scope, w8.f_2.o, 2) as Collection<O7.l_2>) {
                if (descriptor is O7.f_2) {
                    var nested: O7.f_2? = descriptor
                    if (descriptor.D()) {
                        val classifier = scope.b(descriptor.name, W7.b_2.WHEN_GET_ALL_DESCRIPTORS)
                        nested = when (classifier) {
                            is O7.f_2 -> classifier
                            is B8.z_2 -> classifier.M0()
                            else -> null
                        }
                    }
                    if (nested == null) {
                        continue
                    }
                    // A null classDescriptor calls p8.e_2.a(27) and throws, but only once a nested
                    // candidate has been found. An empty scope returns without throwing.
                    if (classDescriptor == null) {
                        p8.e_2.a(27)
                        throw NullPointerException()
                    }
                    // A class is added at most once per visit, on the first supertype accepted by
                    // p8.e_2.p. The LinkedHashSet also drops repeats across recursive visits and
                    // keeps insertion order.
                    for (supertype in nested.o().f() as Collection<B_2>) {
                        if (p8.e_2.p(supertype, classDescriptor.a())) {
                            result.add(nested)
                            break
                        }
                    }
                    // Recursion goes into nested.s0() whether or not the class was added.
                    if (isRecursive) {
                        collectNestedClassDescriptors(classDescriptor, result, nested.s0(), isRecursive)
                    }
                }
            }
        }

        /**
         * An IntArray is widened into a new LongArray. A LongArray is returned as the same
         * instance. null or any other type gives null.
         */
        @JvmStatic
        fun Serializable?.toLongArray(): LongArray? {
            return when (this) {
                is IntArray -> LongArray(this.size) { i -> this[i].toLong() }
                is LongArray -> this
                else -> null
            }
        }

        @JvmStatic
        fun findLineAtOffset(layout: E1.n, offset: Long, textLayoutResult: Y0_2?): Int {
            // estimatedLineHeight is the tolerance on every bound. It is 0 without a
            // textLayoutResult, so the bounds are then exact.
            val estimatedLineHeight = if (textLayoutResult != null) textLayoutResult.g() else 0f
            val line = layout.c(c1.c_2.e(offset))

            // Returns -1 when the point lies outside the line's span from layout.d(line) to
            // layout.b(line), or outside 0 to layout.d on the other axis, each widened by the
            // tolerance. With tolerance 5 and a span of 100 to 120, values 95 to 125 keep the
            // line.
            if (c1.c_2.e(offset) < layout.d(line) - estimatedLineHeight ||
                c1.c_2.e(offset) > layout.b(line) + estimatedLineHeight ||
                c1.c_2.d(offset) < -estimatedLineHeight ||
                c1.c_2.d(offset) > layout.d + estimatedLineHeight
            ) return -1

            return line
        }

        @JvmStatic
        fun measureTextRange(layout: g0_2, startOffset: c1.d_2, endOffset: Int): Long {
            val textLayout = layout.d()?.let { it.a.b }
            val coordinates = layout.c()
            val adjustment = E1.E_2.b

            // I_2.b means nothing could be measured. It is returned when either layout.d() or
            // layout.c() is null.
            return if (textLayout != null && coordinates != null) {
                val position = startOffset.h(coordinates.H(0L))
                textLayout.f(position, endOffset, adjustment)
            } else I_2.b
        }

        /**
         * A rect qualifies when it starts beyond the source in the direction and its far edge lies
         * further on. For FOCUS_LEFT, source 100 to 200 and other 50 to 150 gives true (200 > 150
         * and 100 > 50), while other 150 to 250 gives false.
         */
        @JvmStatic
        fun isCandidateInDirection(direction: Int, sourceRect: Rect, otherRect: Rect): Boolean {
            return when (direction) {
                View.FOCUS_LEFT -> (sourceRect.right > otherRect.right || sourceRect.left >= otherRect.right) &&
                        sourceRect.left > otherRect.left

                View.FOCUS_UP -> (sourceRect.bottom > otherRect.bottom || sourceRect.top >= otherRect.bottom) &&
                        sourceRect.top > otherRect.top

                View.FOCUS_RIGHT -> (sourceRect.left < otherRect.left || sourceRect.right <= otherRect.left) &&
                        sourceRect.right < otherRect.right

                View.FOCUS_DOWN -> (sourceRect.top < otherRect.top || sourceRect.bottom <= otherRect.top) &&
                        sourceRect.bottom < otherRect.bottom

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * A non-null moduleDescriptor answers through its a(fqName); no list is built on that
         * path.
         */
        @JvmStatic
        fun hasNoPackageFragments(moduleDescriptor: J_2, fqName: c_2): Boolean =
            if (moduleDescriptor == null) {
                getPackageFragments(moduleDescriptor, fqName = fqName).isEmpty()
            } else {
                moduleDescriptor.a(fqName)
            }
    }
}
