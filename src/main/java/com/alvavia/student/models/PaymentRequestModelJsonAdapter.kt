/*
 * Converts PaymentRequestModel to and from a JSON object with snake_case keys, using Moshi.
 * fromJson reads each recognised key into a local and records in a bit mask which defaulted
 * parameters were present. If all of them were, it calls the primary constructor; otherwise it
 * uses Kotlin's synthetic defaults constructor, found by reflection and cached in constructorRef.
 * toJson writes all twelve keys in a fixed order through the same shared delegate adapters.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class PaymentRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentRequestModel>() {
    /**
     * The key order here fixes the indices that selectName returns in fromJson, so inserting or
     * reordering a name shifts every case in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "type", "plan_id",
        "payment_type", "payment_app_name", "payment_app_version", "payment_app_version_code",
        "phonepe_version_code", "payment_vpa", "attempt_count", "last_error", "last_gateway")

    /**
     * One delegate serves every nullable String property; the last argument only names the field
     * in Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Non-null Int delegate shared by planId and attemptCount; a JSON null for either becomes an
     * exception at the call site.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "planId")

    /**
     * Uses the boxed Long type so both version-code fields can hold null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "pAppVersionCode")

    /**
     * Holds the reflectively found defaults constructor after fromJson first needs it; volatile so
     * the cached value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentRequestModel>? = null

    /**
     * Capacity 41 is the exact length of "GeneratedJsonAdapter(PaymentRequestModel)": 21 + 19 + 1
     * characters.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("PaymentRequestModel").append(')') }

    override fun fromJson(reader: JsonReader): PaymentRequestModel {
        var uuid: String? = null
        var type: String? = null
        var planId: Int? = null
        var paymentType: String? = null
        var pAppName: String? = null
        var pAppVersion: String? = null
        var pAppVersionCode: Long? = null
        var phonepeVersionCode: Long? = null
        var paymentVPA: String? = null
        // Starts at 0 rather than null because the parameter is a primitive Int; when the key is
        // absent this 0 is passed, but the constructor default replaces it.
        var attemptCount: Int = 0
        var lastError: String? = null
        var lastGateway: String? = null
        // A cleared bit marks a parameter read from JSON; set bits take the constructor default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uuid = nullableStringAdapter.fromJson(reader)
                // type and plan_id may not be JSON null; their absence is only detected after the
                // object ends, through missingProperty.
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> planId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("planId", "plan_id", reader)
                3 -> {
                    paymentType = nullableStringAdapter.fromJson(reader)
                    // Bit 3 (0x8) matches constructor parameter index 3, and each later key clears
                    // the next bit, up to 0x800 for last_gateway at index 11; uuid, type and
                    // planId never clear a bit.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    pAppName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    pAppVersion = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    pAppVersionCode = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    phonepeVersionCode = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    paymentVPA = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    attemptCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "attemptCount", "attempt_count", reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    lastError = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    lastGateway = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when all nine defaulted keys appear, bits 3 to 11 (0xff8) are cleared from -1,
        // leaving 0xfffff007 and taking the direct path. If payment_vpa is absent, 0x100 stays set
        // and mask is 0xfffff107, so the reflective path lets that parameter take its default.
        if (mask == 0xfffff007.toInt()) { // no defaults
            return PaymentRequestModel(
                uuid = uuid,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                planId = planId ?: throw Util.missingProperty("planId", "plan_id", reader),
                paymentType = paymentType,
                pAppName = pAppName,
                pAppVersion = pAppVersion,
                pAppVersionCode = pAppVersionCode,
                phonepeVersionCode = phonepeVersionCode,
                paymentVPA = paymentVPA,
                attemptCount = attemptCount,
                lastError = lastError,
                lastGateway = lastGateway
            )
        }

        // The parameter list is the twelve property types, then the Int mask and the marker type
        // that identify the synthetic defaults constructor; any change to the model's parameters
        // must be mirrored here and in the newInstance arguments.
        val localConstructor = constructorRef ?: PaymentRequestModel::class.java.getDeclaredConstructor(
                String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }

        // Arguments must follow constructor order; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            uuid,
            type ?: throw Util.missingProperty("type", "type", reader),
            planId ?: throw Util.missingProperty("planId", "plan_id", reader),
            paymentType,
            pAppName,
            pAppVersion,
            pAppVersionCode,
            phonepeVersionCode,
            paymentVPA,
            attemptCount,
            lastError,
            lastGateway,
            mask,
            null
        )
    }

    /**
     * Every property is written, nulls included; for a null value, the writer's serializeNulls
     * setting decides whether the key appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: PaymentRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value_.uuid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("plan_id")
        intAdapter.toJson(writer, value_.planId)
        writer.name("payment_type")
        nullableStringAdapter.toJson(writer, value_.paymentType)
        writer.name("payment_app_name")
        nullableStringAdapter.toJson(writer, value_.pAppName)
        writer.name("payment_app_version")
        nullableStringAdapter.toJson(writer, value_.pAppVersion)
        writer.name("payment_app_version_code")
        nullableLongAdapter.toJson(writer, value_.pAppVersionCode)
        writer.name("phonepe_version_code")
        nullableLongAdapter.toJson(writer, value_.phonepeVersionCode)
        writer.name("payment_vpa")
        nullableStringAdapter.toJson(writer, value_.paymentVPA)
        writer.name("attempt_count")
        intAdapter.toJson(writer, value_.attemptCount)
        writer.name("last_error")
        nullableStringAdapter.toJson(writer, value_.lastError)
        writer.name("last_gateway")
        nullableStringAdapter.toJson(writer, value_.lastGateway)
        writer.endObject()
    }
}
