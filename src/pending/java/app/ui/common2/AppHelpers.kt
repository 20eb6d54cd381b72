/*
 * Collects stateless helpers in a companion object, next to four abstract callbacks and one
 * overridable method that subclasses fill in. The helpers cover gated logging, singleton
 * executors, lazy values, SVG decoding with gzip detection, a five-second timeout over surface
 * futures, number packing and formatting, HTTP and TLS conversions, byte-range checks and
 * scrollbar arithmetic. Four composable functions (action tile, base64 image, four-digit code row,
 * settings row) follow the runtime's group protocol: each begin call is paired with an end call in
 * the same order, and settingsRow nests base64Image inside its own groups. Every log helper shares
 * the mutable minLogLevel through isLoggable. The executor getters share static instance fields on
 * their executor classes.
 */
package app.ui.common2

import adapters.UiBridge
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.autofill.AutofillId
import android.view.inputmethod.ExtractedText
import androidx.recyclerview.widget.N_2
import androidx.recyclerview.widget.a0_2
import animation.Animations
import animation.Specs
import autofill.AutofillIdHolder
import bytes.ByteSource
import callbacks.Base64ImageRestart
import callbacks.DigitChangeHandler
import callbacks.DigitKeyHandler
import collections.MapUtils
import com.google.android.gms.internal.measurement.E1_2
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.i2_2
import compat.ViewCompatApi26
import coroutines.TaskScope
import descriptors.CallableMember
import drawables.DrawableManager
import editing.EditorValue
import editing.ListSupplier
import errors.UnmatchedBranchError
import executors.ExecutorHolder
import executors.HandlerExecutor
import executors.InlineExecutor
import executors.PooledExecutor
import executors.TaskExecutor
import focus.FocusHandle
import fonts.FontWeightValue
import futures.FutureUtils
import futures.ListFuture
import futures.TimeoutTask
import graphics.BitmapImage
import graphics.ColorUtils
import graphics.ColorValue
import graphics.SolidFill
import hex.HexDigits
import http.CipherSpec
import http.HandshakeInfo
import http.HttpRequest
import http.HttpResponse
import images.ImageComposable
import interaction.InteractionSource
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.security.cert.Certificate
import java.util.Locale
import java.util.zip.GZIPInputStream
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import layout.AlignmentBias
import layout.Arrangements
import layout.BoxMeasure
import layout.ColumnMeasure
import layout.RowMeasure
import layout.SpacedArrangement
import layout.Spacers
import lazyinit.LazyMode
import lazyinit.LazyValue
import lazyinit.LockedLazy
import lazyinit.PublicationLazy
import lazyinit.Uninitialized
import lazyinit.UnsafeLazy
import material.IconComposable
import material.TextComposable
import material.TypographyLocals
import material.TypographySet
import modifiers.Alignments
import modifiers.EmptyModifier
import modifiers.ModifierFactory
import modifiers.UiModifier
import network.FetchRequest
import network.FetchedResponse
import network.HeaderMap
import network.PairMath
import network.ResponseSource
import nodes.LayoutNodeRef
import nodes.NodeSetters
import orientation.AxisHelper
import otp.DigitCell
import painting.BitmapPainter
import platform.PlatformLocals
import platform.SoftKeyboard
import resources.ResourceUtils
import rows.SettingsRowRestart
import runtime.ComposeContext
import runtime.ComposerKeys
import runtime.MutableValue
import runtime.RuntimeUtils
import sequences.IteratorBuilder
import shapes.Shapes
import strings.StringOps
import support.DigitRowRestart
import support.HeadersBuilder
import surfaces.SurfaceHandle
import surfaces.SurfaceListCollector
import svg.SvgParseException
import svg.SvgParser
import tasks.QueuedTask
import tasks.WorkQueue
import tasks.WorkRunner
import textkit.RequestBuilder
import textkit.TextRangeUtil
import textkit.TextStyleSpec
import theme.Palette
import tiles.ActionTileClick
import tiles.ActionTileRestart
import tls.ImmutableLists
import vectorimage.SvgImage
import vectors.PathLine
import vectors.PathMove
import vectors.PathNodes
import vectors.PathRelativeLine
import vectors.VectorBuilder
import vectors.VectorDefaults
import vectors.VectorIcon

/**
 * Subclasses supply the four callbacks below and may replace setOverriddenMembers; the companion's
 * helpers need no instance and are exposed as Java statics.
 */
abstract class AppHelpers {

    companion object {
        @JvmField
        var sharedInstance: SharedHelper? = null

        /** Lowest level that is logged without asking [Log.isLoggable]. */
        @JvmField
        var minLogLevel = 3

        const val DEFAULT_VALUE = 0

        /**
         * A level at or above minLogLevel passes without consulting the platform; lower levels
         * pass only if Log.isLoggable allows the tag. With the default minLogLevel of 3, Log.DEBUG
         * (3) and above always pass, while Log.VERBOSE (2) depends on the platform check.
         */
        @JvmStatic
        fun isLoggable(level: Int, tag: String?): Boolean {
            return minLogLevel <= level || Log.isLoggable(tag, level)
        }

        /**
         * A node without an owner is never reported. An owned node counts when its parent is
         * missing or has no owner, whatever its placement, and also counts under an owned parent
         * once layoutState reports it placed.
         */
        @JvmStatic
        fun isTopmostAttached(node: LayoutNodeRef): Boolean {
            if (node.owner != null) {
                val parent = node.parentNode()
                if ((parent?.owner) == null || node.layoutState.isPlaced) {
                    return true
                }
            }
            return false
        }

        /**
         * The same builder goes to createContinuation in two argument positions, and the returned
         * step is stored in nextStep before the builder is handed out, so it holds its first step
         * before any element is asked for.
         */
        @JvmStatic
        fun buildIterator(block: Function2<Any?, Any?, Any?>): IteratorBuilder {
            val iterator = IteratorBuilder()
            iterator.nextStep = ExecutorHolder.createContinuation(iterator, iterator, block)
            return iterator
        }

        /**
         * The mode's ordinal picks the holder: 0 gives LockedLazy, 1 gives PublicationLazy, 2
         * gives UnsafeLazy, and any other ordinal throws UnmatchedBranchError. The two non-locked
         * holders start with the Uninitialized.INSTANCE sentinel in value, which marks that the
         * initializer has not yet produced a result.
         */
        @JvmStatic
        fun lazyOf(mode: LazyMode, initializer: () -> Any?): LazyValue {
            val ordinal = mode.ordinal
            if (ordinal != 0) {
                val uninitialized = Uninitialized.INSTANCE
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw UnmatchedBranchError(0)
                    }
                    val unsafe = UnsafeLazy()
                    unsafe.initializer = initializer
                    unsafe.value = uninitialized
                    return unsafe
                }
                val publication = PublicationLazy()
                publication.initializer = initializer
                publication.value = uninitialized
                return publication
            }
            return LockedLazy(initializer)
        }

        /**
         * Gives the same holder type as lazyOf with a mode of ordinal 0, without the dispatch.
         */
        @JvmStatic
        fun lockedLazy(initializer: () -> Any?): LockedLazy {
            return LockedLazy(initializer)
        }

        /**
         * Uses double-checked creation. The unlocked read makes later calls cheap, and the second
         * check inside the lock stops two racing threads from each building a HandlerExecutor
         * around a Handler for the main Looper.
         */
        @JvmStatic
        fun mainThreadExecutor(): HandlerExecutor? {
            if (ExecutorHolder.mainExecutor != null) {
                return ExecutorHolder.mainExecutor
            }
            synchronized(ExecutorHolder::class.java) {
                if (ExecutorHolder.mainExecutor == null) {
                    ExecutorHolder.mainExecutor = HandlerExecutor(Handler(Looper.getMainLooper()))
                }
            }
            return ExecutorHolder.mainExecutor
        }

        /**
         * Reads the source, transparently unpacks gzip data, runs a freshly reset SvgParser over
         * the bytes and wraps whatever document the parser ends with. Parse failures propagate as
         * SvgParseException after the stream is closed.
         */
        @JvmStatic
        @Throws(SvgParseException::class)
        fun parseSvg(source: ByteSource): SvgImage {
            var stream: InputStream = source.inputStream()
            val parser = SvgParser()
            // Every parser field is cleared before parsing, so the parse starts with no document,
            // no current element and no open metadata or style block.
            parser.document = null
            parser.currentElement = null
            parser.ignoring = false
            parser.inMetadata = false
            parser.metadataTag = null
            parser.metadataText = null
            parser.inStyle = false
            parser.styleText = null
            // mark and reset are needed to peek at the first bytes and rewind, so a stream without
            // mark support gets a buffering wrapper first.
            if (!stream.markSupported()) {
                stream = BufferedInputStream(stream)
            }
            try {
                stream.mark(3)
                // The first byte is the low half: 0x1f + 0x8b * 256 = 31 + 35584. On a stream
                // shorter than two bytes, read returns -1, giving -1 + (-256) = -257, which never
                // matches.
                val magic = stream.read() + (stream.read() shl 8)
                stream.reset()
                // 35615 is the gzip magic 0x1f 0x8b read little-endian
                if (magic == 35615) {
                    // The decompressed stream is wrapped again so it also supports the mark set
                    // before parsing.
                    val gzipStream = GZIPInputStream(stream)
                    stream = BufferedInputStream(gzipStream)
                }
            } catch (e: IOException) {
                // Not detectable as gzip; parse the stream as it is.
            }
            try {
                // After this mark, a reset returns to the start of the content as long as no more
                // than 4096 bytes have been read since.
                stream.mark(4096)
                parser.parse(stream)
            } finally {
                // Closing the outermost wrapper also closes the streams it wraps. A close failure
                // is only logged, so it cannot replace the parse result or an exception thrown by
                // parse.
                try {
                    stream.close()
                } catch (e: IOException) {
                    Log.e("SVGParser", "Exception thrown closing input stream")
                }
            }
            val document = parser.document
            return SvgImage(document)
        }

        /**
         * Each surface's future is wrapped and combined with allAsList. The combined future is
         * then bounded by a 5000 timeout on the scheduler, and the result is handed to
         * SurfaceListCollector, together with the original surfaces, to finish on the given
         * executor.
         */
        @JvmStatic
        fun surfaceListWithTimeout(
            surfaces: List<SurfaceHandle>,
            executor: TaskExecutor,
            scheduler: HandlerExecutor
        ): androidx.concurrent.futures.n {
            val futures = ArrayList<Any?>()
            val iterator = surfaces.iterator()
            while (iterator.hasNext()) {
                futures.add(FutureUtils.wrap(iterator.next().surfaceFuture()))
            }
            val combined: ListFuture = FutureUtils.allAsList(futures)
            val timed = UiBridge.toFuture(TimeoutTask(5000L, combined, scheduler))
            return UiBridge.toFuture(SurfaceListCollector(timed, executor, surfaces, 0))
        }

        /**
         * Builds all eight nibbles from most to least significant, then drops leading '0'
         * characters. For example, 0x1a gives "0000001a", start stops at 6, and the result is
         * "1a". Negative values keep all eight digits, so -1 gives "ffffffff". Zero returns early
         * because the loop would otherwise skip every character and return an empty string.
         */
        @JvmStatic
        fun hexString(value: Int): String {
            var start = 0
            if (value == 0) {
                return "0"
            }
            val digits = HexDigits.DIGITS
            val chars = charArrayOf(
                digits[value shr 28 and 0xf], digits[value shr 24 and 0xf], digits[value shr 20 and 0xf],
                digits[value shr 16 and 0xf], digits[value shr 12 and 0xf], digits[value shr 8 and 0xf],
                digits[value shr 4 and 0xf], digits[value and 0xf]
            )
            // skip leading zeros
            while (start < 8 && chars[start] == '0') {
                start++
            }
            return chars.concatToString(start, 8)
        }

        /**
         * The upper 32 bits go to PairMath.pack as its first argument and the lower 32 bits as its
         * second. For 0x0000000100000002 that is pack(1, 2).
         */
        @JvmStatic
        fun repackLong(value: Long): Long {
            return PairMath.pack((value shr 32).toInt(), (value and 0xffffffffL).toInt())
        }

        /** Log tags are limited to 23 characters up to API 25. */
        @JvmStatic
        fun safeTag(tag: String): String {
            return if (Build.VERSION.SDK_INT <= 25 && 23 < tag.length) tag.substring(0, 23) else tag
        }

        /**
         * Level 5 is Log.WARN. The tag is shortened before both the loggable check and the write,
         * so both see the same string.
         */
        @JvmStatic
        fun logWarn(tag: String, message: String?) {
            val safe = safeTag(tag)
            if (isLoggable(5, safe)) {
                Log.w(safe, message)
            }
        }

        /**
         * Same gate as logWarn, with the throwable passed through to Log.w.
         */
        @JvmStatic
        fun logWarnWithCause(tag: String, message: String?, cause: Throwable?) {
            val safe = safeTag(tag)
            if (isLoggable(5, safe)) {
                Log.w(safe, message, cause)
            }
        }

        /**
         * Shifts the inputs 0 to 4 up by one, so 2 becomes 3. Every other value, whether negative
         * or 5 and above, maps to 0.
         */
        @JvmStatic
        fun toLevelCode(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> 0
            }
        }

        /**
         * Emits a column that scales down while pressed. The column holds a box with a large
         * emoji, then a spacer, then the label, and a click on the box runs onClick through
         * ActionTileClick.
         */
        @JvmStatic
        fun actionTile(label: String, emoji: String, onClick: () -> Unit, composer: ComposeContext, changed: Int) {
            composer.beginRestartGroup(-1998447759)
            // Each parameter contributes a changed marker or an unchanged marker: label 4 or 2,
            // emoji 32 or 16, onClick 256 or 128. The caller's changed bits are merged in as well.
            val dirty = changed or (if (composer.changed(label)) 4 else 2) or (if (composer.changed(emoji)) 32 else 16) or
                (if (composer.changedInstance(onClick)) 256 else 128)
            // 0x93 keeps bit 0 and the low marker bit of each parameter. The result equals 146
            // (0x92 = 2 + 16 + 128) only when bit 0 is clear and all three parameters report
            // unchanged, and only then may the composer skip the body.
            if ((dirty and 0x93) == 146 && composer.skipping()) {
                composer.skipToEnd()
            } else {
                composer.beginReplaceGroup(-1599190395)
                // ComposerKeys.empty marks a slot that was never written. The pressed flag is
                // created once as false and then read back from the slot on every recomposition.
                var pressedState: Any? = composer.rememberedValue()
                val empty = ComposerKeys.empty
                if (pressedState === empty) {
                    pressedState = RuntimeUtils.stateOf(false)
                    composer.updateValue(pressedState)
                }
                val pressed = pressedState as MutableValue
                composer.endGroup(false)
                // The task scope is remembered in the same way, so the click handler below
                // receives a stable scope across recompositions.
                var scopeState: Any? = composer.rememberedValue()
                if (scopeState === empty) {
                    scopeState = RuntimeUtils.rememberScope(composer)
                    composer.updateValue(scopeState)
                }
                val scope = scopeState as TaskScope
                // The target is 0.83 while pressed and 1.0 otherwise, so the tile shrinks while
                // the pressed flag is set.
                val scale = Animations.animateFloat(
                    if (pressed.value as Boolean) 0.83f else 1.0f, Specs.tween(150, 6, null), composer,
                    3120, 20
                )
                val centerHorizontally = Alignments.centerHorizontally
                var modifier: UiModifier = EmptyModifier.instance
                val columnPolicy = ColumnMeasure.columnPolicy(Arrangements.center, centerHorizontally, composer, 48)
                val columnKey = composer.compoundKey
                val columnLocals = composer.currentLocalMap()
                val columnModifier = ModifierFactory.materialize(composer, modifier)
                val nodeConstructor = NodeSetters.nodeConstructor
                // Node emission follows a fixed order: open the node, create it on first insertion
                // or reuse it afterwards, then set the measure policy, the locals, the composite
                // key and the modifier.
                composer.beginNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                RuntimeUtils.update(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.setLocalMap
                RuntimeUtils.update(composer, columnLocals, setLocalMap)
                val setCompositeKey = NodeSetters.setCompositeKey
                // The composite key is written only on insertion or when the remembered key
                // differs, so an unchanged key causes no node update.
                if (composer.inserting || composer.rememberedValue() != columnKey) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(columnKey, composer, columnKey, setCompositeKey)
                }
                val setModifier = NodeSetters.setModifier
                RuntimeUtils.update(composer, columnModifier, setModifier)
                val scaleValue = (scale.value as Number).toFloat()
                val base: UiModifier
                // At exactly 1.0 no scale modifier is added. base always keeps the unscaled
                // modifier, so the spacer below ignores the press animation while the sized box
                // uses the scaled chain.
                if (scaleValue == 1.0f && scaleValue == 1.0f) {
                    base = modifier
                } else {
                    base = modifier
                    modifier = androidx.compose.ui.graphics.a_2.b(base, scaleValue, scaleValue, 0.0f, 0.0f, null, false, 131068)
                }
                val sized = androidx.compose.foundation.layout.c_2.g(modifier, 72f)
                val topColor = ColorUtils.fromArgb(4294965442L)
                val bottomColor = ColorUtils.fromArgb(4293844098L)
                val background = androidx.compose.foundation.a_2.a(
                    sized, androidx.lifecycle.b0_2.z(listOf(ColorValue(topColor), ColorValue(bottomColor))),
                    Shapes.rounded(16f), 4
                )
                composer.beginReplaceGroup(-947093104)
                // The handler is rebuilt when the scope instance changes or when onClick's bits in
                // 0x380 equal 256, its changed marker. Otherwise the remembered handler is reused.
                val invalid = composer.changedInstance(scope) or ((dirty and 0x380) == 256)
                var clickHandler: Any? = composer.rememberedValue()
                if (invalid || clickHandler === empty) {
                    clickHandler = ActionTileClick(scope, onClick, pressed, 0)
                    composer.updateValue(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val onTileClick = clickHandler as () -> Unit
                composer.endGroup(false)
                val clickable = androidx.compose.foundation.c_2.c(background, false, null, onTileClick, 7)
                val boxPolicy = BoxMeasure.boxPolicy(Alignments.boxStart, false)
                val boxKey = composer.compoundKey
                val boxLocals = composer.currentLocalMap()
                val boxModifier = ModifierFactory.materialize(composer, clickable)
                composer.beginNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.reuseNode()
                }
                RuntimeUtils.update(composer, boxPolicy, setMeasurePolicy)
                RuntimeUtils.update(composer, boxLocals, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != boxKey) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(boxKey, composer, boxKey, setCompositeKey)
                }
                RuntimeUtils.update(composer, boxModifier, setModifier)
                // dirty shr 3 and 0xe moves the emoji's bits from 0x70 into the first-parameter
                // slot that text expects. For example, a changed emoji (32) becomes 4.
                TextComposable.text(
                    emoji, null, 0L, E1_2.w(48), null, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty shr 3 and 0xe or 0xc00, 0, 131062
                )
                // endGroup(true) closes the box node. The later endGroup(true) closes the column
                // node, so the spacer and label sit in the column after the box.
                composer.endGroup(true)
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(base, 8f))
                val fontSize = E1_2.w(14)
                val weight = FontWeightValue.weightLabel
                // The label already occupies the first-parameter slot, so dirty and 0xe passes its
                // bits without shifting.
                TextComposable.text(
                    label, null, ColorUtils.fromArgb(4291603012L), fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0,
                    null, composer, dirty and 0xe or 0x30d80, 0, 131026
                )
                composer.endGroup(true)
            }
            // A null scope means nothing can restart this call. Otherwise the scope keeps
            // ActionTileRestart with the caller's original changed bits, so the call can be rerun
            // with the same arguments.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ActionTileRestart(label, emoji, onClick, changed, 0)
            }
        }

        /**
         * Decodes a base64 bitmap and draws it as a 32-sized image, or draws nothing when decoding
         * fails.
         */
        @JvmStatic
        fun base64Image(base64String: String, composer: ComposeContext, changed: Int) {
            composer.beginRestartGroup(-857527561)
            // When the caller's changed bits carry nothing for the string (bits 6 clear), the
            // composer is asked for the 4 or 2 marker. The body is skipped only when the resulting
            // value masked with 3 equals 2 and the composer allows it.
            if (((if ((changed and 6) == 0) (if (composer.changed(base64String)) 4 else 2) or changed else changed) and 3) == 2 &&
                composer.skipping()
            ) {
                composer.skipToEnd()
            } else {
                var painter: BitmapPainter? = null
                val bitmap: Bitmap? = try {
                    // StringOps.afterDelimiter receives a comma and the whole string as its last
                    // argument. Malformed base64 throws from Base64.decode, and the catch turns
                    // any such exception into a null bitmap.
                    val bytes = Base64.decode(StringOps.afterDelimiter(base64String, ",", base64String), 0)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and then
                // nothing is emitted.
                if (bitmap != null) {
                    painter = BitmapPainter(BitmapImage(bitmap))
                }
                if (bitmap != null) {
                    val emptyModifier = EmptyModifier.instance
                    if (painter != null) {
                        composer.beginReplaceGroup(26902785)
                        ImageComposable.image(
                            painter, null, androidx.compose.foundation.layout.c_2.g(emptyModifier, 32f), null, null,
                            0.0f, null, composer, 432, 120
                        )
                        composer.endGroup(false)
                    } else {
                        composer.beginReplaceGroup(27019035)
                        ImageComposable.image(
                            ResourceUtils.painterFor(2131231003, 0, composer), null,
                            androidx.compose.foundation.layout.c_2.g(emptyModifier, 32f), null, null, 0.0f, null, composer,
                            432, 120
                        )
                        composer.endGroup(false)
                    }
                }
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = Base64ImageRestart(base64String, changed, 2)
            }
        }

        /**
         * Masking low with 0xffffffff stops sign extension from overwriting the high half. For
         * example, high 1 and low -1 give 0x00000001FFFFFFFF instead of -1.
         */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            return (low.toLong() and 0xffffffffL) or (high.toLong() shl 32)
        }

        /**
         * Lays out four DigitCell cells in a row, one per character position of code. Each cell
         * gets its own change and key handlers, which hold the whole code, the callback and the
         * shared focus handles.
         */
        @JvmStatic
        fun digitCodeRow(code: String, onCodeChange: (String) -> Unit, composer: ComposeContext, changed: Int) {
            composer.beginRestartGroup(1776213009)
            val dirty = (if (composer.changed(code)) 4 else 2) or changed or (if (composer.changedInstance(onCodeChange)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping()) {
                composer.skipToEnd()
            } else {
                val empty = ComposerKeys.empty
                composer.beginReplaceGroup(-228674123)
                // Four FocusHandle objects are created on first composition and remembered, so
                // every recomposition hands the same list to all cells and their handlers.
                var handlesState: Any? = composer.rememberedValue()
                if (handlesState === empty) {
                    val created = ArrayList<FocusHandle>(4)
                    handlesState = created
                    for (index in 0 until 4) {
                        created.add(FocusHandle())
                    }
                    composer.updateValue(handlesState)
                }
                @Suppress("UNCHECKED_CAST")
                val handles = handlesState as List<FocusHandle>
                composer.endGroup(false)
                // The keyboard local may be null, and it is passed on to the change handlers as it
                // is.
                val keyboard = composer.consume(PlatformLocals.localKeyboard) as SoftKeyboard?
                val rowModifier = androidx.compose.foundation.layout.c_2.b(EmptyModifier.instance, 1.0f)
                val start = Arrangements.start
                val rowPolicy = RowMeasure.rowPolicy(SpacedArrangement(8f, AlignmentBias(2, 1)), Alignments.rowTop, composer, 6)
                val rowKey = composer.compoundKey
                val rowLocals = composer.currentLocalMap()
                val materialized = ModifierFactory.materialize(composer, rowModifier)
                val nodeConstructor = NodeSetters.nodeConstructor
                composer.beginNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.reuseNode()
                }
                RuntimeUtils.update(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                RuntimeUtils.update(composer, rowLocals, NodeSetters.setLocalMap)
                val setCompositeKey = NodeSetters.setCompositeKey
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(rowKey, composer, rowKey, setCompositeKey)
                }
                RuntimeUtils.update(composer, materialized, NodeSetters.setModifier)
                composer.beginReplaceGroup(1023532796)
                for (index in 0 until 4) {
                    // A short code leaves the remaining cells empty, and characters past index 3
                    // are never shown. For example, "12" gives "1", "2", "", "".
                    val character = code.getOrNull(index)
                    val digit = character?.toString() ?: ""
                    val handle = handles[index]
                    composer.beginReplaceGroup(1023539855)
                    val codeFlags = dirty and 0xe
                    val callbackFlags = dirty and 0x70
                    // The change handler is rebuilt when code (marker 4) or the callback (marker
                    // 32) changed, or when the handles list, the keyboard or the index differs.
                    // Otherwise the remembered handler is kept.
                    val changeInvalid = (codeFlags == 4) or (callbackFlags == 32) or composer.changedInstance(handles) or
                        composer.changed(keyboard) or composer.changedInt(index)
                    var changeHandler: Any? = composer.rememberedValue()
                    if (changeInvalid || changeHandler === empty) {
                        changeHandler = DigitChangeHandler(index, code, onCodeChange, handles, keyboard)
                        composer.updateValue(changeHandler)
                    }
                    val onDigitChange = changeHandler as Function1<*, *>
                    composer.endGroup(false)
                    composer.beginReplaceGroup(1023537774)
                    // The key handler uses the same test without the keyboard, because it does not
                    // receive the keyboard.
                    val keyInvalid = (codeFlags == 4) or (callbackFlags == 32) or composer.changedInstance(handles) or
                        composer.changedInt(index)
                    var keyHandler: Any? = composer.rememberedValue()
                    if (keyInvalid || keyHandler === empty) {
                        keyHandler = DigitKeyHandler(index, code, onCodeChange, handles)
                        composer.updateValue(keyHandler)
                    }
                    val onDigitKey = keyHandler as Function1<*, *>
                    composer.endGroup(false)
                    // Zero changed bits leave DigitCell to compare every argument itself.
                    DigitCell.cell(digit, handle, onDigitChange, onDigitKey, composer, 0)
                }
                composer.endGroup(false)
                // The first endGroup above closes the replace group around the loop. This one
                // closes the row node.
                composer.endGroup(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // The restart block stores the caller's changed bits, so a rerun behaves like the
                // original call.
                restartScope.updateBlock = DigitRowRestart(code, onCodeChange, changed, 4)
            }
        }

        /**
         * Draws a clickable card row: an optional icon (resource, base64 or none), the title and
         * an optional badge on the left, and a right-pointing chevron. Bits in defaults mark
         * parameters the caller left at their defaults.
         */
        @JvmStatic
        fun settingsRow(
            iconRes: Int?,
            iconBase64: String?,
            title: String,
            showBadge: Boolean,
            onClick: () -> Unit,
            composer: ComposeContext,
            changed: Int,
            defaults: Int
        ) {
            var badge = showBadge
            composer.beginRestartGroup(1501578249)
            // iconRes uses markers 4 and 2, iconBase64 uses 32 and 16, title uses 256 and 128,
            // showBadge uses 2048 and 1024, and onClick uses 16384 and 8192.
            val dirtyIcon = (if (composer.changed(iconRes)) 4 else 2) or changed
            // Bit 2 of defaults means iconBase64 was omitted. Its bits are then forced to 0x30
            // without asking the composer, and the value becomes null when the body runs. Bit 8
            // does the same for showBadge with 0xc00 and false.
            val base64Default = defaults and 2
            val dirtyImage: Int
            var imageData: String?
            if (base64Default != 0) {
                dirtyImage = dirtyIcon or 0x30
                imageData = iconBase64
            } else {
                imageData = iconBase64
                dirtyImage = dirtyIcon or (if (composer.changed(iconBase64)) 32 else 16)
            }
            val dirtyTitle = dirtyImage or (if (composer.changed(title)) 256 else 128)
            val badgeDefault = defaults and 8
            val dirtyBadge: Int
            if (badgeDefault != 0) {
                dirtyBadge = dirtyTitle or 0xc00
            } else {
                dirtyBadge = dirtyTitle or (if (composer.changedBoolean(badge)) 2048 else 1024)
            }
            // If the caller already filled onClick's bits (0x6000), they are kept; otherwise the
            // composer is asked.
            val dirty = if ((changed and 0x6000) == 0) dirtyBadge or (if (composer.changedInstance(onClick)) 16384 else 8192) else dirtyBadge
            // 9362 is 2 + 16 + 128 + 1024 + 8192, so the body is skipped only when bit 0 is clear
            // and all five parameters report unchanged.
            if ((dirty and 0x2493) == 9362 && composer.skipping()) {
                composer.skipToEnd()
            } else {
                // The defaults are applied only when the body runs, so a skipped call leaves
                // imageData and badge as received.
                imageData = if (base64Default != 0) null else imageData
                if (badgeDefault != 0) {
                    badge = false
                }
                composer.beginReplaceGroup(2051643279)
                // One remembered InteractionSource is passed into the clickable part of the
                // modifier chain, so the same source instance is used across recompositions.
                var interactionState: Any? = composer.rememberedValue()
                if (interactionState === ComposerKeys.empty) {
                    interactionState = InteractionSource()
                    composer.updateValue(interactionState)
                }
                val interactions = interactionState as InteractionSource
                composer.endGroup(false)
                val spaceBetween = Arrangements.spaceBetween
                val rowCenter = Alignments.rowCenter
                val emptyModifier = EmptyModifier.instance
                val background = Palette.cardBackground
                val spacing = 12f
                // The chain is built from the inside out, starting from the rounded background.
                // The value 12 serves as the corner radius for both rounded shapes and as the
                // outermost argument.
                val rowModifier = androidx.compose.foundation.layout.a_2.h(
                    M1_2.e(
                        androidx.compose.foundation.c_2.b(
                            androidx.compose.foundation.layout.c_2.b(
                                androidx.compose.foundation.a_2.b(emptyModifier, background, Shapes.rounded(spacing)), 1.0f
                            ), interactions, null, false, null, onClick, 28
                        ), 1f, ColorUtils.fromArgb(4284790262L), Shapes.rounded(spacing)
                    ), spacing
                )
                // The outer row has two children: the inner row with icon, title and badge, and
                // the chevron icon emitted after the inner row closes.
                val outerPolicy = RowMeasure.rowPolicy(spaceBetween, rowCenter, composer, 54)
                val outerKey = composer.compoundKey
                val outerLocals = composer.currentLocalMap()
                val outerModifier = ModifierFactory.materialize(composer, rowModifier)
                val nodeConstructor = NodeSetters.nodeConstructor
                composer.beginNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.reuseNode()
                }
                val setMeasurePolicy = NodeSetters.setMeasurePolicy
                RuntimeUtils.update(composer, outerPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.setLocalMap
                RuntimeUtils.update(composer, outerLocals, setLocalMap)
                val setCompositeKey = NodeSetters.setCompositeKey
                if (composer.inserting || composer.rememberedValue() != outerKey) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(outerKey, composer, outerKey, setCompositeKey)
                }
                val setModifier = NodeSetters.setModifier
                RuntimeUtils.update(composer, outerModifier, setModifier)
                val innerPolicy = RowMeasure.rowPolicy(Arrangements.start, rowCenter, composer, 48)
                val innerKey = composer.compoundKey
                val innerLocals = composer.currentLocalMap()
                val innerModifier = ModifierFactory.materialize(composer, emptyModifier)
                composer.beginNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.reuseNode()
                }
                RuntimeUtils.update(composer, innerPolicy, setMeasurePolicy)
                RuntimeUtils.update(composer, innerLocals, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != innerKey) {
                    com.google.firebase.crashlytics.internal.model.a_2.p(innerKey, composer, innerKey, setCompositeKey)
                }
                RuntimeUtils.update(composer, innerModifier, setModifier)
                // iconRes wins over iconBase64, and with neither an empty group is emitted. Each
                // branch has its own group key, so switching branches replaces the content instead
                // of reusing it.
                if (iconRes != null) {
                    composer.beginReplaceGroup(343657237)
                    ImageComposable.image(
                        ResourceUtils.painterFor(iconRes, dirty and 0xe, composer), null,
                        androidx.compose.foundation.layout.c_2.g(emptyModifier, 32f), null, null, 0.0f, null, composer,
                        432, 120
                    )
                    composer.endGroup(false)
                } else if (imageData != null) {
                    composer.beginReplaceGroup(343817879)
                    // dirty shr 3 and 0xe moves imageData's bits from 0x70 to the first-parameter
                    // slot. That is correct even when defaults forced 0x30, which becomes 6.
                    base64Image(imageData, composer, dirty shr 3 and 0xe)
                    composer.endGroup(false)
                } else {
                    composer.beginReplaceGroup(343853436)
                    composer.endGroup(false)
                }
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.j(emptyModifier, spacing))
                val fontSize = E1_2.w(16)
                val weight = FontWeightValue.weightTitle
                // dirty shr 6 and 0xe brings the title's bits from 0x380 down to the
                // first-parameter slot.
                TextComposable.text(
                    title, null, Palette.titleColor, fontSize, weight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                    dirty shr 6 and 0xe or 0x30d80, 0, 131026
                )
                // The badge group is always opened and closed, so the slot layout stays the same
                // whether or not a badge is shown.
                composer.beginReplaceGroup(-265996845)
                if (badge) {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.j(emptyModifier, spacing))
                    val badgeText = UiBridge.stringRes(2131886466, composer)
                    val badgeStyle = TextStyleSpec.copyWith(
                        (composer.consume(TypographyLocals.localTypography) as TypographySet).labelStyle, ColorValue.WHITE,
                        0L, null, null, null, 0L, 0, 0L, null, 16777214
                    )
                    val badgeColor = ColorUtils.fromArgb(4281252412L)
                    val badgeRadius = 6f
                    TextComposable.text(
                        badgeText,
                        androidx.compose.foundation.layout.a_2.i(
                            androidx.compose.foundation.a_2.b(emptyModifier, badgeColor, Shapes.rounded(badgeRadius)),
                            badgeRadius, 2f
                        ), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, badgeStyle, composer, 0, 0, 65532
                    )
                }
                composer.endGroup(false)
                // Closes the inner row. The final endGroup(true) below closes the outer row.
                composer.endGroup(true)
                // The arrow icon is built once and cached.
                var arrow: VectorIcon? = M1_2.b
                if (arrow == null) {
                    val builder = VectorBuilder(
                        "AutoMirrored.Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
                    )
                    val fillType = VectorDefaults.defaultFillType
                    val fill = SolidFill(ColorValue.BLACK)
                    val path = ArrayList<Any?>(32)
                    // Coordinates are in the 24 by 24 viewport given to the builder. The three
                    // relative segments trace from (10, 6) by +6,+6 to (16, 12), by -6,+6 to (10,
                    // 18), and by -1.41,-1.41 back to the starting point (8.59, 16.59).
                    path.add(PathMove(8.59f, 16.59f))
                    path.add(PathLine(13.17f, 12.0f))
                    path.add(PathLine(8.59f, 7.41f))
                    path.add(PathLine(10.0f, 6.0f))
                    path.add(PathRelativeLine(6.0f, 6.0f))
                    path.add(PathRelativeLine(-6.0f, 6.0f))
                    path.add(PathRelativeLine(-1.41f, -1.41f))
                    path.add(PathNodes.close)
                    VectorBuilder.addPath(builder, path, fill)
                    arrow = builder.build()
                    M1_2.b = arrow
                }
                val chevronColor = Palette.chevronColor
                IconComposable.icon(
                    arrow!!, null, androidx.compose.foundation.layout.c_2.c(emptyModifier, 28f), chevronColor, composer,
                    3504, 0
                )
                composer.endGroup(true)
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // The restart receives imageData and badge after defaults were applied, along with
                // the unchanged defaults bits, so a rerun resolves them the same way.
                restartScope.updateBlock = SettingsRowRestart(iconRes, imageData, title, badge, onClick, changed, defaults)
            }
        }

        /**
         * The message is left-aligned in 22 columns, so lines read as "queue message: task" with
         * the task names lined up.
         */
        @JvmStatic
        fun logTask(task: QueuedTask, queue: WorkQueue, message: String) {
            val logger = WorkRunner.logger
            val queueName = queue.name
            val padded = String.format("%-22s", message)
            logger.fine(queueName + " " + padded + ": " + task.name)
        }

        /**
         * Reports the whole text. startOffset 0 makes the selection offsets absolute, and
         * partialStartOffset -1 tells the input method that the full text is included, not a
         * changed range.
         */
        @JvmStatic
        fun toExtractedText(value: EditorValue): ExtractedText {
            val text = ExtractedText()
            val content = value.annotated.text
            text.text = content
            text.startOffset = 0
            text.partialEndOffset = content.length
            text.partialStartOffset = -1
            val selection = value.selection
            text.selectionStart = TextRangeUtil.start(selection)
            text.selectionEnd = TextRangeUtil.end(selection)
            // 1 marks single-line text
            text.flags = if (!value.annotated.text.contains('\n')) 1 else 0
            return text
        }

        /**
         * Header names are lowercased with Locale.ROOT, so "Set-Cookie" and "set-cookie" merge
         * into one list in arrival order, and the LinkedHashMap keeps names in first-seen order. A
         * missing body gives a null source.
         */
        @JvmStatic
        fun toFetchedResponse(response: HttpResponse): FetchedResponse {
            val code = response.code
            val map = LinkedHashMap<String, MutableList<String>>()
            for (pair in response.headers) {
                val name = pair.first as String
                val value = pair.second as String
                val key = name.lowercase(Locale.ROOT)
                var values = map[key]
                if (values == null) {
                    values = ArrayList()
                    map[key] = values
                }
                values.add(value)
            }
            val headers = HeaderMap(MapUtils.readOnly(map))
            val body = response.body
            val source = body?.source()
            val responseSource: ResponseSource? = if (source != null) ResponseSource(source) else null
            return FetchedResponse(code, response.sentAtMillis, response.receivedAtMillis, headers, responseSource, response)
        }

        /**
         * Copies the URL and method, passing null as the body to method. Each value of a
         * multi-valued header is added separately, so repeated headers survive the copy.
         */
        @JvmStatic
        suspend fun toHttpRequest(request: FetchRequest): HttpRequest {
            val builder = RequestBuilder(10)
            builder.url(request.url)
            builder.method(request.method, null)
            val headerMap = request.headers
            val headersBuilder = HeadersBuilder(2)
            for ((key, values) in headerMap.map) {
                for (value in values) {
                    headersBuilder.add(key, value)
                }
            }
            val headers = headersBuilder.build()
            builder.headers = headers.newBuilder()
            return builder.build()
        }

        /**
         * Bounds are not checked, so callers must keep both ranges inside their arrays or get
         * ArrayIndexOutOfBoundsException. A byteCount of 0 returns true.
         */
        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * (offset or byteCount) is negative when either value is, so one comparison catches both.
         * Writing size - offset < byteCount avoids overflowing offset + byteCount. For example,
         * size 10, offset 8, count 3 gives 2 < 3 and throws.
         */
        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        /**
         * Returns 0 when layoutManager.v() or state.b() is 0 or either child is missing. Without
         * smooth scrolling, the result is the distance between the two children's N_2.H values
         * plus one; values 3 and 7 give 5. With smooth scrolling, it is the pixel span from
         * startChild's start to endChild's end, capped at helper.totalSpace().
         */
        @JvmStatic
        fun computeScrollExtent(
            state: a0_2,
            helper: AxisHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: N_2,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return Math.abs(N_2.H(startChild) - N_2.H(endChild)) + 1
                }
                val extent = helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)
                return Math.min(helper.totalSpace(), extent)
            }
            return 0
        }

        /**
         * itemsBefore comes from the lower N_2.H value, or in reverse layout from state.b() - max
         * - 1, floored at 0. For example, state.b() 20 and max 12 give 7. With smooth scrolling,
         * it is scaled by the average span per child: 500 pixels over 5 children is 100, so
         * itemsBefore 3 gives 300. startChild's offset past the padding is then added, so
         * startAfterPadding 0 and decoratedStart -40 give 340.
         */
        @JvmStatic
        fun computeScrollOffset(
            state: a0_2,
            helper: AxisHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: N_2,
            smoothScrollbarEnabled: Boolean,
            reverseLayout: Boolean
        ): Int {
            if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                val minPosition = Math.min(N_2.H(startChild), N_2.H(endChild))
                val maxPosition = Math.max(N_2.H(startChild), N_2.H(endChild))
                val itemsBefore: Int
                if (reverseLayout) {
                    itemsBefore = Math.max(0, state.b() - maxPosition - 1)
                } else {
                    itemsBefore = Math.max(0, minPosition)
                }
                if (!smoothScrollbarEnabled) {
                    return itemsBefore
                }
                return Math.round(
                    itemsBefore *
                        (Math.abs(helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat() /
                            (Math.abs(N_2.H(startChild) - N_2.H(endChild)) + 1)) +
                        (helper.startAfterPadding() - helper.decoratedStart(startChild))
                )
            }
            return 0
        }

        /**
         * Without smooth scrolling, the range is state.b() itself. With it, the average child span
         * is multiplied by state.b(), so 100 times 20 gives 2000. The float division keeps the
         * average from truncating before the multiply.
         */
        @JvmStatic
        fun computeScrollRange(
            state: a0_2,
            helper: AxisHelper,
            startChild: View?,
            endChild: View?,
            layoutManager: N_2,
            smoothScrollbarEnabled: Boolean
        ): Int {
            if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
                if (!smoothScrollbarEnabled) {
                    return state.b()
                }
                return ((helper.decoratedEnd(endChild) - helper.decoratedStart(startChild)).toFloat() /
                    (Math.abs(N_2.H(startChild) - N_2.H(endChild)) + 1) * state.b()).toInt()
            }
            return 0
        }

        /**
         * Level 3 is Log.DEBUG, so with the default minLogLevel this passes the gate without a
         * platform check.
         */
        @JvmStatic
        fun logDebug(tag: String, message: String?) {
            val safe = safeTag(tag)
            if (isLoggable(3, safe)) {
                Log.d(safe, message)
            }
        }

        /**
         * Uses the same double-checked creation as mainThreadExecutor, guarded by the
         * InlineExecutor class lock and stored in its static instance field.
         */
        @JvmStatic
        fun inlineExecutor(): InlineExecutor? {
            if (InlineExecutor.instance != null) {
                return InlineExecutor.instance
            }
            synchronized(InlineExecutor::class.java) {
                if (InlineExecutor.instance == null) {
                    InlineExecutor.instance = InlineExecutor(0)
                }
            }
            return InlineExecutor.instance
        }

        /**
         * Level 6 is Log.ERROR. The tag is shortened before both the check and the write.
         */
        @JvmStatic
        fun logError(tag: String, message: String?) {
            val safe = safeTag(tag)
            if (isLoggable(6, safe)) {
                Log.e(safe, message)
            }
        }

        @JvmStatic
        fun logErrorWithCause(tag: String, message: String?, cause: Throwable?) {
            val safe = safeTag(tag)
            if (isLoggable(6, safe)) {
                Log.e(safe, message, cause)
            }
        }

        /** Formats a nanosecond duration rounded to s, ms or µs, padded to six characters. */
        @JvmStatic
        fun formatDuration(nanos: Long): String {
            // Integer division truncates toward zero, so positive values add half a unit and
            // negative values subtract it, which rounds to nearest in both directions. For
            // example, 1,499,999 ns becomes 1999999 / 1000000 = 1, giving "  1 ms". 999,499 stays
            // in microseconds as 999, while 999,500 moves to ms as 1. The trailing space after "s"
            // gives every unit two characters, and -1500 gives " -2 µs".
            val text: String
            if (nanos <= -999500000L) {
                text = "${(nanos - 500000000) / 1000000000} s "
            } else if (nanos <= -999500L) {
                text = "${(nanos - 500000) / 1000000} ms"
            } else if (nanos <= 0L) {
                text = "${(nanos - 500) / 1000} \u00b5s"
            } else if (nanos < 999500L) {
                text = "${(nanos + 500) / 1000} \u00b5s"
            } else if (nanos < 999500000L) {
                text = "${(nanos + 500000) / 1000000} ms"
            } else {
                text = "${(nanos + 500000000) / 1000000000} s "
            }
            return String.format("%6s", text)
        }

        /**
         * A null cipher suite or protocol throws IllegalStateException, while the two NULL suites
         * and a "NONE" protocol throw IOException. An unverified peer yields an empty peer list
         * instead of failing, and missing local certificates yield an empty list as well.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun handshakeOf(session: SSLSession): HandshakeInfo {
            val empty = emptyList<Certificate>()
            val cipherSuite: String? = session.cipherSuite
            if (cipherSuite == null) {
                throw IllegalStateException("cipherSuite == null")
            }
            when (cipherSuite) {
                "TLS_NULL_WITH_NULL_NULL", "SSL_NULL_WITH_NULL_NULL" -> throw IOException("cipherSuite == " + cipherSuite)
            }
            val cipher = CipherSpec.forName(cipherSuite)
            val protocol: String? = session.protocol
            if (protocol == null) {
                throw IllegalStateException("tlsVersion == null")
            }
            if ("NONE" == protocol) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion = i2_2.t(protocol)
            val peers: List<Certificate> = try {
                val peerCertificates = session.peerCertificates
                if (peerCertificates != null) {
                    ImmutableLists.of(*peerCertificates)
                } else {
                    empty
                }
            } catch (e: SSLPeerUnverifiedException) {
                empty
            }
            val localCertificates = session.localCertificates
            return HandshakeInfo(
                tlsVersion, cipher,
                if (localCertificates != null) ImmutableLists.of(*localCertificates) else empty, ListSupplier(16, peers)
            )
        }

        /**
         * Autofill ids exist only from API 26, so older platforms get null.
         */
        @JvmStatic
        fun autofillIdOf(view: View): AutofillIdHolder? {
            if (Build.VERSION.SDK_INT >= 26) {
                val id: AutofillId = ViewCompatApi26.getAutofillId(view)
                return AutofillIdHolder(id)
            }
            return null
        }

        /**
         * Delegates to the shared DrawableManager, which resolves resId against the given context.
         */
        @JvmStatic
        fun drawableOf(context: Context, resId: Int): Drawable? {
            return DrawableManager.get().getDrawable(context, resId)
        }

        /**
         * Uses the same double-checked creation as the other executor getters, with
         * PooledExecutor's class lock and instance field.
         */
        @JvmStatic
        fun pooledExecutor(): PooledExecutor? {
            if (PooledExecutor.instance != null) {
                return PooledExecutor.instance
            }
            synchronized(PooledExecutor::class.java) {
                if (PooledExecutor.instance == null) {
                    PooledExecutor.instance = PooledExecutor()
                }
            }
            return PooledExecutor.instance
        }

        /**
         * Applies the Log.DEBUG check to the shortened tag, the same check logDebug runs before
         * writing.
         */
        @JvmStatic
        fun isDebugLoggable(tag: String): Boolean {
            return isLoggable(3, safeTag(tag))
        }
    }

    /**
     * By default the collection goes straight to the member unchanged. Subclasses may override
     * this to filter or record it first.
     */
    open fun setOverriddenMembers(member: CallableMember, overridden: Collection<*>) {
        member.setOverridden(overridden)
    }

    abstract fun onStateChanged(code: Int)

    abstract fun onFontLoaded(typeface: Typeface, cached: Boolean)

    abstract fun onMemberReady(member: CallableMember)

    abstract fun onMemberReplaced(first: CallableMember, second: CallableMember)
}
