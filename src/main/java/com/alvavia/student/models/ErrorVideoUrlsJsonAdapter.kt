/*
 * Moshi adapter that reads and writes ErrorVideoUrls as a JSON object with "en" and "hi" keys.
 * fromJson matches each name against the options list by index, so cases 0 and 1 must keep the
 * same order as Options.of. Both fields go through one nullable String adapter, so a missing key
 * or a JSON null both give null. toJson always writes both keys, emitting null for absent values,
 * and throws when the object itself is null.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ErrorVideoUrlsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ErrorVideoUrls>() {
  private val options: JsonReader.Options = JsonReader.Options.of("en", "hi")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "en")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ErrorVideoUrls").append(')') }

  override fun fromJson(reader: JsonReader): ErrorVideoUrls {
    var en: String? = null
    var hi: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> en = nullableStringAdapter.fromJson(reader)
        1 -> hi = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ErrorVideoUrls(
        en = en,
        hi = hi
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorVideoUrls?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("en")
    nullableStringAdapter.toJson(writer, value_.en)
    writer.name("hi")
    nullableStringAdapter.toJson(writer, value_.hi)
    writer.endObject()
  }
}
