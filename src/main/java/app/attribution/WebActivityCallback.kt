/*
 * Feeds activity results and a token task back into a WebActivity. Id 1 handles a storage
 * permission reply, other ids pass a picked file to the page's pending upload callback, and a
 * successful token task is registered.
 */
package app.attribution

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import com.alvavia.student.pages.web.WebActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import androidx.activity.result.ActivityResultCallback

class WebActivityCallback(private val activity: WebActivity, private val id: Int) :
    Any(), ActivityResultCallback<Any?>, OnCompleteListener<String> {
  override fun onActivityResult(result: Any?) {
    when (id) {
      1 -> {
        val isGranted = result as Boolean
        if (isGranted) {
          activity.openImagePicker()
        } else {
          activity.viewModel.showMessage("Storage permission is required to use this feature")
        }
      }
      else -> {
        val uri = result as Uri?
        val intent = Intent().apply {
          data = uri
        }
        val results = WebChromeClient.FileChooserParams.parseResult(Activity.RESULT_OK,
            intent)
        activity.fileUploadCallback?.onReceiveValue(results)
        // Clearing the callback after one delivery stops a second result from reaching the same
        // file chooser.
        activity.fileUploadCallback = null
      }
    }
  }

  override fun onComplete(task: Task<String>) {
    task.apply {
      if (isSuccessful) {
        // result is the task's string value, read only after success.
        com.alvavia.student.services.registerToken(activity, result)
      }
    }
  }
}
