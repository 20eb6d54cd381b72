// Stand-in for the uniffi-generated Kotlin bindings of the WelveRio (dotLottie-style) native animation player
// (libwelverio_player), which is not served. It keeps the binding's FFI shapes (RustBuffer, call status,
// callback vtables, handle maps, converters) on JNA, and replaces the native player with a small Kotlin one that
// reads the Lottie JSON timing ("fr", "ip", "op"), advances frames on tick() and calls the registered observer
// vtables the way the native side does. Nothing is rendered.
package com.welverio.dlplayer

import com.sun.jna.Callback
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    companion object {
        // Keeps each allocation reachable until it is freed, as the native allocator would.
        private val allocations = ConcurrentHashMap<Long, Memory>()

        internal fun alloc(size: Int): ByValue {
            val memory = Memory(maxOf(size, 1).toLong())
            allocations[Pointer.nativeValue(memory)] = memory
            return ByValue().apply { capacity = memory.size(); len = size.toLong(); data = memory }
        }

        internal fun free(buf: RustBuffer) {
            val data = buf.data ?: return
            allocations.remove(Pointer.nativeValue(data))?.close()
        }
    }
}

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(1)
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T = map[handle] ?: throw IllegalStateException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw IllegalStateException("UniffiHandleMap: Invalid handle")
}

object FfiConverterString {
    // Consumes the buffer, as a lifted RustBuffer belongs to the receiver.
    internal fun lift(value: RustBuffer.ByValue): String {
        try {
            val data = value.data ?: return ""
            return String(data.getByteArray(0, value.len.toInt()), StandardCharsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    internal fun lower(value: String): RustBuffer.ByValue {
        val bytes = value.toByteArray(StandardCharsets.UTF_8)
        val buf = RustBuffer.alloc(bytes.size)
        buf.data!!.write(0, bytes, 0, bytes.size)
        return buf
    }
}

object FfiConverterFloat {
    fun lift(value: Float): Float = value
}

object FfiConverterUInt {
    fun lift(value: Int): UInt = value.toUInt()
    fun lower(value: UInt): Int = value.toInt()
}

object FfiConverterBoolean {
    fun lift(value: Byte): Boolean = value.toInt() != 0
    fun lower(value: Boolean): Byte = if (value) 1 else 0
}

interface Observer {
    fun onComplete()
    fun onFrame(frameNo: Float)
    fun onLoad()
    fun onLoadError()
    fun onLoop(loopCount: UInt)
    fun onPause()
    fun onPlay()
    fun onRender(frameNo: Float)
    fun onStop()
}

interface StateMachineObserver {
    fun onBooleanInputValueChange(inputName: String, oldValue: Boolean, newValue: Boolean)
    fun onCustomEvent(message: String)
    fun onError(message: String)
    fun onInputFired(inputName: String)
    fun onNumericInputValueChange(inputName: String, oldValue: Float, newValue: Float)
    fun onStart()
    fun onStateEntered(enteringState: String)
    fun onStateExit(leavingState: String)
    fun onStop()
    fun onStringInputValueChange(inputName: String, oldValue: String, newValue: String)
    fun onTransition(previousState: String, newState: String)
}

object FfiConverterTypeObserver {
    internal val handleMap = UniffiHandleMap<Observer>()
    fun lower(value: Observer): Long = handleMap.insert(value)
}

object FfiConverterTypeStateMachineObserver {
    internal val handleMap = UniffiHandleMap<StateMachineObserver>()
    fun lower(value: StateMachineObserver): Long = handleMap.insert(value)
}

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

internal interface UniffiCallbackInterfaceObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceObserverMethod1 : Callback {
    fun callback(uniffiHandle: Long, frameNo: Float, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceObserverMethod2 : UniffiCallbackInterfaceObserverMethod0
internal interface UniffiCallbackInterfaceObserverMethod3 : UniffiCallbackInterfaceObserverMethod0
internal interface UniffiCallbackInterfaceObserverMethod4 : Callback {
    fun callback(uniffiHandle: Long, loopCount: Int, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceObserverMethod5 : UniffiCallbackInterfaceObserverMethod0
internal interface UniffiCallbackInterfaceObserverMethod6 : UniffiCallbackInterfaceObserverMethod0
internal interface UniffiCallbackInterfaceObserverMethod7 : UniffiCallbackInterfaceObserverMethod1
internal interface UniffiCallbackInterfaceObserverMethod8 : UniffiCallbackInterfaceObserverMethod0

internal interface UniffiCallbackInterfaceStateMachineObserverMethod0 : Callback {
    fun callback(uniffiHandle: Long, inputName: RustBuffer.ByValue, oldValue: Byte, newValue: Byte, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceStateMachineObserverMethod1 : Callback {
    fun callback(uniffiHandle: Long, message: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceStateMachineObserverMethod2 : UniffiCallbackInterfaceStateMachineObserverMethod1
internal interface UniffiCallbackInterfaceStateMachineObserverMethod3 : UniffiCallbackInterfaceStateMachineObserverMethod1
internal interface UniffiCallbackInterfaceStateMachineObserverMethod4 : Callback {
    fun callback(uniffiHandle: Long, inputName: RustBuffer.ByValue, oldValue: Float, newValue: Float, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceStateMachineObserverMethod5 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceStateMachineObserverMethod6 : UniffiCallbackInterfaceStateMachineObserverMethod1
internal interface UniffiCallbackInterfaceStateMachineObserverMethod7 : UniffiCallbackInterfaceStateMachineObserverMethod1
internal interface UniffiCallbackInterfaceStateMachineObserverMethod8 : UniffiCallbackInterfaceStateMachineObserverMethod5
internal interface UniffiCallbackInterfaceStateMachineObserverMethod9 : Callback {
    fun callback(uniffiHandle: Long, inputName: RustBuffer.ByValue, oldValue: RustBuffer.ByValue, newValue: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
internal interface UniffiCallbackInterfaceStateMachineObserverMethod10 : Callback {
    fun callback(uniffiHandle: Long, previousState: RustBuffer.ByValue, newState: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

@Structure.FieldOrder("onComplete", "onFrame", "onLoad", "onLoadError", "onLoop", "onPause", "onPlay", "onRender", "onStop", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceObserver(
    @JvmField internal var onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
    @JvmField internal var onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
    @JvmField internal var onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
    @JvmField internal var onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
    @JvmField internal var onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
    @JvmField internal var onPause: UniffiCallbackInterfaceObserverMethod5? = null,
    @JvmField internal var onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
    @JvmField internal var onRender: UniffiCallbackInterfaceObserverMethod7? = null,
    @JvmField internal var onStop: UniffiCallbackInterfaceObserverMethod8? = null,
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        onComplete: UniffiCallbackInterfaceObserverMethod0? = null,
        onFrame: UniffiCallbackInterfaceObserverMethod1? = null,
        onLoad: UniffiCallbackInterfaceObserverMethod2? = null,
        onLoadError: UniffiCallbackInterfaceObserverMethod3? = null,
        onLoop: UniffiCallbackInterfaceObserverMethod4? = null,
        onPause: UniffiCallbackInterfaceObserverMethod5? = null,
        onPlay: UniffiCallbackInterfaceObserverMethod6? = null,
        onRender: UniffiCallbackInterfaceObserverMethod7? = null,
        onStop: UniffiCallbackInterfaceObserverMethod8? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceObserver(onComplete, onFrame, onLoad, onLoadError, onLoop, onPause, onPlay, onRender, onStop, uniffiFree),
        Structure.ByValue
}

@Structure.FieldOrder("onBooleanInputValueChange", "onCustomEvent", "onError", "onInputFired", "onNumericInputValueChange", "onStart",
    "onStateEntered", "onStateExit", "onStop", "onStringInputValueChange", "onTransition", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceStateMachineObserver(
    @JvmField internal var onBooleanInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod0? = null,
    @JvmField internal var onCustomEvent: UniffiCallbackInterfaceStateMachineObserverMethod1? = null,
    @JvmField internal var onError: UniffiCallbackInterfaceStateMachineObserverMethod2? = null,
    @JvmField internal var onInputFired: UniffiCallbackInterfaceStateMachineObserverMethod3? = null,
    @JvmField internal var onNumericInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod4? = null,
    @JvmField internal var onStart: UniffiCallbackInterfaceStateMachineObserverMethod5? = null,
    @JvmField internal var onStateEntered: UniffiCallbackInterfaceStateMachineObserverMethod6? = null,
    @JvmField internal var onStateExit: UniffiCallbackInterfaceStateMachineObserverMethod7? = null,
    @JvmField internal var onStop: UniffiCallbackInterfaceStateMachineObserverMethod8? = null,
    @JvmField internal var onStringInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod9? = null,
    @JvmField internal var onTransition: UniffiCallbackInterfaceStateMachineObserverMethod10? = null,
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        onBooleanInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod0? = null,
        onCustomEvent: UniffiCallbackInterfaceStateMachineObserverMethod1? = null,
        onError: UniffiCallbackInterfaceStateMachineObserverMethod2? = null,
        onInputFired: UniffiCallbackInterfaceStateMachineObserverMethod3? = null,
        onNumericInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod4? = null,
        onStart: UniffiCallbackInterfaceStateMachineObserverMethod5? = null,
        onStateEntered: UniffiCallbackInterfaceStateMachineObserverMethod6? = null,
        onStateExit: UniffiCallbackInterfaceStateMachineObserverMethod7? = null,
        onStop: UniffiCallbackInterfaceStateMachineObserverMethod8? = null,
        onStringInputValueChange: UniffiCallbackInterfaceStateMachineObserverMethod9? = null,
        onTransition: UniffiCallbackInterfaceStateMachineObserverMethod10? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceStateMachineObserver(onBooleanInputValueChange, onCustomEvent, onError, onInputFired,
        onNumericInputValueChange, onStart, onStateEntered, onStateExit, onStop, onStringInputValueChange, onTransition, uniffiFree),
        Structure.ByValue
}

internal interface UniffiLib {
    fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver)
    fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable: UniffiVTableCallbackInterfaceStateMachineObserver)

    companion object {
        // The binding registers its callback vtables when the library is first loaded.
        internal val INSTANCE: UniffiLib by lazy {
            NativeSide.also { lib ->
                uniffiCallbackInterfaceObserver.register(lib)
                uniffiCallbackInterfaceStateMachineObserver.register(lib)
            }
        }
    }
}

/** The native side: keeps the registered vtables and calls into them by handle, reading back the call status. */
internal object NativeSide : UniffiLib {
    var observerVTable: UniffiVTableCallbackInterfaceObserver? = null
    var stateMachineVTable: UniffiVTableCallbackInterfaceStateMachineObserver? = null
    private val outReturn = Memory(8)

    override fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver) {
        observerVTable = vtable
    }

    override fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable: UniffiVTableCallbackInterfaceStateMachineObserver) {
        stateMachineVTable = vtable
    }

    /** Runs one callback; an error status is logged with its message, as the native player does. */
    fun call(block: (Pointer, UniffiRustCallStatus) -> Unit) {
        val status = UniffiRustCallStatus()
        block(outReturn, status)
        if (status.code.toInt() != 0) {
            System.err.println("welverio_player: callback failed: " + FfiConverterString.lift(status.error_buf))
        }
    }
}

enum class Mode { FORWARD, REVERSE, BOUNCE, REVERSE_BOUNCE }

enum class Fit { CONTAIN, FILL, COVER, FIT_WIDTH, FIT_HEIGHT, NONE }

data class Layout(var fit: Fit, var align: List<Float>)

data class Config(
    var autoplay: Boolean,
    var loopAnimation: Boolean,
    var mode: Mode,
    var speed: Float,
    var useFrameInterpolation: Boolean,
    var segment: List<Float>,
    var backgroundColor: UInt,
    var layout: Layout,
    var marker: String,
    var themeId: String,
    var stateMachineId: String,
)

object Welverio_playerKt {
    @JvmStatic
    fun createDefaultLayout(): Layout = Layout(Fit.CONTAIN, listOf(0.5f, 0.5f))
}

class WelveRioPlayer(private var config: Config) : AutoCloseable {
    private val lib = UniffiLib.INSTANCE as NativeSide
    private val observers = LinkedHashMap<Observer, Long>()
    private val stateMachineObservers = LinkedHashMap<StateMachineObserver, Long>()
    private var loaded = false
    private var playing = false
    private var paused = false
    private var frameRate = 0f
    private var firstFrame = 0f
    private var lastFrame = 0f
    private var frame = 0f
    private var direction = 1
    private var loopCount = 0u
    private var lastTickNanos = 0L
    private var stateMachineRunning = false
    private val inputs = HashMap<String, Any>()

    fun subscribe(observer: Observer) {
        observers[observer] = FfiConverterTypeObserver.lower(observer)
    }

    fun unsubscribe(observer: Observer) {
        val handle = observers.remove(observer) ?: return
        lib.observerVTable?.uniffiFree?.callback(handle)
    }

    fun stateMachineSubscribe(observer: StateMachineObserver) {
        stateMachineObservers[observer] = FfiConverterTypeStateMachineObserver.lower(observer)
    }

    fun stateMachineUnsubscribe(observer: StateMachineObserver) {
        val handle = stateMachineObservers.remove(observer) ?: return
        lib.stateMachineVTable?.uniffiFree?.callback(handle)
    }

    private fun notify(block: (UniffiVTableCallbackInterfaceObserver, Long, Pointer, UniffiRustCallStatus) -> Unit) {
        val vtable = lib.observerVTable ?: return
        for (handle in observers.values.toList()) {
            lib.call { out, status -> block(vtable, handle, out, status) }
        }
    }

    private fun notifyStateMachine(block: (UniffiVTableCallbackInterfaceStateMachineObserver, Long, Pointer, UniffiRustCallStatus) -> Unit) {
        val vtable = lib.stateMachineVTable ?: return
        for (handle in stateMachineObservers.values.toList()) {
            lib.call { out, status -> block(vtable, handle, out, status) }
        }
    }

    /** Reads the animation's frame rate and in/out points; a document without them fails to load. */
    fun loadAnimationData(animationData: String, width: UInt, height: UInt): Boolean {
        loaded = try {
            val json = JSONObject(animationData)
            frameRate = json.getDouble("fr").toFloat()
            firstFrame = json.getDouble("ip").toFloat()
            lastFrame = json.getDouble("op").toFloat() - 1f
            frameRate > 0f && lastFrame >= firstFrame && width > 0u && height > 0u
        } catch (e: Exception) {
            false
        }
        if (!loaded) {
            notify { v, h, out, status -> v.onLoadError!!.callback(h, out, status) }
            return false
        }
        loopCount = 0u
        direction = if (config.mode == Mode.REVERSE || config.mode == Mode.REVERSE_BOUNCE) -1 else 1
        frame = if (direction < 0) lastFrame else firstFrame
        notify { v, h, out, status -> v.onLoad!!.callback(h, out, status) }
        if (config.autoplay) play()
        return true
    }

    fun isLoaded(): Boolean = loaded
    fun isPlaying(): Boolean = playing
    fun isPaused(): Boolean = paused
    fun isStopped(): Boolean = !playing && !paused
    fun totalFrames(): Float = if (loaded) lastFrame - firstFrame + 1f else 0f
    fun currentFrame(): Float = frame
    fun duration(): Float = if (loaded) totalFrames() / frameRate else 0f
    fun loopCount(): UInt = loopCount
    fun config(): Config = config

    fun setConfig(config: Config) {
        this.config = config
    }

    fun play(): Boolean {
        if (!loaded || playing) return false
        playing = true
        paused = false
        lastTickNanos = System.nanoTime()
        notify { v, h, out, status -> v.onPlay!!.callback(h, out, status) }
        return true
    }

    fun pause(): Boolean {
        if (!playing) return false
        playing = false
        paused = true
        notify { v, h, out, status -> v.onPause!!.callback(h, out, status) }
        return true
    }

    fun stop(): Boolean {
        if (!loaded || isStopped()) return false
        playing = false
        paused = false
        frame = if (direction < 0) lastFrame else firstFrame
        notify { v, h, out, status -> v.onStop!!.callback(h, out, status) }
        return true
    }

    fun setFrame(no: Float): Boolean {
        if (!loaded || no < firstFrame || no > lastFrame) return false
        frame = no
        notify { v, h, out, status -> v.onFrame!!.callback(h, no, out, status) }
        return true
    }

    fun render(): Boolean {
        if (!loaded) return false
        val rendered = frame
        notify { v, h, out, status -> v.onRender!!.callback(h, rendered, out, status) }
        return true
    }

    /** Advances by the time since the last tick at the configured speed, then renders; handles loop, bounce and completion. */
    fun tick(): Boolean {
        if (!loaded || !playing) return false
        val now = System.nanoTime()
        val elapsed = (now - lastTickNanos) / 1_000_000_000f
        lastTickNanos = now
        var next = frame + direction * elapsed * frameRate * config.speed
        if (!config.useFrameInterpolation) next = if (direction > 0) Math.floor(next.toDouble()).toFloat() else Math.ceil(next.toDouble()).toFloat()
        val bounce = config.mode == Mode.BOUNCE || config.mode == Mode.REVERSE_BOUNCE
        if (next > lastFrame || next < firstFrame) {
            val atEnd = next > lastFrame
            val cycleDone = !bounce || (config.mode == Mode.BOUNCE) != atEnd
            if (bounce) {
                direction = -direction
                next = if (atEnd) lastFrame else firstFrame
            } else {
                next = if (config.loopAnimation) (if (atEnd) firstFrame else lastFrame) else (if (atEnd) lastFrame else firstFrame)
            }
            if (cycleDone) {
                if (config.loopAnimation) {
                    loopCount += 1u
                    val count = FfiConverterUInt.lower(loopCount)
                    notify { v, h, out, status -> v.onLoop!!.callback(h, count, out, status) }
                } else {
                    frame = next
                    playing = false
                    notify { v, h, out, status -> v.onComplete!!.callback(h, out, status) }
                    return render()
                }
            }
        }
        setFrame(next)
        return render()
    }

    fun stateMachineStart(): Boolean {
        if (stateMachineRunning) return false
        stateMachineRunning = true
        notifyStateMachine { v, h, out, status -> v.onStart!!.callback(h, out, status) }
        return true
    }

    fun stateMachineStop(): Boolean {
        if (!stateMachineRunning) return false
        stateMachineRunning = false
        notifyStateMachine { v, h, out, status -> v.onStop!!.callback(h, out, status) }
        return true
    }

    fun stateMachineFire(event: String): Boolean {
        if (!stateMachineRunning) return false
        notifyStateMachine { v, h, out, status -> v.onInputFired!!.callback(h, FfiConverterString.lower(event), out, status) }
        return true
    }

    fun stateMachineSetBooleanInput(key: String, value: Boolean): Boolean {
        val old = inputs.put(key, value) as? Boolean ?: false
        notifyStateMachine { v, h, out, status ->
            v.onBooleanInputValueChange!!.callback(h, FfiConverterString.lower(key), FfiConverterBoolean.lower(old), FfiConverterBoolean.lower(value), out, status)
        }
        return true
    }

    fun stateMachineSetNumericInput(key: String, value: Float): Boolean {
        val old = inputs.put(key, value) as? Float ?: 0f
        notifyStateMachine { v, h, out, status -> v.onNumericInputValueChange!!.callback(h, FfiConverterString.lower(key), old, value, out, status) }
        return true
    }

    fun stateMachineSetStringInput(key: String, value: String): Boolean {
        val old = inputs.put(key, value) as? String ?: ""
        notifyStateMachine { v, h, out, status ->
            v.onStringInputValueChange!!.callback(h, FfiConverterString.lower(key), FfiConverterString.lower(old), FfiConverterString.lower(value), out, status)
        }
        return true
    }

    override fun close() {
        for (observer in observers.keys.toList()) unsubscribe(observer)
        for (observer in stateMachineObservers.keys.toList()) stateMachineUnsubscribe(observer)
        playing = false
        paused = false
        loaded = false
    }
}
