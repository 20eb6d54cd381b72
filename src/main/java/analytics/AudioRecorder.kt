/*
 * Records microphone audio to a timestamped .m4a file and counts elapsed seconds while recording.
 * startRecording configures and starts a MediaRecorder, resets the counter, starts a Timer running
 * ElapsedTimeTask, passes the file path to the caller and logs an analytics event. stopRecording
 * stops and releases that recorder and cancels the timer. The recorder, timer and recordingState
 * fields carry state between the two calls, and stopRecording acts only once a recorder has been
 * stored.
 */
package analytics

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.util.Log
import app.feedback.RecordingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.io.File
import java.util.Timer

class AudioRecorder(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var recordingState = RecordingState.IDLE
    val elapsedSeconds = MutableStateFlow(0)
    val elapsedSecondsState: StateFlow<Int> = elapsedSeconds

    fun startRecording(onPrepare: (Any?) -> Any?) {
        val dir = context.getExternalFilesDir(null)?.absolutePath ?: context.filesDir.absolutePath
        val filename = "audio_${System.currentTimeMillis()}.m4a"
        val file =  File(dir, filename)
        // The constructor taking a Context exists from API 31 (S); older versions use the
        // no-argument constructor.
        val mediaRecorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()).apply {
            // MediaRecorder needs the source set before the output format, and the encoder after
            // it, all before prepare: mono AAC at 16,000 Hz and 128,000 bps.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioChannels(1)
            setAudioSamplingRate(16_000)
            setAudioEncodingBitRate(128_000)
            setOutputFile(file.absolutePath)
            try {
                prepare()
                start()
            } catch (e: Exception) {
                // If prepare or start fails, the recorder is released and the exception
                // propagates, so no timer starts and recorder stays null.
                release()
                throw e
            }
        }

        elapsedSeconds.value = 0
        timer = Timer("recordingTimer", false).apply {
            // The first tick runs at once (delay 0), then every 1000 ms, on a non-daemon timer
            // thread.
            scheduleAtFixedRate(ElapsedTimeTask(this@AudioRecorder), 0L, 1000L)
        }
        recordingState = RecordingState.RECORDING
        onPrepare.invoke(file.absolutePath)
        recorder = mediaRecorder
        Analytics.trackEventWithDefaults(event= AnalyticsEvent.AUDIO_RECORDING_STARTED)
    }

    fun stopRecording() {
        if (recorder != null) {
            // stop throws when no audio has arrived yet; the recorder is released either way, and
            // state and timer are reset.
            try {
                recorder?.stop()
            }catch (e: Exception) {
                Log.e("recorder", e.toString())
            }
            recorder?.release()
            recorder = null
            recordingState = RecordingState.IDLE
            timer?.cancel()

        }

    }
    private var timer: Timer? = null
}
