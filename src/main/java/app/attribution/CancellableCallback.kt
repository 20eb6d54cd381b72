package app.attribution

import android.hardware.camera2.CameraManager
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// The meaning of target and argument depends on id
class CancellableCallback(
  private val id: Int,
  private val target: Any,
  private val argument: Any
) : Any(), (Throwable?) -> Unit, Callback {
  // The camera-availability form (kind 0) as BooleanResultCoroutine names its arguments.
  constructor(kind: Int, cameraManager: CameraManager, availabilityCallback: CameraAvailabilityCallback) :
    this(kind, cameraManager as Any, availabilityCallback as Any)

  /**
   * id 0 unregisters a camera availability callback; the last branch cancels an OkHttp Call and
   * ignores any error.
   * (The library role id 1 waits in CancellableCallbackLibraryRoles, pending.)
   */
  override fun invoke(value: Throwable?): Unit = when (id) {
      0 -> {
        (target as CameraManager).unregisterAvailabilityCallback(argument as CameraAvailabilityCallback)
        Unit
      }
      else -> {
        try {
          (target as Call).cancel()
        } catch (e: Throwable) {
        }
        Unit
      }
    }

  override fun onFailure(call: Call, e: IOException) {
    // Failures from a cancelled call are not passed into the continuation.
    if (!call.isCanceled()) {
      @Suppress("UNCHECKED_CAST")
      (argument as CancellableContinuation<Response>).resumeWithException(e)
    }
  }

  /**
   * Resumes the receiver, which then owns the response and must close it; a response that arrives
   * after cancellation has no receiver and is closed here.
   */
  override fun onResponse(call: Call, response: Response) {
    @Suppress("UNCHECKED_CAST")
    (argument as CancellableContinuation<Response>).resume(response) { response.close() }
  }
}
