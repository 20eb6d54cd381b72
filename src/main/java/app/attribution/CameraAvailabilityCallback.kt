package app.attribution

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The first availability report for any camera decides the result, and the callback then
 * unregisters itself.
 */
class CameraAvailabilityCallback(
    private val continuation: CancellableContinuation<Boolean>, // unavailable when true
    private val cameraManager: CameraManager
): CameraManager.AvailabilityCallback() {
    override fun onCameraAvailable(cameraId: String) {
        // Each camera reports once at registration; the reports after the first find it resumed.
        if (!continuation.isActive) return
        continuation.resume(false)
        cameraManager.unregisterAvailabilityCallback(this)
    }

    override fun onCameraUnavailable(cameraId: String) {
        // Each camera reports once at registration; the reports after the first find it resumed.
        if (!continuation.isActive) return
        continuation.resume(true)
        cameraManager.unregisterAvailabilityCallback(this)
    }
}
