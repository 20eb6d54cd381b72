/*
 * Converts GenerateUploadUrlRequestModel to and from a flat JSON object of four strings via Moshi.
 * fromJson matches keys by index against options, stores each value and skips unknown keys,
 * building the model only after the object ends, so keys may arrive in any order. toJson writes
 * them in the fixed order of the options list.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GenerateUploadUrlRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateUploadUrlRequestModel>() {
    /**
     * selectName returns the index in this list: target_ext is 0, target_type 1, usecase 2 and
     * name 3, as the when branches expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("target_ext",
        "target_type",
        "usecase",
        "name")

    /**
     * Shared by all four properties, since each is a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "targetExt")

    /**
     * 51 is the exact result length: 21 prefix characters, 29 for the class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GenerateUploadUrlRequestModel").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateUploadUrlRequestModel {
        var targetExt: String? = null
        var targetType: String? = null
        var useCase: String? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; a JSON null for any of the four keys
            // throws through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    targetExt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetExt",
                        "target_ext", reader)
                }
                1 -> {
                    targetType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetType",
                        "target_type", reader)
                }
                2 -> {
                    useCase = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useCase", "usecase", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any property that never appeared throws via missingProperty, checked in argument order,
        // so with both target_ext and name absent the error names targetExt.
        return GenerateUploadUrlRequestModel(
            targetExt = targetExt ?: throw Util.missingProperty("targetExt", "target_ext", reader),
            targetType = targetType ?: throw Util.missingProperty("targetType", "target_type", reader),
            useCase = useCase ?: throw Util.missingProperty("useCase", "usecase", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader))
    }

    override fun toJson(writer: JsonWriter, value: GenerateUploadUrlRequestModel?) {
        // A null model throws; wrap the adapter with nullSafe() to write JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target_ext")
        stringAdapter.toJson(writer, value.targetExt)
        writer.name("target_type")
        stringAdapter.toJson(writer, value.targetType)
        writer.name("usecase")
        stringAdapter.toJson(writer, value.useCase)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
