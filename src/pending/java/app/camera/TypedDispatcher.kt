/*
 * Gathers several unrelated roles behind one class. The constructor that is called fixes `kind`
 * and fills the untyped `primary` and `secondary` fields with that role's collaborators, and each
 * method casts them back, so calling a member meant for another role fails with
 * ClassCastException. The roles shown include camera2 wrappers: a CameraManager, a
 * CameraCaptureSession and readers of a TotalCaptureResult. Others are a pair of sorted node sets,
 * a per-key item cap, call callbacks that hand results or errors to an executor, and bitmap decode
 * option adjustment. The many single-letter overrides delegate type queries to A7.a_2, and
 * onSuccess/onFailure drive trigger-URI registration outcomes.
 */
package app.camera

import D8.E_2
import D8.H_2
import D8.M_2
import D8.X_2
import D8.i0_2
import D8.t_2

import E8.u_2

import F7.L_2

import G.G0_2
import G.q_2
import G.s_2

import K0.m0_2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.view.Surface

import b9.G_2

import com.google.android.gms.internal.measurement.U_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService

import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Type
import java.util.Collections
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import l7.F_2
import l7.v_2

import o6.r_2

import app.wrap.w_2

import q9.Q_2
import q9.Z_2
import q9.z_2

import t1.c0_2
import t1.d0_2

import v1.I_2
import v1.P_2
import v1.j0_2
import v1.x0_2

import x.S_2

import x5.C0_2
import x5.M0_2
import x5.R0_2
import x5.u1_2
import x5.y1_2

import y.p_2

// Multi-purpose implementation; [kind] selects which role an instance plays.
open class TypedDispatcher : E8.b_2, q9.f_2, q9.g_2, b9.f_2, d0_2, s_2, K.c_2, r_2, C0_2 {

    /**
     * Fixed by the constructor and never changed; onFailure, onSuccess and toString branch on it,
     * and the role-specific casts below assume the matching value.
     */
    @JvmField
    val kind: Int

    /**
     * What this holds depends on kind; each constructor below documents its own assignment.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Like primary, its type depends on kind; several kind-specific methods cast it without
     * checks.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Stores both payloads exactly as given, so the caller must pass objects matching what the
     * methods used with this kind will cast them to.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun A(type: t_2?): H_2? {
        return A7.a_2.e0(type)
    }

    /**
     * Needs the kind-8 layout, where primary and secondary are kind-7 sets. With addToBoth the
     * node enters both sets. Otherwise it enters only the secondary set, and only when the primary
     * set does not already hold it. addNode rejects unattached nodes before any insertion.
     */
    fun insert(node: I_2, addToBoth: Boolean) {
        val secondarySet = secondary as TypedDispatcher
        val primarySet = primary as TypedDispatcher
        if (addToBoth) {
            primarySet.addNode(node)
            secondarySet.addNode(node)
            return
        }
        if (!(primarySet.secondary as x0_2).contains(node)) {
            secondarySet.addNode(node)
        }
    }

    /**
     * When A7.a_2.j yields a flexible form, its e0 result wins if non-null. Otherwise the k result
     * is returned and asserted non-null, so a null there throws NullPointerException. w is the
     * same shape but uses y0 instead of e0.
     */
    override fun B(type: H8.d_2): H_2 {
        val flexible = A7.a_2.j(type)
        if (flexible != null) {
            val bound = A7.a_2.e0(flexible)
            if (bound != null) {
                return bound
            }
        }
        return A7.a_2.k(type)!!
    }

    /**
     * Kind-14 role: raises the task's Y flag, then cancels its future with interruption allowed.
     * Clearing primary makes any later call a no-op, because the null check skips everything.
     */
    fun cancel() {
        val task = primary as androidx.recyclerview.widget.c_2?
        if (task != null) {
            (task.Y as AtomicBoolean).set(true)
            (task.X as ScheduledFuture<*>).cancel(true)
        }
        primary = null
    }

    override fun C(type: H8.e_2?): Collection<*>? {
        return A7.a_2.m0(this, type)
    }

    /**
     * Kind-25 role: the executor and callback are wrapped together, and the handler comes from
     * field a of the y.h_2 holder. The Int returned is the session's capture sequence id.
     */
    fun captureBurst(
        requests: ArrayList<CaptureRequest>?,
        executor: J.h_2?,
        callback: CameraCaptureSession.CaptureCallback?,
    ): Int {
        val wrapper = B.j_2(executor, callback)
        return (primary as CameraCaptureSession).captureBurst(requests, wrapper, (secondary as y.h_2).a)
    }

    /**
     * Kind-12 role: caps every key at 7 items, removing extras in place through the iterator.
     * Counts are cleared first, so each call starts fresh. Example: 10 items mapping to one key
     * keep the first 7 and drop the last 3. A null items argument throws at the !!.
     */
    override fun D(items: c0_2?) {
        val counts = secondary as LinkedHashMap<Any?, Int>
        counts.clear()
        val iterator = items!!.a.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val key = (primary as w0.r_2).b(item)
            val count = counts[key] ?: 0
            if (count == 7) {
                iterator.remove()
                continue
            }
            counts[key] = count + 1
        }
    }

    /**
     * Kind-8 role: with primaryOnly only the first set is checked, otherwise a hit in either set
     * counts.
     */
    fun containsNode(node: I_2?, primaryOnly: Boolean): Boolean {
        val contains = ((primary as TypedDispatcher).secondary as x0_2).contains(node)
        if (primaryOnly) {
            return contains
        }
        return contains || ((secondary as TypedDispatcher).secondary as x0_2).contains(node)
    }

    override fun E(type: H8.d_2) {
        val flexible = A7.a_2.j(type)
        if (flexible != null) {
            A7.a_2.i(flexible)
        }
    }

    override fun F(type: H8.e_2?): E8.a_2? {
        return A7.a_2.r0(this, type)
    }

    /**
     * Kind-27 role: turns the platform's checked CameraAccessException into y.a_2, so callers
     * handle one exception type.
     */
    @Throws(y.a_2::class)
    fun getCameraCharacteristics(cameraId: String?): CameraCharacteristics? {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw y.a_2(e)
        }
    }

    /**
     * Kind-12 role: two items match when the key selector maps them to equal keys, the same key
     * used by D for its cap.
     */
    override fun G(first: Any?, second: Any?): Boolean {
        val keySelector = primary as w0.r_2
        return keySelector.b(first) == keySelector.b(second)
    }

    @Throws(y.a_2::class)
    fun cameraIdSets(): Set<*> {
        return Collections.emptySet<Any?>()
    }

    override fun H(marker: H8.c_2?): i0_2? {
        return A7.a_2.f0(marker)
    }

    /**
     * Kind-9 role: reads the current value of the holder built in the kind-9 constructor from
     * K0.b_2.q.
     */
    fun currentValue(): t1.I_2? {
        return (secondary as m0_2).value as t1.I_2?
    }

    override fun I(type: H8.e_2?): H8.c_2? {
        return A7.a_2.g(this, type)
    }

    /**
     * A RemoteException from the interceptor is logged through the service's log when the service
     * has one. Otherwise it is swallowed, and either way it never reaches the caller.
     */
    fun interceptEvent(origin: String?, eventName: String?, params: Bundle?, timestamp: Long) {
        try {
            (primary as U_2).G(origin, eventName, params, timestamp)
        } catch (e: RemoteException) {
            val measurement = (secondary as AppMeasurementDynamiteService).a
            if (measurement != null) {
                val log = measurement.i0
                // x5.m0_2.f is applied to the log before each use, here and in onFailure and
                // onSuccess.
                x5.m0_2.f(log)
                log.i0.c(e, "Event interceptor threw exception")
            }
        }
    }

    override fun J(type: H8.e_2?) {
        A7.a_2.c0(type)
    }

    /**
     * Kind-8 role: true when at least one of the two sets holds a node, by De Morgan on both
     * isEmpty checks.
     */
    fun isNotEmpty(): Boolean {
        return !(((secondary as TypedDispatcher).secondary as x0_2).isEmpty() &&
                ((primary as TypedDispatcher).secondary as x0_2).isEmpty())
    }

    override fun K(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.U(typeConstructor)
    }

    /**
     * Kind-27 role: secondary must be the kind-26 holder, whose secondary supplies the Handler
     * (possibly null). Access failures become y.a_2.
     */
    @Throws(y.a_2::class)
    fun openCamera(cameraId: String?, executor: J.h_2, callback: CameraDevice.StateCallback) {
        val wrapper = x.k_2(executor, callback)
        val handlerHolder = secondary as TypedDispatcher
        try {
            (primary as CameraManager).openCamera(cameraId, wrapper, handlerHolder.secondary as Handler?)
        } catch (e: CameraAccessException) {
            throw y.a_2(e)
        }
    }

    override fun L(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.Q(typeConstructor)
    }

    /**
     * Builds decode options from the request. The requested config is kept only if it passes two
     * tests; otherwise it falls back to ARGB_8888. The first test passes when the t3.h_2.a list is
     * empty or l7.n.l0 accepts the config against y3.m.a. The second passes when E.d_2.T rejects
     * the config, or when the t3.i_2.f flag is true and secondary's a accepts the size.
     */
    fun buildOptions(request: t3.g_2, size: u3.h_2?): t3.n {
        val context = request.a
        val configKey = t3.i_2.b
        var config = f3.n.d(request, configKey) as Bitmap.Config?
        val flagKey = t3.i_2.g
        val flag = f3.n.d(request, flagKey) as Boolean
        val listKey = t3.h_2.a
        val listEmpty = (f3.n.d(request, listKey) as List<*>).isEmpty()
        // Example: with a non-empty list and a config that l7.n.l0 rejects, configSupported is
        // false and config becomes ARGB_8888.
        val configSupported = listEmpty || l7.n.l0(y3.m.a, f3.n.d(request, configKey) as Bitmap.Config?)
        val hardwareAllowed = !(E.d_2.T(f3.n.d(request, configKey) as Bitmap.Config?) &&
                (E.d_2.T(f3.n.d(request, configKey) as Bitmap.Config?) &&
                        !(f3.n.d(request, t3.i_2.f) as Boolean) ||
                        !(secondary as y3.c_2).a(size)))
        if (!configSupported || !hardwareAllowed) {
            config = Bitmap.Config.ARGB_8888
        }
        // The flag survives only if it was set, the list is empty and the final config is not
        // ALPHA_8. So a non-empty list always turns it off.
        val newFlag = flag && (f3.n.d(request, listKey) as List<*>).isEmpty() && config != Bitmap.Config.ALPHA_8
        // Extras start from the merged request maps, and only values that differ from the
        // request's are written, so an unchanged request adds no entries.
        val extras = F_2.X(F_2.T(request.u.n.a, request.s.a))
        if (config != f3.n.d(request, configKey) as Bitmap.Config?) {
            if (config != null) {
                extras.put(configKey, config)
            } else {
                extras.remove(configKey)
            }
        }
        if (newFlag != f3.n.d(request, flagKey) as Boolean) {
            extras.put(flagKey, newFlag)
        }
        val options = f3.i_2(L_2.U(extras))
        return t3.n(context, size, request.q, request.r, null, request.e, request.j, request.k, request.l, options)
    }

    override fun M(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.O(typeConstructor)
    }

    /**
     * Kind-27 role: one p_2 wrapper is kept per callback in the kind-26 holder's map, created
     * under the map's lock. Registering the same callback twice reuses the same wrapper, which is
     * what unregisterAvailabilityCallback later looks up. The manager call itself runs outside the
     * lock.
     */
    fun registerAvailabilityCallback(executor: J.h_2?, callback: x.m?) {
        val holder = secondary as TypedDispatcher
        val callbacks = holder.primary as HashMap<Any?, Any?>
        val wrapper = synchronized(callbacks) {
            var existing = callbacks[callback] as p_2?
            if (existing == null) {
                existing = p_2(executor, callback)
                callbacks[callback] = existing
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(wrapper, holder.secondary as Handler?)
    }

    override fun N(marker: H8.c_2): Boolean {
        return marker is q8.a_2
    }

    /**
     * Kind-7 role: an unattached node is reported through a.a_2.O and then NullPointerException is
     * thrown, so the set only ever sees attached nodes.
     */
    fun removeNode(node: I_2): Boolean {
        if (!node.E()) {
            a.a_2.O("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (secondary as x0_2).remove(node)
    }

    override fun O(typeConstructor: H8.g_2?): Collection<*>? {
        return A7.a_2.s0(typeConstructor)
    }

    /**
     * Same wrapping as captureBurst; the Int returned is the sequence id of the repeating request.
     */
    fun setRepeatingRequest(
        request: CaptureRequest?,
        executor: J.h_2?,
        callback: CameraCaptureSession.CaptureCallback?,
    ): Int {
        val wrapper = B.j_2(executor, callback)
        return (primary as CameraCaptureSession).setRepeatingRequest(request, wrapper, (secondary as y.h_2).a)
    }

    override fun P(type: H8.e_2): Boolean {
        return A7.a_2.P(A7.a_2.v0(type))
    }

    /**
     * The wrapper is removed from the shared map under its lock. Its d flag is then set under the
     * wrapper's own c lock before the manager is told. A null or never-registered callback leaves
     * wrapper null, and null is passed on.
     */
    fun unregisterAvailabilityCallback(callback: CameraManager.AvailabilityCallback?) {
        val wrapper: p_2?
        if (callback != null) {
            val holder = secondary as TypedDispatcher
            val callbacks = holder.primary as HashMap<Any?, Any?>
            wrapper = synchronized(callbacks) {
                callbacks.remove(callback) as p_2?
            }
        } else {
            wrapper = null
        }
        if (wrapper != null) {
            synchronized(wrapper.c) {
                wrapper.d = true
            }
        }
        (primary as CameraManager).unregisterAvailabilityCallback(wrapper)
    }

    /**
     * Falls back to the input type whenever either the h step or the j0 conversion yields null.
     */
    override fun Q(type: H8.e_2): H8.e_2? {
        val wrapped = A7.a_2.h(type)
        if (wrapped != null) {
            val converted = A7.a_2.j0(wrapped)
            if (converted != null) {
                return converted
            }
        }
        return type
    }

    /**
     * When the options' config passes E.d_2.T and secondary's b returns false, the config is
     * replaced by ARGB_8888 and a new t3.n is built, copying every other field. Otherwise the same
     * instance is returned.
     */
    fun normalizeOptions(options: t3.n): t3.n {
        var extras = options.j
        val configKey = t3.i_2.b
        val changed: Boolean
        if (E.d_2.T(f3.n.e(options, configKey) as Bitmap.Config?) && !(secondary as y3.c_2).b()) {
            val map = F_2.X(extras.a)
            val config = Bitmap.Config.ARGB_8888
            if (config != null) {
                map.put(configKey, config)
            } else {
                map.remove(configKey)
            }
            extras = f3.i_2(L_2.U(map))
            changed = true
        } else {
            changed = false
        }
        if (changed) {
            return t3.n(
                options.a,
                options.b,
                options.c,
                options.d,
                options.e,
                options.f,
                options.g,
                options.h,
                options.i,
                extras,
            )
        }
        return options
    }

    override fun R(type: H8.d_2?): H_2? {
        return A7.a_2.k(type)
    }

    // Records the trigger URI's timestamp and persists all known sources with their timestamps.
    fun storeTriggerUri() {
        // Storage is taken from the service's measurement object, and x5.m0_2.d is applied to it
        // before each use.
        val measurement = (secondary as R0_2).a as x5.m0_2
        val storage = measurement.h0
        x5.m0_2.d(storage)
        val timestamps = storage.P0()
        val uri = primary as y1_2
        // Writing uri.b under uri.X replaces any earlier timestamp stored for the same key, so
        // each key keeps only its latest value.
        timestamps.put(uri.X, uri.b)
        val target = measurement.h0
        x5.m0_2.d(target)
        // Both arrays are filled by the same index, so uriSources[i] pairs with uriTimestamps[i]
        // in the saved bundle.
        val sources = IntArray(timestamps.size())
        val times = LongArray(timestamps.size())
        var index = 0
        while (index < timestamps.size()) {
            sources[index] = timestamps.keyAt(index)
            times[index] = timestamps.valueAt(index) as Long
            index++
        }
        val bundle = Bundle()
        bundle.putIntArray("uriSources", sources)
        bundle.putLongArray("uriTimestamps", times)
        target.o0.J(bundle)
    }

    override fun S(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.R(typeConstructor)
    }

    override fun T(type: D8.p_2?): H_2? {
        return A7.a_2.j0(type)
    }

    override fun U(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.X(typeConstructor)
    }

    override fun V(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.V(typeConstructor)
    }

    override fun W(type: H8.e_2, constructor: H8.g_2) {
    }

    override fun X(typeConstructor: H8.g_2?, index: Int): O7.U_2? {
        return A7.a_2.E(typeConstructor, index)
    }

    /**
     * An empty list throws, and a single type is returned as is. For more types, each H_2 is taken
     * directly, while each t_2 contributes its b after R() and marks the flexible case. Any other
     * type throws A1.e_2. Any error type returns an error type naming the list instead.
     */
    override fun Y(types: ArrayList<*>): i0_2? {
        val size = types.size
        if (size == 0) {
            throw IllegalStateException("Expected some types")
        }
        if (size != 1) {
            val lowerBounds = ArrayList<Any?>(l7.s_2.i0(types))
            var hasError = false
            var hasFlexible = false
            for (item in types) {
                val type = item as i0_2
                hasError = hasError || D8.c_2.i(type)
                val lower: H_2?
                if (type is H_2) {
                    lower = type
                } else {
                    if (type !is t_2) {
                        throw A1.e_2(0)
                    }
                    type.R()
                    lower = type.b
                    hasFlexible = true
                }
                lowerBounds.add(lower)
            }
            if (hasError) {
                return F8.j_2.c(F8.i_2.INTERSECTION_OF_ERROR_TYPES, types.toString())
            }
            // Example: [a:H_2, f:t_2] intersects [a, f.b] for the first bound and [y(a), y(f)] for
            // the second, then combines both with E_2.a. Without any t_2 only the first
            // intersection is returned.
            val intersector = u_2.a
            if (!hasFlexible) {
                return intersector.b(lowerBounds)
            }
            val upperBounds = ArrayList<Any?>(l7.s_2.i0(types))
            for (item in types) {
                upperBounds.add(D8.c_2.y(item as i0_2))
            }
            return E_2.a(intersector.b(lowerBounds), intersector.b(upperBounds))
        }
        return v_2.M0(types) as i0_2?
    }

    override fun Z(marker: H8.c_2?): Boolean {
        return A7.a_2.a0(marker)
    }

    /**
     * Returns -1 when the capture result carries no sensor timestamp, so callers must treat
     * negatives as absent.
     */
    override fun a(): Long {
        val timestamp = (secondary as TotalCaptureResult).get(CaptureResult.SENSOR_TIMESTAMP)
        if (timestamp == null) {
            return -1L
        }
        return timestamp
    }

    /**
     * Maps camera2 AE states. The searching and precapture values (1 and 5) both become SEARCHING.
     * A null state yields UNKNOWN silently, while an undefined number is logged and also yields
     * UNKNOWN.
     */
    override fun a0(): G.p_2? {
        val state = (secondary as TotalCaptureResult).get(CaptureResult.CONTROL_AE_STATE)
        val unknown = G.p_2.UNKNOWN
        if (state == null) {
            return unknown
        }
        return when (state) {
            0 -> G.p_2.INACTIVE
            1, 5 -> G.p_2.SEARCHING
            2 -> G.p_2.CONVERGED
            3 -> G.p_2.LOCKED
            4 -> G.p_2.FLASH_REQUIRED
            else -> {
                c6.b_2.s("C2CameraCaptureResult", "Undefined ae state: $state")
                unknown
            }
        }
    }

    override fun b(argument: X_2?): i0_2? {
        return A7.a_2.G(argument)
    }

    override fun b0(type: H8.d_2): Boolean {
        val simple = A7.a_2.k(type)
        return (if (simple != null) A7.a_2.h(simple) else null) != null
    }

    /**
     * Posts a q9.n carrying the response with mode 0 to the executor in secondary's a; g does the
     * same with the error and mode 1.
     */
    override fun c(call: q9.d_2?, response: Q_2?) {
        (secondary as q9.o_2).a.execute(q9.n(this, primary as q9.g_2, response, 0))
    }

    override fun c0(typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.P(typeConstructor)
    }

    override fun d(argument: X_2?): H8.h_2? {
        return A7.a_2.I(argument)
    }

    /**
     * A failure thrown by the callback itself is passed to Z_2.t and printed, never rethrown to
     * the caller.
     */
    override fun d0(call: b9.e_2?, exception: IOException?) {
        try {
            (primary as q9.g_2).g(secondary as z_2, exception)
        } catch (t: Throwable) {
            Z_2.t(t)
            t.printStackTrace()
        }
    }

    override fun e(type: H8.d_2): Boolean {
        return type is e8.g_2
    }

    override fun e0(first: H8.e_2?, second: H8.e_2?): i0_2? {
        return A7.a_2.w(this, first, second)
    }

    /**
     * A type is indexed through A7.a_2.D and an H8.a_2 list by position; any other list shape
     * throws. q counts arguments the same way.
     */
    override fun f(arguments: H8.f_2, index: Int): X_2 {
        if (arguments is H8.e_2) {
            return A7.a_2.D(arguments as H8.d_2, index)
        }
        if (arguments !is H8.a_2) {
            throw IllegalStateException("unknown type argument list type: $arguments, ${arguments::class}")
        }
        return arguments[index] as X_2
    }

    override fun f0(type: H8.d_2?): H8.d_2? {
        return A7.a_2.A0(this, type)
    }

    override fun g(call: q9.d_2?, error: Throwable?) {
        (secondary as q9.o_2).a.execute(q9.n(this, primary as q9.g_2, error, 1))
    }

    override fun g0(type: H8.e_2?, nullable: Boolean): H_2? {
        return A7.a_2.z0(type, nullable)
    }

    override fun h(type: H8.d_2?): i0_2? {
        return A7.a_2.g0(type)
    }

    override fun h0(marker: H8.c_2?): E8.i_2? {
        return A7.a_2.w0(marker)
    }

    override fun i(type: H8.e_2): Boolean {
        val simple = A7.a_2.k(type)
        return (if (simple != null) A7.a_2.g(this, simple) else null) != null
    }

    /**
     * With no executor in secondary the call is returned unwrapped; otherwise it is wrapped so its
     * callbacks run on that executor.
     */
    override fun i0(call: z_2?): Any? {
        val executor = secondary as Executor? ?: return call
        return q9.o_2(executor, call)
    }

    override fun j(type: H8.e_2?): D8.U_2? {
        return A7.a_2.v0(type)
    }

    override fun j0(type: H8.e_2?): D8.p_2? {
        return A7.a_2.h(type)
    }

    override fun k(): G0_2? {
        return primary as G0_2?
    }

    override fun k0(type: H8.d_2?): t_2? {
        return A7.a_2.j(type)
    }

    /**
     * True when A7.a_2.W differs between the B and w results of the same type.
     */
    override fun l(type: i0_2): Boolean {
        return A7.a_2.W(B(type)) != A7.a_2.W(w(type))
    }

    /**
     * Returns null for any index outside 0 until A7.a_2.e(type) instead of letting D fail.
     */
    override fun l0(type: H8.e_2, index: Int): X_2? {
        if (index >= 0 && index < A7.a_2.e(type)) {
            return A7.a_2.D(type, index)
        }
        return null
    }

    override fun m(type: H8.e_2): Boolean {
        return A7.a_2.X(r0(type)) && !A7.a_2.Y(type)
    }

    override fun m0(parameter: O7.U_2?): H8.h_2? {
        return A7.a_2.J(parameter)
    }

    override fun n(typeConstructor: H8.g_2?): Int {
        return A7.a_2.l0(typeConstructor)
    }

    override fun n0(type: t_2?): H_2? {
        return A7.a_2.y0(type)
    }

    override fun o(): G.r_2? {
        val state = (secondary as TotalCaptureResult).get(CaptureResult.CONTROL_AWB_STATE)
        val unknown = G.r_2.UNKNOWN
        if (state == null) {
            return unknown
        }
        return when (state) {
            0 -> G.r_2.INACTIVE
            1 -> G.r_2.METERING
            2 -> G.r_2.CONVERGED
            3 -> G.r_2.LOCKED
            else -> {
                c6.b_2.s("C2CameraCaptureResult", "Undefined awb state: $state")
                unknown
            }
        }
    }

    override fun o0(type: H8.e_2?): Boolean {
        return A7.a_2.W(type)
    }

    /**
     * Kind 19 treats any failure as a broken invariant and rethrows it wrapped. Every other kind
     * handles a failed trigger-URI registration and picks one outcome: retry later, back off, or
     * drop the URI. Before choosing, J0 runs and i0 is cleared.
     */
    override fun onFailure(error: Throwable) {
        when (kind) {
            19 -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", error)
            else -> {
                val service = secondary as R0_2
                service.J0()
                service.i0 = false
                val measurement = service.a as x5.m0_2
                val enabled = measurement.g0.W0(null, x5.E_2.Z0)
                // 1: retry later, 2: back off before retrying, 3: drop the URI.
                var outcome = 2
                // When the feature check is off, outcome stays 2. The enabled branch clears n0.
                // IllegalStateException, "garbage collected" messages and
                // ServiceUnavailableException count as retriable, and n0 is set again for
                // "Background" messages. A SecurityException whose message does not end with
                // READ_DEVICE_CONFIG is dropped. A null message keeps the backoff default.
                if (enabled) {
                    val message = error.message
                    service.n0 = false
                    if (message != null) {
                        if (error !is IllegalStateException && !message.contains("garbage collected") &&
                            error.javaClass.simpleName != "ServiceUnavailableException"
                        ) {
                            if (error is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                                outcome = 3
                            }
                        } else {
                            if (message.contains("Background")) {
                                service.n0 = true
                            }
                            outcome = 1
                        }
                    }
                }
                // The decrement maps outcomes 1, 2 and 3 to 0, 1 and 2, which the branches below
                // test.
                outcome--
                val uri = primary as y1_2
                val log = measurement.i0
                if (outcome != 0) {
                    // Drop path: logs, still records the URI's timestamp via storeTriggerUri,
                    // resets j0 to 1 and calls X0.
                    if (outcome != 1) {
                        x5.m0_2.f(log)
                        val appId = x5.U_2.R0(measurement.i().P0())
                        log.f0.d(appId, "registerTriggerAsync failed. Dropping URI. App ID, Throwable", error)
                        storeTriggerUri()
                        service.j0 = 1
                        service.X0()
                    } else {
                        // Backoff path: the URI is queued again. If j0 exceeds the limit read from
                        // x5.E_2.v0, j0 resets to 1 and nothing is scheduled.
                        service.h1().add(uri)
                        if (service.j0 > (x5.E_2.v0.a(null) as Int)) {
                            service.j0 = 1
                            x5.m0_2.f(log)
                            val appId = x5.U_2.R0(measurement.i().P0())
                            val reason = x5.U_2.R0(error.toString())
                            log.i0.d(appId, "registerTriggerAsync failed. May try later. App ID, throwable", reason)
                        } else {
                            x5.m0_2.f(log)
                            val appId = x5.U_2.R0(measurement.i().P0())
                            val delay = x5.U_2.R0(service.j0.toString())
                            val reason = x5.U_2.R0(error.toString())
                            log.i0.e(
                                "registerTriggerAsync failed. App ID, delay in seconds, throwable",
                                appId,
                                delay,
                                reason,
                            )
                            // The M0_2 job is created once and reused, and runs after j0 seconds.
                            // j0 then doubles. Example: with a limit of 8, delays go 1, 2, 4 and 8
                            // seconds. j0 then becomes 16, so the next failure resets it instead
                            // of scheduling.
                            val delaySeconds = service.j0
                            if (service.k0 == null) {
                                service.k0 = M0_2(service, measurement, 1)
                            }
                            service.k0.c(delaySeconds * 1000L)
                            val current = service.j0
                            service.j0 = current + current
                        }
                    }
                } else {
                    // Retriable path: the backoff counter resets to 1 and the URI is queued for a
                    // later attempt, with no timer.
                    x5.m0_2.f(log)
                    val appId = x5.U_2.R0(measurement.i().P0())
                    val reason = x5.U_2.R0(error.toString())
                    log.i0.d(
                        appId,
                        "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable",
                        reason,
                    )
                    service.j0 = 1
                    service.h1().add(uri)
                }
            }
        }
    }

    /**
     * Kind 19 releases the Surface, then its SurfaceTexture. Other kinds record the URI's
     * timestamp, clear i0, reset the backoff counter to 1, log the URI and call X0.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            19 -> {
                (primary as Surface).release()
                (secondary as SurfaceTexture).release()
            }
            else -> {
                val service = secondary as R0_2
                service.J0()
                storeTriggerUri()
                service.i0 = false
                service.j0 = 1
                val log = (service.a as x5.m0_2).i0
                x5.m0_2.f(log)
                val uriText = (primary as y1_2).a
                log.m0.c(uriText, "Successfully registered trigger URI")
                service.X0()
            }
        }
    }

    /**
     * Both constructors must be D8.U_2. They match when A7.a_2.d says so or the equality axioms
     * accept them. Otherwise they match only if the optional matches map pairs them in either
     * direction. A null map means no further matches.
     */
    override fun p(c1: H8.g_2, c2: H8.g_2): Boolean {
        if (c1 !is D8.U_2) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (c2 !is D8.U_2) {
            throw IllegalArgumentException("Failed requirement.")
        }
        if (!A7.a_2.d(c1, c2)) {
            if (!(secondary as E8.c_2).c(c1, c2)) {
                val matches = primary as HashMap<Any?, Any?>?
                if (matches != null) {
                    val first = matches[c1] as D8.U_2?
                    val second = matches[c2] as D8.U_2?
                    if (first != null && first == c2 || second != null && second == c1) {
                        return true
                    }
                }
                return false
            }
        }
        return true
    }

    override fun p0(): CaptureResult? {
        return secondary as TotalCaptureResult?
    }

    override fun q(arguments: H8.f_2): Int {
        if (arguments is H8.e_2) {
            return A7.a_2.e(arguments as H8.d_2)
        }
        if (arguments !is H8.a_2) {
            throw IllegalStateException("unknown type argument list type: $arguments, ${arguments::class}")
        }
        return arguments.size
    }

    override fun q0(type: H8.e_2?): Boolean {
        return A7.a_2.S(type)
    }

    override fun r(type: H8.d_2?, index: Int): X_2? {
        return A7.a_2.D(type, index)
    }

    /**
     * Uses the k result when present, otherwise B's, before taking A7.a_2.v0 of it.
     */
    override fun r0(type: H8.d_2): D8.U_2? {
        val simple = A7.a_2.k(type)
        return A7.a_2.v0(simple ?: B(type))
    }

    override fun s(): Type? {
        return primary as Type?
    }

    override fun s0(type: H8.e_2?): H_2? {
        return A7.a_2.n(type)
    }

    override fun t(type: H8.d_2?): M_2? {
        return A7.a_2.l(type)
    }

    override fun t0(type: H8.e_2?): H8.f_2? {
        return A7.a_2.f(type)
    }

    /**
     * Kind 7 prints its sorted set's contents; every other kind uses the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            7 -> (secondary as x0_2).toString()
            else -> super.toString()
        }
    }

    override fun u(marker: q8.b_2?): X_2? {
        return A7.a_2.n0(marker)
    }

    /**
     * Maps camera2 AF states. Passive and active scanning (1 and 3) both become SCANNING, and
     * unknown numbers are logged and become UNKNOWN.
     */
    override fun u0(): q_2? {
        val state = (secondary as TotalCaptureResult).get(CaptureResult.CONTROL_AF_STATE)
        val unknown = q_2.UNKNOWN
        if (state == null) {
            return unknown
        }
        return when (state) {
            0 -> q_2.INACTIVE
            1, 3 -> q_2.SCANNING
            2 -> q_2.PASSIVE_FOCUSED
            4 -> q_2.LOCKED_FOCUSED
            5 -> q_2.LOCKED_NOT_FOCUSED
            6 -> q_2.PASSIVE_NOT_FOCUSED
            else -> {
                c6.b_2.s("C2CameraCaptureResult", "Undefined af state: $state")
                unknown
            }
        }
    }

    override fun v(type: H8.e_2?) {
        A7.a_2.d0(type)
    }

    override fun v0(parameter: O7.U_2?, typeConstructor: H8.g_2?): Boolean {
        return A7.a_2.L(parameter, typeConstructor)
    }

    override fun w(type: H8.d_2): H_2 {
        val flexible = A7.a_2.j(type)
        if (flexible != null) {
            val bound = A7.a_2.y0(flexible)
            if (bound != null) {
                return bound
            }
        }
        return A7.a_2.k(type)!!
    }

    override fun w0(type: H8.d_2?): Int {
        return A7.a_2.e(type)
    }

    override fun x(marker: H8.c_2?): H8.b_2? {
        return A7.a_2.o(marker)
    }

    override fun x0(first: H8.e_2?, second: H8.e_2?): Boolean {
        return A7.a_2.M(first, second)
    }

    /**
     * The response is parsed with the call first. If parsing throws, the callback gets g with that
     * throwable, and c is never called. A throwable from either callback method is printed, not
     * propagated.
     */
    override fun y(response: G_2?) {
        val callback = primary as q9.g_2
        val call = secondary as z_2
        val parsed = try {
            call.c(response)
        } catch (t: Throwable) {
            Z_2.t(t)
            try {
                callback.g(call, t)
            } catch (inner: Throwable) {
                Z_2.t(inner)
                inner.printStackTrace()
            }
            return
        }
        try {
            callback.c(call, parsed)
        } catch (t: Throwable) {
            Z_2.t(t)
            t.printStackTrace()
        }
    }

    override fun y0(argument: X_2?): Boolean {
        return A7.a_2.b0(argument)
    }

    override fun z(type: H8.e_2): Boolean {
        return A7.a_2.U(A7.a_2.v0(type))
    }

    /**
     * Same attachment precondition as removeNode: the node must report E() before it enters the
     * set.
     */
    fun addNode(node: I_2) {
        if (!node.E()) {
            a.a_2.O("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (secondary as x0_2).add(node)
    }

    /**
     * Fills the same fields as the first constructor, but takes secondary before primary in its
     * arguments.
     */
    constructor(kind: Int, secondary: Any?, primary: Any?, reversed: Boolean) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    constructor(callback: u1_2?) {
        kind = 23
        secondary = callback
    }

    /**
     * Kind-0 role used by p: primary is the optional map of matched constructors and secondary the
     * equality axioms.
     */
    constructor(matchedConstructors: HashMap<Any?, Any?>?, equalityAxioms: E8.c_2) {
        kind = 0
        primary = matchedConstructors
        secondary = equalityAxioms
    }

    constructor(task: androidx.recyclerview.widget.c_2?) {
        kind = 14
        primary = task
    }

    /**
     * Kind 7 creates a node set ordered by j0_2(1). Kind 8 pairs two kind-7 instances for insert,
     * containsNode and isNotEmpty. Kinds 11 and 13 start buffers with capacity 16, and 13 adds a
     * ReferenceQueue. Kind 29 pairs a lock object with a queue of capacity 512. Any other kind
     * leaves both fields null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                primary = null
                secondary = null
            }
            7 -> {
                primary = c6.b_2.D(k7.h_2.NONE, v1.p_2.b)
                val comparator = j0_2(1)
                secondary = x0_2(comparator)
            }
            8 -> {
                primary = TypedDispatcher(7)
                secondary = TypedDispatcher(7)
            }
            11 -> {
                primary = M0.e_2(arrayOfNulls<I_2>(16))
            }
            13 -> {
                primary = M0.e_2(arrayOfNulls<Reference<*>>(16))
                secondary = ReferenceQueue<Any?>()
            }
            29 -> {
                primary = Any()
                secondary = ArrayBlockingQueue<Any?>(512)
            }
            else -> {
            }
        }
    }

    /**
     * Kind 20: the counter always starts at 0.
     */
    constructor(executor: J.h_2) {
        kind = 20
        primary = executor
        secondary = AtomicInteger(0)
    }

    constructor(node: I_2?, value: t1.I_2?) {
        kind = 9
        primary = node
        secondary = K0.b_2.q(value)
    }

    /**
     * secondary depends on the platform level. Below API 26, or when y3.d_2.a is set, it is
     * B.l_2(false, false). On 26 or 27 it is y3.h_2. From 28 up it is B.l_2(true, false). Example:
     * SDK 27 without the flag yields y3.h_2.
     */
    constructor(decoder: f3.u_2?) {
        kind = 6
        primary = decoder
        val sdk = Build.VERSION.SDK_INT
        val blocked = y3.d_2.a
        secondary = if (sdk >= 26 && !blocked) {
            if (sdk != 26 && sdk != 27) B.l_2(true, false) else y3.h_2()
        } else {
            B.l_2(false, false)
        }
    }

    constructor(session: CameraCaptureSession, handlerHolder: y.h_2?) {
        kind = 25
        primary = session
        secondary = handlerHolder
    }

    constructor(result: G.G_2?) {
        kind = 18
        primary = result
        val liveData = androidx.lifecycle.H_2()
        secondary = liveData
        // The live data is seeded with E.e_2(5, null), so readers see a value before any update
        // arrives.
        liveData.k(E.e_2(5, null))
    }

    /**
     * Kind 27: callbackHolder must be the kind-26 instance, whose map and Handler serve the
     * callback registration and openCamera.
     */
    constructor(context: Context, callbackHolder: TypedDispatcher?) {
        kind = 27
        primary = context.getSystemService("camera") as CameraManager?
        secondary = callbackHolder
    }

    /**
     * Kind 17: one S_2 is built per camera id, keyed by that id, and all share a single w_2
     * registry. A y.q_2 passed in is reused; anything else makes the constructor build its own
     * manager.
     */
    @Throws(E.s_2::class)
    constructor(context: Context, cameraManager: Any?, cameraIds: LinkedHashSet<*>) {
        kind = 17
        val registry = w_2(13)
        primary = HashMap<Any?, Any?>()
        secondary = registry
        val manager = if (cameraManager is y.q_2) cameraManager else y.q_2.a(context, I.g_2.x())
        for (id in cameraIds) {
            val cameraId = id as String
            val info = S_2(context, cameraId, manager, secondary as w_2)
            (primary as HashMap<Any?, Any?>).put(cameraId, info)
        }
    }

    constructor(keySelector: w0.r_2?) {
        kind = 12
        primary = keySelector
        secondary = LinkedHashMap<Any?, Int>()
    }

    constructor(handler: Handler?) {
        kind = 26
        primary = HashMap<Any?, Any?>()
        secondary = handler
    }

    constructor(state: x.s_2?) {
        kind = 16
        secondary = state
        primary = null
    }

    companion object {
        // Notifies the nodes flagged 0x100 in the node chain, then repeats this for every child.
        @JvmStatic
        fun updateNodesRecursively(layoutNode: I_2) {
            // Notifications happen only when state.c is 5, the e, d and G0 flags are clear and F()
            // holds. F0 is still cleared for every node visited.
            val state: P_2 = layoutNode.x0
            if (state.c == 5 && !state.e && !state.d && !layoutNode.G0 && layoutNode.F()) {
                var node: W0.n? = layoutNode.w0.e
                // The head's Y mask summarizes the chain: when it lacks 0x100, the whole chain is
                // skipped, and the loop ends at the first node whose Y lacks the bit.
                if ((node!!.Y and 0x100) != 0) {
                    while (node != null) {
                        if ((node.X and 0x100) != 0) {
                            var current: W0.n? = node
                            var stack: M0.e_2? = null
                            // Depth-first walk over delegating nodes. With a single flagged child,
                            // the walk continues into it without using the stack. With several,
                            // the current node and those children are pushed, and v1.n.b pops the
                            // next node, ending when the stack is empty.
                            while (current != null) {
                                if (current is v1.r_2) {
                                    // 256 equals the 0x100 mask tested above, so only the matching
                                    // kind of node is notified.
                                    current.o(v1.n.d(current, 256))
                                } else if ((current.X and 0x100) != 0 && current is v1.o_2) {
                                    var child: W0.n? = current.o0
                                    var count = 0
                                    while (child != null) {
                                        if ((child.X and 0x100) != 0) {
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (stack == null) {
                                                    stack = M0.e_2(arrayOfNulls<W0.n>(16))
                                                }
                                                if (current != null) {
                                                    stack.b(current)
                                                    current = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.f0
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                current = v1.n.b(stack)
                            }
                        }
                        if ((node.Y and 0x100) == 0) {
                            break
                        }
                        node = node.f0
                    }
                }
            }
            // Children are visited in list order, recursing once per level, so call depth grows
            // with the depth of the node tree.
            layoutNode.F0 = false
            val children = layoutNode.w()
            val size = children.X
            if (size > 0) {
                val content = children.a
                var index = 0
                do {
                    updateNodesRecursively(content[index] as I_2)
                } while (++index < size)
            }
        }
    }
}
