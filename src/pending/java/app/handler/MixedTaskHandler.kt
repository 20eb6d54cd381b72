/*
 * Bundles many unrelated callbacks behind one class. Each constructor stores one value in target,
 * and most methods cast target to the single type their role needs, so calling a method on an
 * instance built for another role fails at that cast. The roles include a profile-installer result
 * reporter, a CoordinatorLayout insets listener, an audio-settings resolver, a single-thread task
 * submitter, a call ender, an analytics uploader over HttpURLConnection, and recording and
 * encoding callbacks. The default kind's onSuccess creates a kind 24 instance that wraps this
 * handler, and that instance's onFailure reaches the encoder through the parent's target.
 */
package app.handler

import android.content.Context
import android.media.MediaCodec
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import com.google.android.gms.internal.measurement.E1_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import kotlin.coroutines.coroutineContext
import org.json.JSONException

// Each instance plays one role, chosen by kind; target holds the state that role works on.
class MixedTaskHandler(val kind: Int, var target: Any?) : N8.b_2, U8.g_2,
    K.c_2, W2.d_2, o2.d_2, p2.s_2, d6.c_2 {

    // --- Secondary constructor ---
    constructor(kind: Int, flag: Boolean) : this(kind, null as MixedTaskHandler?)

    // --- Secondary constructor ---
    constructor(configuration: com.amplitude.core.Configuration) : this(8, null) {
        // sendEvents reads this configuration back as an Amplitude Configuration.
        this.target = configuration
    }

    // --- Secondary constructor ---
    constructor(context: Context, kind: Int) : this(kind, null) {
        // Kind 14 stores a TelecomManager, 19 a WeakReference to the context, and any other kind a
        // TelephonyManager. endActiveCall expects a TelephonyManager only for kind 13 and a
        // TelecomManager for every other kind, so a mismatched kind fails the cast inside its try
        // and returns false.
        when (kind) {
            14 -> {
                val systemService = context.getSystemService(Context.TELECOM_SERVICE)
                this.target = systemService as TelecomManager
            }
            19 -> {
                this.target = WeakReference(context)
            }
            else -> {
                val systemService = context.getSystemService(Context.TELEPHONY_SERVICE)
                this.target = systemService as TelephonyManager
            }
        }
    }

    // --- Secondary constructor ---
    constructor(values: LongArray?) : this(9, null) {
        val list: l0.p_2
        // A null array gives l0.A_2(16) with nothing added; otherwise the copied values are added
        // at position list.b, after any entries the list already counts.
        if (values != null) {
            // Copies the input so later changes to values do not reach the list.
            val elements = Arrays.copyOf(values, values.size)
            list = l0.A_2(elements.size)
            val insertIndex = list.b
            if (insertIndex < 0) {
                m0.a_2.d("")
                throw NullPointerException()
            } else {
                val size = list.b
                if (insertIndex > size) {
                    m0.a_2.d("")
                    throw NullPointerException()
                } else if (elements.isNotEmpty()) {
                    // When the backing array is too small, it grows to the larger of the exact
                    // need and one and a half times its length. A length of 10 with 12 required
                    // grows to 15, while a length of 2 with 12 required grows to 12.
                    val required = size + elements.size
                    val content = list.a
                    if (content.size < required) {
                        val grown = Arrays.copyOf(
                            content,
                            Math.max(required, content.size * 3 / 2)
                        )
                        list.a = grown
                    }
                    val destination = list.a
                    val currentSize = list.b
                    if (insertIndex != currentSize) {
                        E.d_2.z(destination, destination, elements.size + insertIndex, insertIndex, currentSize)
                    }
                    E.d_2.z(elements, destination, insertIndex, 0, elements.size)
                    list.b += elements.size
                }
            }
        } else {
            list = l0.A_2(16)
        }
        this.target = list
    }

    // --- Secondary constructor ---
    constructor(kind: Int) : this(
        kind,
        null as MixedTaskHandler?
    ) {
        // Only kind 7 stores an ExecutorService, the type submitTask needs; a single-thread
        // executor runs tasks one at a time in submission order. Kind 23 stores an f9.l_2, and
        // every other kind an empty HashSet.
        if (kind != 7) {
            if (kind != 23) {
                this.target = HashSet<Any>()
            } else {
                this.target = f9.l_2(e9.d_2.i)
            }
        } else {
            this.target = Executors.newSingleThreadExecutor()
        }
    }

    // --- Secondary constructor ---
    constructor(block: suspend (U8.h_2) -> Unit) : this(10, block)

    /**
     * For each element of descriptor.o().f(), follows F().e() and then a(). Only O7.f_2 results go
     * to owner.f, and only its non-null answers are kept, in input order, so the list can be
     * shorter than the input or empty.
     */
    override fun a(descriptor: Any?): Iterable<Any?> {
        descriptor as O7.f_2
        val owner = this.target as N7.p_2
        val list = ArrayList<Any?>()
        for (supertype in descriptor.o().f()) {
            val declaration = supertype.F().e()
            val original = declaration?.a()
            val classDescriptor = if (original is O7.f_2) original else null
            val resolved = if (classDescriptor != null) owner.f(classDescriptor) else null
            if (resolved != null) {
                list.add(resolved)
            }
        }
        return list
    }

    /**
     * If instance.b() is 1, the result is made at once with true. Otherwise a result made with
     * false is returned after being passed to instance.g inside an E2.c_2, together with this
     * handler.
     */
    fun createDeferredResult(): f1_2 {
        val instance = C2.l_2.a()
        if (instance.b() != 1) {
            val loadState = b_2.q(false)
            instance.g(E2.c_2(loadState, this))
            return loadState
        } else {
            return M1.l_2(true)
        }
    }

    override fun c(resultCode: Int, serializable: Serializable?) {
        // Codes 1 to 8, 10 and 11 map to their ProfileInstaller result names. Code 9 and any
        // unlisted code log an empty message, but the code is still set on the receiver.
        val message = when (resultCode) {
            1 -> {
                "RESULT_INSTALL_SUCCESS"
            }

            2 -> {
                "RESULT_ALREADY_INSTALLED"
            }

            3 -> {
                "RESULT_UNSUPPORTED_ART_VERSION"
            }

            4 -> {
                "RESULT_NOT_WRITABLE"
            }

            5 -> {
                "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }

            6 -> {
                "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }

            7 -> {
                "RESULT_IO_EXCEPTION"
            }

            8 -> {
                "RESULT_PARSE_EXCEPTION"
            }

            10 -> {
                "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }

            11 -> {
                "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }

            else -> {
                ""
            }
        }
        // Codes 6, 7 and 8 are logged as errors with serializable as the cause, so it must be null
        // or a Throwable or the cast fails before setResultCode runs. For example, code 7 logs
        // RESULT_IO_EXCEPTION with Log.e.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, serializable as Throwable?)
        }
        (this.target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override suspend fun collect(collector: U8.h_2) {
        // The collector is wrapped with the caller's coroutine context before the block from the
        // suspend-block constructor runs. The finally releases the wrapper even if the block
        // throws or is cancelled.
        val wrapper = V8.u_2(collector, coroutineContext)
        try {
            (target as suspend (U8.h_2) -> Unit).invoke(wrapper)
        } finally {
            wrapper.releaseIntercepted()
        }
    }

    override fun e(view: View, insets: p2.y0_2): p2.y0_2 {
        val layout = this.target as CoordinatorLayout
        // Objects.equals tolerates a null q0, so the first insets are always stored. Insets equal
        // to the stored ones cause no layout pass and are returned as they are.
        if (!Objects.equals(layout.q0, insets)) {
            layout.q0 = insets
            val insetSize = insets.d()
            // willNotDraw becomes true only when insets.d() is 0 or less and there is no
            // background. With d() = 0 and no background, onDraw is skipped; with d() = 24,
            // drawing stays on and r0 is true.
            layout.r0 = insetSize > 0
            layout.setWillNotDraw(!(insetSize > 0) && layout.background == null)
            val insetsImpl = insets.a
            if (!insetsImpl.n()) {
                val childCount = layout.childCount
                for (i in 0..<childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as c2.d_2).a != null && insetsImpl.n()) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun f() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }


    override fun get(): Any {
        val spec = this.target as V.a_2
        val source = E1_2.G(spec)
        val audioFormat = E1_2.H(spec)
        var channelCount = spec.e
        val sampleRate: Int
        val message: String
        // A channel count of -1 becomes 1 and is logged as a fallback. Any other value, such as 2,
        // is kept and also feeds the sample-rate lookup below.
        if (channelCount == -1) {
            channelCount = 1
            message = "Using fallback AUDIO channel count: 1"
        } else {
            message = "Using supplied AUDIO channel count: $channelCount"
        }
        c6.b_2.q("DefAudioResolver", message)
        // When spec.d equals V.a_2.g, the rate is fixed at 44100 Hz without calling E1_2.K.
        // Otherwise K receives spec.d, the channel count from above, the format and spec.d.upper.
        if (V.a_2.g == spec.d) {
            sampleRate = 44100
            c6.b_2.q("DefAudioResolver", "Using fallback AUDIO sample rate: 44100Hz")
        } else {
            val upperRate = spec.d.upper
            sampleRate = E1_2.K(spec.d, channelCount, audioFormat, upperRate)
            c6.b_2.q(
                "DefAudioResolver", "Using AUDIO sample rate resolved from AudioSpec: " + sampleRate + "Hz"
            )
        }
        val formatList = Y.j_2.e
        val settingsBuilder = B8.l_2(10, false)
        settingsBuilder.b = -1
        settingsBuilder.X = -1
        settingsBuilder.Y = -1
        settingsBuilder.Z = -1
        settingsBuilder.b = source
        settingsBuilder.Z = audioFormat
        settingsBuilder.Y = channelCount
        settingsBuilder.X = sampleRate
        return settingsBuilder.n()
    }

    fun submitTask(context: Context?, s: String?, params: R6.n?): FutureTask<*> {
        // The returned FutureTask is the one handed to the executor, so a caller can block on
        // get() for the result or cancel it. target must hold an ExecutorService, as kind 7
        // provides.
        val callable = x5.t0_2(context, s, params)
        val task = FutureTask(callable)
        (target as ExecutorService).execute(task)
        return task
    }

    fun endActiveCall(): Boolean {
        when (this.kind) {
            13 -> {
                val telephonyManager = this.target as TelephonyManager
                var ended = true
                try {
                    // getDeclaredMethod finds only methods declared on the runtime class itself,
                    // and setAccessible(true) lets a non-public one be invoked.
                    val declaredMethod: Method = telephonyManager.javaClass.getDeclaredMethod("getITelephony")
                    declaredMethod.setAccessible(true)
                    val telephony: Any? = declaredMethod.invoke(telephonyManager)
                    if (telephony != null) {
                        val endCallMethod: Method = telephony.javaClass.getDeclaredMethod("endCall")
                        endCallMethod.setAccessible(true)
                        endCallMethod.invoke(telephony)
                    }
                } catch (_: Exception) {
                    try {
                        val declaredMethod: Method =
                            telephonyManager.javaClass.getDeclaredMethod("getITelephonyMSim")
                        declaredMethod.setAccessible(true)
                        val telephony: Any? = declaredMethod.invoke(telephonyManager)
                        if (telephony != null) {
                            // endCall is tried with slot 0, and with slot 1 only when slot 0
                            // returns Boolean false. A true or null result from slot 0 ends the
                            // attempts.
                            if (callEndCallReflectively(arrayOf<Any?>(0), telephony) == false) {
                                callEndCallReflectively(arrayOf<Any?>(1), telephony)
                            }
                            return ended
                        }
                    } catch (_: Exception) {
                    }
                    ended = false
                }
                return ended
            }
            else -> {
                var ended = false
                try {
                    // Any exception, such as a failed cast or a SecurityException from a missing
                    // call permission, leaves the result false.
                    ended = (this.target as TelecomManager).endCall()
                } catch (_: Exception) {
                }
                return ended
            }
        }
    }

    @Throws(IOException::class, JSONException::class)
    fun sendEvents(
        events: String,
        sdkMetadata: String?
    ): com.amplitude.core.utilities.http.AnalyticsResponse {
        val config = this.target as com.amplitude.core.Configuration
        val euZone = com.amplitude.core.ServerZone.EU
        // The EU endpoint is used only when serverZone is EU; every other zone uses the default
        // endpoint.
        val endpoint =
            if (config.serverZone == euZone) "https://api.eu.amplitude.com/2/httpapi" else "https://api2.amplitude.com/2/httpapi"
        var url: URL?
        try {
            url = URL(endpoint)
        } catch (e: MalformedURLException) {
            throw IOException("Attempted to use malformed url: $endpoint", e)
        }
        var connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")
        connection.setDoOutput(true)
        connection.setDoInput(true)
        connection.setConnectTimeout(15000)
        connection.setReadTimeout(20000)
        val currentTimeMillis = System.currentTimeMillis()
        val apiKey = config.apiKey
        // Locale.US keeps the digits ASCII, and the UTC time zone matches the literal Z suffix,
        // giving a millisecond UTC timestamp.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.setTimeZone(TimeZone.getTimeZone("UTC"))
        val builder = StringBuilder()
        // events and sdkMetadata are inserted as raw JSON text. The body reads
        // {"api_key":"…","client_upload_time":"…","events":…}, and ,"request_metadata":{"sdk":…}
        // is added before the closing brace when sdkMetadata is not null.
        builder.append(
            StringBuilder(
                "{\"api_key\":\""
            ).append(
                apiKey
            ).append(
                "\",\"client_upload_time\":\""
            ).append(
                format.format(
                    Date(
                        currentTimeMillis
                    )
                )
            ).append(
                "\",\"events\":"
            ).append(
                events
            ).toString()
        )
        if (sdkMetadata != null) {
            builder.append(",\"request_metadata\":{\"sdk\":$sdkMetadata}")
        }
        builder.append("}")
        val body = builder.toString()
        val bytes = body.toByteArray(Charsets.UTF_8)
        // A failed write or status read still disconnects before the IOException reaches the caller.
        val responseCode = try {
        connection.getOutputStream().write(bytes, 0, bytes.size)
        connection.getOutputStream().close()
        connection.getResponseCode()
        } catch (e: IOException) {
            connection.disconnect()
            throw e
        }
        var stream: InputStream? = null
        try {
            stream = try {
                // HttpURLConnection throws from getInputStream for error statuses, so the error
                // body is read instead. A 400 with a body yields a response with 400 and that
                // text. A missing error stream rethrows, which ends in the 408 result below.
                connection.getInputStream()!!
            } catch (e: IOException) {
                connection.getErrorStream() ?: throw e
            }
            val charset: Charset = Charsets.UTF_8
            val reader = BufferedReader(InputStreamReader(stream, charset), 8192)
            // use closes the reader and with it the stream. The finally block then closes the
            // stream again and disconnects, on both the normal path and the 408 path.
            val responseText = reader.use { it.readText() }
            return com.amplitude.core.utilities.http.AnalyticsResponse.create(responseCode, responseText)
        } catch (e: IOException) {
            // No readable response: report it as a request timeout
            return com.amplitude.core.utilities.http.AnalyticsResponse.create(408, null)
        } finally {
            stream?.close()
            connection.disconnect()
        }
    }

    override fun onFailure(error: Throwable) {
        // Kinds other than 11, 12 and 24 report every failure with 0 and a fixed message.
        when (this.kind) {
            11 -> {
                // Kind 11 passes 8 to recorder.i when recorder.A is null and 6 otherwise;
                // onSuccess for the same kind passes recorder.Q instead.
                val recorder = this.target as V.D_2
                E.d_2.q(
                    recorder.o != null,
                    "In-progress recording shouldn't be null"
                )
                recorder.o.javaClass
                c6.b_2.q(
                    "Recorder",
                    "Encodings end with error: $error"
                )
                recorder.i(if ((recorder.A == null)) 8 else 6)
                return
            }
            12 -> {
                c6.b_2.P(
                    "VideoEncoderSession",
                    "VideoEncoder configuration failed.",
                    error
                )
                (this.target as P.f_2).v()
                return
            }
            24 -> {
                // A kind 24 instance is created in onSuccess with the default-kind handler as its
                // target, so the encoder is read from parent.target. A MediaCodec.CodecException
                // is reported with 1 and its own message, and anything else with 0.
                val isCodecError = error is MediaCodec.CodecException
                val parent = this.target as MixedTaskHandler
                if (isCodecError) {
                    val encoder = parent.target as c0.w_2
                    val codecException = error as MediaCodec.CodecException
                    encoder.b(1, codecException.message, codecException)
                } else {
                    (parent.target as c0.w_2).b(0, error.message, error)
                }
                return
            }
            else -> {
                (this.target as c0.w_2).b(0, "Unable to acquire InputBuffer.", error)
                return
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (this.kind) {
            11 -> {
                c6.b_2.q("Recorder", "Encodings end successfully.")
                val recorder = this.target as V.D_2
                recorder.i(recorder.Q)
                return
            }
            12 -> {
                return
            }
            24 -> {
                return
            }
            else -> {
                // result must be a c0.x_2. While result.f.get() is false, before and after the
                // timestamp check, g and h are written; otherwise IllegalStateException is thrown
                // before any field changes.
                result as c0.x_2
                val encoder = this.target as c0.w_2
                encoder.q.javaClass
                val timestamp = androidx.lifecycle.b0_2.y()
                if (result.f.get()) {
                    throw IllegalStateException("The buffer is submitted or canceled.")
                } else {
                    E.d_2.l(timestamp >= 0L)
                    result.g = timestamp
                    if (result.f.get()) {
                        throw IllegalStateException("The buffer is submitted or canceled.")
                    } else {
                        result.h = true
                        result.b()
                        // The follow-up gets a kind 24 handler that wraps this one, so its
                        // onFailure reaches this handler's encoder through parent.target.
                        K.j_2.a(
                            K.j_2.f(result.d),
                            MixedTaskHandler(24, this),
                            b.h
                        )
                        return
                    }
                }
            }
        }
    }

    override fun zza(): Any? {
        // target must be a C2.o_2, as given to the primary constructor; its field a is returned as
        // is.
        return (target as C2.o_2).a
    }

    companion object {
        // Looks up "endCall" by the runtime classes of the given arguments and invokes it.
        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun callEndCallReflectively(args: Array<Any?>, receiver: Any): Any? {
            val receiverClass: Class<out Any?>? = receiver.javaClass
            val list = ArrayList<Class<out Any?>?>(args.size)
            for (arg in args) {
                // An Int (the slot index) is looked up as primitive int, the type endCall declares.
                list.add(if (arg is Int) Int::class.javaPrimitiveType else arg!!.javaClass)
            }
            val parameterTypes = list.toTypedArray()
            // getDeclaredMethod needs an exact match on the parameter types, so [0] finds
            // endCall(int), and only a method declared on the receiver's own class is found.
            val declaredMethod: Method = receiverClass!!.getDeclaredMethod("endCall", *parameterTypes)
            declaredMethod.setAccessible(true)
            // A boolean endCall comes back as a boxed Boolean and a void one as null; an exception
            // inside endCall arrives wrapped in InvocationTargetException.
            return declaredMethod.invoke(receiver, *args)
        }
    }

}
