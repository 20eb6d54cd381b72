/*
 * Converts GrowthBookRequestModel to and from JSON, with variables as a required field. fromJson
 * decodes that array with a String-array adapter built from Types.arrayOf and skips unknown keys.
 * It finishes reading the object before it checks that variables was present. toJson writes the
 * single variables key.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated JSON adapter for GrowthBookRequestModel
 */
class GrowthBookRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GrowthBookRequestModel>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("variables")
    
    private val arrayOfStringAdapter: JsonAdapter<Array<String>> = 
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "variables")
    
    override fun fromJson(reader: JsonReader): GrowthBookRequestModel {
        // Nullable only during parsing: still null after the loop means the key never appeared.
        var variables: Array<String>? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null fails here at once, so {"variables":null} throws. A repeated
                // key simply replaces the earlier array.
                0 -> variables = arrayOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("variables", "variables", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        return GrowthBookRequestModel(
            variables = variables ?: throw Util.missingProperty("variables", "variables", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: GrowthBookRequestModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("variables")
        arrayOfStringAdapter.toJson(writer, value.variables)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GrowthBookRequestModel)"
}
