/*
 * Converts FeedbackRequestModel to and from JSON with Moshi. fromJson reads the object once,
 * matching keys by index against options and handing values to the child adapters. It then builds
 * the model through the primary constructor when details was present, or through the cached
 * default-arguments constructor when it was not. toJson writes all five keys in a fixed order.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FeedbackRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeedbackRequestModel>() {
    /**
     * selectName returns the position in this list, so flow is 0 and details is 4, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("flow",
        "feedback_option",
        "assignment_id",
        "total_days",
        "details")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "flow")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "totalDays")

    /**
     * Reads a Map<String, String>; a JSON null gives null, which details accepts.
     */
    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(),
            "details")

    // Cached synthetic default-arguments constructor, looked up on first use
    @Volatile
    private var constructorRef: Constructor<FeedbackRequestModel>? = null

    /**
     * 42 equals 21 prefix characters, 20 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FeedbackRequestModel").append(')')
    }

    override fun fromJson(reader: JsonReader): FeedbackRequestModel {
        var flow: String? = null
        var feedbackOption: String? = null
        var assignmentCode: String? = null
        var totalDays: Int? = null
        var details: Map<String, String>? = null
        // Mask for the default-arguments constructor, where a set bit means use that parameter's
        // default; -1 sets every bit, and only details, at position 4 worth 16, has a default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a null for a required key throws at
            // once.
            when (reader.selectName(options)) {
                0 -> {
                    flow = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("flow", "flow", reader)
                }
                1 -> {
                    feedbackOption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("feedbackOption",
                        "feedback_option", reader)
                }
                2 -> {
                    assignmentCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assignmentCode",
                        "assignment_id", reader)
                }
                3 -> {
                    totalDays = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalDays", "total_days", reader)
                }
                4 -> {
                    details = nullableMapOfStringStringAdapter.fromJson(reader)
                    // Clears the bit of the defaulted "details" parameter
                    mask0 = -17
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with the four required keys and no details leaves mask0 at -1, so
        // this branch is skipped and the constructor below gives details its default null.
        if (mask0 == -17) {
            // All defaulted parameters were read, so the primary constructor is enough
            return FeedbackRequestModel(
                flow = flow ?: throw Util.missingProperty("flow", "flow", reader),
                feedbackOption = feedbackOption ?: throw Util.missingProperty("feedbackOption", "feedback_option", reader),
                assignmentCode = assignmentCode ?: throw Util.missingProperty("assignmentCode", "assignment_id", reader),
                totalDays = totalDays ?: throw Util.missingProperty("totalDays", "total_days", reader),
                details = details)
        }
        // Parameters mirror the five properties, followed by the int mask and the marker type.
        val localConstructor: Constructor<FeedbackRequestModel> = this.constructorRef
            ?: FeedbackRequestModel::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required values are checked again here, so a missing flow throws on this path too; the
        // final null fills the marker slot.
        return localConstructor.newInstance(
            flow ?: throw Util.missingProperty("flow", "flow", reader),
            feedbackOption ?: throw Util.missingProperty("feedbackOption", "feedback_option", reader),
            assignmentCode ?: throw Util.missingProperty("assignmentCode", "assignment_id", reader),
            totalDays ?: throw Util.missingProperty("totalDays", "total_days", reader),
            details,
            mask0,
            null)
    }

    override fun toJson(writer: JsonWriter, value: FeedbackRequestModel?) {
        // Wrapping the adapter with nullSafe() writes JSON null instead of throwing.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("flow")
        stringAdapter.toJson(writer, value.flow)
        writer.name("feedback_option")
        stringAdapter.toJson(writer, value.feedbackOption)
        writer.name("assignment_id")
        stringAdapter.toJson(writer, value.assignmentCode)
        writer.name("total_days")
        intAdapter.toJson(writer, value.totalDays)
        // With a null map, whether this pair is emitted depends on the writer's serializeNulls
        // setting.
        writer.name("details")
        nullableMapOfStringStringAdapter.toJson(writer, value.details)
        writer.endObject()
    }
}
