/*
 * Counts recording seconds into counterState while recordingState stays true. Once maxTicks is
 * reached it closes the controller's current recording and clears the flag.
 */
package app.media

import analytics.CameraController
import androidx.compose.runtime.MutableIntState
import app.handler.PlayerStateHolder
import kotlinx.coroutines.delay

public class RecordingTimerCoroutine(
    private val maxTicks: Int, private val controller: CameraController, private val recordingState: PlayerStateHolder, private val counterState: MutableIntState
) {
    public suspend fun run() {
        if (!(recordingState.value as Boolean)) return
        counterState.intValue = 0

        // The flag is checked once per second. If it turns false earlier, the loop ends and
        // nothing is closed here.
        while (counterState.intValue < maxTicks && recordingState.value as Boolean) {
            delay(1000L)
            counterState.intValue = counterState.intValue + 1
        }

        // With maxTicks 60 this runs after about 60 s of recording. With maxTicks 0 it runs at
        // once, provided recording was on.
        if (counterState.intValue >= maxTicks) {
            controller.currentRecording?.close()
            controller.currentRecording = null
            recordingState.value = false
        }
    }
}
