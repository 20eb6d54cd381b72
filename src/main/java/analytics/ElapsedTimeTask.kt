package analytics

import java.util.TimerTask

/** Ticks once a second while AudioRecorder records; the first run (at 0 ms) leaves the count at 0. */
class ElapsedTimeTask(private val recorder: AudioRecorder) : TimerTask() {
    private var started = false

    override fun run() {
        if (started) {
            recorder.elapsedSeconds.value = recorder.elapsedSeconds.value + 1
        }
        started = true
    }
}
