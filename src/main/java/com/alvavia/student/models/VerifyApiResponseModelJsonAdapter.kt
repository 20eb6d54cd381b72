/*
 * Converts VerifyApiResponseModel to and from JSON with Moshi, mapping snake_case keys to the
 * model's properties. fromJson walks the object once and matches each key by its index in options.
 * It clears one mask bit for each string property it reads. After the object ends, the mask picks
 * either the plain constructor or a reflective defaults constructor, which is looked up once and
 * then cached. toJson writes all five keys in a fixed order.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerifyApiResponseModelJsonAdapter(moshi: Moshi) : JsonAdapter<VerifyApiResponseModel>() {
  /**
   * Key order here fixes the indexes that selectName returns in fromJson: 0 is user_uuid, and so
   * on up to 4 for error.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user_uuid", "contact_info",
      "token", "name", "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userUUID")

  private val nullableApiErrorModelAdapter: JsonAdapter<ApiErrorModel?> =
      moshi.adapter(ApiErrorModel::class.java, emptySet(), "error")

  /**
   * Volatile so that a constructor found on one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<VerifyApiResponseModel>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("VerifyApiResponseModel").append(')') }

  override fun fromJson(reader: JsonReader): VerifyApiResponseModel {
    var userUUID: String? = null
    var contactInfo: String? = null
    var token: String? = null
    var name: String? = null
    var error: ApiErrorModel? = null
    // Starts with all bits set. Bits 0 to 3 stand for user_uuid, contact_info, token and name, and
    // a cleared bit means that value was read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          userUUID = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userUUID",
              "user_uuid", reader)
          mask = mask and (0x1.inv())
        }
        1 -> {
          contactInfo = this.stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("contactInfo", "contact_info", reader)
          mask = mask and (0x2.inv())
        }
        2 -> {
          token = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
              "token", reader)
          mask = mask and (0x4.inv())
        }
        3 -> {
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and (0x8.inv())
        }
        // error has no mask bit because it has no default, so a missing or null value is passed on
        // as null.
        4 -> error = this.nullableApiErrorModelAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only when all four low bits are cleared does mask equal 0xfffffff0. For example, a missing
    // token leaves 0xfffffff4 and takes the reflective path.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      VerifyApiResponseModel(
          userUUID = userUUID!!,
          contactInfo = contactInfo!!,
          token = token!!,
          name = name!!,
          error = error)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructorRef = this.constructorRef ?:
          VerifyApiResponseModel::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
          ApiErrorModel::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Set mask bits tell the defaults constructor which parameters get their defaults; the
      // trailing null fills the marker parameter.
      localConstructorRef.newInstance(userUUID, contactInfo, token, name, error, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: VerifyApiResponseModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_uuid")
    this.stringAdapter.toJson(writer, value.userUUID)
    writer.name("contact_info")
    this.stringAdapter.toJson(writer, value.contactInfo)
    writer.name("token")
    this.stringAdapter.toJson(writer, value.token)
    writer.name("name")
    this.stringAdapter.toJson(writer, value.name)
    writer.name("error")
    this.nullableApiErrorModelAdapter.toJson(writer, value.error)
    writer.endObject()
  }
}
