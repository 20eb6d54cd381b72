/*
 * Carries calls from the native library into a Kotlin state-machine observer. Native code calls
 * one of eleven event callback objects with an integer handle. Each callback looks up the
 * registered observer in FfiConverterTypeStateMachineObserver.handleMap, lifts the raw arguments
 * into Kotlin values and calls the observer method of the same name. Exceptions from lifting or
 * from the observer are written into the call status as code 2 with a string error buffer, so they
 * do not cross the boundary. The vtable bundles these callbacks with uniffiFree, which removes a
 * handle from the same shared map; register hands the vtable to the native library.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

/**
 * Holds no state of its own: every callback reads the shared handleMap, so an observer must be
 * stored there under its handle before native code calls with that handle.
 */
internal object uniffiCallbackInterfaceStateMachineObserver {
    /**
     * Takes the two boolean values as Byte because that is their native form;
     * FfiConverterBoolean.lift turns each into a Kotlin Boolean before the observer sees it.
     */
    internal object onBooleanInputValueChange : UniffiCallbackInterfaceStateMachineObserverMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `inputName`: RustBuffer.ByValue,
            `oldValue`: Byte,
            `newValue`: Byte,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs before the try. Only exceptions thrown inside makeCall, from lifting
            // or from the observer method, are caught and reported through uniffiCallStatus.
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            // Lifting happens inside the lambda, so a failure to decode inputName is caught by the
            // same handler as a failure in the observer.
            val makeCall = { ->
                uniffiObj.onBooleanInputValueChange(
                    FfiConverterString.lift(inputName),
                    FfiConverterBoolean.lift(oldValue),
                    FfiConverterBoolean.lift(newValue),
                )
            }
            // The observer method returns Unit, so there is nothing to write and uniffiOutReturn
            // is not touched; the same holds in every callback below.
            val writeReturn = { _: Unit -> }
            // On success uniffiCallStatus is left as the caller passed it; only the failure path
            // assigns code and error_buf.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // 2: unexpected error
                uniffiCallStatus.code = 2
                // The message is e.toString(), so the exception class name and its message are
                // lowered into a RustBuffer for the native side to read. Only Exception subclasses
                // are caught; an Error thrown by the observer is not turned into a status.
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Follows the same lookup, lift, call and report pattern, passing one lifted string to
     * onCustomEvent.
     */
    internal object onCustomEvent : UniffiCallbackInterfaceStateMachineObserverMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `message`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.onCustomEvent(FfiConverterString.lift(message)) }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Delivers a string to the observer's onError. A throw inside that handler is still caught
     * below and returned as code 2, like any other callback failure.
     */
    internal object onError : UniffiCallbackInterfaceStateMachineObserverMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `message`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.onError(FfiConverterString.lift(message)) }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Passes only the fired input's name; unlike the value-change callbacks it carries no old or
     * new value.
     */
    internal object onInputFired : UniffiCallbackInterfaceStateMachineObserverMethod3 {
        override fun callback(
            `uniffiHandle`: Long,
            `inputName`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.onInputFired(FfiConverterString.lift(inputName)) }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Floats arrive as Float and go through FfiConverterFloat.lift, keeping the same argument
     * order as the boolean variant: name, old value, new value.
     */
    internal object onNumericInputValueChange : UniffiCallbackInterfaceStateMachineObserverMethod4 {
        override fun callback(
            `uniffiHandle`: Long,
            `inputName`: RustBuffer.ByValue,
            `oldValue`: Float,
            `newValue`: Float,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onNumericInputValueChange(
                    FfiConverterString.lift(inputName),
                    FfiConverterFloat.lift(oldValue),
                    FfiConverterFloat.lift(newValue),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Takes no payload beyond the handle, so the only failures reported come from the observer's
     * onStart itself.
     */
    internal object onStart : UniffiCallbackInterfaceStateMachineObserverMethod5 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.onStart() }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Lifts the entering state's name from its RustBuffer and passes that string to
     * onStateEntered.
     */
    internal object onStateEntered : UniffiCallbackInterfaceStateMachineObserverMethod6 {
        override fun callback(
            `uniffiHandle`: Long,
            `enteringState`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onStateEntered(
                    FfiConverterString.lift(
                        enteringState,
                    ),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Mirrors onStateEntered for the state being left, passing the lifted name to onStateExit.
     */
    internal object onStateExit : UniffiCallbackInterfaceStateMachineObserverMethod7 {
        override fun callback(
            `uniffiHandle`: Long,
            `leavingState`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onStateExit(
                    FfiConverterString.lift(
                        leavingState,
                    ),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Like onStart, carries no arguments; any exception from onStop becomes code 2 in the status.
     */
    internal object onStop : UniffiCallbackInterfaceStateMachineObserverMethod8 {
        override fun callback(
            `uniffiHandle`: Long,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> uniffiObj.onStop() }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * All three arguments are strings, so each RustBuffer is lifted separately; a decoding failure
     * in any of them is caught before the observer runs.
     */
    internal object onStringInputValueChange : UniffiCallbackInterfaceStateMachineObserverMethod9 {
        override fun callback(
            `uniffiHandle`: Long,
            `inputName`: RustBuffer.ByValue,
            `oldValue`: RustBuffer.ByValue,
            `newValue`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onStringInputValueChange(
                    FfiConverterString.lift(inputName),
                    FfiConverterString.lift(oldValue),
                    FfiConverterString.lift(newValue),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Lifts previousState first and newState second, matching the parameter order of onTransition.
     */
    internal object onTransition : UniffiCallbackInterfaceStateMachineObserverMethod10 {
        override fun callback(
            `uniffiHandle`: Long,
            `previousState`: RustBuffer.ByValue,
            `newState`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiConverterTypeStateMachineObserver.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onTransition(
                    FfiConverterString.lift(previousState),
                    FfiConverterString.lift(newState),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Called by the native side when it releases a handle. After this, the callbacks above can no
     * longer find an observer under that handle in handleMap.
     */
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterTypeStateMachineObserver.handleMap.remove(handle)
        }
    }

    /**
     * The constructor arguments are positional, so their order must match the parameter order of
     * UniffiVTableCallbackInterfaceStateMachineObserver.UniffiByValue. Reordering them would send
     * events to the wrong handler.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceStateMachineObserver.UniffiByValue(
            onBooleanInputValueChange,
            onCustomEvent,
            onError,
            onInputFired,
            onNumericInputValueChange,
            onStart,
            onStateEntered,
            onStateExit,
            onStop,
            onStringInputValueChange,
            onTransition,
            uniffiFree,
        )

    // Registers the callback vtable with the native library.
    internal fun register(lib: UniffiLib) {
        // The callbacks above can only be reached from native code through a vtable passed here,
        // so this call must happen before the native side sends any observer events.
        lib.uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(vtable)
    }
}
