package app.conversation

import android.webkit.WebView

/**
 * Hands a JSON message (e.g. {"source":"navigate_page","payload":{…}}) to the web app, which
 * listens for window "message" events. Must run on the WebView's thread (callers post it).
 */
fun WebView.dispatchMessage(json: String) {
    evaluateJavascript("window.postMessage($json, '*');", null)
}
