/*
 * Reads and writes GenerateUploadUrlDataModel as a one-key JSON object with Moshi; fromJson
 * collects link while skipping unknown keys, then builds the model, and toJson writes it back
 * under the same key.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GenerateUploadUrlDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenerateUploadUrlDataModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "link")

    /**
     * 48 equals 21 prefix characters, 26 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("GenerateUploadUrlDataModel").append(')')
    }

    override fun fromJson(reader: JsonReader): GenerateUploadUrlDataModel {
        var link: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for link throws at once; a later duplicate link replaces an
                    // earlier one.
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If link never appeared, missingProperty throws instead of building the model.
        return GenerateUploadUrlDataModel(
            link = link ?: throw Util.missingProperty("link", "link", reader))
    }

    override fun toJson(writer: JsonWriter, value: GenerateUploadUrlDataModel?) {
        // A null model throws; callers wanting JSON null must use nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.endObject()
    }
}
