/*
 * Adapts one held object, target, to many interfaces at once; each method casts target to the type
 * it needs, so a call that doesn't match what the constructor stored throws ClassCastException.
 * Constructors pick the target and a kind tag, and kind also selects the branch in onSuccess and
 * attachCompleter. Builder methods return this unchanged, while the wrap methods turn descriptors
 * into function or property references over a BufferedSource. The companion keeps one
 * context-built instance whose target is a PrefsStore.
 */
package app.wrappers

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.material.behavior.SwipeDismissBehavior

import java.util.EnumMap
import java.util.WeakHashMap
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock

import org.json.JSONException

import accessibility.ViewCommand
import analytics.AnalyticsClient
import annotations.AnnotationSet
import async.HandlerWrapper
import barcode.BarcodeFormats
import builders.BuiltFunction
import camera.CameraUtil
import camera.ImageFrame
import camera.SettableImageFrame
import cameracore.CameraSettings
import cameracore.CaptureTags
import cameracore.FilesKt
import cameracore.FrameReader
import cameracore.SettingsProvider
import cameraquirks.DeviceQuirkRegistry
import compat.VersionedImpl
import declarations.AccessorDecl
import declarations.ConstructorDecl
import declarations.PropertyDecl
import declarations.SimpleFunctionDecl
import declarations.SourceRef
import descriptors.DeclarationOwner
import descriptors.DescriptorBuilder
import descriptors.DescriptorVisitor
import descriptors.FunctionInfo
import descriptors.LoginUiState
import descriptors.MemberKind
import descriptors.ModalityKind
import dispatch.ListenerRelay
import ean.DigitWriter
import editing.LifecycleHolder
import encoding.CodeEncoder
import functional.Mapper
import futures.ChainedFuture
import futures.CombinedFuture
import futures.Futures
import futures.ResultCallback
import futures.ValueProvider
import grid.BitGrid
import imageinfo.FrameInfo
import imagemeta.ImageMetadata
import layout.TextLayout
import naming.SymbolName
import plugins.Plugin
import providers.LoggerProvider
import quirks.QuirkSet
import ranges.TextRanges
import reflection.BufferedSource
import reflection.FunctionHandle
import reflection.LoginViewModel
import reflection.MutablePropertyRef0
import reflection.MutablePropertyRef2
import reflection.PropertyRef0
import reflection.PropertyRef1
import reflection.PropertyRef2
import reflection.ReflectionError
import selection.SelectionManager
import selection.VideoRecorderConfig
import sync.Guard
import tasks.PendingTask
import textinput.HandleState
import textview.TextViewHelper
import tracking.TrackLogger
import typesystem.TypeRef
import util.LazyFactory
import views.ViewRegistry
import workflow.Hook
import workflow.WorkflowHost
import workflow.WorkflowState

/**
 * Multipurpose adapter: [kind] selects which role the wrapped [target] plays.
 */
open class ObjectWrapper(val kind: Int, var target: Any?) : Hook, Guard, FrameReader, ValueProvider, SettingsProvider, ViewCommand, DescriptorBuilder, Plugin, CodeEncoder, DescriptorVisitor, CallbackToFutureAdapter.Resolver<Any?>, ResultCallback {

    /**
     * Wraps the PrefsStore and refreshes it before reading. Options are read only when a non-empty
     * default account is stored, under the key PrefsStore.keyFor derives from it; a JSONException
     * from the stored options string is swallowed, so construction still completes.
     */
    constructor(context: Context) : this(0, null) {
        val instance = PrefsStore.getInstance(context)
        target = instance
        instance.refresh()
        val defaultAccount: String? = instance.read("defaultGoogleSignInAccount")
        if (!TextUtils.isEmpty(defaultAccount)) {
            val googleSignInOptionsString: String? = instance.read(PrefsStore.keyFor("googleSignInOptions", defaultAccount))
            try {
                if (googleSignInOptionsString != null) {
                    GoogleSignInOptions.c(googleSignInOptionsString)
                }
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * getSurface, readFormat, readWidth, readHeight, readCount, flush and close only forward to
     * target as an L1_2, so they fail with ClassCastException when any other target is stored.
     */
    override fun getSurface(): Surface {
        return (target as L1_2).H()
    }

    override fun addListener(listener: FilesKt, executor: Executor?) {
        // Target receives a ListenerRelay that carries this wrapper and the listener, not the
        // original listener, along with the executor.
        val wrappedListener = ListenerRelay(4, this, listener)
        (target as L1_2).O(wrappedListener, executor)
    }

    override fun unwrapM(): CameraSettings {
        return (target as CameraSettings)
    }

    override fun flush() {
        (target as L1_2).w()
    }

    /**
     * Each with… method, each asSelf variant, userDataKey and unchanged ignore their argument and
     * return this, so a builder chain changes nothing and build() returns target as a
     * BuiltFunction.
     */
    override fun asSelfB(): DescriptorBuilder {
        return this
    }

    override fun userDataKey(): DescriptorBuilder {
        return this
    }

    override fun readFormat(): Int {
        return (target as L1_2).Z()
    }

    /**
     * wrapConstructor, wrapFunction and wrapAccessor all go through wrapDescriptor, so each
     * ignores data and yields a FunctionHandle over target as a BufferedSource.
     */
    override fun wrapConstructor(descriptor: ConstructorDecl, data: Any?): Any {
        return wrapDescriptor(descriptor, data)
    }

    override fun withSource(source: SourceRef): DescriptorBuilder {
        return this
    }

    override fun wrapFunction(descriptor: SimpleFunctionDecl, data: Any?): Any {
        return wrapDescriptor(descriptor, data)
    }

    override fun withAnnotations(additionalAnnotations: AnnotationSet): DescriptorBuilder {
        return this
    }

    override fun wrapAccessor(descriptor: AccessorDecl, data: Any?): Any {
        return wrapDescriptor(descriptor, data)
    }

    /**
     * The default comes first and the key second, the reverse of SharedPreferences.getLong; the
     * default is returned when key is absent, and a non-long value under key throws
     * ClassCastException.
     */
    fun getLongPreference(defaultValue: Long, key: String): Long {
        return (target as SharedPreferences).getLong(key, defaultValue)
    }

    override fun asSelf(): DescriptorBuilder {
        return this
    }

    override fun readWidth(): Int {
        return (target as L1_2).a()
    }

    override fun withKind(kind: MemberKind): DescriptorBuilder {
        return this
    }

    fun noOp() {
    }

    override fun withName(name: SymbolName): DescriptorBuilder {
        return this
    }

    fun onNetworkUnavailable() {
        val client = target as AnalyticsClient
        client.logger.debug("AndroidNetworkListener, onNetworkUnavailable.")
        client.configuration.offline = java.lang.Boolean.TRUE
    }

    override fun readHeight(): Int {
        return (target as L1_2).b()
    }

    fun removePreference(key: String) {
        (target as SharedPreferences).edit().remove(key).commit()
    }

    override fun wrapProperty(descriptor: PropertyDecl, data: Any?): Any {
        // Counts which of getter and setter are present, from 0 to 2; together with isVar this
        // picks one of six reference classes.
        val accessorCount = (if (descriptor.getter != null) 1 else 0) + (if (descriptor.setter != null) 1 else 0)
        val isVar: kotlin.Boolean = descriptor.isVar
        // Example: a var with only a getter gives count 1 and a LoginViewModel, and a val with
        // both accessors gives count 2 and a PropertyRef2. Every choice wraps target as a
        // BufferedSource.
        return when {
            isVar -> when (accessorCount) {
                0 -> MutablePropertyRef0(target as BufferedSource, descriptor)
                1 -> LoginViewModel(target as BufferedSource, descriptor)
                2 -> MutablePropertyRef2(target as BufferedSource, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
            else -> when (accessorCount) {
                0 -> PropertyRef0(target as BufferedSource, descriptor)
                1 -> PropertyRef1(target as BufferedSource, descriptor)
                2 -> PropertyRef2(target as BufferedSource, descriptor)
                else -> throw ReflectionError("Unsupported property: $descriptor")
            }
        }
    }

    override fun withDefaultParameters(): DescriptorBuilder {
        return this
    }

    /**
     * lock and unlock expect the ReentrantLock that the kind 9 constructor stores; unlock from a
     * thread that doesn't hold the lock throws IllegalMonitorStateException.
     */
    override fun lock() {
        (target as ReentrantLock).lock()
    }

    override fun withType(type: TypeRef): DescriptorBuilder {
        return this
    }

    override fun wrapDescriptor(descriptor: FunctionInfo, data: Any?): Any {
        return FunctionHandle(target as BufferedSource, descriptor)
    }

    override fun close() {
        (target as L1_2).close()
    }

    override fun asSelfW(): DescriptorBuilder {
        return this
    }

    override fun withOwner(owner: DeclarationOwner): DescriptorBuilder {
        return this
    }

    /**
     * Only format 15 is accepted, and any other format throws with that format's description.
     * Example: contents 036000291452 becomes 0036000291452 and goes, with 8 and the hints, to the
     * DigitWriter that kind 24 stores.
     */
    override fun encode(contents: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        if (format == 15) {
            // UPC-A is encoded as a 13-digit code with a leading zero.
            return (target as DigitWriter).encode("0$contents", 8, hints)
        }
        throw IllegalArgumentException("Can only encode UPC-A, but got ${BarcodeFormats.describe(format)}")
    }

    override fun asSelfI(): DescriptorBuilder {
        return this
    }

    override fun cameraInfo(): ImageFrame? {
        val reader: L1_2 = target as L1_2
        return convertCameraInfo(reader.a0())
    }

    override fun apply(input: Any?): HandlerWrapper {
        return Futures.wrap((target as Mapper).apply(input))
    }

    override fun withVisibility(visibility: LoginUiState): DescriptorBuilder {
        return this
    }

    fun getAmplitudeInstance(amplitude: AnalyticsClient): TrackLogger {
        // The argument is ignored; reading value on a Kotlin Lazy computes it on first access, and
        // the result must be a TrackLogger.
        return (target as Lazy<*>).value as TrackLogger
    }

    override fun build(): FunctionInfo {
        return target as BuiltFunction
    }

    override fun readCount(): Int {
        return (target as L1_2).r()
    }

    /**
     * Uses the same reversed argument order as getLongPreference; commit writes synchronously and
     * returns whether the write succeeded.
     */
    fun putLongPreference(value: Long, key: String): Boolean {
        return (target as SharedPreferences).edit().putLong(key, value).commit()
    }

    fun updateSelection(layout: TextLayout, position: Long, isStartHandle: kotlin.Boolean, config: VideoRecorderConfig) {
        // Both extra flags passed to SelectionManager.update are false. The handle state becomes
        // Cursor when TextRanges.isCollapsed reports the result collapsed, and Selection
        // otherwise.
        val updateResult = SelectionManager.update(target as SelectionManager, layout, position, isStartHandle, false, config, false)
        val handleState: HandleState = if (TextRanges.isCollapsed(updateResult)) {
            HandleState.Cursor
        } else {
            HandleState.Selection
        }
        (target as SelectionManager).setHandleState(handleState)
    }

    override fun withParameters(parameters: MutableList<*>): DescriptorBuilder {
        return this
    }

    override fun applyDismissOffset(view: View): kotlin.Boolean {
        val behavior = target as SwipeDismissBehavior<View>
        // Nothing is moved or reported unless behavior.r(view) is true, and the return value
        // mirrors that check.
        if (behavior.r(view)) {
            val weakMap: WeakHashMap<*, *> = ViewRegistry.weakViews
            val isRTL = view.getLayoutDirection() == 1
            val direction = behavior.d
            // Trace: value 0 slides the view right in left-to-right layout and left in
            // right-to-left; value 1 does the reverse; any other value slides right. Layout
            // direction 1 is right-to-left.
            val offset =
                if ((direction != 0 || !isRTL) && !(direction == 1 && !isRTL)) +view.width else -view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            // The owner learns of the dismissal through the behavior's listener (field b).
            behavior.b?.onDismiss(view)
            return true
        }
        return false
    }

    override fun unlock() {
        (target as ReentrantLock).unlock()
    }

    @Synchronized
    fun clearPreferences() {
        val prefsStore = target as PrefsStore
        val lock = prefsStore.lock
        lock.lock()
        try {
            prefsStore.preferences
                .edit()
                .clear()
                .apply()
        } finally {
            lock.unlock()
        }
    }

    companion object {
        var instance: ObjectWrapper? = null

        @JvmStatic
        fun convertCameraInfo(frame: ImageFrame?): SettableImageFrame? {
            if (frame == null) {
                return null
            }
            val emptyTags = CaptureTags.empty
            val frameInfo = FrameInfo(
                ImageMetadata(
                    null,
                    emptyTags,
                    frame.imageInfo().timestamp()
                )
            )
            return SettableImageFrame(frame, Size(frame.width(), frame.height()), frameInfo)
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ObjectWrapper {
            // Only the application context reaches the constructor. The null check runs under the
            // class lock, so concurrent first calls build one wrapper, and later calls return it.
            val applicationContext = context.applicationContext
            return synchronized(ObjectWrapper::class.java) {
                var current = instance
                if (current == null) {
                    current = ObjectWrapper(applicationContext)
                    instance = current
                }
                current
            }
        }
    }

    constructor(kind: Int) : this(kind, null) {
        // Sets the target by kind: 3 and the default case look up device quirks in
        // DeviceQuirkRegistry, 7 stores a new WorkflowState, 10 leaves target null, 22 stores a
        // lazy logger, 24 a DigitWriter for encode, and 26 a VersionedImpl chosen by API level.
        when (kind) {
            3 -> target = ExtraSupportedSurfaceCombinationsQuirk::class.java.let {
                DeviceQuirkRegistry.quirks.get(it)
            }
            7 -> target = WorkflowState()
            10 -> {}
            22 -> target = LazyFactory.create(LoggerProvider.instance)
            24 -> target = DigitWriter(0)
            26 -> {
                target = (if (Build.VERSION.SDK_INT >= 28) VersionedImpl(5) else VersionedImpl(6))
            }
            else -> target = SmallDisplaySizeQuirk::class.java.let {
                DeviceQuirkRegistry.quirks.get(it)
            }
        }
    }

    constructor(quirks: QuirkSet, kind: Int) : this(kind, null) {
        // Kind 4 stores the CaptureSessionOnClosedNotCalledQuirk from the given set. Any other
        // kind stores field a of AeFpsRangeLegacyQuirk, or null when get returns null for that
        // quirk.
        when (kind) {
            4 -> target = quirks.get(CaptureSessionOnClosedNotCalledQuirk::class.java)
            else -> {
                val quirk = quirks.get(AeFpsRangeLegacyQuirk::class.java)
                target = quirk?.a
            }
        }
    }

    override fun onSuccess(value: Any?) {
        // Kind 6 reaches through a nested wrapper whose target is a WorkflowHost and refreshes its
        // controller; every other kind runs target as a PendingTask.
        val result: Void? = value as Void?
        when (kind) {
            6 -> ((target as ObjectWrapper).target as WorkflowHost).controller.refresh()
            else -> (target as PendingTask).run()
        }
    }

    override fun onFailure(throwable: Throwable?) {
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Both branches allow one completer only: a second attach finds completer already set and
        // checkState rejects it. The returned string is the future's debug label, naming the chain
        // for kind 27 and this wrapper otherwise.
        when (kind) {
            27 -> {
                val chain = target as ChainedFuture
                CameraUtil.checkState(chain.completer == null, "The result can only set once!")
                chain.completer = completer
                return "FutureChain[$chain]"
            }
            else -> {
                val listFuture = target as CombinedFuture
                CameraUtil.checkState(listFuture.completer == null, "The result can only set once!")
                listFuture.completer = completer
                return "ListFuture[$this]"
            }
        }
    }

    override fun previewCameraInfo(): ImageFrame? {
        return convertCameraInfo((target as L1_2).q())
    }

    override fun withModality(modality: ModalityKind): DescriptorBuilder {
        return this
    }

    override fun unchanged(): DescriptorBuilder {
        return this
    }

    /**
     * Each constructor fixes kind to match the type its methods cast to: 25 for the wrap methods,
     * 21 for the preference methods and 9 for lock and unlock. Kinds 14 and 15 wrap the view in a
     * helper first.
     */
    constructor(container: BufferedSource) : this(25, container)
    constructor(sharedPreferences: SharedPreferences) : this(21, sharedPreferences)
    constructor(lock: ReentrantLock) : this(9, lock)
    constructor(text: EditText) : this(14, LifecycleHolder(text))
    constructor(view: TextView) : this(15, TextViewHelper(view))
}
