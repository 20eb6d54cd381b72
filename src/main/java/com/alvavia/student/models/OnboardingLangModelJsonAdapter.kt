/*
 * Maps OnboardingLangModel to and from a JSON object whose only required key is text. fromJson
 * reads the string through a Moshi String adapter, ignores other keys and builds the model after
 * the object closes. Moshi looks up a class annotated @JsonClass(generateAdapter = true) by the
 * name TypeJsonAdapter, which is how GrowthBookDataModelJsonAdapter can reach this adapter for
 * onboarding_lang.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi-generated JSON adapter for OnboardingLangModel
 */
class OnboardingLangModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnboardingLangModel>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("text")
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "text")
    
    override fun fromJson(reader: JsonReader): OnboardingLangModel {
        var text: String? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Example: {"text":"Hola","lang":"es"} gives text Hola, and lang is skipped by the
                // branch below. {"text":null} throws.
                0 -> text = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("text", "text", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        // A missing text throws only after the whole object is read, so {} fails here instead of
        // producing a model.
        return OnboardingLangModel(
            text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: OnboardingLangModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(OnboardingLangModel)"
}
