/*
 * Carries optional UTM campaign fields and writes each non-null one into a JSONObject under its
 * snake_case utm_ key.
 */
package app.attribution

import org.json.JSONObject

data class UTMAttributes(
    val utmSource: String?,
    val utmMedium: String?,
    val utmCampaign: String?,
    val utmContentApp: String?,
    val utmContentTime: String?,
    val utmContentData: String?
) {
    fun toJson(): JSONObject {
        val json = JSONObject()
        // Null fields produce no key at all, so all-null input gives an empty JSON object.
        utmSource?.let { json.put("utm_source", it) }
        utmMedium?.let { json.put("utm_medium", it) }
        utmCampaign?.let { json.put("utm_campaign", it) }
        utmContentApp?.let { json.put("utm_content_app", it) }
        utmContentTime?.let { json.put("utm_content_time", it) }
        utmContentData?.let { json.put("utm_content_data", it) }
        return json
    }
}
