package app.conversation

import android.content.Context
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import app.attribution.CameraAvailabilityCallback
import app.attribution.CancellableCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

// Waits on the IO dispatcher for a camera availability result and hands it to the callback
suspend fun checkCameraInUse(
    callback: (Boolean) -> Unit,
    host: WebAppInterface
) {
    callback.invoke(
        withContext(
            context = Dispatchers.IO
        ) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val cameraManager = host.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                val availabilityCallback = CameraAvailabilityCallback(
                    continuation = continuation,
                    cameraManager = cameraManager
                )
                // The IO thread has no looper, so the reports come on the main one.
                cameraManager.registerAvailabilityCallback(availabilityCallback, Handler(Looper.getMainLooper()))
                continuation.invokeOnCancellation(
                    CancellableCallback(
                        id = 0,
                        target = cameraManager,
                        argument = availabilityCallback
                    )
                )
            }
        }
    )
}
