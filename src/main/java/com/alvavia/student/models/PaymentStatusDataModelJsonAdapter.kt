/*
 * Moshi adapter mapping PaymentStatusDataModel to a JSON object with the keys success and status.
 * fromJson reads either key when present and skips any others. It then calls the constructor
 * directly, because both properties are nullable and have no defaults; toJson writes both keys.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class PaymentStatusDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentStatusDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success", "status")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")

    /**
     * Capacity 44 equals the length of "GeneratedJsonAdapter(PaymentStatusDataModel)": 21 + 22 +
     * 1.
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(").append("PaymentStatusDataModel").append(')') }

    override fun fromJson(reader: JsonReader): PaymentStatusDataModel {
        var success: Boolean? = null
        var status: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is success and 1 is status, following the order given in options.
            when (reader.selectName(options)) {
                0 -> success = nullableBooleanAdapter.fromJson(reader)
                1 -> status = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing or JSON-null keys leave the local null, so an empty object {} yields success =
        // null and status = null without any exception.
        return PaymentStatusDataModel(
            success = success,
            status = status
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentStatusDataModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        nullableBooleanAdapter.toJson(writer, value_.success)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
