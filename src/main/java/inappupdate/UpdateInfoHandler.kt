package inappupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Handles the Play in-app update info that WebActivity asks for when it is created. When Play
 * offers a newer version that may be installed the chosen way, the update flow starts with request
 * code 500 (WebActivity.onActivityResult tells the user when it is refused). Remote Config
 * "force_update" picks an immediate update over a flexible one; a flexible update that has
 * finished downloading is installed.
 */
class UpdateInfoHandler(
    private val remoteConfig: FirebaseRemoteConfig,
    private val updateManager: AppUpdateManager,
    private val activity: Activity
) : (AppUpdateInfo) -> Unit {

    override fun invoke(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.completeUpdate()
            return
        }
        val type = if (remoteConfig.getBoolean("force_update")) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(type)) {
            updateManager.startUpdateFlowForResult(info, type, activity, 500)
        }
    }
}
