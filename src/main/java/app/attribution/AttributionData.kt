/*
 * Holds optional attribution identifiers and turns the non-null ones into a string map, which
 * toJson copies into a JSONObject.
 */
package app.attribution

import org.json.JSONObject

data class AttributionData(
    val firebase_instance_id: String?,
    val fb_device_uuid: String?,
    val fb_user_id: String?,
    val fb_user_data: String?
) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        toMap().forEach { (k, v) -> json.put(k, v) }
        return json
    }

    fun toMap(): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        // Null fields are left out, so an all-null instance gives an empty map and empty JSON.
        firebase_instance_id?.let { map["firebase_instance_id"] = it }
        fb_device_uuid?.let { map["fb_device_uuid"] = it }
        fb_user_id?.let { map["fb_user_id"] = it }
        fb_user_data?.let { map["fb_user_data"] = it }
        return map
    }
}
