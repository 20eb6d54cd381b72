package app.tasks

import analytics.CameraController
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.media.StateSetterAction
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs when the camera provider future completes (kind 2): keeps the provider in the controller
 * and binds the preview and video use cases.
 */
class CameraTask(
    private val controller: CameraController,
    private val providerFuture: ListenableFuture<ProcessCameraProvider>,
    private val previewView: PreviewView,
    private val cameraSelector: CameraSelector,
    private val onCameraReady: StateSetterAction,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                controller.cameraProvider = providerFuture.get()
                controller.bindCamera(previewView, cameraSelector, onCameraReady)
            }
        }
    }
}
