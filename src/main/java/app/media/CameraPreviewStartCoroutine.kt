/*
 * Starts a camera preview in a PreviewView. It binds at once when the controller already holds a
 * camera provider. Otherwise it first fetches the process-wide provider and leaves binding to a
 * CameraTask that runs on the controller's executor.
 */
package app.media

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import analytics.CameraController
import app.handler.PlayerStateHolder
import app.tasks.CameraTask

public class CameraPreviewStartCoroutine(
    private val controller: CameraController, private val previewView: PreviewView, private val cameraSelectorState: PlayerStateHolder, private val startCallbackState: PlayerStateHolder
) {
    public suspend fun run() {
        // The selector state must hold a CameraSelector, or this cast throws.
        val cameraSelector = cameraSelectorState.value as CameraSelector
        // The same action reaches both paths, so the start callback state gets the same handling
        // however the camera is bound.
        val stateSetterAction = StateSetterAction(startCallbackState, 1)
        if (controller.cameraProvider == null) {
            // The provider is fetched first; binding happens once it is ready
            val providerFuture = ProcessCameraProvider.getInstance(controller.context)
            // Nothing waits for the future here, so on this path run returns before binding has
            // happened.
            providerFuture.addListener(CameraTask(controller, providerFuture, previewView, cameraSelector, stateSetterAction, 2), controller.executor)
        } else {
            controller.bindCamera(previewView, cameraSelector, stateSetterAction)
        }
    }
}
