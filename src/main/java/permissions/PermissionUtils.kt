package permissions

import android.content.Context
import androidx.core.content.ContextCompat
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig

/** Permission checks and the support number behind "message us", for the web screens and the push service. */
object PermissionUtils {
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /** The WhatsApp number "message us" opens; a Remote Config setting, empty by default. */
    @JvmStatic
    fun getWhatsAppPackage(context: Context): String = Firebase.remoteConfig.getString("whatsapp_number")
}
