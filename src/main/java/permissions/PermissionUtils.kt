package permissions

import android.content.Context
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/** The support number behind "message us", for the web screens. */
object PermissionUtils {
    /** The WhatsApp number "message us" opens; a Remote Config setting, empty by default. */
    @JvmStatic
    fun getWhatsAppNumber(context: Context): String = Firebase.remoteConfig.getString("whatsapp_number")
}
