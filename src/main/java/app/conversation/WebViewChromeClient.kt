/*
 * Routes WebView chrome events to the host activity; mode picks the activity type, and the code
 * reaches it by casting host. Fullscreen video views and their callbacks go into the host view
 * model's customView and customViewCallback flows. Later, hideCustomView calls the callback and
 * clears both flows. Only mode 1 adds its own handling for page permission requests, console
 * logging and the file chooser. Other modes use the WebChromeClient defaults for those.
 */
package app.conversation

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.alvavia.student.pages.web.SimpleWebActivity
import com.alvavia.student.pages.web.WebActivity

// mode 0 serves SimpleWebActivity, any other mode serves WebActivity
class WebViewChromeClient(private val host: Any, private val mode: Int) : WebChromeClient() {

    /**
     * Both mode branches behave alike. They return the platform poster when one exists, otherwise
     * a fully transparent single-pixel bitmap.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        when (mode) {
            0 -> {
                return super.getDefaultVideoPoster()
                    ?: run {
                        // Fall back to a 1x1 transparent bitmap when there is no default one
                        val transparentBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        transparentBitmap.eraseColor(Color.TRANSPARENT)
                        transparentBitmap
                    }
            }

            else -> {
                return super.getDefaultVideoPoster()
                    ?: run {
                        // Fall back to a 1x1 transparent bitmap when there is no default one
                        val transparentBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        transparentBitmap.eraseColor(Color.TRANSPARENT)
                        transparentBitmap
                    }
            }
        }
    }

    /**
     * Every mode other than 0 casts host to WebActivity, so a host of another type throws
     * ClassCastException here. The view and its callback are stored together so that
     * hideCustomView can report the hide through that callback.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        when (mode) {
            0 -> {
                val activity = host as SimpleWebActivity
                with(activity.viewModel) {
                    customView.value = view
                    customViewCallback.value = callback
                }
            }

            else -> {
                val activity = host as WebActivity
                with(activity.viewModel) {
                    customView.value = view
                    customViewCallback.value = callback
                }
            }
        }
    }

    /**
     * hideCustomView does nothing when no view is stored, so a second hide event changes nothing.
     */
    override fun onHideCustomView() {
        when (mode) {
            0 -> {
                val activity = host as SimpleWebActivity
                activity.viewModel.hideCustomView()
            }

            else -> {
                val activity = host as WebActivity
                activity.viewModel.hideCustomView()
            }
        }
    }

    /**
     * In mode 1 the request is kept on the activity before any prompt, whatever it asks for, and
     * it is neither granted nor denied here. Each video capture entry starts a camera permission
     * request with code 101. Modes other than 1 fall back to the default, which denies the
     * request.
     */
    override fun onPermissionRequest(request: PermissionRequest) {
        when (mode) {
            1 -> {
                val activity = host as WebActivity
                val requestedResources = request.resources
                activity.pendingPermissionRequest = request
                for (resource in requestedResources) {
                    if (resource == PermissionRequest.RESOURCE_VIDEO_CAPTURE) {
                        // Ask for the runtime camera permission
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.CAMERA),
                            101
                        )
                    }
                }
            }

            else -> {
                super.onPermissionRequest(request)
            }
        }
    }

    /**
     * Mode 1 writes non-null page console text to the debug log under the WebActivity tag.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        when (mode) {
            1 -> {
                val msg: String? = consoleMessage?.message()
                if (msg != null) {
                    Log.d("WebActivity", msg)
                }
                return false // False means the message is not handled and allowed to pass forward
            }

            else -> {
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    /**
     * In mode 1 the callback is stored on the activity before any prompt, and returning true tells
     * the WebView that the app has taken the request. On Android 13 and later, the picker opens at
     * once if READ_MEDIA_IMAGES is granted; otherwise the activity's launcher asks for it. Earlier
     * versions always request READ_EXTERNAL_STORAGE with code 104.
     */
    override fun onShowFileChooser(
        webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams
    ): Boolean {
        when (mode) {
            1 -> {
                val activity = host as WebActivity
                activity.fileUploadCallback = filePathCallback
                val readMediaPermission =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        null
                    }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (readMediaPermission != PackageManager.PERMISSION_GRANTED) {
                        activity.mediaPermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)
                    } else {
                        activity.openImagePicker()
                    }
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                        104
                    )
                }

                return true
            }

            else -> {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
    }
}
