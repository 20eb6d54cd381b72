package app.handlers

import android.util.Log

/** Reports a failure handed to it; kind 6 is a failed video recording. */
class ErrorCallback(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(error: Any?): Any? {
        when (kind) {
            6 -> Log.e("CameraX", "Video recording failed", error as Throwable?)
        }
        return Unit
    }
}
