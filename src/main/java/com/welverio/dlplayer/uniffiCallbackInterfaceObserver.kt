/*
 * Routes native player events to Kotlin observer objects. A vtable struct holds nine event
 * callbacks plus a free hook, and `register` hands it to the native library. Native code then
 * calls each entry with a Long handle. Every event callback looks that handle up in
 * `FfiConverterTypeObserver.handleMap`, which is shared with the converter, and calls the matching
 * observer method with lifted arguments. An Exception thrown by that method is written into the
 * call status instead of propagating. `uniffiFree` drops the handle from the same map, so events
 * are expected only for handles that have not been freed.
 */
package com.welverio.dlplayer

import com.sun.jna.Pointer

@Suppress("UNUSED_VALUE")
internal object uniffiCallbackInterfaceObserver {

    /**
     * The `UniffiVTableCallbackInterfaceObserver` that we'll pass to Rust.
     */
    internal var vtable = UniffiVTableCallbackInterfaceObserver.UniffiByValue(
        `onComplete` = onComplete,
        `onFrame` = onFrame,
        `onLoad` = onLoad,
        `onLoadError` = onLoadError,
        `onLoop` = onLoop,
        `onPause` = onPause,
        `onPlay` = onPlay,
        `onRender` = onRender,
        `onStop` = onStop,
        `uniffiFree` = uniffiFree,
    )

    /**
     * Hands the vtable to the native library so Rust can call back into the observer.
     */
    internal fun `register`(`lib`: UniffiLib) {
        // Must run before native code dispatches any observer event, since until then the library
        // has no table to call through.
        lib.`uniffi_welverio_player_fn_init_callback_vtable_observer`(vtable,)
    }

    /**
     * [UniffiCallbackInterfaceFree]
     */
    internal object `uniffiFree`: UniffiCallbackInterfaceFree {
        override fun `callback`(`handle`: Long) {
            // Ends the Kotlin side's ownership of the handle. After removal, the observer object
            // is no longer held by the map.
            FfiConverterTypeObserver.handleMap.remove(`handle`)
        }
    }

    /**
     * [UniffiCallbackInterfaceObserverMethod0]
     */
    internal object `onComplete`: UniffiCallbackInterfaceObserverMethod0 {
        /**
         * Used as the template for the eight event callbacks that follow: look up by handle, call
         * the observer, and record any failure in `uniffiCallStatus`.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup sits outside the try block, so only exceptions raised by the observer
            // method itself are captured into the call status.
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // Wrapping the call in a lambda keeps the invoke-then-write shape shared by every
            // entry, whatever the method's return type.
            val makeCall = { -> 
                    uniffiObj.`onComplete`()
            }
            // Observer methods here return Unit, so the result is simply accepted and discarded.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 2 is set only on the catch path. On success the status is left as native
                // code passed it in.
                uniffiCallStatus.code = 2
                // The exception text is lowered into a Rust string buffer via
                // `FfiConverterString`, so the native caller can read the message as the error
                // payload.
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod1]
     */
    internal object `onFrame`: UniffiCallbackInterfaceObserverMethod1 {
        /**
         * The frame number arrives as a raw Float and is converted through
         * `FfiConverterFloat.lift` before reaching the observer.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `frameNo`: Float,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onFrame`(
                        FfiConverterFloat.lift(`frameNo`),
                    )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod2]
     */
    internal object `onLoad`: UniffiCallbackInterfaceObserverMethod2 {
        /**
         * Carries no arguments beyond the handle, so the observer's `onLoad` is called directly.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onLoad`()
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod3]
     */
    internal object `onLoadError`: UniffiCallbackInterfaceObserverMethod3 {
        /**
         * The native side passes no error detail here, so the observer's `onLoadError` receives no
         * arguments.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onLoadError`()
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod4]
     */
    internal object `onLoop`: UniffiCallbackInterfaceObserverMethod4 {
        override fun `callback`(
            `uniffiHandle`: Long,
            `loopCount`: Int,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            // The raw Int `loopCount` goes through `FfiConverterUInt.lift`, so the observer gets
            // the converter's result rather than the signed Int from native code.
            val makeCall = { -> 
                    uniffiObj.`onLoop`(
                        FfiConverterUInt.lift(`loopCount`),
                    )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod5]
     */
    internal object `onPause`: UniffiCallbackInterfaceObserverMethod5 {
        /**
         * Same lookup, call and failure-reporting flow as `onComplete`, calling `onPause` instead.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onPause`()
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod6]
     */
    internal object `onPlay`: UniffiCallbackInterfaceObserverMethod6 {
        /**
         * Same lookup, call and failure-reporting flow as `onComplete`, calling `onPlay` instead.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onPlay`()
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod7]
     */
    internal object `onRender`: UniffiCallbackInterfaceObserverMethod7 {
        /**
         * Takes the same Float frame argument and lift as `onFrame`, but calls the observer's
         * `onRender` instead.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `frameNo`: Float,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onRender`(
                        FfiConverterFloat.lift(`frameNo`),
                    )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    /**
     * [UniffiCallbackInterfaceObserverMethod8]
     */
    internal object `onStop`: UniffiCallbackInterfaceObserverMethod8 {
        /**
         * Last entry in the vtable. It follows the no-argument pattern, and a failure in `onStop`
         * is reported back to native code the same way.
         */
        override fun `callback`(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObserver.handleMap.get(uniffiHandle)
            val makeCall = { -> 
                    uniffiObj.`onStop`()
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
}
