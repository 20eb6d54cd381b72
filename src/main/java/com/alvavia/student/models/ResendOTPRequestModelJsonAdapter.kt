/*
 * Moshi adapter for ResendOTPRequestModel, in which only contact_info lacks a default. fromJson
 * rejects JSON null for every key and clears a mask bit for each defaulted key it reads. It builds
 * the model directly when all three defaulted keys were present, and otherwise through the cached
 * synthetic defaults constructor; toJson always writes all four keys.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier")
public class ResendOTPRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResendOTPRequestModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contact_info", "contact_type",
        "role", "source")

    /**
     * A single non-null String delegate serves all four properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "contactInfo")

    @Volatile
    private var constructorRef: Constructor<ResendOTPRequestModel>? = null

    /**
     * Capacity 43 is the length of "GeneratedJsonAdapter(ResendOTPRequestModel)": 21 + 21 + 1.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(").append("ResendOTPRequestModel").append(')') }

    override fun fromJson(reader: JsonReader): ResendOTPRequestModel {
        var contactInfo: String? = null
        var contactType: String? = null
        var role: String? = null
        var source: String? = null
        // A cleared bit marks a parameter read from JSON; set bits take the constructor default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> contactInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contactInfo", "contact_info", reader)
                1 -> {
                    contactType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactType", "contact_type", reader)
                    // contact_type, role and source clear bits 0x2, 0x4 and 0x8 for parameter
                    // indices 1 to 3; contact_info at index 0 never clears a bit because it has no
                    // default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    role = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("role", "role", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    source = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("source", "source", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with all four keys clears 0xe, so mask is 0xfffffff1 and the direct
        // path runs; with only contact_info, mask stays -1 and all three defaults apply.
        if (mask == 0xfffffff1.toInt()) { // no defaults
            // The casts cannot fail here, because each bit is cleared only after a non-null value
            // has been stored in the matching local.
            @Suppress("SENSELESS_COMPARISON")
            return ResendOTPRequestModel(
                contactInfo = contactInfo
                    ?: throw Util.missingProperty("contactInfo", "contact_info", reader),
                contactType = contactType as String,
                role = role as String,
                source = source as String
            )
        }

        // Four String parameters, then the Int mask and the marker type, identify the synthetic
        // constructor that applies defaults for set bits.
        val localConstructor = constructorRef ?: ResendOTPRequestModel::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Locals for absent keys are still null and are passed as such; the constructor swaps in
        // defaults because their bits remain set. contactInfo is still checked here, since it has
        // no default.
        return localConstructor.newInstance(
            contactInfo ?: throw Util.missingProperty("contactInfo", "contact_info", reader),
            contactType,
            role,
            source,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResendOTPRequestModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contact_info")
        stringAdapter.toJson(writer, value_.contactInfo)
        writer.name("contact_type")
        stringAdapter.toJson(writer, value_.contactType)
        writer.name("role")
        stringAdapter.toJson(writer, value_.role)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.endObject()
    }
}
