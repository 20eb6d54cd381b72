/*
 * Runs the audio answer panel from two sources: the microphone permission and recorded path held
 * here, and the upload state the caller passes in as AudioRecordData. Recording starts as a side
 * effect keyed on the permission, so allowing the microphone starts a take without another tap,
 * and leaving the panel runs stopRecording. The recorder hands the file's path back through its
 * callback into audioPath, which Send and Retry both read. Each composition picks the body in a
 * fixed order: the permission prompt, then the upload state, then the live recording.
 */
package app.conversation

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import analytics.AudioRecorder
import app.feedback.PermissionResultHandler
import app.handler.PlayerStateHolder
import app.media.DeferredActionCallback
import com.alvavia.student.R

/**
 * The audio answer recorder (JS record_audio): it asks for the microphone first, then records audio_*.m4a with
 * AudioRecorder and shows the seconds. Send (DeferredActionCallback kind 3) stops it and hands its path to
 * onSend, which uploads it; a spinner shows while audioRecord is UPLOADING, Retry after an ERROR.
 * Close (DeferredActionCallback kind 2) stops it, leaves through onCancel and deletes the recording.
 */
@Composable
fun UploadPreviewBox(audioRecord: AudioRecordData, onSend: (String) -> Unit, onCancel: () -> Unit) = PanelWindow {
    val context = LocalContext.current
    // Seeded from the current permission, so an already-granted microphone skips the Allow step;
    // the launcher's result overwrites it.
    val micGranted = remember {
        mutableStateOf<Any?>(ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
    } as PlayerStateHolder
    // PermissionResultHandler kind 0 logs the answer; a second refusal also opens the app's settings.
    val deniedBefore = remember { mutableStateOf<Any?>(false) } as PlayerStateHolder
    // Setting micGranted here changes the key of the DisposableEffect below, and that change is
    // what starts recording after the user allows it.
    val askMic = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        micGranted.value = granted
        PermissionResultHandler(deniedBefore, context, { deniedBefore.value = true }, 0)(granted)
    }
    // Remembered so that recompositions, one each second as the count changes, reuse a single
    // recorder and its running recording.
    val recorder = remember { AudioRecorder(context) }
    val audioPath = remember { mutableStateOf<Any?>(null) } as PlayerStateHolder
    val seconds = recorder.elapsedSecondsState.collectAsState()
    // When the key goes from false to true, the old effect's onDispose runs stopRecording first
    // and then recording starts; onDispose runs again when the panel leaves.
    DisposableEffect(micGranted.value) {
        if (micGranted.value as Boolean) recorder.startRecording { audioPath.value = it }
        onDispose { recorder.stopRecording() }
    }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            // The branches are checked in order, so a missing permission hides the upload state,
            // and the recording view shows only while the upload is neither UPLOADING nor ERROR.
            when {
                micGranted.value != true -> {
                    Text("Allow the microphone to record your answer")
                    Button({ askMic.launch(Manifest.permission.RECORD_AUDIO) }) { Text("Allow") }
                }
                audioRecord.state == AudioRecordState.UPLOADING -> {
                    CircularProgressIndicator()
                    Text("Uploading...")
                }
                audioRecord.state == AudioRecordState.ERROR -> {
                    Text("Upload failed")
                    // Retry sends the path that was already recorded again; no new take is made.
                    Button({ onSend(audioPath.value as String) }) { Text("Retry") }
                }
                else -> {
                    Text("Recording ${seconds.value} s")
                    // Made again on each recomposition of this branch; kind 3 gets the recorder
                    // and audioPath, and the wrapped lambda casts the path it gets back to String
                    // for onSend.
                    val send = DeferredActionCallback(recorder, { path: Any? -> onSend(path as String) }, audioPath, 3)
                    Button({ send() }) { Text(stringResource(R.string.send)) }
                }
            }
            // Close sits outside the branches, so it shows under each of them, the permission
            // prompt and the upload spinner included.
            TextButton({ DeferredActionCallback(recorder, onCancel, audioPath, 2)() }) { Text("Close") }
        }
    }
}
