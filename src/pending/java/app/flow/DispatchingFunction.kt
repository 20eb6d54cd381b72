package app.flow

import P8.q_2
import R8.Z_2
import R8.g0_2
import com.alvavia.student.pages.web.WebActivity
import com.google.android.gms.internal.measurement.E1_2
import compat.ActionDispatcher
import ui.ContentHost
import E7.e_2
import k7.j_2
import l7.v_2
import org.json.JSONObject
import kotlin.jvm.functions.Function2

/**
 * One Function2 whose behaviour is chosen by kind; captured holds that kind's state, and each
 * branch casts both arguments to the types it expects.
 */
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Function2<Any?, Any?, Any?> {

    // The middle argument is not used.
    constructor(captured: Any?, ignored: Int, kind: Int) : this(kind, captured)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                val index = q_2.V(sequence, captured as CharArray, startIndex, false)
                // A single-character match always has length 1.
                return if (index < 0) null else j_2(index, 1)
            }
            1 -> {
                val sequence = p1 as CharSequence
                var startIndex = p2 as Int
                val strings = captured as List<*>
                // With exactly one string, a direct search replaces the position-by-position scan.
                val found = if (strings.size == 1) {
                    val delimiter = v_2.L0(strings) as String
                    val index = q_2.U(sequence, delimiter, startIndex, 4)
                    if (index >= 0) j_2(index, delimiter) else null
                } else {
                    // Finds the first position at or after startIndex where one of the strings matches.
                    if (startIndex < 0) startIndex = 0
                    val indexRange: e_2 = E7.g_2(startIndex, sequence.length, 1)
                    val step = indexRange.X
                    val last = indexRange.b
                    var index = startIndex
                    var delimiter: String? = null
                    // If startIndex is past the end of the sequence, the range is empty and the
                    // result is null.
                    if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                        while (true) {
                            // Candidates are tried in list order, so the earliest string in the
                            // list that matches at a position wins there.
                            for (candidate in strings) {
                                val current = candidate as String
                                val matches = if (sequence is String) {
                                    q_2.a0(0, index, current.length, current, sequence, false)
                                } else {
                                    q_2.b0(current, 0, sequence, index, current.length, false)
                                }
                                if (matches) {
                                    delimiter = current
                                    break
                                }
                            }
                            if (delimiter != null) {
                                break
                            }
                            // The end index is inclusive, so the loop stops only after it has
                            // tried the last position.
                            if (index == last) {
                                break
                            }
                            index += step
                        }
                    }
                    if (delimiter != null) j_2(index, delimiter) else null
                }
                // The result turns (index, matched string) into (index, match length); for
                // example, "ab" found at 3 gives (3, 2).
                return if (found == null) null else j_2(
                    found.a,
                    (found.b as String).length
                )
            }
            2 -> {
                // Verifies that emissions come from the collector's own coroutine.
                val value = p1 as Int
                val element = p2 as o7.g_2
                val key = element.key
                val existing = (captured as V8.u_2).b.M(key)
                if (key === R8.u_2.b) {
                    val collectJob = existing as Z_2?
                    var emitJob: Z_2? = element as Z_2
                    // Walks up the parents from the emitting job until it reaches the collecting
                    // job or a job that is not W8.r_2.
                    while (true) {
                        if (emitJob == null) {
                            break
                        }
                        if (emitJob === collectJob || emitJob !is W8.r_2) {
                            break
                        }
                        val state = g0_2.b.get(emitJob) as R8.k_2?
                        emitJob = state?.parent
                    }
                    if (emitJob !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n" + "\t\tEmission from another coroutine is detected.\n" + "\t\tChild of " +
                                    emitJob + ", expected child of " +
                                    collectJob + ".\n" + "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" + "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
                        )
                    }
                    // A null collecting job leaves the count unchanged; a match adds one.
                    return if (collectJob == null) value else value + 1
                } else {
                    // For any other key, a different element returns Int.MIN_VALUE in place of a
                    // count.
                    if (element !== existing) {
                        return Int.MIN_VALUE
                    }
                    return value + 1
                }
            }
            3 -> {
                val request = p1 as K0.o_2
                p2 as Int
                val base = K0.b_2.B(1)
                E1_2.a(captured as z7.a_2, request, base)
                return k7.u_2.a
            }
            4 -> {
                val request = p1 as K0.o_2
                p2 as Int
                val base = K0.b_2.B(1)
                ActionDispatcher.dispatch(captured as W0.o_2, request, base)
                return k7.u_2.a
            }
            5 -> {
                val mediaId = p1 as String
                val assignmentCode = p2 as String
                // With no bridge, nothing is sent and the call still returns normally.
                val bridge = (captured as WebActivity).webBridge ?: return k7.u_2.a
                val payload = JSONObject().apply {
                    put("media_id", mediaId)
                    put("assignment_code", assignmentCode)
                }
                val envelope = JSONObject().apply {
                    put("source", "native_video_completed")
                    if (payload.length() > 0) put("payload", payload)
                }
                bridge.dispatchToWeb(P8.k_2.J(envelope.toString()))
                return k7.u_2.a
            }
            else -> {
                val request = p1 as K0.o_2
                p2 as Int
                val base = K0.b_2.B(7)
                ContentHost.Content(captured as S0.b_2, request, base)
                return k7.u_2.a
            }
        }
    }
}
