// The library roles merged into app.compose.ComposeHelpers (decompiled internals of Guava futures, Kotlin reflection,
// proto lookups, OkHttp caching, logging, Compose text selection): they wait here; ComposeHelpers.kt keeps the app's
// WelveRioPlayer composable.
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.compose

import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.LocalContext
import animation.AnimatedFloat
import animation.InfiniteTransitionRef
import animation.Transitions
import api.ResolvableError
import api.StatusError
import builders.CollectionBuilder
import checks.StateChecks
import com.welverio.dlplayer.Config
import com.welverio.dlplayer.WelveRioPlayer
import com.welverio.dlplayer.Welverio_playerKt
import com.welverio.dlplayer.Layout
import com.welverio.dlplayer.Mode
import com.google.android.gms.common.api.Status
import kotlin.coroutines.CoroutineContext as CoroutineContextRef
import descriptors.ClassOwner
import descriptors.DeclarationRef
import descriptors.PackageOwner
import androidx.compose.ui.text.style.ResolvedTextDirection as TextDirection
import draw.CacheScope
import drawscope.DrawOps
import drawscope.DrawParams
import drawscope.DrawingScope
import functions.BinaryFunction
import functions.NullaryFunction
import functions.UnaryFunction
import futures.FutureState
import futures.ListenerNode
import futures.WaiterNode
import geometry.Offsets
import androidx.compose.ui.graphics.ImageBitmap as BitmapImage
import graphics.CanvasRef
import graphics.ColorValues
import graphics.DrawCanvas
import graphics.GraphicsKit
import handle.HandleImageCache
import image.ImageKit
import io.ManagedSource as FileSource
import impl.PackageFragment
import incremental.LookupRecorder
import incremental.LookupSite
import okio.Path as FilePath
import okio.FileSystem as FileStore
import okio.BufferedSink as LineSink
import okio.BufferedSource as LineSource
import java.io.File
import java.io.IOException
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.NoSuchElementException
import kotlin.jvm.internal.KTypeBase
import kotlintypes.ResolvedType
import androidx.compose.runtime.internal.ComposableLambda as ComposableFn
import androidx.compose.runtime.internal.composableLambdaInstance
import lambda.Lambdas
import layout.Arrangements
import layout.BoxKit
import layout.BoxPolicy
import layout.RowPolicies
import layout.RowPolicy
import layout.SpacerKit
import lazylayout.LayoutRestart
import lazystate.PrefetchState
import lottie.ConfigEffect
import lottie.DataLoadedEffect
import lottie.DotLottieRestart
import lottie.FrameTicker
import lottie.LoadSourceEffect
import lottie.PlaybackEffect
import lottie.PlayerDisposer
import lottie.ResizeEffect
import lottie.SizeChangedHandler
import lottiesource.AnimationData
import lottiesource.AnimationSource
import names.SymbolName
import node.KeyHashSetter
import node.NodeFactory
import node.NodeSetters
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter as PainterRef
import platform.Inspectors
import platform.Locals
import platform.ViewConfig
import proto.ProtoFunction
import proto.ProtoProperty
import proto.ProtoType
import proto.ProtoValueParameter
import random.SeededRandom
import render.RendererKit
import runtime.Effects
import androidx.compose.runtime.Composer as GroupComposer
import runtime.LaunchedTask
import androidx.compose.runtime.CompositionLocalMap as LocalsMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.ScopeUpdateScope as RestartScope
import androidx.compose.runtime.SkippableUpdater
import saveable.SaveableHolders
import androidx.compose.ui.layout.ContentScale as ContentScaleRef
import selection.HandleContent
import selection.HandleDrawFactory
import selection.HandleIconRestart
import selection.HandlePopupRestart
import selection.HandlePositionProvider
import selection.HandleRestart
import selection.HandleSemantics
import selection.HandleSizes
import selection.LayoutContent
import selection.OffsetProvider
import semantics.SemanticsKit
import shape.Shapes
import shared.HeaderMap
import shared.Sizes
import shared.StoredResponse
import androidx.compose.ui.unit.IntSize as PixelSize
import java.lang.AutoCloseable as SourceMetadata
import support.TaskCompleter
import support.TypeLookupTable
import androidx.compose.ui.text.AnnotatedString as StyledText
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue as EditingValue
import types.TypeConstructorInfo
import ui.AbsoluteAlignment
import ui.Alignments
import androidx.compose.ui.Alignment as BoxAlignment
import ui.EmptyModifier
import ui.ModifierSupport
import ui.PositionAlignment
import androidx.compose.ui.Modifier as UiModifier
import androidx.compose.ui.unit.Density as DensityImpl
import androidx.compose.ui.unit.Density as DensityRef
import androidx.compose.ui.unit.LayoutDirection as Direction
import visualizer.BarGraphicsLayer
import visualizer.BarScaleKeyframes
import visualizer.BarsRestart
import window.PopupKit
import window.PopupOptions

/**
 * Abstract operations on a FutureState and its ListenerNode and WaiterNode links; each of the
 * three compare-and-set methods reports through its Boolean result. The companion object holds
 * static helpers that need no instance and use none of these operations.
 */
abstract class FutureAtomicHelper {
    abstract fun compareAndSetField(
        future: FutureState,
        expected: Any?,
        update: Any?
    ): Boolean

    abstract fun compareAndSetFirst(
        future: FutureState,
        expected: ListenerNode?,
        update: ListenerNode?
    ): Boolean

    abstract fun compareAndSetNode(
        future: FutureState,
        expected: WaiterNode?,
        update: WaiterNode?
    ): Boolean

    abstract fun getFirstNode(future: FutureState): ListenerNode?

    abstract fun getNodeField(future: FutureState): WaiterNode?

    abstract fun setNextNode(
        node: WaiterNode,
        next: WaiterNode?
    )

    abstract fun setNodeOwner(
        node: WaiterNode,
        thread: Thread?
    )

    /**
     * Declared to throw IOException, so Java callers must catch or declare it.
     */
    @Throws(IOException::class)
    abstract fun writeBytes(
        bytes: ByteArray,
        offset: Int,
        length: Int
    )

    companion object {
        // Minimum level for the log helpers below. isLoggable(level) is true when level is at
        // least logLevel. With the default of 5, warnings (5) and errors (6) pass, while debug (3)
        // and verbose (2) are dropped.
        @JvmField
        var logLevel: Int = 5

        @JvmField
        var workerThread: Thread? = null

        @JvmStatic
        fun typeArgumentToType(projection: TypeArgument): Type {
            // A null variance marks a star projection and gives the shared STAR wildcard.
            // Otherwise the type is converted with forceWrapper set. An invariant argument stays a
            // plain type; an in-projection puts the type in the second WildcardTypeRef slot and an
            // out-projection in the first. The !! fails if a projection has a variance but no
            // type.
            val variance: Variance = projection.variance ?: return WildcardTypeRef.STAR
            val type: ResolvedType = projection.type!!
            return when (variance) {
                Variance.INVARIANT -> toJavaType(type, true)
                Variance.IN -> WildcardTypeRef(null, toJavaType(type, true))
                Variance.OUT -> WildcardTypeRef(toJavaType(type, true), null)
            }
        }

        @JvmStatic
        fun getSelectedText(value: EditingValue): StyledText {
            // Returns the selected span. Example: text "hello" with selection 1..3 gives "el". A
            // reversed selection still works, because min and max are used. A collapsed selection
            // gives an empty string.
            val text: StyledText = value.annotatedString
            val selection: TextRange = value.selection
            return text.subSequence(selection.min, selection.max)
        }

        @JvmStatic
        fun getTextAfterSelection(value: EditingValue, count: Int): StyledText {
            val text: StyledText = value.annotatedString
            val selection: TextRange = value.selection
            // Returns up to count characters after the selection, with the end clamped to the text
            // length. Example: "hello", selection max 3, count 5: min(8, 5) = 5, giving "lo".
            return text.subSequence(selection.max, Math.min(selection.max + count, value.annotatedString.text.length))
        }

        @JvmStatic
        fun getTextBeforeSelection(value: EditingValue, count: Int): StyledText {
            val text: StyledText = value.annotatedString
            val selection: TextRange = value.selection
            // Returns up to count characters before the selection, with the start clamped at 0.
            // Example: "hello", selection min 1, count 5: max(0, -4) = 0, giving "h".
            return text.subSequence(Math.max(0, selection.min - count), selection.min)
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // Compares thread identity with the main looper's thread, so the check works from any
            // thread without a Looper of its own.
            return Looper.getMainLooper().getThread() === Thread.currentThread()
        }

        @JvmStatic
        fun getExpandedType(type: ProtoType, typeTable: TypeLookupTable): ProtoType? {
            val flags: Int = type.bitField
            // Flag 256 means the expanded type is stored inline on the type. Flag 512 means only
            // its id is stored, which is resolved through typeTable. If neither flag is set, the
            // result is null rather than an exception.
            if ((flags and 256) == 256) {
                return type.expandedType
            }
            if ((flags and 512) == 512) {
                return typeTable.get(type.expandedTypeId)
            }
            return null
        }

        @JvmStatic
        fun getDataStoreFile(context: Context, name: String): File {
            // Example: name "settings" gives filesDir/datastore/settings.preferences_pb under the
            // application context, so the path does not depend on which Context is passed.
            val fileName: String = "$name.preferences_pb"
            return File(context.applicationContext.filesDir, "datastore/$fileName")
        }

        @JvmStatic
        fun readResponseHeaders(source: LineSource): StoredResponse {
            // The layout read here is the one writeResponseHeaders produces: one line each for the
            // code, sentAt and receivedAt, then a count line, then that many "name:value" lines.
            // readUtf8LineStrict throws if a line ends without a terminator, and toInt/toLong
            // throw NumberFormatException on text that is not a number.
            val code: Int = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
            val sentAt: Long = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
            val receivedAt: Long = source.readUtf8LineStrict(Long.MAX_VALUE).toLong()
            val map: MutableMap<String, MutableList<String>> = LinkedHashMap<String, MutableList<String>>()
            val lineCount: Int = source.readUtf8LineStrict(Long.MAX_VALUE).toInt()
            for (i: Int in 0..<lineCount) {
                val line: String = source.readUtf8LineStrict(Long.MAX_VALUE)
                // Each line is split at its first colon. Example: "Content-Type: text/html" gives
                // the key "content-type" and the value " text/html"; the space is kept, because
                // only the name is trimmed. A repeated name adds to the same list, in arrival
                // order. A line without a colon aborts the whole read.
                val colonIndex: Int = line.indexOf(':')
                if (colonIndex != -1) {
                    val rawName: String = line.substring(0, colonIndex)
                    val headerName: String = rawName.trim().toString()
                    val headerValue: String = line.substring(colonIndex + 1)
                    val key: String = headerName.lowercase(Locale.ROOT)
                    var list = map.get(key)
                    if (list == null) {
                        list = ArrayList<String>()
                        map.put(key, list)
                    }
                    list.add(headerValue)
                } else {
                    throw IllegalArgumentException("Unexpected header: " + line)
                }
            }
            // The LinkedHashMap keeps the header names in first-seen order in the copy handed to
            // HeaderMap.
            return StoredResponse(code, sentAt, receivedAt, HeaderMap(map.toMap()), null, null)
        }

        @JvmStatic
        fun getFunctionReceiverType(function: ProtoFunction, typeTable: TypeLookupTable): ProtoType? {
            val flags: Int = function.bitField
            // Flag 32 means an inline receiver type, and flag 64 means a receiver type id to look
            // up in typeTable. If neither is set, the function has no receiver and the result is
            // null.
            if ((flags and 32) == 32) {
                return function.receiverType
            }
            if ((flags and 64) == 64) {
                return typeTable.get(function.receiverTypeId)
            }
            return null
        }

        @JvmStatic
        fun recordClassifierLookup(tracker: LookupRecorder, from: LookupSite, scopeOwner: ClassOwner, name: SymbolName) {
            if (tracker === LookupRecorder.NONE) {
                return
            }
        }

        @JvmStatic
        fun recordPackageLookup(tracker: LookupRecorder, from: LookupSite, scopeOwner: PackageOwner, name: SymbolName) {
            val packageFqName: String = (scopeOwner as PackageFragment).fqName.asString()
            val nameString: String = name.asString()
            if (tracker === LookupRecorder.NONE) {
                return
            }
        }

        @JvmStatic
        fun getFunctionReturnType(function: ProtoFunction, typeTable: TypeLookupTable): ProtoType {
            // Same inline-or-id scheme with flags 8 and 16. Unlike the receiver lookup, a missing
            // return type is an error and throws IllegalStateException.
            if ((function.bitField and 8) == 8) {
                return function.returnType!!
            } else if ((function.bitField and 16) == 16) {
                return typeTable.get(function.returnTypeId)
            }
            throw IllegalStateException("No returnType in ProtoBuf.Function")
        }

        @JvmStatic
        fun getPropertyReturnType(property: ProtoProperty, typeTable: TypeLookupTable): ProtoType {
            // Properties use the same flags, 8 and 16, as functions, and also throw when neither
            // is set.
            if ((property.bitField and 8) == 8) {
                return property.returnType!!
            } else if ((property.bitField and 16) == 16) {
                return typeTable.get(property.returnTypeId)
            }
            throw IllegalStateException("No returnType in ProtoBuf.Property")
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            // On the main thread the runnable runs synchronously before this call returns. From
            // other threads it is posted and runs later. If post returns false, checkState fails
            // with the given message.
            if (isMainThread()) {
                runnable.run()
            } else {
                StateChecks.checkState(Handler(Looper.getMainLooper()).post(runnable), "Unable to post to main thread")
            }
        }

        @JvmStatic
        fun handleStatusResult(status: Status, intent: PendingIntent?, completer: TaskCompleter) {
            // A status.a of zero or less completes the task with the intent, which may be null.
            // Any positive value completes it exceptionally instead: with ResolvableError when
            // status.X is set, and with StatusError otherwise.
            if (status.a <= 0) {
                completer.setResult(intent)
            } else {
                completer.setException(if (status.X != null) ResolvableError(status) else StatusError(status))
            }
        }

        @JvmStatic
        fun isLoggable(level: Int): Boolean {
            return logLevel <= level
        }

        @JvmStatic
        fun copyOfList(list: List<Any?>): List<Any?> {
            val size: Int = list.size
            return if (size != 0) {
                // Zero elements give emptyList, one gives a singleton list, and more give an
                // unmodifiable snapshot. Later changes to the input list never show through the
                // result.
                if (size != 1) Collections.unmodifiableList(ArrayList<Any?>(list)) else Collections.singletonList(list.first())
            } else emptyList()
        }

        @JvmStatic
        fun copyOfMap(map: Map<Any?, Any?>): Map<Any?, Any?> {
            val size: Int = map.size
            return if (size != 0) {
                // Same size cases as copyOfList. The LinkedHashMap snapshot keeps the input's
                // iteration order, and the one-entry case copies just that key and value.
                if (size != 1) Collections.unmodifiableMap(LinkedHashMap<Any?, Any?>(map)) else {
                    val entry = map.entries.first() as Map.Entry<Any?, Any?>
                    Collections.singletonMap<Any?, Any?>(entry.key, entry.value)
                }
            } else {
                emptyMap<Any?, Any?>()
                emptyMap()
            }
        }

        @JvmStatic
        fun singletonListOf(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        @JvmStatic
        fun getValueParameterType(parameter: ProtoValueParameter, typeTable: TypeLookupTable): ProtoType {
            // Value parameters use flag 4 for an inline type and flag 8 for a type id. Neither set
            // throws IllegalStateException.
            if ((parameter.bitField and 4) == 4) {
                return parameter.type!!
            } else if ((parameter.bitField and 8) == 8) {
                return typeTable.get(parameter.typeId)
            }
            throw IllegalStateException("No type in ProtoBuf.ValueParameter")
        }

        @JvmStatic
        fun dumpTypeInfo(typeConstructor: TypeConstructorInfo): String {
            val builder: StringBuilder = StringBuilder()
            appendLine("type: $typeConstructor", builder)
            appendLine("hashCode: " + typeConstructor.hashCode(), builder)
            appendLine("javaClass: " + typeConstructor.javaClass.getCanonicalName(), builder)
            // Walks from the type's declaration outward through container() until it returns null.
            // Each level adds its rendered fully qualified name and implementation class, so the
            // dump lists the nesting chain from the innermost declaration outward.
            var declaration: DeclarationRef? = typeConstructor.declaration()
            while (declaration != null) {
                appendLine("fqName: " + RendererKit.fqNameRenderer.render(declaration), builder)
                appendLine("javaClass: " + declaration.javaClass.getCanonicalName(), builder)
                declaration = declaration.container()
            }
            return builder.toString()
        }

        @JvmStatic
        fun appendLine(line: String, builder: StringBuilder) {
            // Each line ends with a single '\n', whatever the platform's line separator is.
            builder.append(line)
            builder.append('\n')
        }

        @JvmStatic
        fun logDebug(tag: String, message: String) {
            // Debug output needs logLevel at most 3, so the default logLevel of 5 suppresses it.
            if (isLoggable(3)) {
                Log.d(tag, message)
            }
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            // Error output needs logLevel at most 6, so it passes with the default.
            if (isLoggable(6)) {
                Log.e(tag, message)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String?, message: String?, throwable: Throwable?) {
            if (isLoggable(6)) {
                Log.e(tag, message, throwable)
            }
        }

        @JvmStatic
        fun logVerbose(tag: String, message: String) {
            // Verbose output needs logLevel at most 2.
            if (isLoggable(2)) {
                Log.v(tag, message)
            }
        }

        @JvmStatic
        fun logWarning(tag: String, message: String) {
            // Warnings pass with the default logLevel of 5.
            if (isLoggable(5)) {
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun typeToName(type: Type): String {
            // Class objects are named by their Class.name; array classes get the special handling
            // below. Any other Type, such as a parameterized or wildcard type, falls back to its
            // toString().
            if (type is Class<*>) {
                if (type.isArray) {
                    // Walks the component types down to the element class; the walk length gives the "[]" suffix.
                    val sequence: Sequence<Class<*>> = generateSequence(type, ComponentTypeStep.INSTANCE)
                    val builder = StringBuilder()
                    val iterator = sequence.iterator()
                    if (!iterator.hasNext()) {
                        throw NoSuchElementException("Sequence is empty.")
                    }
                    var last = iterator.next()
                    while (iterator.hasNext()) {
                        last = iterator.next()
                    }
                    // The innermost element class provides the base name, and the number of
                    // elements in the component sequence sets how many "[]" pairs are appended.
                    return builder.append((last as Class<*>).name).append("[]".repeat(sequence.count())).toString()
                }
                val name: String = type.name
                return name
            }
            return type.toString()
        }

        @JvmStatic
        fun finishBuilder(builder: CollectionBuilder): CollectionBuilder {
            // After checkIsMutable, the builder is marked read-only. A builder with no elements is
            // swapped for the shared EMPTY instance, so callers must not rely on getting their own
            // builder back.
            builder.checkIsMutable()
            builder.isReadOnly = true
            if (builder.size > 0) {
                return builder
            }
            return CollectionBuilder.EMPTY
        }

        @JvmStatic
        fun checkMainThread() {
            StateChecks.checkState(isMainThread(), "Not in application's main thread")
        }

        @JvmStatic
        fun compareFloatPair(first: Long, second: Long): Int {
            val firstValue: Float
            val secondValue: Float
            // Each Long packs a Float in its high 32 bits and a flag in its low 32 bits. When only
            // one value has a nonzero low half, that value sorts first: a flagged first gives -1
            // against an unflagged second.
            val firstLowSet: Int = if (first.toInt() != 0) 1 else 0
            if (firstLowSet != (if (second.toInt() != 0) 1 else 0)) {
                return if (firstLowSet != 0) -1 else 1
            }
            // When the flags agree, the floats are compared by the sign of their difference.
            // Example: 1.5 vs 2.0 gives signum(-0.5) = -1. A NaN difference converts to 0.
            firstValue = java.lang.Float.intBitsToFloat((first shr 32).toInt())
            secondValue = java.lang.Float.intBitsToFloat((second shr 32).toInt())
            return Math.signum(firstValue - secondValue).toInt()
        }

        @JvmStatic
        fun toJavaType(type: TypeModel, forceWrapper: Boolean): Type {
            val classifier: Classifier? = type.classifier
            // A type-parameter classifier becomes a type variable. Any classifier that is neither
            // a type parameter nor a class is rejected with UnsupportedOperationException.
            if (classifier is TypeParameterModel) {
                return TypeVariableRef(classifier)
            }
            if (classifier !is ClassModel) {
                throw UnsupportedOperationException("Unsupported type classifier: $type")
            }
            var javaType: Type
            val javaClass: Class<*>
            // forceWrapper only chooses which of the two lookups supplies the Java class.
            // Everything after that is the same for both.
            if (forceWrapper) {
                javaClass = android.support.v4.media.session.a_2.G(classifier)
                javaType = javaClass
            } else {
                javaClass = android.support.v4.media.session.a_2.F(classifier)
                javaType = javaClass
            }
            val arguments: List<*> = type.arguments
            if (arguments.isEmpty()) {
                return javaType
            }
            // Arrays with a primitive component, and invariant or star-projected object arrays,
            // return the plain array class. An object array must carry exactly one type argument.
            // Only an in- or out-projected element whose Java type is not a Class becomes a
            // GenericArrayTypeRef.
            if (javaClass.isArray) {
                if (!javaClass.componentType.isPrimitive) {
                    val argument = arguments.singleOrNull() as TypeArgument?
                        ?: throw IllegalArgumentException("kotlin.Array must have exactly one type argument: $type")
                    when (argument.variance) {
                        null, Variance.INVARIANT -> {}
                        Variance.IN, Variance.OUT -> {
                            val elementType = toJavaType(argument.type!!, false)
                            if (elementType !is Class<*>) {
                                javaType = GenericArrayTypeRef(elementType)
                            }
                        }
                    }
                }
                return javaType
            }
            // Any other class with type arguments is built as a parameterized type, including its
            // owner type.
            return createParameterizedType(javaClass, arguments as List<TypeArgument>)
        }

        @JvmStatic
        fun drawToCachedBitmap(cacheScope: CacheScope, radius: Float): BitmapImage {
            // The bitmap side is twice the radius rounded up. Example: a radius of 10.3 gives ceil
            // 11, so a 22 by 22 image.
            val size = Math.ceil(radius.toDouble()).toFloat().toInt() * 2
            var image: BitmapImage? = HandleImageCache.image
            var canvas: CanvasRef? = HandleImageCache.canvas
            var drawScope: DrawingScope? = HandleImageCache.drawScope

            // The image and canvas live in the shared HandleImageCache and are replaced only when
            // a larger size is needed. A later call may therefore get back a larger image than it
            // asked for, and every call returns and redraws the same object.
            if (image == null || canvas == null || size > image.bitmap.width || size > image.bitmap.height) {
                image = GraphicsKit.createImage(size, size, 1)
                HandleImageCache.image = image
                canvas = GraphicsKit.createCanvas(image)
                HandleImageCache.canvas = canvas
            }
            if (drawScope == null) {
                drawScope = DrawingScope()
                HandleImageCache.drawScope = drawScope
            }
            val layoutDirection: Direction = cacheScope.cacheParams.layoutDirection
            val bitmap: Bitmap = image.bitmap
            val imageSize: Long = Sizes.sizeOf(bitmap.width.toFloat(), bitmap.height.toFloat())
            val params: DrawParams = drawScope.params
            // The drawing scope's density, layout direction, canvas and size are swapped in for
            // this draw and restored afterwards. The shared scope is left as it was found.
            val previousDensity: DensityRef = params.density
            val previousLayoutDirection: Direction = params.layoutDirection
            val previousCanvas: DrawCanvas = params.canvas
            val previousSize: Long = params.size
            params.density = cacheScope
            params.layoutDirection = layoutDirection
            params.canvas = canvas
            params.size = imageSize
            canvas.save()
            // The whole image is first filled with baseColor. Then a radius-by-radius rectangle at
            // the top-left and a circle of that radius centred at (radius, radius) are drawn in
            // the same color. Together they form a shape with one square corner.
            DrawOps.drawRect(0.0f, 58, ColorValues.baseColor, drawScope.size(), drawScope)
            DrawOps.drawRect(0.0f, 120, GraphicsKit.color(4278190080L), Sizes.sizeOf(radius, radius), drawScope)
            DrawOps.drawCircle(radius, 120, GraphicsKit.color(4278190080L), Offsets.offset(radius, radius), drawScope)
            canvas.restore()
            params.density = previousDensity
            params.layoutDirection = previousLayoutDirection
            params.canvas = previousCanvas
            params.size = previousSize
            return image
        }

        @JvmStatic
        fun createParameterizedType(rawClass: Class<*>, list: List<TypeArgument>): ParameterizedTypeRef {
            val declaringClass = rawClass.declaringClass
            if (declaringClass == null) {
                // A top-level class has no owner type, so every argument belongs to it.
                val typeArguments = ArrayList<Type>(list.size)
                for (argument in list) {
                    typeArguments.add(typeArgumentToType(argument))
                }
                return ParameterizedTypeRef(
                    rawClass,
                    null as Type?,
                    typeArguments)
            } else if (Modifier.isStatic(rawClass.modifiers)) {
                // A static nested class uses its declaring class as a raw owner, and all arguments
                // belong to the nested class.
                val typeArguments = ArrayList<Type>(list.size)
                for (argument in list) {
                    typeArguments.add(typeArgumentToType(argument))
                }
                return ParameterizedTypeRef(
                    rawClass,
                    declaringClass,
                    typeArguments)
            } else {
                // An inner class lists its own arguments first and its outer class's arguments
                // after them. The split point is the inner class's parameter count. Example: for
                // Outer<A>.Inner<B> the list [B, A] splits at 1, so [A] builds the owner type
                // recursively and [B] stays with Inner.
                val length = rawClass.typeParameters.size
                val ownerType = createParameterizedType(
                    declaringClass,
                    list.subList(length, list.size)
                )
                val ownArguments: List<TypeArgument> = list.subList(0, length)
                val typeArguments = ArrayList<Type>(ownArguments.size)
                for (argument in ownArguments) {
                    typeArguments.add(typeArgumentToType(argument))
                }
                return ParameterizedTypeRef(
                    rawClass,
                    ownerType,
                    typeArguments)
            }
        }

        @JvmStatic
        fun writeResponseHeaders(response: StoredResponse, sink: LineSink) {
            // Writes the layout that readResponseHeaders expects. Every field ends with the byte
            // 10, an ASCII line feed, which is what its readUtf8LineStrict calls consume.
            sink.writeDecimalLong(response.code.toLong())
            sink.writeByte(10)
            sink.writeDecimalLong(response.sentAt)
            sink.writeByte(10)
            sink.writeDecimalLong(response.receivedAt)
            sink.writeByte(10)
            val set = response.headers.map.entries
            var size = 0
            // The count written is the total number of values, not of names. Example: one name
            // with two values counts as 2, matching the two lines written below.
            for (entry in set) {
                size += entry.value.size
            }
            sink.writeDecimalLong(size.toLong())
            sink.writeByte(10)
            for (entry in set) {
                for (value in entry.value) {
                    // Each value becomes a "name:value" line with no space after the colon, and a
                    // name with several values is repeated on each line.
                    sink.writeUtf8(entry.key as String)
                    sink.writeUtf8(":")
                    sink.writeUtf8(value)
                    sink.writeByte(10)
                }
            }
        }

        @JvmStatic
        fun createRequest(path: FilePath, fileStore: FileStore, keyRef: String?, metadata: SourceMetadata?, mask: Int): FileSource {
            // Mask bit 4 drops keyRef and bit 8 drops metadata, so each can be left out. Example:
            // mask 12 passes null for both; mask 0 keeps both.
            val cacheKey: String? = if ((mask and 4) != 0) null else keyRef
            val sourceMetadata: SourceMetadata? = if ((mask and 8) != 0) null else metadata
            return FileSource(path, fileStore, cacheKey, sourceMetadata)
        }

        @JvmStatic
        fun getJavaType(type: TypeModel): Type {
            // A javaType already known on a KTypeBase is returned directly. Only types without one
            // are converted, and without forced wrappers.
            if (type is KTypeBase) {
                val javaType: Type? = type.javaType
                if (javaType != null) {
                    return javaType
                }
            }
            return toJavaType(type, false)
        }

        @JvmStatic
        fun toDensity(density: Float): DensityImpl = DensityImpl(density, 1.0f)

        @JvmStatic
        fun AnimatedBars(changed: Int, composer: GroupComposer, active: Boolean) {
            composer.startRestartGroup(-980698)
            // Only active is compared, so with unchanged flags and a skipping composer the whole
            // row keeps its previous output.
            val dirty = changed or (if (composer.changed(active)) 32 else 16)
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val transition: InfiniteTransitionRef = Transitions.rememberInfinite(0, composer)
                val currentTimeMillis = System.currentTimeMillis()
                val seedLow = currentTimeMillis.toInt()
                val seedHigh = (currentTimeMillis shr 32).toInt()
                val inverted = seedLow.inv()
                // Random generator seeded from the current time.
                val random = SeededRandom()
                random.x = seedLow
                random.y = seedHigh
                random.z = 0
                random.w = 0
                random.v = inverted
                // The seeds come from the low and high halves of the current time. v is the
                // bitwise inverse of the low half, and addend mixes both halves. The 64 discarded
                // values after this advance the generator before the first value is used.
                random.addend = (seedLow shl 10) xor (seedHigh ushr 4)
                if ((seedHigh or seedLow or inverted) == 0) {
                    throw IllegalArgumentException("Initial state must have at least one non-zero element.")
                }
                for (step in 0 until 64) {
                    random.nextInt()
                }
                val emptyModifier: EmptyModifier = EmptyModifier.INSTANCE
                val rowModifier: UiModifier = androidx.compose.foundation.layout.c_2.c(androidx.compose.foundation.layout.c_2.b(emptyModifier, 1.0f),
                    40f)
                val inset = 12f
                val paddedModifier: UiModifier = androidx.compose.foundation.layout.a_2.j(rowModifier, inset, 0.0f, 2)
                // A row measure policy with the row arrangement and vertical centring lays out the
                // 36 bars built below inside the padded row.
                val rowPolicy: RowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.rowArrangement, Alignments.centerVertically, composer, 54)
                val keyHash = composer.compoundKeyHash
                val locals: LocalsMap = composer.currentCompositionLocalMap
                val materialized: UiModifier = ModifierSupport.materialize(composer, paddedModifier)
                val nodeFactory: NodeFactory = NodeSetters.nodeFactory
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                Effects.setProperty(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                Effects.setProperty(composer, locals, NodeSetters.setLocals)
                val keyHashSetter: KeyHashSetter = NodeSetters.setKeyHash
                // As in other node setups, the key hash is written only for a new node or when the
                // stored hash differs.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    Effects.setProperty(composer, keyHash, keyHashSetter)
                }
                Effects.setProperty(composer, materialized, NodeSetters.setModifier)
                composer.startReplaceGroup(-1560816679)
                // Each bar draws five scales and three times. A nextFloat of 0.5 gives 0.5 × 1.4 +
                // 0.3 = 1.0 for the three keyframe scales and 1.1 for the start and end scales.
                // Offsets from nextIntBetween(0, 400) are added to 400, 800 and 1200, so the
                // keyframe times rise in order as long as each offset stays under 400.
                for (index in 0 until 36) {
                    val firstScale = random.nextFloat() * 1.4f + 0.3f
                    val secondScale = random.nextFloat() * 1.4f + 0.3f
                    val thirdScale = random.nextFloat() * 1.4f + 0.3f
                    val startScale = random.nextFloat() * 1.4f + 0.4f
                    val endScale = random.nextFloat() * 1.4f + 0.4f
                    val firstTime = random.nextIntBetween(0, 400) + 400
                    val secondTime = random.nextIntBetween(0, 400) + 800
                    val thirdTime = random.nextIntBetween(0, 400) + 1200
                    composer.startReplaceGroup(-960095850)
                    // All eight values feed composer.changed, so fresh random values from a re-run
                    // body rebuild the keyframes. An unchanged set reuses the stored
                    // BarScaleKeyframes.
                    val keyframesChanged = composer.changed(startScale) or composer.changed(firstScale) or composer.changed(firstTime) or
                        composer.changed(secondScale) or composer.changed(secondTime) or composer.changed(thirdScale) or
                        composer.changed(thirdTime) or composer.changed(endScale)
                    var keyframes = composer.rememberedValue()
                    val empty: Any = GroupComposer.Empty
                    if (keyframesChanged || keyframes === empty) {
                        keyframes = BarScaleKeyframes(startScale, firstScale, firstTime, secondScale, secondTime, thirdScale, thirdTime, endScale)
                        composer.updateRememberedValue(keyframes)
                    }
                    val keyframeSpec = keyframes as UnaryFunction
                    composer.endReplaceableGroup()
                    // Each bar gets its own infinitely repeating float animation on the shared
                    // transition. It starts from 0.4, follows the remembered keyframes, and is
                    // labelled with its bar index.
                    val scale: AnimatedFloat = Transitions.animateFloat(transition, 0.4f, 0.4f,
                        Transitions.infiniteRepeatable(Transitions.keyframes(keyframeSpec), 4),
                        com.google.firebase.crashlytics.internal.model.a_2.i(index, "ScaleY value "), composer, 0)
                    val barModifier: UiModifier = androidx.compose.foundation.layout.c_2.j(androidx.compose.foundation.layout.c_2.c(emptyModifier, 36f),
                        4f)
                    composer.startReplaceGroup(-960080498)
                    // The layer block is rebuilt when active changed, read from the dirty flags,
                    // or when the bar's animated value object changed. Otherwise the stored
                    // BarGraphicsLayer is reused.
                    val layerChanged = ((dirty and 0x70) == 32) or composer.changed(scale)
                    var layer = composer.rememberedValue()
                    if (layerChanged || layer === empty) {
                        layer = BarGraphicsLayer(active, scale, 0)
                        composer.updateRememberedValue(layer)
                    }
                    val layerBlock = layer as UnaryFunction
                    composer.endReplaceableGroup()
                    // The 12 held in inset is also passed to Shapes.rounded, and each bar is drawn
                    // with barColor.
                    BoxKit.box(androidx.compose.foundation.a_2.b(androidx.compose.ui.graphics.a_2.a(barModifier, layerBlock), ColorValues.barColor,
                        Shapes.rounded(inset)), composer, 0)
                }
                composer.endReplaceableGroup()
                // endNode() closes the row node opened with startNode above.
                composer.endNode()
            }
            // With a restart scope present, BarsRestart is registered with the same active value
            // and flags.
            val scope: RestartScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(BarsRestart(active, changed))
            }
        }

        @JvmStatic
        fun SelectionHandlePopup(provider: OffsetProvider, alignment: PositionAlignment, content: ComposableFn, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(476043083)
            var dirty: Int
            // Provider, alignment and content are compared only when the caller did not already
            // supply their flags. Bit 8 chooses instance comparison over equality for the
            // provider.
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(provider) else composer.changedInstance(provider)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(alignment)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 256 else 128)
            }
            // When the dirty bits show no changed arguments and the composer is skipping, the
            // popup is left as it was.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val alignmentChanged = if ((dirty and 0x70) == 32) 1 else 0
                // The remembered HandlePositionProvider is rebuilt when the provider or the
                // alignment changed, and is otherwise reused across passes.
                val providerChanged = (if ((dirty and 0xe) != 4 && ((dirty and 8) == 0 || !composer.changed(provider))) 0 else 1) or alignmentChanged
                var positionProvider = composer.rememberedValue()
                if (providerChanged != 0 || positionProvider === GroupComposer.Empty) {
                    positionProvider = HandlePositionProvider(alignment, provider)
                    composer.updateRememberedValue(positionProvider)
                }
                // The popup uses the remembered position provider and the given content. The
                // content's change flags are shifted into the popup's own flag layout.
                PopupKit.popup(positionProvider as HandlePositionProvider, null, PopupOptions(1, false, false), content, composer,
                    ((dirty shl 3) and 0x1c00) or 0x180, 2)
            }
            val scope: RestartScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(HandlePopupRestart(provider, alignment, content, changed, 0))
            }
        }

        @JvmStatic
        fun LazyLayoutContent(
            itemProvider: ItemContentFactory,
            modifier: UiModifier,
            prefetchState: PrefetchState,
            measurePolicy: BinaryFunction,
            composer: GroupComposer,
            changed: Int
        ) {
            composer.startRestartGroup(2002163445)
            if ((((if (composer.changedInstance(itemProvider)) 4 else 2) or changed or (if (composer.changed(modifier)) 32 else 16) or
                    (if (composer.changed(prefetchState)) 256 else 128) or (if (composer.changedInstance(measurePolicy)) 2048 else 1024))
                    and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // rememberUpdatedState lets the remembered lambda always read the latest
                // itemProvider without being rebuilt when the provider changes.
                val currentProvider: State<Any?> = Effects.rememberUpdatedState(itemProvider, composer)
                // The layout content is built inside a remembered lambda and run within a
                // saveable-state holder.
                SaveableHolders.withSaveableHolder(Lambdas.rememberLambda(-1488997347,
                    androidx.compose.foundation.lazy.layout.b_2(prefetchState, modifier, measurePolicy, currentProvider), composer), composer, 6)
            }
            val scope: RestartScope? = composer.endRestartGroup()
            if (scope != null) {
                // LayoutRestart holds all four arguments and the flags for a later re-run of this
                // scope.
                scope.updateScope(LayoutRestart(itemProvider, modifier, prefetchState, measurePolicy, changed, 1))
            }
        }

        @JvmStatic
        fun SelectionHandleContent(
            provider: OffsetProvider,
            isStartHandle: Boolean,
            direction: TextDirection,
            handlesCrossed: Boolean,
            size: Long,
            modifier: UiModifier,
            composer: GroupComposer,
            changed: Int
        ) {
            var handleSize = size
            composer.startRestartGroup(-843755800)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (if ((changed and 8) == 0) composer.changed(provider) else composer.changedInstance(provider)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(isStartHandle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(direction)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(handlesCrossed)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                // The size argument is never compared. Its flag slot is filled without a call to
                // composer.changed.
                dirty = dirty or 0x2000
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 131072 else 65536)
            }
            if ((0x12493 and dirty) == 74898 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                val dirtyDefaults: Int
                // Unless the caller flags that defaults are already applied and they are still
                // valid, handleSize is replaced by the fixed constant, so the passed size is kept
                // only on that path. Either way the size flag bits are cleared from the dirty
                // value.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    dirtyDefaults = dirty and 0xe000.inv()
                } else {
                    dirtyDefaults = dirty and 0xe000.inv()
                    handleSize = 9205357640488583168L
                }
                composer.endDefaults()
                val rtl = TextDirection.Rtl
                val ltr = TextDirection.Ltr
                val isLeft: Boolean
                // Start handle: isLeft is true for Ltr when the handles are not crossed, or for
                // Rtl when they are crossed. End handle: the result is the reverse. Example: start
                // handle, Ltr, not crossed gives isLeft true and so topEnd alignment; the matching
                // end handle gives false and topStart.
                if (isStartHandle) {
                    val handleWidth = HandleSizes.width
                    if ((direction != ltr || handlesCrossed) && (direction != rtl || !handlesCrossed)) {
                        isLeft = false
                    } else {
                        isLeft = true
                    }
                } else {
                    val handleWidth = HandleSizes.width
                    if (direction == ltr && !handlesCrossed || direction == rtl && handlesCrossed) {
                        isLeft = false
                    } else {
                        isLeft = true
                    }
                }
                val alignment: AbsoluteAlignment = if (isLeft) ModifierSupport.topEnd else ModifierSupport.topStart
                val providerBits = dirtyDefaults and 0xe
                // The semantics block is rebuilt when isStartHandle, the provider instance or the
                // computed side changes, so it always reflects the current handle role.
                val semanticsChanged = ((dirtyDefaults and 0x70) == 32) or
                    (providerBits == 4 || (dirtyDefaults and 8) != 0 && composer.changedInstance(provider)) or composer.changed(isLeft)
                var semantics = composer.rememberedValue()
                if (semanticsChanged || semantics === GroupComposer.Empty) {
                    semantics = HandleSemantics(provider, isStartHandle, isLeft)
                    composer.updateRememberedValue(semantics)
                }
                val handleModifier: UiModifier = SemanticsKit.semantics(modifier, false, semantics as UnaryFunction)
                // The view configuration is read from its composition local and handed, with the
                // handle size and side, to the remembered HandleContent inside the popup.
                val viewConfig = composer.consume(Locals.viewConfiguration) as ViewConfig
                SelectionHandlePopup(provider, alignment,
                    Lambdas.rememberLambda(280174801, HandleContent(viewConfig, handleSize, isLeft, handleModifier, provider), composer), composer,
                    providerBits or 0x180)
            }
            val scope: RestartScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(HandleRestart(provider, isStartHandle, direction, handlesCrossed, handleSize, modifier, changed))
            }
        }

        @JvmStatic
        fun SelectionHandleIcon(modifier: UiModifier, iconVisible: NullaryFunction, isLeft: Boolean, composer: GroupComposer, changed: Int) {
            composer.startRestartGroup(2111672474)
            if (((((if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed) or
                    (if (composer.changedInstance(iconVisible)) 32 else 16) or (if (composer.changed(isLeft)) 256 else 128)) and 0x93))
                    == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The spacer takes its fixed width and height from HandleSizes, and the icon
                // itself comes from a composed draw modifier built from iconVisible and the side
                // flag.
                val sizedModifier: UiModifier = androidx.compose.foundation.layout.c_2.h(modifier, HandleSizes.width, HandleSizes.height)
                val drawFactory = HandleDrawFactory(iconVisible, isLeft)
                SpacerKit.spacer(composer, ModifierSupport.composed(sizedModifier, Inspectors.none, drawFactory))
            }
            // HandleIconRestart holds the modifier, the visibility function, the side flag and the
            // change flags for a later re-run.
            val scope: RestartScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(HandleIconRestart(modifier, iconVisible, isLeft, changed))
            }
        }
    }

}
