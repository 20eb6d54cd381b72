package app.attribution

import org.json.JSONObject

data class SourcedPayload(
    val source: String = "upi_app_default", // Where the payload came from
    val payload: JSONObject? // The extracted JSON object, may be null
) {
    // Serialized as JSON with the source and, when not empty, the payload
    override fun toString(): String {
        val json = JSONObject()
        json.put("source", source)
        // An empty payload object is left out, just like a null one.
        if (payload != null && payload.length() > 0) {
            json.put("payload", payload)
        }
        // The result is the JSON text put through trimIndent.
        return json.toString().trimIndent()
    }
}
