/*
 * Robolectric tests that build a plain Activity and a Play Core FakeAppUpdateManager, then pass
 * the fake's current update info to UpdateInfoHandler. Each case sets force_update as a Remote
 * Config default. It then reads which update flow the fake reports as visible.
 */
package inappupdate

import android.app.Activity
import android.app.Application
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The update info WebActivity receives from Play starts the update flow (request 500). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateInfoHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val play = FakeAppUpdateManager(activity)

    /**
     * A new handler is built on each call, so anything carried from one call to the next lives
     * only in the fake manager.
     */
    private fun handle(forceUpdate: Boolean) {
        val config = FirebaseRemoteConfig.getInstance()
        config.setDefaultsAsync(mapOf("force_update" to forceUpdate))
        config.fetchAndActivate()
        UpdateInfoHandler(config, play, activity)(play.appUpdateInfo.result)
    }

    @Test
    fun availableUpdateIsOfferedFlexibleOrForced() {
        play.setUpdateNotAvailable()
        handle(false)
        assertFalse(play.isConfirmationDialogVisible || play.isImmediateFlowVisible)
        // 126 is the version code the fake reports as available.
        play.setUpdateAvailable(126)
        handle(false)
        assertTrue(play.isConfirmationDialogVisible)
        assertFalse(play.isImmediateFlowVisible)
    }

    @Test
    fun forcedUpdateIsImmediate() {
        play.setUpdateAvailable(126)
        handle(true)
        assertTrue(play.isImmediateFlowVisible)
    }

    @Test
    fun downloadedFlexibleUpdateIsInstalled() {
        play.setUpdateAvailable(126)
        handle(false)
        // The fake is walked through acceptance and download, and the second call sees a
        // downloaded update and is expected to finish the install.
        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        handle(false)
        assertTrue(play.isInstallSplashScreenVisible)
    }
}
