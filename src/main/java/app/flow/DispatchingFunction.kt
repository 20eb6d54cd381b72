/*
 * A single two-argument function whose behavior is picked by the integer kind, with captured
 * holding the state that each branch casts to its own type. Kinds 0 and 1 search a CharSequence
 * from a start index for any of a set of chars or strings and return the match position with its
 * length, or null. Kind 2 is a fold step that checks an emitting coroutine's context against the
 * collector's context and counts matching elements. Any other kind sends a video-completion
 * message through the activity's web bridge. Arguments must have the types each branch casts to,
 * or a ClassCastException is thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.flow

import kotlinx.coroutines.Job
import com.alvavia.student.pages.web.WebActivity
import kotlin.ranges.IntProgression
import org.json.JSONObject
import kotlin.jvm.functions.Function2

class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val captured: Any?
) : Function2<Any?, Any?, Any?> {

    // The middle argument is not used.
    constructor(captured: Any?, ignored: Int, kind: Int) : this(kind, captured)

    /**
     * The meaning of p1 and p2 depends on kind: sequence and start index for 0 and 1, running
     * count and context element for 2, and media id and assignment code otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                val index = sequence.indexOfAny(captured as CharArray, startIndex, false)
                // A char match always has length 1; for example, chars ['a','b'] in "xxb" from
                // index 0 give Pair(2, 1).
                return if (index < 0) null else Pair(index, 1)
            }
            1 -> {
                val sequence = p1 as CharSequence
                var startIndex = p2 as Int
                val strings = captured as List<*>
                // With one string, plain indexOf is used; for example, ", " in "a, b" from 0 finds
                // index 1, which becomes Pair(1, 2).
                val found = if (strings.size == 1) {
                    val delimiter = strings.single() as String
                    val index = sequence.indexOf(delimiter, startIndex, false)
                    if (index >= 0) Pair(index, delimiter) else null
                } else {
                    // Finds the first position at or after startIndex where one of the strings matches.
                    if (startIndex < 0) startIndex = 0
                    // The range includes sequence.length, so an empty string can still match at
                    // the very end; its step is 1, so the scan moves forward one index at a time.
                    val indexRange: IntProgression = IntRange(startIndex, sequence.length)
                    val step = indexRange.step
                    val last = indexRange.last
                    var index = startIndex
                    var delimiter: String? = null
                    if ((step > 0 && index <= last) || (step < 0 && last <= index)) {
                        while (true) {
                            // The first string in list order that matches at an index wins, even
                            // if a longer one also matches there.
                            for (candidate in strings) {
                                val current = candidate as String
                                val matches = if (sequence is String) {
                                    current.regionMatches(0, sequence, index, current.length, false)
                                } else {
                                    current.regionMatches(0, sequence, index, current.length, false)
                                }
                                if (matches) {
                                    delimiter = current
                                    break
                                }
                            }
                            if (delimiter != null) {
                                break
                            }
                            // Stopping at last ends the scan after index sequence.length, which
                            // leaves delimiter null and the result null.
                            if (index == last) {
                                break
                            }
                            index += step
                        }
                    }
                    if (delimiter != null) Pair(index, delimiter) else null
                }
                // The matched string is replaced by its length, so kinds 0 and 1 return the same
                // (index, length) shape.
                return if (found == null) null else Pair(
                    found.first,
                    found.second.length
                )
            }
            2 -> {
                // Verifies that emissions come from the collector's own coroutine.
                val value = p1 as Int
                val element = p2 as kotlin.coroutines.CoroutineContext.Element
                val key = element.key
                val existing = (captured as kotlinx.coroutines.flow.internal.SafeCollector<*>).collectContext[key]
                // Job elements are compared by ancestry rather than identity, so emissions from
                // scope coroutines nested under the collecting job are accepted.
                if (key === Job) {
                    val collectJob = existing as Job?
                    var emitJob: Job? = element as Job
                    // Walks up the parents from the emitting job until it reaches the collecting
                    // job or a job that is not a ScopeCoroutine.
                    while (true) {
                        if (emitJob == null) {
                            break
                        }
                        if (emitJob === collectJob || emitJob !is kotlinx.coroutines.internal.ScopeCoroutine<*>) {
                            break
                        }
                        // The file-level suppressions are what allow reading this internal parent
                        // link.
                        val parentHandle = (emitJob as kotlinx.coroutines.JobSupport).parentHandle
                        emitJob = parentHandle?.parent
                    }
                    if (emitJob !== collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n" + "\t\tEmission from another coroutine is detected.\n" + "\t\tChild of " +
                                    emitJob + ", expected child of " +
                                    collectJob + ".\n" + "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" + "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString()
                        )
                    }
                    // With no collector Job, the check passes only when the walk ended at null,
                    // and the count stays unchanged.
                    return if (collectJob == null) value else value + 1
                } else {
                    if (element !== existing) {
                        // Int.MIN_VALUE marks a mismatching element, so the caller can tell it
                        // apart from a count of matches.
                        return Int.MIN_VALUE
                    }
                    return value + 1
                }
            }
            else -> {
                val mediaId = p1 as String
                val assignmentCode = p2 as String
                // Without a bridge the call does nothing and just returns Unit.
                val bridge = (captured as WebActivity).webBridge ?: return Unit
                val payload = JSONObject().apply {
                    put("media_id", mediaId)
                    put("assignment_code", assignmentCode)
                }
                val envelope = JSONObject().apply {
                    put("source", "native_video_completed")
                    if (payload.length() > 0) put("payload", payload)
                }
                bridge.dispatchToWeb(envelope.toString().trimIndent())
                return Unit
            }
        }
    }
}
