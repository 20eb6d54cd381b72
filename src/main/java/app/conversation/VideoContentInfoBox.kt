/*
 * Runs the video answer as three screens, chosen from top to bottom on each composition: a
 * permission prompt until both the camera and the microphone are granted, the preview of a
 * finished take once videoPath holds a path, and otherwise the live camera with its controls.
 * Because of the early returns, the camera controller and its effects exist only in the third
 * screen. When a take finishes, that branch leaves composition and its onDispose unbinds the
 * camera. State is shared through remembered holders: ActionCallback writes the recorded path into
 * videoPath, and the preview's back clears it to bring the camera back.
 */
package app.conversation

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import app.feedback.CameraMicPermissionLogger
import app.feedback.PermissionResultHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import analytics.CameraController
import app.files.FileHelper
import app.handler.PlayerStateHolder
import app.media.ActionCallback
import app.media.CameraPreviewStartCoroutine
import app.media.RecordingTimerCoroutine
import app.media.StateSetterAction
import app.media.VideoPreviewContent

/**
 * The video answer recorder (JS record_video): the front camera's preview with Record / Stop (ActionCallback
 * kind 0, which writes video_*.mp4) and the seconds left until maxVideoRecordingTime stops it; a finished
 * recording goes to VideoPreviewContent, whose Send hands its path to onSend and whose back
 * deletes it for a new take. Close (onCancel) leaves the recorder. It first asks for the camera and microphone.
 */
@Composable
fun VideoContentInfoBox(viewModel: ConversationViewModel, onSend: (String) -> Unit, onCancel: () -> Unit) = PanelWindow {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The camera and the microphone come first: CameraMicPermissionLogger logs the ask, PermissionResultHandler
    // kind 1 the answer (a second refusal also opens the app's settings).
    val needed = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    // A lambda, so both permissions are read again on each call; the result callback uses it
    // instead of the result map, so a permission granted earlier still counts.
    val allGranted = { needed.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED } }
    val granted = remember { mutableStateOf<Any?>(allGranted()) } as PlayerStateHolder
    val deniedBefore = remember { mutableStateOf<Any?>(false) } as PlayerStateHolder
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        granted.value = allGranted()
        PermissionResultHandler(deniedBefore, context, { deniedBefore.value = true }, 1)(result)
    }
    // Until both permissions are granted this prompt is all the panel shows; the LaunchedEffect
    // keyed on Unit logs the ask each time this branch enters composition.
    if (granted.value != true) {
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(Unit) { launch(block = CameraMicPermissionLogger(2, null) as suspend CoroutineScope.() -> Unit) }
        Surface(Modifier.fillMaxSize()) {
            Column(Modifier.padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
                Text("Allow the camera and the microphone to record your answer")
                Button({ ask.launch(needed) }) { Text("Allow") }
                TextButton(onCancel) { Text("Close") }
            }
        }
        // Returning here skips every remember below, so no camera state exists before the grant.
        return@PanelWindow
    }
    val videoPath = remember { mutableStateOf<Any?>(null) } as PlayerStateHolder
    // Read on each composition: once ActionCallback stores a path, the next composition switches
    // to the preview.
    val path = videoPath.value as String?
    if (path != null) {
        VideoPreviewContent(viewModel, path, { onSend(it as String) }, {
            // Back from the preview deletes the take's file and clears the path; the camera branch
            // then enters composition again with freshly remembered state.
            FileHelper.deleteFile(path)
            videoPath.value = null
        }, currentComposer, 0)
        return@PanelWindow
    }
    // The countdown shown is this limit minus the elapsed seconds; for example, a 60-second limit
    // after 15 seconds shows 0:45.
    val maxSeconds = viewModel.uploadState.value.maxVideoRecordingTime
    val controller = remember { CameraController(context, lifecycleOwner, ContextCompat.getMainExecutor(context)) }
    val previewView = remember { PreviewView(context) }
    val selector = remember { mutableStateOf<Any?>(CameraSelector.DEFAULT_FRONT_CAMERA) } as PlayerStateHolder
    val cameraReady = remember { mutableStateOf<Any?>(false) } as PlayerStateHolder
    val isRecording = remember { mutableStateOf<Any?>(false) } as PlayerStateHolder
    val seconds = remember { mutableIntStateOf(0) }
    // Keyed on the selector: a camera switch cancels the running start and runs
    // CameraPreviewStartCoroutine again for the new camera.
    LaunchedEffect(selector.value) { CameraPreviewStartCoroutine(controller, previewView, selector, cameraReady).run() }
    // Leaving the recorder (Close, or its preview) ends a running recording and frees the camera.
    DisposableEffect(controller) { onDispose { controller.currentRecording?.close(); controller.cameraProvider?.unbindAll() } }
    // Restarted each time isRecording flips, with the limit, the controller, the recording flag
    // and the seconds counter.
    LaunchedEffect(isRecording.value) { RecordingTimerCoroutine(maxSeconds, controller, isRecording, seconds).run() }
    Box(Modifier.fillMaxSize()) {
        // Passing null while not recording hides the countdown label.
        CameraPreview(previewView, if (isRecording.value as Boolean) maxSeconds - seconds.intValue else null)
        IconButton(onCancel, Modifier.align(Alignment.TopStart).padding(8.dp)) {
            Icon(Icons.Filled.Close, contentDescription = "Close", tint = Color.White)
        }
        // StateSetterAction kind 0 swaps the front and back camera; the preview rebinds to it (not while recording).
        if (isRecording.value != true) IconButton({ StateSetterAction(selector, 0)() }, Modifier.align(Alignment.TopEnd).padding(8.dp)) {
            Icon(Icons.Filled.Refresh, contentDescription = "Switch Camera", tint = Color.White)
        }
        // Remembered once, so the same ActionCallback and holders handle both the Record and the
        // Stop taps; its last argument stores the recorded path, which moves the panel to the
        // preview.
        val record = remember { ActionCallback(0, controller, cameraReady, isRecording, { recordedPath: Any? -> videoPath.value = recordedPath }) }
        Button({ record() }, Modifier.align(Alignment.BottomCenter).padding(24.dp)) {
            Text(if (isRecording.value as Boolean) "Stop" else "Record")
        }
    }
}
