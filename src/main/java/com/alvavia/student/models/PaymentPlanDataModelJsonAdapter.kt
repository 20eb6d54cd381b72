/*
 * Converts PaymentPlanDataModel to and from a JSON object with snake_case keys. The constructor
 * asks the given Moshi for four delegate adapters, and both directions reuse them. fromJson reads
 * keys in any order, finds each key's index in the options table, and holds each value in a
 * nullable local. It builds the model only after endObject, so a missing required key fails only
 * once the whole object has been read. toJson writes the eleven keys in one fixed order.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi JsonAdapter for [PaymentPlanDataModel].
 * 
 * It handles the serialization and deserialization of payment plan details.
 */
class PaymentPlanDataModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<PaymentPlanDataModel>() {

    /**
     * The position of each name is the index that selectName returns, and the when branches in
     * fromJson match on that index. For example, "base_price" is 4. Reordering or inserting names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "title",
        "duration",
        "base_price",
        "discounted_price",
        "discount",
        "auth_amount",
        "trial_period",
        "error_video",
        "mandate_events",
    )

    /**
     * This one adapter serves all eight Int properties, and stringAdapter serves both String
     * properties.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The parameterized type lets Moshi resolve an adapter for the ErrorVideoUrls values inside
     * the map.
     */
    private val nullableMapOfStringErrorVideoUrlsAdapter: JsonAdapter<Map<String, ErrorVideoUrls>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, ErrorVideoUrls::class.java), emptySet(), "errorVideo")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "mandateEvents")

    /**
     * 42 is only the initial capacity of the StringBuilder.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("PaymentPlanDataModel").append(')')
    }

    /**
     * A null local means the key has not been seen yet. If a key appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): PaymentPlanDataModel {
        var id: Int? = null
        var type: String? = null
        var title: String? = null
        var duration: Int? = null
        var basePrice: Int? = null
        var discountedPrice: Int? = null
        var discount: Int? = null
        var authAmount: Int? = null
        var trialPeriod: Int? = null
        var errorVideo: Map<String, ErrorVideoUrls>? = null
        var mandateEvents: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key that is not in options. Such a key's name and
            // value are skipped, so extra fields are ignored.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws at once. The error names both
                // the Kotlin property and the JSON key.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)
                2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                    "title", reader)
                3 -> duration = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                    "duration", reader)
                4 -> basePrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("basePrice",
                    "base_price", reader)
                5 -> discountedPrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discountedPrice",
                    "discounted_price", reader)
                6 -> discount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("discount",
                    "discount", reader)
                7 -> authAmount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authAmount",
                    "auth_amount", reader)
                8 -> trialPeriod = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialPeriod",
                    "trial_period", reader)
                // These two fields have no null check, so an explicit null and an absent key both
                // leave the property null.
                9 -> errorVideo = nullableMapOfStringErrorVideoUrlsAdapter.fromJson(reader)
                10 -> mandateEvents = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null here throws missingProperty. For example, {"id":1} fails
        // on "type", the first check in argument order.
        return PaymentPlanDataModel(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            duration = duration ?: throw Util.missingProperty("duration", "duration", reader),
            basePrice = basePrice ?: throw Util.missingProperty("basePrice", "base_price",
                reader),
            discountedPrice = discountedPrice ?: throw Util.missingProperty("discountedPrice",
                "discounted_price", reader),
            discount = discount ?: throw Util.missingProperty("discount", "discount", reader),
            authAmount = authAmount ?: throw Util.missingProperty("authAmount", "auth_amount",
                reader),
            trialPeriod = trialPeriod ?: throw Util.missingProperty("trialPeriod",
                "trial_period", reader),
            errorVideo = errorVideo,
            mandateEvents = mandateEvents,
        )
    }

    /**
     * A null model is rejected. Callers that must write null need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentPlanDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, using the same JSON names as fromJson, so
        // the output reads back with this adapter.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("duration")
        intAdapter.toJson(writer, value_.duration)
        writer.name("base_price")
        intAdapter.toJson(writer, value_.basePrice)
        writer.name("discounted_price")
        intAdapter.toJson(writer, value_.discountedPrice)
        writer.name("discount")
        intAdapter.toJson(writer, value_.discount)
        writer.name("auth_amount")
        intAdapter.toJson(writer, value_.authAmount)
        writer.name("trial_period")
        intAdapter.toJson(writer, value_.trialPeriod)
        // The two optional fields are written even when null. Whether a null actually appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("error_video")
        nullableMapOfStringErrorVideoUrlsAdapter.toJson(writer, value_.errorVideo)
        writer.name("mandate_events")
        nullableStringAdapter.toJson(writer, value_.mandateEvents)
        writer.endObject()
    }
}
