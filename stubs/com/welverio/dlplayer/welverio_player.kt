// Stand-in for the uniffi-generated Kotlin bindings of the WelveRio (dotLottie-style) native animation player
// (libwelverio_player), which is not served. It holds only what the project's files call: the FFI shapes the
// callback files use (RustBuffer, call status, handle maps, converters, callback and vtable types), the native
// entry points that register the two vtables (kept by a Kotlin "native side"), and the player types the
// WelveRioPlayer composable builds (Mode, Layout, Config, createDefaultLayout, WelveRioPlayer(config).isPlaying()).
package com.welverio.dlplayer

import com.sun.jna.Callback
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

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
            // Uniffi's generated alloc asks the native library's rustbuffer_alloc through a call
            // status; here a JNA Memory block of at least one byte is used, so data is never null
            // and a request for 0 gives capacity 1 with len 0.
            val memory = Memory(maxOf(size, 1).toLong())
            allocations[Pointer.nativeValue(memory)] = memory
            return ByValue().apply { capacity = memory.size(); len = size.toLong(); data = memory }
        }

        internal fun free(buf: RustBuffer) {
            val data = buf.data ?: return
            // Only a buffer made by alloc here is released and any other pointer is left alone,
            // whereas uniffi passes every buffer to the library's rustbuffer_free.
            allocations.remove(Pointer.nativeValue(data))?.close()
        }
    }
}

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

/**
 * Unlike uniffi's handle map, this one has no insert and its map is private, so it stays empty and
 * every get or remove throws IllegalStateException.
 */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()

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

/**
 * Like the other converters here, this has only lift, while uniffi's converters also have lower,
 * read, write and allocationSize.
 */
object FfiConverterFloat {
    fun lift(value: Float): Float = value
}

object FfiConverterUInt {
    fun lift(value: Int): UInt = value.toUInt()
}

object FfiConverterBoolean {
    fun lift(value: Byte): Boolean = value.toInt() != 0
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
}

object FfiConverterTypeStateMachineObserver {
    internal val handleMap = UniffiHandleMap<StateMachineObserver>()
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
            // The generated binding loads the native library with JNA here and checks its contract
            // version and checksums before registering; in this stub the Kotlin NativeSide takes
            // its place and nothing is checked.
            NativeSide.also { lib ->
                uniffiCallbackInterfaceObserver.register(lib)
                uniffiCallbackInterfaceStateMachineObserver.register(lib)
            }
        }
    }
}

/** The native side: keeps the callback vtables the binding registers. */
internal object NativeSide : UniffiLib {
    var observerVTable: UniffiVTableCallbackInterfaceObserver? = null
    var stateMachineVTable: UniffiVTableCallbackInterfaceStateMachineObserver? = null

    /**
     * This only keeps the vtable; the native player calls its methods when playback or state
     * machine events happen, while nothing in this file ever calls them.
     */
    override fun uniffi_welverio_player_fn_init_callback_vtable_observer(vtable: UniffiVTableCallbackInterfaceObserver) {
        observerVTable = vtable
    }

    override fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable: UniffiVTableCallbackInterfaceStateMachineObserver) {
        stateMachineVTable = vtable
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

/** A new player: it loads the binding (which registers the callback vtables) and holds its config; nothing is loaded yet. */
class WelveRioPlayer(private val config: Config) {
    private val lib = UniffiLib.INSTANCE
    /**
     * No code sets loaded or playing, so isPlaying always returns false here, while the native
     * player answers from its real playback state.
     */
    private var loaded = false
    private var playing = false

    /** Playing only once animation data is loaded and playback started; a new player is neither. */
    fun isPlaying(): Boolean = loaded && playing
}
