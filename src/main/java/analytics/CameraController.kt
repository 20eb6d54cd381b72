/*
 * Binds a CameraX preview and a video-capture use case to a lifecycle owner. bindCamera builds a
 * Preview for the given PreviewView and a Recorder asking for the highest quality, stores the
 * VideoCapture, and then replaces any earlier bindings on cameraProvider.
 */
package analytics

import android.content.Context
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import app.media.StateSetterAction
import java.util.concurrent.Executor

class CameraController(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val executor: Executor
) {
    var videoCapture: VideoCapture<Recorder>? = null
    var currentRecording: Recording? = null
    var cameraProvider: ProcessCameraProvider? = null
    /**
     * cameraProvider must be assigned first: while it is null, both provider calls are skipped,
     * yet videoCapture is still replaced and onCameraReady still runs.
     */
    fun bindCamera(
        previewView: PreviewView,
        cameraSelector: CameraSelector,
        onCameraReady: StateSetterAction
    ) {
        val preview = Preview.Builder().build().apply {
            setSurfaceProvider(previewView.surfaceProvider)
        }
        val recorder = Recorder.Builder()
            .setQualitySelector(QualitySelector.from(Quality.HIGHEST))
            .build()
        videoCapture = VideoCapture.withOutput(recorder)
        try {
            cameraProvider?.unbindAll()
            cameraProvider?.bindToLifecycle(lifecycleOwner, cameraSelector, preview, videoCapture)
            onCameraReady.invoke()
        } catch (e: Exception) {
            Log.e("CameraX", "Use case binding failed", e)
        }
    }
}
