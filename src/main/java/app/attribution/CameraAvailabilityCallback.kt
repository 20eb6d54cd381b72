package app.attribution

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.CancellableContinuation as PendingContinuation
import kotlin.coroutines.resume

/**
 * The first availability report for any camera decides the result, and the callback then
 * unregisters itself.
 */
class CameraAvailabilityCallback(
    private val continuation: PendingContinuation<Boolean>, // unavailable when true
    private val cameraManager: CameraManager
): CameraManager.AvailabilityCallback() {
    override fun onCameraAvailable(cameraId: String) {
        continuation.resume(false)
        cameraManager.unregisterAvailabilityCallback(this)
    }

    override fun onCameraUnavailable(cameraId: String) {
        continuation.resume(true)
        cameraManager.unregisterAvailabilityCallback(this)
    }
}
