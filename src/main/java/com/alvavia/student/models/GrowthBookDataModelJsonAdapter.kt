/*
 * Converts GrowthBookDataModel to and from a JSON object. fromJson walks the object's keys and
 * matches each one against a one-entry options table. It passes the onboarding_lang value to an
 * OnboardingLangModel adapter taken from the Moshi instance and skips every other key. toJson
 * writes that one key through the same adapter.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi-generated JSON adapter for GrowthBookDataModel
 */
class GrowthBookDataModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GrowthBookDataModel>() {
    
    /**
     * Position 0 in this table is the index that fromJson's when branch tests, so adding a key
     * means adding a branch for its new index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("onboarding_lang")
    
    private val nullableOnboardingLangAdapter: JsonAdapter<OnboardingLangModel?> = 
        moshi.adapter(OnboardingLangModel::class.java, emptySet(), "onboardingLang")
    
    override fun fromJson(reader: JsonReader): GrowthBookDataModel {
        // Stays null when the key is absent, so an empty object {} yields
        // GrowthBookDataModel(null).
        var onboardingLang: OnboardingLangModel? = null
        
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> onboardingLang = nullableOnboardingLangAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        
        return GrowthBookDataModel(onboardingLang = onboardingLang)
    }
    
    override fun toJson(writer: JsonWriter, value: GrowthBookDataModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("onboarding_lang")
        nullableOnboardingLangAdapter.toJson(writer, value.onboardingLang)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(GrowthBookDataModel)"
}
