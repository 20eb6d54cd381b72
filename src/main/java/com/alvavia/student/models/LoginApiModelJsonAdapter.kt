/*
 * Reads and writes LoginApiModel as a JSON object with one required boolean, status. fromJson
 * takes the status value through a Moshi Boolean adapter, keeps the last one seen and skips other
 * keys. After closing the object it requires that status was present. toJson rejects a null model
 * and otherwise writes only that key.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated JSON adapter for LoginApiModel
 */
class LoginApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginApiModel>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("status")
    
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "status")
    
    override fun fromJson(reader: JsonReader): LoginApiModel {
        // Boxed so that a missing key can be told apart from false.
        var status: Boolean? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"status":null} fails here rather than falling back to false.
                0 -> status = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        return LoginApiModel(
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: LoginApiModel?) {
        if (value == null) {
            // Callers that may pass null must wrap this adapter in nullSafe(); a bare null model
            // throws here.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("status")
        booleanAdapter.toJson(writer, value.status)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(LoginApiModel)"
}
