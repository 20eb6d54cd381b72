/*
 * Packs many unrelated adapters into one class: each constructor sets an integer kind and stores
 * the wrapped object in target, and every method casts target to the type it needs. A method only
 * works for the kinds whose target has that type; any other kind fails the cast with
 * ClassCastException. The kinds cover several areas: content info and JSON response conversion,
 * menu and capture-session callbacks, a queue of suspended requests, a consent map and state flow,
 * keyboard focus, Parcel writing, and analytics session tracking. The analytics methods chain
 * together: updateSession and checkAppForeground both end in startSession, coordinated through a
 * shared newSessionFlag in stored state.
 */
package app.wrap

import accessibility.ApiImpl26
import accessibility.ApiImplLegacy
import accessibility.FragmentHost
import android.app.ActivityManager
import android.content.ClipDescription
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.c_2
import camera.CaptureSessionImpl
import camera.CaptureSessionState
import camera.CaptureStateUtil
import camera.ZoomControl
import cameracompat.CallbackHandler
import cameracompat.CameraCharacteristicsWrapper
import cameracompat.SessionWrapperApi28
import cameraconfig.RequestOptionsBuilder
import cancellable.Request
import com.google.gson.D_2
import com.google.gson.n
import com.google.gson.r_2
import converter.ConverterFn
import core.UnitValue
import coroutines.Continuation
import datastore.AppState
import datastore.InitialState
import datastore.StateSubtypeA
import datastore.StateSubtypeB
import datastore.StateSubtypeC
import descriptors.ClassDescriptor
import errors.IllegalStateError
import flow.Flow
import flow.FlowCollector
import flow.MutableStateFlow
import flow.MutableStateFlowKt
import focus.FocusRunnable
import futures.FutureCallback
import http.ResponseBody
import inputcontent.UriGrantImpl
import intrinsics.CoroutineSingletons
import iterables.CollectionUtils2
import java.util.LinkedHashSet
import java.util.Optional
import java.util.concurrent.CancellationException
import json.JsonReader2
import lazyjava.PackageFragment
import app.ui.common2.AppHelpers
import lookup.LookupSource
import mapping.FlowMapper
import measurement.AnalyticsManager
import measurement.AppMeasurement
import measurement.ConsentState
import measurement.ConsentStateFactory
import measurement.ConsentStatus
import measurement.ConsentType
import measurement.EventHost
import measurement.EventListener
import measurement.EventLogger
import menu.MenuCallback
import menu.MenuItemImpl
import menu.MenuModeCallback
import menu.MenuNode
import packages.PackageProvider
import reflect.JavaClassWrapper
import request.RequestEntry
import resolvecache.JavaResolverCache
import app.camera.TypedDispatcher
import source.Callback
import units.PackedLongCompare
import units.PackedLongHelper
import vectors.RequestQueue
import widget.ActionMenuHolder
import widget.MenuPresenter
import widget.ViewListener

/**
 * Callers must pair each method with the constructor whose kind stores the matching target type.
 * No method checks kind before casting, except convert, onFailure and toString.
 */
open class TypedDelegate : ContentInfoAccess, MenuCallback, MenuModeCallback, ViewListener, ConverterFn,
    FutureCallback, ZoomControl, Flow, EventListener {
    // Selects which wrapped object target holds and how the shared members behave.
    val kind: Int
    /**
     * Its type depends on kind. For example, it is a RequestQueue for kind 8, an EnumMap for kind
     * 21 and a MutableStateFlow for kind 20. It is null for kind 14.
     */
    var target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(provider: PackageProvider) {
        // Kind 12 keeps the provider, which resolveKotlinClass reads for top-level classes.
        kind = 12
        val resolverCache = JavaResolverCache.DEFAULT
        target = provider
    }

    constructor(gson: n, adapter: D_2) {
        // Only the adapter is kept; the default branch of convert uses it to read JSON.
        kind = 10
        target = adapter
    }

    @Suppress("NewApi")
    constructor(info: ContentInfo) {
        // Kind 0 backs the content accessors and the ContentInfoCompat form of toString.
        kind = 0
        target = info
    }

    @Suppress("NewApi")
    constructor(uri: Uri, description: ClipDescription, groupId: Uri) {
        kind = 9
        // On API 25 (N_MR1) or later the grant uses UriGrantImpl; below that it uses c_2 with the
        // same three values.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            UriGrantImpl(uri, description, groupId)
        } else {
            c_2(uri, description, groupId, 15)
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Each listed kind gets a fresh, empty target. Kind 8's queue starts with 16 slots. Kind
        // 20's flow starts at InitialState, which updateState treats like StateSubtypeA. Any
        // unlisted kind gets an API-level implementation that receives this delegate.
        target = when (kind) {
            8 -> RequestQueue(arrayOfNulls<RequestEntry?>(16))
            // With a null target, hideKeyboard and showKeyboard return without doing anything.
            14 -> null
            18 -> java.util.concurrent.atomic.AtomicInteger(0)
            20 -> MutableStateFlowKt.create(InitialState.INSTANCE)
            21 -> java.util.EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ApiImpl26(this)
                } else {
                    ApiImplLegacy(this)
                }
            }
        }
    }

    @Suppress("NewApi", "DEPRECATION")
    constructor(view: View) {
        kind = 2
        // On API 30 (R) or later the view goes into WrapVisibility. Below that it goes into a
        // nested kind 1 delegate whose target is the view.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wrapper = WrapVisibility(1, view)
            wrapper.view = view
            wrapper
        } else {
            TypedDelegate(1, view)
        }
    }

    @Suppress("NewApi")
    constructor(session: CameraCaptureSession, handler: Handler) {
        kind = 28
        // On API 28 (P) or later the session is wrapped without a handler. Below that, the handler
        // is wrapped in a CallbackHandler for TypedDispatcher.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SessionWrapperApi28(session, null)
        } else {
            TypedDispatcher(session, CallbackHandler(handler))
        }
    }

    /**
     * These four accessors are valid only for kind 0, where target is a ContentInfo.
     */
    override fun getContentInfo(): ContentInfo = target as ContentInfo

    @Suppress("NewApi")
    override fun getClip2(): android.content.ClipData { return (target as ContentInfo).clip }

    @Suppress("NewApi")
    override fun getSource(): Int { return (target as ContentInfo).source }

    @Suppress("NewApi")
    override fun getFlags2(): Int { return (target as ContentInfo).flags }

    override fun convert(value: Any?): Any? {
        // Kind 7 delegates to the inner converter and wraps its result in an Optional, which is
        // empty when the inner result is null. Every other kind parses JSON with the adapter.
        return when (kind) {
            7 -> {
                val body = value as ResponseBody
                val inner = target as ConverterFn
                Optional.ofNullable(inner.convert(body))
            }
            else -> {
                val body = value as ResponseBody
                val adapter = target as D_2
                val reader = body.charStream()
                val jsonReader = JsonReader2(reader)
                // The reader is set to parse mode 2 before the adapter reads the body.
                jsonReader.parseMode = 2
                try {
                    val out = adapter.b(jsonReader)
                    // After one value is read, the next token must be 10. Anything else throws r_2
                    // saying the document was not fully consumed, so trailing content after the
                    // value is rejected.
                    if (jsonReader.peekToken() != 10) {
                        throw r_2("JSON document was not fully consumed.")
                    }
                    out
                } finally {
                    body.close()
                }
            }
        }
    }

    override fun collect(collector: FlowCollector, continuation: Continuation): Any? {
        val element = target as Callback
        // The collector is wrapped in FlowMapper(4, ...) before reaching the source. A suspended
        // result is passed through so the caller can suspend; otherwise Unit is returned.
        val result = element.collect(FlowMapper(4, collector), continuation)
        if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result
        }
        return UnitValue.INSTANCE
    }

    override fun onReset2() {
    }

    fun getFragmentAt(position: Int): FragmentHost? = null

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean = false

    override fun onCaptureCompleted(state: TotalCaptureResult) {
    }

    override fun getMinZoom(): Float = 1.0f

    /**
     * A missing limit, or a limit below 1, is reported as 1.0, so the maximum is never below
     * getMinZoom. For example, 0.5 gives 1.0 and 4.0 gives 4.0.
     */
    override fun getMaxZoom(): Float {
        val characteristics = target as CameraCharacteristicsWrapper
        val limit = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        return when {
            limit == null -> 1.0f
            limit < 1.0f -> 1.0f
            else -> limit
        }
    }

    override fun onErrorEvent(name: String?, origin: String?, data: Bundle?) {
        val logger = target as EventLogger
        // Only a null or empty name is accepted; it logs an "_err" event under origin "auto"
        // stamped with the current time. Any non-empty name throws IllegalStateException.
        if (android.text.TextUtils.isEmpty(name)) {
            logger.logEventInternal("auto", "_err", data, true, true, System.currentTimeMillis())
        } else {
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    override fun onSessionStatus(session: Int) {
    }

    override fun onConfigure(builder: RequestOptionsBuilder) {
    }

    override fun onDisplayHint(delta: Int) {
    }

    override fun onFailure(cause: Throwable) {
        when (kind) {
            // Kind 15 clears the request tracker while holding the session-state lock. A warning
            // and finishClose follow only when the state ordinal is 3, 5 or 6 and the failure is
            // not a cancellation.
            15 -> {
                val sessionState = target as CaptureSessionState
                synchronized(sessionState.lock) {
                    sessionState.requestTracker.clear()
                    val state = CaptureStateUtil.ordinalOf(sessionState.state)
                    if (state == 3 || state == 5 || state == 6) {
                        if (cause !is CancellationException) {
                            AppHelpers.warn(
                                "CaptureSession",
                                "Opening session with fail ${CaptureStateUtil.nameOf(sessionState.state)}",
                                cause
                            )
                            sessionState.finishClose()
                        }
                    }
                }
            }
            else -> {
                // Other kinds treat target as the failed session: its deferred surfaces are closed
                // and cleared under its lock, then its closer is notified.
                val session = target as CaptureSessionImpl
                synchronized(session.lock) {
                    session.deferredSurfaces?.forEach { it.close() }
                    session.deferredSurfaces = null
                }
                session.closer.onClosed()
                val registry = session.registry
                // Sessions listed before this one in the registry snapshot get the same
                // close-and-notify steps. The walk stops at this session, so later entries are
                // left alone. If this session is not in the snapshot, every listed session is
                // closed.
                for (other in registry.snapshot()) {
                    if (other === session) break
                    synchronized(other.lock) {
                        other.deferredSurfaces?.forEach { it.close() }
                        other.deferredSurfaces = null
                    }
                    other.closer.onClosed()
                }
                // Finally the session is dropped from the registry's opening set, under the
                // registry lock.
                synchronized(registry.lock) {
                    (registry.openingSessions as LinkedHashSet<Any?>).remove(session)
                }
            }
        }
    }

    override fun onSuccess(value: Any?) {
        // The cast accepts only null or a Void. Any other value throws ClassCastException.
        value as Void?
    }

    override fun onPanelChanged(menu: MenuNode) {
        (target as ActionMenuView).x0?.onPanelChanged(menu)
    }

    fun getSessionById(sessionId: Int): FragmentHost? = null

    override fun onProgress(step: Int, total: Float) {
    }

    fun cancelRequests(cause: CancellationException) {
        // Continuations are first copied into a separate array, and the cancel loop runs over that
        // copy rather than over queue.entries.
        val queue = target as RequestQueue
        val remaining = queue.size
        val pending = arrayOfNulls<Request>(remaining)
        val entries = queue.entries
        for (i in 0 until remaining) {
            pending[i] = (entries[i] as RequestEntry).continuation
        }
        for (request in pending) {
            // An entry with a null continuation throws NullPointerException here, before the
            // remaining requests are cancelled.
            request!!.cancel(cause)
        }
        // Each cancellation must have emptied its entry out of the queue. If any entry remains
        // afterwards, the method throws.
        if (queue.isEmpty()) return
        throw IllegalStateException("uncancelled requests present")
    }

    fun resumeAll() {
        val queue = target as RequestQueue
        // last is size minus 1. For example, size 3 resumes indices 0, 1 and 2. An empty queue
        // gives last = -1, so nothing is resumed.
        val last = progression.IntRange(0, queue.size - 1, 1).last
        if (last >= 0) {
            for (i in 0..last) {
                val entry = queue.entries[i] as RequestEntry
                entry.continuation.resumeWith(UnitValue.INSTANCE)
                if (i == last) break
            }
        }
        // The queue is cleared after resuming, even when it was already empty.
        queue.clear()
    }

    fun putConsent(type: ConsentType, status: ConsentStatus) {
        val map = target as java.util.EnumMap<ConsentType, ConsentStatus>
        map[type] = status
    }

    fun setConsentFromCode(type: ConsentType, code: Int) {
        // Codes 0 and -20 both map to API. Any code not listed maps to UNSET; for example, 30
        // gives INITIALIZATION and 5 gives UNSET.
        val status = when (code) {
            -30 -> ConsentStatus.TCF
            0 -> ConsentStatus.API
            30 -> ConsentStatus.INITIALIZATION
            -10 -> ConsentStatus.MANIFEST
            -20 -> ConsentStatus.API
            else -> ConsentStatus.UNSET
        }
        val map = target as java.util.EnumMap<ConsentType, ConsentStatus>
        map[type] = status
    }

    constructor(map: java.util.EnumMap<ConsentType, ConsentStatus>) {
        kind = 21
        // The entries are copied into a new map, so later putConsent calls do not change the
        // caller's map.
        target = java.util.EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java).apply {
            putAll(map)
        }
    }

    override fun toString(): String {
        // Kind 0 wraps the ContentInfo, and kinds other than 0 and 21 use the default Object form.
        if (kind == 0) return "ContentInfoCompat{" + (target as ContentInfo) + "}"
        if (kind != 21) return super.toString()
        // For kind 21, the string is "1" followed by one code per ConsentType in declaration
        // order. Types missing from the map contribute UNSET's code.
        val builder = StringBuilder("1")
        for (entry in ConsentType.values()) {
            val map = target as java.util.EnumMap<ConsentType, ConsentStatus>
            val value = map[entry] ?: ConsentStatus.UNSET
            builder.append(value.code)
        }
        return builder.toString()
    }

    fun logEvent(type: Int, event: String, params: List<Any?>, vipEligible: Boolean, voiceEligible: Boolean) {
        // type 1 selects debug, 2 error, 4 verbose and 5 warn; every other value, including 3,
        // selects info. For error and warn, vipEligible picks the monitored logger first, then a
        // false voiceEligible picks the not-monitored one, and otherwise the plain logger is used.
        val levelLogger = when (type - 1) {
            0 -> {
                val host = target as EventHost
                val logger = (host.service as AppMeasurement).logger
                AppMeasurement.requireLogger(logger)
                logger.debug
            }
            1 -> {
                val host = target as EventHost
                val logger = (host.service as AppMeasurement).logger
                AppMeasurement.requireLogger(logger)
                when {
                    vipEligible -> logger.errorMonitored
                    !voiceEligible -> logger.errorNotMonitored
                    else -> logger.error
                }
            }
            3 -> {
                val host = target as EventHost
                val logger = (host.service as AppMeasurement).logger
                AppMeasurement.requireLogger(logger)
                logger.verbose
            }
            4 -> {
                val host = target as EventHost
                val logger = (host.service as AppMeasurement).logger
                AppMeasurement.requireLogger(logger)
                when {
                    vipEligible -> logger.warnMonitored
                    !voiceEligible -> logger.warnNotMonitored
                    else -> logger.warn
                }
            }
            else -> {
                val host = target as EventHost
                val logger = (host.service as AppMeasurement).logger
                AppMeasurement.requireLogger(logger)
                logger.info
            }
        }
        // One to three params go to the matching call. With zero params, or more than three, only
        // the event text is logged and the params are dropped.
        val size = params.size
        when {
            size == 1 -> levelLogger.logArg(params[0], event)
            size == 2 -> levelLogger.logArgs(params[0], event, params[1])
            size == 3 -> levelLogger.logFormat(event, params[0], params[1], params[2])
            else -> levelLogger.log(event)
        }
    }

    fun getState(): AppState = (target as MutableStateFlow<AppState>).value

    /**
     * The loop retries until compareAndSet succeeds, so a concurrent change to the flow is re-read
     * rather than overwritten.
     */
    fun updateState(state: AppState) {
        val source = target as MutableStateFlow<AppState>
        while (true) {
            val current = source.value
            val next = when {
                // StateSubtypeA or InitialState is always replaced by the new state. StateSubtypeB
                // is replaced only by a strictly higher version; for example, current 3 with new 5
                // moves to 5, while new 3 keeps current. StateSubtypeC is kept. Any other state
                // throws IllegalStateError.
                current is StateSubtypeA || current == InitialState.INSTANCE -> state
                current is StateSubtypeB -> {
                    if (state.version > current.version) state else current
                }
                current is StateSubtypeC -> current
                else -> throw IllegalStateError(0)
            }
            if (source.compareAndSet(current, next)) break
        }
    }

    override fun onMenuItemSelected(menu: MenuNode, item: MenuItem): Boolean {
        // The item is reported as unhandled when the view has no C0 holder.
        val proxy = (target as ActionMenuView).C0 ?: return false
        return (proxy as ActionMenuHolder).owner.itemHandler.handle(item)
    }

    fun onCustomAction(action: Int, command: FragmentHost, event: String, extras: Bundle?) {
    }

    override fun onCloseMenu(menu: MenuNode, allMenusAreClosing: Boolean) {
        // A MenuItemImpl first closes its root menu with false, and then the presenter's callback
        // is told in every case.
        if (menu is MenuItemImpl) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (target as MenuPresenter).callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun dispatchItemSelected(item: MenuNode): Boolean {
        val presenter = target as MenuPresenter
        // The presenter's own menu, or a missing callback, yields false.
        if (item === presenter.menu) return false
        return presenter.callback?.dispatchItemSelected(item) ?: false
    }

    /**
     * A nested class is found by resolving its declaring class recursively, then looking up its
     * name in that class's inner scope. For example, Outer.Inner resolves Outer first, then finds
     * "Inner". A top-level class is looked up in the first package fragment of its parent package.
     * Null is returned when any step finds nothing.
     */
    fun resolveKotlinClass(klass: JavaClassWrapper): ClassDescriptor? {
        val fqName = klass.fqName()
        val parent = klass.jClass.declaringClass?.let { JavaClassWrapper(it) }
        return if (parent != null) {
            val outerClass = resolveKotlinClass(parent)
            outerClass?.innerScope()?.findClassifier(klass.name(), LookupSource.FROM_JAVA_LOADER) as? ClassDescriptor
        } else {
            val packageName = fqName.parent()
            val fragment = CollectionUtils2.firstOrNull((target as PackageProvider).packageFragments(packageName)) as PackageFragment?
            fragment?.let { it.javaScope.classFinder.findClass(klass.name(), klass) }
        }
    }

    fun hideKeyboard() {
        // A null target makes this a no-op. Otherwise the soft keyboard is hidden for the view's
        // window token.
        val view = target as View? ?: return
        val inputMethodManager = view.context.getSystemService("input_method") as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard() {
        val view = target as View? ?: return
        // A view in edit mode, or a text editor, takes focus itself. Any other view defers to
        // whatever already has focus in its root, falling back to the root's content view.
        var focused: View?
        if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
            focused = view.rootView.findFocus()
        } else {
            view.requestFocus()
            focused = view
        }
        if (focused == null) {
            focused = view.rootView.findViewById(android.R.id.content)
        }
        // The focus runnable is posted only when the chosen view's window has focus.
        if (focused != null && focused.hasWindowFocus()) {
            focused.post(FocusRunnable(focused, 1))
        }
    }

    fun writeByteValue(value: Byte) {
        (target as android.os.Parcel).writeByte(value)
    }

    fun writeFloatValue(value: Float) {
        (target as android.os.Parcel).writeFloat(value)
    }

    // Writes a type tag byte, then the float value only when the tag is not zero.
    fun writeNullableFloat(value: Long) {
        // The tag 4294967296L writes byte 1 and 8589934592L writes byte 2. A zero tag, or any
        // other tag, writes byte 0.
        val tag = PackedLongHelper.rawType(value)
        val isNull = PackedLongCompare.isEqual(tag, 0L)
        var sentinel: Byte = when {
            isNull -> 0
            PackedLongCompare.isEqual(tag, 4294967296L) -> 1
            PackedLongCompare.isEqual(tag, 8589934592L) -> 2
            else -> 0
        }
        writeByteValue(sentinel)
        // The float follows the byte only when the tag is non-zero, so a zero tag writes just one
        // byte.
        if (!PackedLongCompare.isEqual(PackedLongHelper.rawType(value), 0L)) {
            writeFloatValue(PackedLongHelper.value(value))
        }
    }

    fun updateSession(timestamp: Long) {
        // This must run on the worker thread, with the manager already initialized.
        val manager = target as AnalyticsManager
        manager.checkOnWorkerThread()
        manager.checkInitialized()
        val measurement = manager.service as AppMeasurement
        val state = measurement.storedState
        AppMeasurement.requireState(state)
        // An expired session at timestamp raises newSessionFlag and resets the session tracker.
        // The last active time is recorded either way.
        val expired = state.isSessionExpired(timestamp)
        val storedState = measurement.storedState
        if (expired) {
            AppMeasurement.requireState(storedState)
            storedState.newSessionFlag.set(true)
            measurement.sessionTracker().reset()
        }
        AppMeasurement.requireState(storedState)
        storedState.lastActiveTime.set(timestamp)
        // A session starts whenever the flag is set, whether it was raised just now or left set by
        // checkAppForeground.
        if (storedState.newSessionFlag.get()) {
            startSession(timestamp)
        }
    }

    fun checkAppForeground() {
        val manager = target as AnalyticsManager
        manager.checkOnWorkerThread()
        val measurement = manager.service as AppMeasurement
        val state = measurement.storedState
        AppMeasurement.requireState(state)
        // This only acts when the session has expired as of now, and it always raises
        // newSessionFlag in that case.
        if (state.isSessionExpired(System.currentTimeMillis())) {
            val storedState = measurement.storedState
            AppMeasurement.requireState(storedState)
            storedState.newSessionFlag.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is IMPORTANCE_FOREGROUND. When the process is not in the foreground, the flag
            // stays raised for a later updateSession to act on.
            if (info.importance == 100) {
                AppMeasurement.requireLogger(measurement.logger)
                measurement.logger.verbose.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun startSession(timestamp: Long) {
        val manager = target as AnalyticsManager
        manager.checkOnWorkerThread()
        val measurement = manager.service as AppMeasurement
        // Nothing is recorded when measurement is disabled, so newSessionFlag keeps its value.
        if (!measurement.isEnabled()) return
        AppMeasurement.requireState(measurement.storedState)
        measurement.storedState.lastActiveTime.set(timestamp)
        // Elapsed realtime is used only in the verbose log line, not in the session id.
        val session = SystemClock.elapsedRealtime()
        AppMeasurement.requireLogger(measurement.logger)
        measurement.logger.verbose.logArg(session, "Session started, time")
        // The session id is the timestamp in whole seconds. For example, 12345678 ms gives 12345.
        val sessionId = timestamp / 1000L
        AppMeasurement.requireEventLogger(measurement.eventLogger)
        // The id is stored as the "_sid" user property, saved in stored state, and then the flag
        // is cleared before the "_s" event is logged.
        measurement.eventLogger.setUserProperty(timestamp, sessionId, "auto", "_sid")
        AppMeasurement.requireState(measurement.storedState)
        measurement.storedState.sessionId.set(sessionId)
        measurement.storedState.newSessionFlag.set(false)
        val sessionParams = Bundle().apply { putLong("_sid", sessionId) }
        AppMeasurement.requireEventLogger(measurement.eventLogger)
        measurement.eventLogger.logEvent("auto", "_s", sessionParams, timestamp)
        val referrer = measurement.storedState.sessionReferrer.get()
        // A non-empty session referrer adds an "_ssr" event carrying it as "_ffr".
        if (!android.text.TextUtils.isEmpty(referrer)) {
            val referrerParams = Bundle().apply { putString("_ffr", referrer) }
            AppMeasurement.requireEventLogger(measurement.eventLogger)
            measurement.eventLogger.logEvent("auto", "_ssr", referrerParams, timestamp)
        }
    }

    companion object {
        @JvmStatic
        fun fromString(value: String?): TypedDelegate {
            // Only a string of exactly one character is parsed through the factory. Null, empty or
            // longer strings give UNINITIALIZED. The result is wrapped as kind 22.
            val state = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                ConsentStateFactory.fromChar(value[0])
            } else {
                ConsentState.UNINITIALIZED
            }
            return TypedDelegate(22, state)
        }
    }
}
