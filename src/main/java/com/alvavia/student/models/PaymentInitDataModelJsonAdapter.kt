/*
 * Converts PaymentInitDataModel to and from JSON with Moshi by matching its seven snake_case keys
 * against a fixed options table. Reading stores each value in a local variable and skips keys it
 * does not know. It builds the model only after the whole object is read, and fails if amount is
 * missing or null. Writing refuses a null model and writes the seven keys in a fixed order.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PaymentInitDataModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PaymentInitDataModel>() {
  /**
   * selectName returns a key's position in this list, so the order must match the when branches in
   * fromJson: amount is 0 and gateway is 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("amount",
      "order_id", "vendor_subs_id", "merchant_subs_id", "customer_id", "url", "gateway")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "amount")

  /**
   * All six optional string fields use this one adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "orderId")

  override fun toString(): String = "GeneratedJsonAdapter(PaymentInitDataModel)"

  override fun fromJson(reader: JsonReader): PaymentInitDataModel {
    // Each local stays null until its key is read, so for the optional fields a missing key and an
    // explicit JSON null give the same result.
    var amount: Int? = null
    var orderId: String? = null
    var vendorSubsId: String? = null
    var merchantSubsId: String? = null
    var customerId: String? = null
    var url: String? = null
    var gateway: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for amount throws at once, while a missing amount key throws only when the
        // model is built below.
        0 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        1 -> orderId = nullableStringAdapter.fromJson(reader)
        2 -> vendorSubsId = nullableStringAdapter.fromJson(reader)
        3 -> merchantSubsId = nullableStringAdapter.fromJson(reader)
        4 -> customerId = nullableStringAdapter.fromJson(reader)
        5 -> url = nullableStringAdapter.fromJson(reader)
        6 -> gateway = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentInitDataModel(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
        orderId = orderId,
        vendorSubsId = vendorSubsId,
        merchantSubsId = merchantSubsId,
        customerId = customerId,
        url = url,
        gateway = gateway
    )
  }

  override fun toJson(writer: JsonWriter, value_: PaymentInitDataModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.name("order_id")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.name("vendor_subs_id")
    nullableStringAdapter.toJson(writer, value_.vendorSubsId)
    writer.name("merchant_subs_id")
    nullableStringAdapter.toJson(writer, value_.merchantSubsId)
    writer.name("customer_id")
    nullableStringAdapter.toJson(writer, value_.customerId)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("gateway")
    nullableStringAdapter.toJson(writer, value_.gateway)
    writer.endObject()
  }
}
